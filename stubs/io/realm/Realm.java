/*
 * Stand-in for Realm's io.realm.Realm (the Realm database library ships only as an Android library
 * with native code that does not load on the JVM). An instance is a handle on an in-memory store
 * named by its RealmConfiguration; like Realm, a thread gets the same counted instance until it
 * closes it as often as it opened it. Writes happen in transactions that roll back when they throw
 * and notify change listeners when they commit. Stores other than in-memory ones live for the
 * process; an in-memory one goes away when its last instance closes.
 */
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    private static final ThreadLocal<Map<String, Realm>> INSTANCES =
            ThreadLocal.withInitial(HashMap::new);
    private static RealmConfiguration defaultConfiguration;
    private static File directory;

    final RealmStore store;
    final Thread thread = Thread.currentThread();
    private final RealmConfiguration configuration;
    private final Map<String, Realm> threadInstances;
    private final List<Transaction> pendingTransactions = new ArrayList<>();
    private int references = 1;
    private boolean closed;

    /** A unit of work run inside a write transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration, Map<String, Realm> threadInstances) {
        this.configuration = configuration;
        this.threadInstances = threadInstances;
        this.store = RealmStore.open(configuration, this);
    }

    /** Keeps stores in the context's files folder and sets the default configuration. */
    public static synchronized void init(Context context) {
        directory = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized File directory() {
        return directory;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        Map<String, Realm> instances = INSTANCES.get();
        Realm realm = instances.get(configuration.getPath());
        if (realm != null) {
            realm.references++;
            return realm;
        }
        realm = new Realm(configuration, instances);
        instances.put(configuration.getPath(), realm);
        return realm;
    }

    /** Counts down the thread's opens; the last close releases the instance and its listeners. */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (--references > 0) {
            return;
        }
        if (isInTransaction()) {
            synchronized (store) {
                store.rollback();
            }
        }
        closed = true;
        if (threadInstances.get(configuration.getPath()) == this) {
            threadInstances.remove(configuration.getPath());
        }
        store.close(this);
    }

    private void checkOpen() {
        // Unlike Realm, which throws when an instance is used off its own thread, this stub checks
        // no thread.
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    void checkInTransaction() {
        checkOpen();
        if (!isInTransaction()) {
            throw new IllegalStateException(
                    "Changing Realm data can only be done from inside a transaction.");
        }
    }

    public boolean isInTransaction() {
        synchronized (store) {
            return store.isWriter(this);
        }
    }

    /**
     * Runs the transaction with the store's write lock held; commits it, or rolls it back and
     * rethrows when it throws. Listeners are notified after the commit.
     */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        List<RealmStore.Delivery> deliveries;
        synchronized (store) {
            store.begin(this);
            try {
                // A null transaction fails here with NullPointerException; Realm throws
                // IllegalArgumentException before beginning.
                transaction.execute(this);
            } catch (Throwable e) {
                store.rollback();
                throw e;
            }
            deliveries = store.commit();
        }
        RealmStore.deliver(deliveries);
        while (!pendingTransactions.isEmpty() && !closed) {
            executeTransaction(pendingTransactions.remove(0));
        }
    }

    /**
     * Runs the transaction now on the calling thread; when this instance is already inside a
     * transaction, it runs right after that one commits.
     */
    public void executeTransactionAsync(Transaction transaction) {
        checkOpen();
        if (isInTransaction()) {
            pendingTransactions.add(transaction);
            return;
        }
        // Realm runs it on a background thread; this stub runs it before returning.
        executeTransaction(transaction);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Stores a copy of the object graph and returns the stored object. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        return store.importObject(object, false, new IdentityHashMap<>());
    }

    /** Like copyToRealm, but an object whose primary key is stored updates that object. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        checkPrimaryKey(object.getClass());
        return store.importObject(object, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkInTransaction();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            checkPrimaryKey(object.getClass());
            stored.add(store.importObject(object, true, new IdentityHashMap<>()));
        }
        return stored;
    }

    private static void checkPrimaryKey(Class<?> clazz) {
        if (RealmStore.info(clazz).primaryKey == null) {
            throw new IllegalArgumentException(
                    clazz.getSimpleName() + " has no @PrimaryKey, so it cannot be updated");
        }
    }

    /** A detached deep copy of a stored object. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        checkOpen();
        checkStored(object);
        synchronized (store) {
            return RealmStore.detach(object, new IdentityHashMap<>());
        }
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        synchronized (store) {
            Map<RealmObject, RealmObject> copied = new IdentityHashMap<>();
            for (E object : objects) {
                checkStored(object);
                copies.add(RealmStore.detach(object, copied));
            }
        }
        return copies;
    }

    private void checkStored(RealmModel object) {
        RealmObject realmObject = (RealmObject) object;
        if (realmObject.store != store || realmObject.invalidated) {
            throw new IllegalArgumentException("Only valid objects stored in this Realm can be copied");
        }
    }

    /** Deletes every object of the class. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        store.delete(new ArrayList<>(store.table(clazz)));
    }

    /** Deletes every object. */
    public void deleteAll() {
        checkInTransaction();
        for (Class<?> clazz : store.tableTypes()) {
            store.delete(new ArrayList<>(store.table(clazz)));
        }
    }

    /** Removes every change listener added through this instance. */
    public void removeAllChangeListeners() {
        checkOpen();
        store.removeRegistrations(this);
    }
}
