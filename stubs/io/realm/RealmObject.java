/*
 * Stand-in for Realm's io.realm.RealmObject, the base of the app's model classes. An object the
 * store holds ("managed") is the very instance that queries return; an object made with its
 * constructor is unmanaged until copied into a Realm. A deleted object is no longer valid.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** The store holding this object, or null while unmanaged. */
    RealmStore store;
    /** Set once the object is deleted from its store. */
    boolean invalidated;

    protected RealmObject() {
    }

    /** False once the object has been deleted; unmanaged objects are always valid. */
    public final boolean isValid() {
        return store == null || !invalidated;
    }

    /** The calling thread's instance of the object's Realm, or null for an unmanaged object. */
    public final Realm getRealm() {
        return store == null ? null : store.currentRealm();
    }

    /**
     * Called after each committed transaction that writes to this object or to an object it links
     * to, and after the one that deletes it.
     */
    public final <E extends RealmModel> void addChangeListener(final RealmChangeListener<E> listener) {
        // An unmanaged object gets no listener and no error here; Realm throws
        // IllegalArgumentException for it.
        if (store == null) {
            return;
        }
        store.register(new RealmStore.Registration(store.currentRealm(), this, listener) {
            @Override
            @SuppressWarnings("unchecked")
            Runnable check(RealmStore.Changes changes) {
                if (!changes.deleted.contains(RealmObject.this) && !changes.touched(RealmObject.this)) {
                    return null;
                }
                return () -> listener.onChange((E) RealmObject.this);
            }
        });
    }
}
