/*
 * Stand-in for Firebase Cloud Firestore's com.google.firebase.firestore.FirebaseFirestore (not served
 * here): one in-memory store of documents kept by collection path and id, in id order. Writes go
 * straight into the store, reads and queries see them at once, and every write that changes the result
 * of a registered snapshot listener sends that listener a snapshot with the changes on the main thread.
 * The store starts empty; a test or a try loads its documents with set(), or names a JSON file in the
 * system property "firebase.firestore.data" ({"collection path": {"document id": {fields}}}), which is
 * read when the instance is first made.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.TaskExecutors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    /** System property naming a JSON file of documents loaded into a new instance. */
    public static final String DATA_PROPERTY = "firebase.firestore.data";

    private static FirebaseFirestore instance;

    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();
    private final List<SnapshotRegistration> registrations = new ArrayList<>();

    private FirebaseFirestore() {
    }

    /**
     * Firestore's getInstance() throws when the default FirebaseApp is not initialized; here none
     * is needed, and only this class reads DATA_PROPERTY.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            String dataFile = System.getProperty(DATA_PROPERTY);
            if (dataFile != null && !dataFile.isEmpty()) {
                instance.load(new File(dataFile));
            }
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, normalizePath(collectionPath));
    }

    /**
     * Empty segments are dropped, so "a//b" gives "a/b" and "/a/" gives "a". Firestore instead
     * throws on "//", and also on a collection path with an even number of segments, which nothing
     * here checks.
     */
    static String normalizePath(String path) {
        StringBuilder normalized = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (normalized.length() > 0) {
                normalized.append('/');
            }
            normalized.append(segment);
        }
        if (normalized.length() == 0) {
            throw new IllegalArgumentException("Invalid path: \"" + path + "\"");
        }
        return normalized.toString();
    }

    synchronized DocumentSnapshot read(String collectionPath, String id) {
        TreeMap<String, Map<String, Object>> documents = collections.get(collectionPath);
        Map<String, Object> data = documents == null ? null : documents.get(id);
        return new DocumentSnapshot(this, collectionPath, id, data);
    }

    synchronized List<DocumentSnapshot> run(Query query) {
        List<DocumentSnapshot> result = new ArrayList<>();
        TreeMap<String, Map<String, Object>> documents = collections.get(query.collectionPath);
        if (documents != null) {
            for (Map.Entry<String, Map<String, Object>> document : documents.entrySet()) {
                if (query.matches(document.getValue())) {
                    result.add(new DocumentSnapshot(this, query.collectionPath, document.getKey(), document.getValue()));
                }
            }
        }
        return result;
    }

    /**
     * Stores data (a new map that is never changed afterwards) as the document, or removes the
     * document when data is null, then tells the listeners of that collection.
     */
    synchronized void write(String collectionPath, String id, Map<String, Object> data) {
        TreeMap<String, Map<String, Object>> documents = collections.get(collectionPath);
        if (documents == null) {
            documents = new TreeMap<>();
            collections.put(collectionPath, documents);
        }
        if (data == null) {
            documents.remove(id);
        } else {
            documents.put(id, data);
        }
        for (SnapshotRegistration registration : new ArrayList<>(registrations)) {
            if (registration.query.collectionPath.equals(collectionPath)) {
                registration.refresh(false);
            }
        }
    }

    synchronized ListenerRegistration listen(Query query, EventListener<QuerySnapshot> listener) {
        SnapshotRegistration registration = new SnapshotRegistration(query, listener);
        registrations.add(registration);
        registration.refresh(true);
        return registration;
    }

    private synchronized void unregister(SnapshotRegistration registration) {
        registrations.remove(registration);
    }

    @SuppressWarnings("unchecked")
    private synchronized void load(File file) {
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            Iterator<String> collectionPaths = root.keys();
            while (collectionPaths.hasNext()) {
                String collectionPath = collectionPaths.next();
                JSONObject documents = root.getJSONObject(collectionPath);
                Iterator<String> ids = documents.keys();
                while (ids.hasNext()) {
                    String id = ids.next();
                    Map<String, Object> data = (Map<String, Object>) fromJson(documents.getJSONObject(id));
                    write(normalizePath(collectionPath), id, DocumentMapping.serializeDocument(data));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot load Firestore documents from " + file, e);
        }
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /** One snapshot listener: remembers the last result it was sent, to tell what changed. */
    private final class SnapshotRegistration implements ListenerRegistration {
        final Query query;
        private final EventListener<QuerySnapshot> listener;
        private final Map<String, DocumentSnapshot> lastResult = new LinkedHashMap<>();
        private volatile boolean removed;

        SnapshotRegistration(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        /** Called under the store's lock; the first snapshot is sent even when it is empty. */
        void refresh(boolean first) {
            List<DocumentSnapshot> documents = run(query);
            Map<String, DocumentSnapshot> result = new LinkedHashMap<>();
            for (DocumentSnapshot document : documents) {
                result.put(document.id, document);
            }
            List<DocumentChange> changes = new ArrayList<>();
            for (DocumentSnapshot previous : lastResult.values()) {
                if (!result.containsKey(previous.id)) {
                    changes.add(new DocumentChange(DocumentChange.Type.REMOVED, previous));
                }
            }
            for (DocumentSnapshot document : documents) {
                DocumentSnapshot previous = lastResult.get(document.id);
                if (previous == null) {
                    changes.add(new DocumentChange(DocumentChange.Type.ADDED, document));
                } else if (!previous.data.equals(document.data)) {
                    changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, document));
                }
            }
            lastResult.clear();
            lastResult.putAll(result);
            if (changes.isEmpty() && !first) {
                return;
            }
            final QuerySnapshot snapshot = new QuerySnapshot(documents, changes);
            TaskExecutors.MAIN_THREAD.execute(new Runnable() {
                @Override
                public void run() {
                    if (!removed) {
                        listener.onEvent(snapshot, null);
                    }
                }
            });
        }

        @Override
        public void remove() {
            removed = true;
            unregister(this);
        }
    }
}
