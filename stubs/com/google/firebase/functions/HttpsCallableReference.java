/*
 * Stand-in for Firebase Cloud Functions' com.google.firebase.functions.HttpsCallableReference (not served
 * here): one callable function of the FirebaseFunctions stand-in; call() runs it at once and gives an
 * already complete task with its answer or its failure.
 */
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class HttpsCallableReference {

    private final FirebaseFunctions functions;
    private final String name;

    HttpsCallableReference(FirebaseFunctions functions, String name) {
        this.functions = functions;
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        try {
            return Tasks.forResult(new HttpsCallableResult(functions.run(name, data)));
        } catch (FirebaseException e) {
            return Tasks.forException(e);
        }
    }
}
