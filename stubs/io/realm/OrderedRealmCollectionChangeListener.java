/*
 * Stand-in for Realm's io.realm.OrderedRealmCollectionChangeListener: called with the results or
 * list and the positions a committed transaction deleted, inserted and changed.
 */
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
