/*
 * Stand-in for Firebase Cloud Storage's com.google.firebase.storage.StorageReference (not served here):
 * a path in the FirebaseStorage stand-in's folder. putBytes and putFile (a file: Uri) store the bytes
 * there; downloadUrl gives the file: Uri of the stored file, or fails when nothing is stored at the path.
 * The returned tasks are already complete.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder childPath = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (segment.equals(".") || segment.equals("..")) {
                throw new IllegalArgumentException("Invalid storage path: " + pathString);
            }
            if (childPath.length() > 0) {
                childPath.append('/');
            }
            childPath.append(segment);
        }
        return new StorageReference(storage, childPath.toString());
    }

    private File file() {
        return new File(storage.directory, path);
    }

    public UploadTask putBytes(byte[] bytes) {
        if (path.isEmpty()) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(
                    new FirebaseException("Cannot store bytes at the root of the storage")));
        }
        try {
            File file = file();
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            Files.write(file.toPath(), bytes);
        } catch (IOException e) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(e));
        }
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(new StorageMetadata(path))));
    }

    /**
     * Only file: Uris and Uris without a scheme are read here, unlike Firebase Storage, which also
     * reads content: Uris.
     */
    public UploadTask putFile(Uri uri) {
        if (uri.getScheme() != null && !"file".equals(uri.getScheme())) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(
                    new FirebaseException("Only file: Uris can be read here: " + uri)));
        }
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(new File(uri.getPath()).toPath());
        } catch (IOException e) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(e));
        }
        return putBytes(bytes);
    }

    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (path.isEmpty() || !file.isFile()) {
            return Tasks.forException(new FirebaseException("Object does not exist at location " + path));
        }
        // The result is a file: Uri of the local copy, unlike Firebase Storage, which gives an
        // https download URL.
        return Tasks.forResult(Uri.fromFile(file));
    }
}
