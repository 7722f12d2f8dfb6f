/*
 * Stand-in for Firebase Cloud Firestore's com.google.firebase.firestore.DocumentSnapshot (not served
 * here): a document of the in-memory store as it was when read. toObject() maps it onto a class the way
 * Firestore does: a no-argument constructor, then each field set through the setter or public field of
 * the same name (see DocumentMapping); it gives null when the document does not exist.
 */
package com.google.firebase.firestore;

import java.util.Map;

/**
 * Unlike Firestore's DocumentSnapshot, this one has no exists() and no get(field).
 */
public class DocumentSnapshot {

    private final FirebaseFirestore firestore;
    private final String collectionPath;
    final String id;
    final Map<String, Object> data;

    DocumentSnapshot(FirebaseFirestore firestore, String collectionPath, String id, Map<String, Object> data) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : DocumentMapping.toObject(data, valueType);
    }

    /** A copy of the fields, or null when the document does not exist. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return data == null ? null : (Map<String, Object>) DocumentMapping.copy(data);
    }

    public DocumentReference getReference() {
        return new DocumentReference(firestore, collectionPath, id);
    }
}
