/*
 * Stand-in for Firebase Cloud Firestore's com.google.firebase.firestore.CollectionReference (not served
 * here): a collection path in the in-memory store of FirebaseFirestore; as a Query it holds every
 * document of the collection.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class CollectionReference extends Query {

    private static final String ID_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int ID_LENGTH = 20;
    private static final SecureRandom random = new SecureRandom();

    CollectionReference(FirebaseFirestore firestore, String collectionPath) {
        super(firestore, collectionPath);
    }

    public DocumentReference document(String documentPath) {
        // Firestore also accepts a nested path such as "a/b/c"; here any slash is rejected.
        if (documentPath.isEmpty() || documentPath.contains("/")) {
            throw new IllegalArgumentException("Invalid document id: \"" + documentPath + "\"");
        }
        return new DocumentReference(firestore, collectionPath, documentPath);
    }

    /** A reference to a new document with a random id. */
    public DocumentReference document() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < ID_LENGTH; i++) {
            id.append(ID_CHARACTERS.charAt(random.nextInt(ID_CHARACTERS.length())));
        }
        return document(id.toString());
    }

    public Task<DocumentReference> add(Object data) {
        final DocumentReference reference = document();
        reference.set(data);
        return Tasks.forResult(reference);
    }
}
