/*
 * Stand-in for Firebase Cloud Functions' com.google.firebase.functions.FirebaseFunctions (not served
 * here): runs in process, against the Firestore stand-in, the callable functions the app names.
 *  - likeFeed / likeTraining {feedId or trainingId, userId, likesCount}: adds likesCount (the likes the
 *    user gave since the last call) to the user's entry of the "liked" map and to "likesCount" of
 *    feeds/{feedId} or v3_trainings/{trainingId}; answers the updated document.
 *  - subscribeToAuthor {followedId, followerId}: switches relationships/{followedId}_{followerId} between
 *    FOLLOWED and UNFOLLOWED (a new one is FOLLOWED), stamps updatedAt (milliseconds), moves the
 *    followerCount of author_pages/{followedId} when that page exists; answers the relationship as JSON.
 *  - purchaseTraining / purchaseSubscription: the billing server; no purchase is ever confirmed here, so
 *    both answer false (unpaid).
 *  - generateVkCredentials {VK user id}: the e-mail and password that this VK user signs in to Firebase
 *    Auth with, derived from the id (the same id always gets the same ones); answers {email, password}.
 * Any other name fails as not found. The returned tasks are already complete.
 */
package com.google.firebase.functions;

import com.google.firebase.FirebaseException;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFunctions {

    private static FirebaseFunctions instance;

    private FirebaseFunctions() {
    }

    public static synchronized FirebaseFunctions getInstance() {
        if (instance == null) {
            instance = new FirebaseFunctions();
        }
        return instance;
    }

    /**
     * Firebase's reference calls the deployed function over HTTPS. This one runs it in process and
     * synchronously, and only for the names handled in run().
     */
    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(this, name);
    }

    synchronized Object run(String name, Object data) throws FirebaseException {
        switch (name) {
            case "likeFeed":
                return like("feeds", "feedId", data);
            case "likeTraining":
                return like("v3_trainings", "trainingId", data);
            case "subscribeToAuthor":
                return subscribeToAuthor(data);
            case "purchaseTraining":
            case "purchaseSubscription":
                return false;
            case "generateVkCredentials":
                return vkCredentials(data);
            default:
                // Failures here are a plain FirebaseException, with the code only as a prefix of
                // the message. Firebase raises FirebaseFunctionsException, whose getCode() returns
                // the code.
                throw new FirebaseException("NOT_FOUND: there is no callable function " + name);
        }
    }

    private static Map<?, ?> body(Object data) throws FirebaseException {
        if (!(data instanceof Map)) {
            throw new FirebaseException("INVALID_ARGUMENT: the data must be a map");
        }
        return (Map<?, ?>) data;
    }

    private static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    private Object like(String collection, String idKey, Object data) throws FirebaseException {
        Map<?, ?> body = body(data);
        Object id = body.get(idKey);
        Object userId = body.get("userId");
        if (!(id instanceof String) || !(userId instanceof String)) {
            throw new FirebaseException("INVALID_ARGUMENT: " + idKey + " and userId are needed");
        }
        long likes = number(body.get("likesCount"));
        DocumentReference reference = FirebaseFirestore.getInstance().collection(collection).document((String) id);
        Map<String, Object> document = reference.get().getResult().getData();
        if (document == null) {
            throw new FirebaseException("NOT_FOUND: " + collection + "/" + id);
        }
        Map<String, Object> liked = new LinkedHashMap<>();
        if (document.get("liked") instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) document.get("liked")).entrySet()) {
                liked.put((String) entry.getKey(), entry.getValue());
            }
        }
        liked.put((String) userId, number(liked.get(userId)) + likes);
        document.put("liked", liked);
        document.put("likesCount", number(document.get("likesCount")) + likes);
        reference.set(document);
        return document;
    }

    private static Object vkCredentials(Object data) throws FirebaseException {
        if (!(data instanceof String) || !((String) data).matches("[0-9]+")) {
            throw new FirebaseException("INVALID_ARGUMENT: a VK user id is needed");
        }
        String digest;
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(("vk-credentials:" + data).getBytes(StandardCharsets.UTF_8));
            digest = String.format("%064x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new FirebaseException("INTERNAL: " + e.getMessage());
        }
        HashMap<String, String> credentials = new HashMap<>();
        credentials.put("email", "vk" + data + "@vk-users.local");
        credentials.put("password", digest.substring(0, 32));
        return credentials;
    }

    private Object subscribeToAuthor(Object data) throws FirebaseException {
        Map<?, ?> body = body(data);
        Object followedId = body.get("followedId");
        Object followerId = body.get("followerId");
        if (!(followedId instanceof String) || !(followerId instanceof String)) {
            throw new FirebaseException("UNAUTHENTICATED: followedId and a signed-in followerId are needed");
        }
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        String id = followedId + "_" + followerId;
        DocumentReference reference = firestore.collection("relationships").document(id);
        Map<String, Object> relationship = reference.get().getResult().getData();
        long now = System.currentTimeMillis();
        if (relationship == null) {
            relationship = new LinkedHashMap<>();
            relationship.put("id", id);
            relationship.put("followerId", followerId);
            relationship.put("followedId", followedId);
            relationship.put("createdAt", now);
        }
        boolean follow = !"FOLLOWED".equals(relationship.get("status"));
        relationship.put("status", follow ? "FOLLOWED" : "UNFOLLOWED");
        relationship.put("updatedAt", now);
        reference.set(relationship);

        DocumentReference authorReference = firestore.collection("author_pages").document((String) followedId);
        Map<String, Object> author = authorReference.get().getResult().getData();
        if (author != null) {
            author.put("followerCount", Math.max(0L, number(author.get("followerCount")) + (follow ? 1 : -1)));
            authorReference.set(author);
        }
        return new JSONObject(relationship).toString();
    }
}
