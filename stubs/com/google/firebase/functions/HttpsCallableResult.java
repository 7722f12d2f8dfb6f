/*
 * Stand-in for Firebase Cloud Functions' com.google.firebase.functions.HttpsCallableResult (not served
 * here): what a callable function of the FirebaseFunctions stand-in answered.
 */
package com.google.firebase.functions;

public class HttpsCallableResult {

    private final Object data;

    HttpsCallableResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
