/*
 * Stand-in for Realm's io.realm.RealmChangeListener: called with the results or object after a
 * committed transaction changed them.
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
