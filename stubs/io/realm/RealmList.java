/*
 * Stand-in for Realm's io.realm.RealmList: the list type of model fields. Made with its
 * constructor it is a plain list; once its owner is stored it is the owner's managed list, which
 * changes only inside a write transaction and brings model objects added to it into the store.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

public class RealmList<E> extends AbstractList<E> implements RandomAccess {

    private final List<E> elements = new ArrayList<>();
    /** The stored object this list belongs to, or null while unmanaged. */
    RealmObject owner;

    public RealmList() {
    }

    private RealmStore managingStore() {
        // A deleted owner makes the list act as unmanaged, so writes pass unchecked; Realm throws
        // on the list of a deleted object instead.
        return owner == null || owner.invalidated ? null : owner.store;
    }

    @SuppressWarnings("unchecked")
    private E checkWrite(E element) {
        RealmStore store = managingStore();
        if (store == null) {
            return element;
        }
        synchronized (store) {
            store.checkWriter();
            store.version++;
            return (E) store.importElement(element);
        }
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public E set(int index, E element) {
        return elements.set(index, checkWrite(element));
    }

    @Override
    public void add(int index, E element) {
        elements.add(index, checkWrite(element));
        modCount++;
    }

    @Override
    public E remove(int index) {
        checkWrite(null);
        modCount++;
        return elements.remove(index);
    }

    /** Replaces the elements without the managed checks, for the store's own copying. */
    void setElements(List<E> newElements) {
        List<E> copy = new ArrayList<>(newElements);
        elements.clear();
        elements.addAll(copy);
        modCount++;
    }

    /** Drops deleted objects, for the store's own deleting. */
    void removeElements(Collection<?> deleted) {
        if (elements.removeIf(deleted::contains)) {
            modCount++;
        }
    }

    /**
     * Called after each committed transaction that changes the elements of this managed list or
     * writes to one of them.
     */
    public void addChangeListener(final OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        RealmStore store = managingStore();
        if (store == null) {
            return;
        }
        synchronized (store) {
            store.register(new RealmStore.Registration(store.currentRealm(), this, listener) {
                private List<Object> last = new ArrayList<>(elements);

                @Override
                Runnable check(RealmStore.Changes changes) {
                    List<Object> now = new ArrayList<>(elements);
                    OrderedCollectionChangeSet changeSet = changes.compare(last, now);
                    last = now;
                    if (changeSet == null) {
                        return null;
                    }
                    return () -> listener.onChange(RealmList.this, changeSet);
                }
            });
        }
    }
}
