/*
 * Stand-in for Realm's io.realm.RealmQuery: conditions on the fields of one model class, read by
 * reflection from the stored objects. Conditions join with AND unless or() stands between them
 * (AND binds tighter); beginGroup()/endGroup() bracket conditions; not() negates the next condition
 * or group. Each call changes this query and returns it.
 */
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Deque<Group> groups = new ArrayDeque<>();
    private final List<Comparator<Object>> sorts = new ArrayList<>();
    private boolean negateNext;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(new Group(false));
    }

    /** Conditions between or() calls; the query matches when all conditions of one part do. */
    private static final class Group {
        final boolean negated;
        final List<List<Predicate<Object>>> parts = new ArrayList<>();

        Group(boolean negated) {
            this.negated = negated;
            parts.add(new ArrayList<>());
        }

        Predicate<Object> predicate() {
            if (parts.size() > 1) {
                for (List<Predicate<Object>> part : parts) {
                    if (part.isEmpty()) {
                        throw new IllegalStateException("or() must stand between two conditions");
                    }
                }
            }
            final List<List<Predicate<Object>>> copy = new ArrayList<>();
            for (List<Predicate<Object>> part : parts) {
                copy.add(new ArrayList<>(part));
            }
            Predicate<Object> predicate = object -> {
                for (List<Predicate<Object>> part : copy) {
                    boolean all = true;
                    for (Predicate<Object> condition : part) {
                        if (!condition.test(object)) {
                            all = false;
                            break;
                        }
                    }
                    if (all) {
                        return true;
                    }
                }
                return false;
            };
            return negated ? predicate.negate() : predicate;
        }
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        if (negateNext) {
            condition = condition.negate();
            negateNext = false;
        }
        List<List<Predicate<Object>>> parts = groups.peek().parts;
        parts.get(parts.size() - 1).add(condition);
        return this;
    }

    /** A condition on the value of a field; the field must exist in the class. */
    private RealmQuery<E> add(String fieldName, final Predicate<Object> test) {
        // Only the name is checked, so a value of the wrong type simply fails to match; Realm
        // throws IllegalArgumentException for such a condition.
        RealmStore.info(clazz).field(fieldName);
        return add(object -> test.test(RealmStore.value(object, fieldName)));
    }

    private static boolean same(Object value, Object expected) {
        if (value instanceof Number && expected instanceof Number) {
            return compare(value, expected) == 0;
        }
        return Objects.equals(value, expected);
    }

    /** Orders values as a sort does: null first, numbers by value, false before true. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            boolean whole = !(a instanceof Float || a instanceof Double
                    || b instanceof Float || b instanceof Double);
            return whole ? Long.compare(((Number) a).longValue(), ((Number) b).longValue())
                    : Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    static Comparator<Object> comparator(Class<?> clazz, String fieldName, Sort sortOrder) {
        RealmStore.info(clazz).field(fieldName);
        Comparator<Object> ascending = (a, b) ->
                compare(RealmStore.value(a, fieldName), RealmStore.value(b, fieldName));
        return sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending;
    }

    private RealmQuery<E> compareTo(String fieldName, Object limit, Predicate<Integer> accepts) {
        return add(fieldName, value -> value != null && accepts.test(compare(value, limit)));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, fieldValue -> same(fieldValue, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, fieldValue -> same(fieldValue, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, fieldValue -> same(fieldValue, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return add(fieldName, fieldValue -> !same(fieldValue, value));
    }

    /** Matches a field equal to one of the values; no values match nothing. */
    public RealmQuery<E> in(String fieldName, String[] values) {
        return add(fieldName, fieldValue -> {
            for (String value : values) {
                if (same(fieldValue, value)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Matches a text field holding the value, case included. */
    public RealmQuery<E> contains(String fieldName, String value) {
        return add(fieldName, fieldValue -> fieldValue instanceof String
                && ((String) fieldValue).contains(value));
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return compareTo(fieldName, value, result -> result > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return compareTo(fieldName, value, result -> result >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return compareTo(fieldName, value, result -> result >= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, float value) {
        return compareTo(fieldName, value, result -> result < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return compareTo(fieldName, value, result -> result <= 0);
    }

    /** Both ends included. */
    public RealmQuery<E> between(String fieldName, long from, long to) {
        return add(fieldName, value -> value != null && compare(value, from) >= 0 && compare(value, to) <= 0);
    }

    /** Matches an empty text or an empty list; null is not empty. */
    public RealmQuery<E> isEmpty(String fieldName) {
        return add(fieldName, value -> value instanceof String ? ((String) value).isEmpty()
                : value instanceof List && ((List<?>) value).isEmpty());
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group(negateNext));
        negateNext = false;
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() == 1) {
            throw new IllegalStateException("endGroup() without beginGroup()");
        }
        Group group = groups.pop();
        List<List<Predicate<Object>>> parts = groups.peek().parts;
        parts.get(parts.size() - 1).add(group.predicate());
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().parts.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    /** Sorts ascending by the field; a later sort comes before an earlier one. */
    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        sorts.add(comparator(clazz, fieldName, sortOrder));
        return this;
    }

    public RealmResults<E> findAll() {
        if (groups.size() > 1) {
            throw new IllegalStateException("beginGroup() without endGroup()");
        }
        return new RealmResults<>(realm, clazz, groups.peek().predicate(), new ArrayList<>(sorts));
    }

    /** The first match, or null. */
    public E findFirst() {
        // one read of the matches: another thread's commit may land between two
        Iterator<E> matches = findAll().iterator();
        return matches.hasNext() ? matches.next() : null;
    }
}
