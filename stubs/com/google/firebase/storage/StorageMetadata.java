/*
 * Stand-in for Firebase Cloud Storage's com.google.firebase.storage.StorageMetadata (not served here):
 * the path under which the FirebaseStorage stand-in stored an upload.
 */
package com.google.firebase.storage;

public class StorageMetadata {

    private final String path;

    StorageMetadata(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
