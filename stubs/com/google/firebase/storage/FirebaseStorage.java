/*
 * Stand-in for Firebase Cloud Storage's com.google.firebase.storage.FirebaseStorage (not served here):
 * keeps the uploaded bytes as files under a local folder, the one the system property
 * "firebase.storage.dir" names, else "firebase-storage" in the temporary-files folder.
 */
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    /** System property naming the folder that holds the stored files. */
    public static final String DIRECTORY_PROPERTY = "firebase.storage.dir";

    private static FirebaseStorage instance;

    final File directory;

    private FirebaseStorage(File directory) {
        this.directory = directory;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            String directory = System.getProperty(DIRECTORY_PROPERTY);
            instance = new FirebaseStorage(directory != null && !directory.isEmpty()
                    ? new File(directory)
                    : new File(System.getProperty("java.io.tmpdir"), "firebase-storage"));
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
