/*
 * Stand-in for Firebase Cloud Firestore's com.google.firebase.firestore.Query (not served here): the
 * field filters the app uses (equal to, in, less than or equal to, greater than or equal to), run
 * against the in-memory store of FirebaseFirestore. As in Firestore, a filter matches only documents
 * that have the field, numbers compare by value whatever their type, and a range filter matches only
 * values of the same kind (numbers with numbers, strings with strings). Results come in id order.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Query {

    private enum Operator {
        EQUAL, IN, LESS_THAN_OR_EQUAL, GREATER_THAN_OR_EQUAL
    }

    private static final class Filter {
        final String field;
        final Operator operator;
        final Object value;

        Filter(String field, Operator operator, Object value) {
            this.field = field;
            this.operator = operator;
            this.value = value;
        }
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Filter> filters;

    Query(FirebaseFirestore firestore, String collectionPath, List<Filter> filters) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
    }

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, Collections.<Filter>emptyList());
    }

    private Query where(String field, Operator operator, Object value) {
        List<Filter> extended = new ArrayList<>(filters);
        extended.add(new Filter(field, operator, value));
        return new Query(firestore, collectionPath, extended);
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, Operator.EQUAL, DocumentMapping.serializeValue(value));
    }

    /**
     * An empty list is accepted here and matches no document, and its length has no cap, unlike
     * Firestore, which throws IllegalArgumentException for an empty list or one longer than its
     * in-filter limit.
     */
    public Query whereIn(String field, List<? extends Object> values) {
        return where(field, Operator.IN, DocumentMapping.serializeValue(values));
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return where(field, Operator.LESS_THAN_OR_EQUAL, DocumentMapping.serializeValue(value));
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(field, Operator.GREATER_THAN_OR_EQUAL, DocumentMapping.serializeValue(value));
    }

    /**
     * The returned task is already complete, unlike Firestore, whose get() returns a task that
     * completes later, once the read has finished.
     */
    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> documents = firestore.run(this);
        List<DocumentChange> changes = new ArrayList<>();
        for (DocumentSnapshot document : documents) {
            changes.add(new DocumentChange(DocumentChange.Type.ADDED, document));
        }
        return Tasks.forResult(new QuerySnapshot(documents, changes));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(this, listener);
    }

    boolean matches(Map<String, Object> data) {
        for (Filter filter : filters) {
            Object[] found = fieldValue(data, filter.field);
            if (found == null) {
                return false;
            }
            Object value = found[0];
            switch (filter.operator) {
                case EQUAL:
                    if (!valuesEqual(value, filter.value)) {
                        return false;
                    }
                    break;
                case IN:
                    boolean any = false;
                    for (Object candidate : (List<?>) filter.value) {
                        any |= valuesEqual(value, candidate);
                    }
                    if (!any) {
                        return false;
                    }
                    break;
                case LESS_THAN_OR_EQUAL:
                    Integer lower = compare(value, filter.value);
                    if (lower == null || lower > 0) {
                        return false;
                    }
                    break;
                case GREATER_THAN_OR_EQUAL:
                    Integer greater = compare(value, filter.value);
                    if (greater == null || greater < 0) {
                        return false;
                    }
                    break;
            }
        }
        return true;
    }

    /** The value at a dotted field path, wrapped in an array; null when the field is missing. */
    private static Object[] fieldValue(Map<String, Object> data, String field) {
        Object current = data;
        for (String segment : field.split("\\.")) {
            if (!(current instanceof Map) || !((Map<?, ?>) current).containsKey(segment)) {
                return null;
            }
            current = ((Map<?, ?>) current).get(segment);
        }
        return new Object[]{current};
    }

    private static boolean valuesEqual(Object value, Object expected) {
        if (value instanceof Number && expected instanceof Number) {
            Integer comparison = compare(value, expected);
            return comparison != null && comparison == 0;
        }
        return value == null ? expected == null : value.equals(expected);
    }

    /** Compares two values of the same kind; null when they cannot be ordered against each other. */
    private static Integer compare(Object value, Object bound) {
        if (value instanceof Number && bound instanceof Number) {
            if (value instanceof Long && bound instanceof Long) {
                return Long.compare((Long) value, (Long) bound);
            }
            return Double.compare(((Number) value).doubleValue(), ((Number) bound).doubleValue());
        }
        if (value instanceof String && bound instanceof String) {
            return ((String) value).compareTo((String) bound);
        }
        if (value instanceof Boolean && bound instanceof Boolean) {
            return ((Boolean) value).compareTo((Boolean) bound);
        }
        return null;
    }
}
