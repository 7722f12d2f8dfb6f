/*
 * Stand-in for Firebase Cloud Firestore's com.google.firebase.firestore.DocumentReference (not served
 * here): one document id in a collection of the in-memory store of FirebaseFirestore. set() stores the
 * data (a map, or an object turned into a map by its properties as Firestore does), replacing what was
 * there; delete() removes it. The returned tasks are already complete.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore,
                this.collectionPath + "/" + id + "/" + FirebaseFirestore.normalizePath(collectionPath));
    }

    /**
     * The task is already complete, unlike Firestore's, which completes later; calling getResult()
     * right away works only here.
     */
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.read(collectionPath, id));
    }

    /** The in-memory store is the server, so every source reads the same documents. */
    public Task<DocumentSnapshot> get(Source source) {
        return get();
    }

    public Task<Void> set(Object data) {
        firestore.write(collectionPath, id, DocumentMapping.serializeDocument(data));
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        firestore.write(collectionPath, id, null);
        return Tasks.forResult(null);
    }
}
