/*
 * Stand-in for Firebase Cloud Firestore's com.google.firebase.firestore.DocumentChange (not served here):
 * one document that entered (ADDED), changed within (MODIFIED) or left (REMOVED) the result of a
 * snapshot listener's query; a removed one carries the document as it last matched.
 */
package com.google.firebase.firestore;

public class DocumentChange {

    public enum Type {
        ADDED, MODIFIED, REMOVED
    }

    private final Type type;
    private final DocumentSnapshot document;

    DocumentChange(Type type, DocumentSnapshot document) {
        this.type = type;
        this.document = document;
    }

    public Type getType() {
        return type;
    }

    public DocumentSnapshot getDocument() {
        return document;
    }
}
