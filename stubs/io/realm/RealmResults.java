/*
 * Stand-in for Realm's io.realm.RealmResults: the live answer to a query. It reads as a list of
 * the stored objects that match, evaluated again after every change to the store, so holders such
 * as adapters see the current data. Iterating walks the matches as they were when it began.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public class RealmResults<E extends RealmModel> extends java.util.AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Predicate<Object> predicate;
    private final List<Comparator<Object>> sorts;
    private List<E> cache = Collections.emptyList();
    private long cacheVersion = -1;

    RealmResults(Realm realm, Class<E> clazz, Predicate<Object> predicate,
                 List<Comparator<Object>> sorts) {
        this.realm = realm;
        this.clazz = clazz;
        this.predicate = predicate;
        this.sorts = sorts;
    }

    /** The matches now; inside its own write transaction a thread always gets a fresh answer. */
    @SuppressWarnings("unchecked")
    private List<E> current() {
        RealmStore store = realm.store;
        synchronized (store) {
            // Another thread's writes show here as soon as they are made, committed or not; Realm
            // shows them to this instance only after their commit, once the instance advances to
            // it.
            if (cacheVersion != store.version || store.isWriterThread()) {
                List<E> matches = new ArrayList<>();
                for (RealmObject object : store.table(clazz)) {
                    if (predicate.test(object)) {
                        matches.add((E) object);
                    }
                }
                for (Comparator<Object> sort : sorts) {
                    matches.sort(sort);
                }
                cache = matches;
                cacheVersion = store.version;
            }
            return cache;
        }
    }

    @Override
    public E get(int index) {
        return current().get(index);
    }

    @Override
    public int size() {
        return current().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(current())).iterator();
    }

    /** New results in the order of the field, ascending; ties keep the present order. */
    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        List<Comparator<Object>> newSorts = new ArrayList<>(sorts);
        newSorts.add(RealmQuery.comparator(clazz, fieldName, sortOrder));
        return new RealmResults<>(realm, clazz, predicate, newSorts);
    }

    /** Deletes every matching object; true when there was one. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        List<E> matches = new ArrayList<>(current());
        realm.store.delete(matches);
        return !matches.isEmpty();
    }

    /** Called after each committed transaction that changes which objects match or writes to one. */
    public void addChangeListener(final RealmChangeListener<RealmResults<E>> listener) {
        register(listener, changeSet -> () -> listener.onChange(this));
    }

    /** Like addChangeListener, with the positions deleted, inserted and changed. */
    public void addChangeListener(final OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        register(listener, changeSet -> () -> listener.onChange(this, changeSet));
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        realm.store.unregister(this, listener);
    }

    private interface Call {
        Runnable with(OrderedCollectionChangeSet changeSet);
    }

    private void register(Object listener, final Call call) {
        RealmStore store = realm.store;
        synchronized (store) {
            store.register(new RealmStore.Registration(realm, this, listener) {
                private List<Object> last = new ArrayList<>(current());

                @Override
                Runnable check(RealmStore.Changes changes) {
                    List<Object> now = new ArrayList<>(current());
                    OrderedCollectionChangeSet changeSet = changes.compare(last, now);
                    last = now;
                    return changeSet == null ? null : call.with(changeSet);
                }
            });
        }
    }
}
