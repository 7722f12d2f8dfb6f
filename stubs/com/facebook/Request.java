/*
 * Stand-in for the Facebook SDK 3.x com.facebook.Request (no such class in the 8.x SDK; 8.x's is
 * GraphRequest). The two requests the code makes, answered on this device for the Session stand-in's
 * account: "me" gives the device account, and a photo upload keeps a copy of the photo in the app's
 * files (facebook_photos/) under a new id. A closed session gets an error. Callbacks come on the main
 * thread, as with the SDK.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class Request {

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final File photo;
    private Callback callback;

    private Request(Session session, File photo, Callback callback) {
        this.session = session;
        this.photo = photo;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, final GraphUserCallback callback) {
        return new Request(session, null, new Callback() {
            @Override
            public void onCompleted(Response response) {
                if (callback != null) {
                    callback.onCompleted((GraphUser) response.getGraphObject(), response);
                }
            }
        });
    }

    public static Request newUploadPhotoRequest(Session session, File file, Callback callback)
            throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        return new Request(session, file, callback);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void executeAsync() {
        executeBatchAsync(this);
    }

    public static void executeBatchAsync(final Request... requests) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Request request : requests) {
                    // Runs on the main thread here, photo copy included, whereas the SDK runs
                    // requests on a background thread and calls back on the main thread.
                    Response response = request.execute();
                    if (request.callback != null) {
                        request.callback.onCompleted(response);
                    }
                }
            }
        });
    }

    private Response execute() {
        if (session == null || !session.isOpened()) {
            return new Response(null, new FacebookRequestError(190, "OAuthException", "The session is not open"));
        }
        if (photo == null) {
            GraphUser account = Session.getDeviceAccount();
            if (account == null) {
                return new Response(null, new FacebookRequestError(190, "OAuthException", "No account"));
            }
            return new Response(account, null);
        }
        String id = UUID.randomUUID().toString();
        File folder = new File(session.getContext().getFilesDir(), "facebook_photos");
        folder.mkdirs();
        try (InputStream in = new FileInputStream(photo);
             OutputStream out = new FileOutputStream(new File(folder, id))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new Response(new JsonGraphUser(new JSONObject().put("id", id)), null);
        } catch (IOException | JSONException e) {
            return new Response(null, new FacebookRequestError(-1, "IOException", e.getMessage()));
        }
    }
}
