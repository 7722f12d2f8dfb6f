/*
 * Stand-in for Firebase Cloud Firestore's com.google.firebase.firestore.QuerySnapshot (not served here):
 * the documents a query matched in the in-memory store, in id order, and the changes since the
 * snapshot the same listener got before (all documents count as added in a first snapshot or a get()).
 */
package com.google.firebase.firestore;

import java.util.Collections;
import java.util.List;

/**
 * Unlike Firestore's QuerySnapshot, this is not Iterable and has no size() or isEmpty(); go
 * through getDocuments().
 */
public class QuerySnapshot {

    private final List<DocumentSnapshot> documents;
    private final List<DocumentChange> documentChanges;

    QuerySnapshot(List<DocumentSnapshot> documents, List<DocumentChange> documentChanges) {
        this.documents = Collections.unmodifiableList(documents);
        this.documentChanges = Collections.unmodifiableList(documentChanges);
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }

    public List<DocumentChange> getDocumentChanges() {
        return documentChanges;
    }
}
