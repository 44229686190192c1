// Stand-in for Firebase Storage (firebase-storage is not served): a path in the storage bucket.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(storage, path.isEmpty() ? name : path + "/" + name);
    }

    /** Keeps a copy of the local file at this path. */
    public UploadTask putFile(Uri file) {
        File stored = new File(storage.root, path);
        // Only a URI with a readable file path works here, because a content URI fails with an
        // IOException. Firebase can also upload content URIs. The copy is made before the task is
        // returned.
        try (InputStream in = new FileInputStream(file.getPath())) {
            stored.getParentFile().mkdirs();
            Files.copy(in, stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(new StorageMetadata(this))));
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(e));
        }
    }

    public Task<Uri> getDownloadUrl() {
        File stored = new File(storage.root, path);
        return stored.exists() ? Tasks.forResult(Uri.fromFile(stored))
                : Tasks.forException(new IOException("Object does not exist at location " + path));
    }
}
