/*
 * Stand-in for the storage engine under Realm's io.realm package (package-private): the objects of
 * one Realm configuration, kept in memory in one table per model class. It keys objects by their
 * @PrimaryKey field, copies object graphs in and out, runs write transactions (rolled back when the
 * transaction throws) and, when a transaction commits, works out which registered results, lists
 * and objects it touched and notifies their listeners. Written from the calls the app makes.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every store, in-memory or not, is kept as plain Java objects in a static map, so its data
 * outlives close() but is never written to a file and is gone when the process ends, unlike Realm,
 * which persists a configuration that is not in-memory to its file on disk.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, ClassInfo> CLASSES = new ConcurrentHashMap<>();

    final String name;
    private final boolean inMemory;
    private long schemaVersion;
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private final Map<Class<?>, Map<Object, RealmObject>> primaryKeys = new HashMap<>();
    private final List<Realm> openInstances = new ArrayList<>();
    private final List<Registration> registrations = new ArrayList<>();
    /** Grows with every change the store sees, so results know when to evaluate again. */
    long version;
    private Realm writer;
    private Map<RealmObject, Object[]> objectsBefore;
    /** Stored objects that copyToRealmOrUpdate wrote over; as in Realm, they count as changed. */
    private Set<RealmObject> overwritten = Collections.newSetFromMap(new IdentityHashMap<>());
    private Map<Class<?>, List<RealmObject>> tablesBefore;

    private RealmStore(RealmConfiguration configuration) {
        name = configuration.getPath();
        inMemory = configuration.isInMemory();
        schemaVersion = configuration.getSchemaVersion();
    }

    // ---- opening and closing -------------------------------------------------------------------

    /**
     * Returns the store of the configuration's name, creating it empty at the configuration's
     * schema version. A store kept at an older version is migrated first.
     */
    static RealmStore open(RealmConfiguration configuration, Realm realm) {
        RealmStore store;
        synchronized (STORES) {
            store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new RealmStore(configuration);
                STORES.put(store.name, store);
            }
        }
        synchronized (store) {
            if (store.schemaVersion < configuration.getSchemaVersion()) {
                if (configuration.getMigration() == null) {
                    throw new IllegalStateException("Migration is required for " + store.name
                            + ": schema version " + store.schemaVersion + " -> "
                            + configuration.getSchemaVersion() + ", and no migration is set");
                }
                DynamicRealm dynamicRealm = new DynamicRealm(store);
                configuration.getMigration().migrate(dynamicRealm, store.schemaVersion,
                        configuration.getSchemaVersion());
                dynamicRealm.writeBack();
                store.schemaVersion = configuration.getSchemaVersion();
                store.version++;
            } else if (store.schemaVersion > configuration.getSchemaVersion()) {
                throw new IllegalArgumentException("Schema version " + configuration.getSchemaVersion()
                        + " is lower than the version " + store.schemaVersion + " of " + store.name);
            }
            store.openInstances.add(realm);
        }
        return store;
    }

    /**
     * Drops the instance and its listeners. An in-memory store goes away with its last instance.
     */
    void close(Realm realm) {
        boolean unused;
        synchronized (this) {
            openInstances.remove(realm);
            removeRegistrations(realm);
            unused = inMemory && openInstances.isEmpty();
            if (unused) {
                for (RealmObject object : liveObjects()) {
                    object.invalidated = true;
                }
                tables.clear();
                primaryKeys.clear();
                version++;
            }
        }
        if (unused) {
            synchronized (STORES) {
                if (STORES.get(name) == this) {
                    STORES.remove(name);
                }
            }
        }
    }

    /** The calling thread's open instance of this store, else any open one, else null. */
    synchronized Realm currentRealm() {
        for (Realm realm : openInstances) {
            if (realm.thread == Thread.currentThread()) {
                return realm;
            }
        }
        return openInstances.isEmpty() ? null : openInstances.get(0);
    }

    // ---- tables ----------------------------------------------------------------------------------

    synchronized List<RealmObject> table(Class<?> type) {
        List<RealmObject> table = tables.get(type);
        return table == null ? Collections.<RealmObject>emptyList() : table;
    }

    synchronized List<Class<?>> tableTypes() {
        return new ArrayList<>(tables.keySet());
    }

    private List<RealmObject> liveObjects() {
        List<RealmObject> all = new ArrayList<>();
        for (List<RealmObject> table : tables.values()) {
            all.addAll(table);
        }
        return all;
    }

    private void add(RealmObject object, Object key) {
        tables.computeIfAbsent(object.getClass(), type -> new ArrayList<>()).add(object);
        if (key != null) {
            primaryKeys.computeIfAbsent(object.getClass(), type -> new HashMap<>()).put(key, object);
        }
        object.store = this;
        object.invalidated = false;
        version++;
    }

    private static Object keyOf(Object value) {
        if (value instanceof Byte || value instanceof Short || value instanceof Integer
                || value instanceof Long) {
            return ((Number) value).longValue();
        }
        return value;
    }

    // ---- transactions ----------------------------------------------------------------------------

    boolean isWriter(Realm realm) {
        return writer != null && writer == realm;
    }

    /** True on the thread that holds the open write transaction. */
    boolean isWriterThread() {
        return writer != null && writer.thread == Thread.currentThread();
    }

    void checkWriter() {
        if (!isWriterThread()) {
            throw new IllegalStateException(
                    "Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** Called with the store's lock held; records the state to compare with or roll back to. */
    void begin(Realm realm) {
        writer = realm;
        objectsBefore = new IdentityHashMap<>();
        for (RealmObject object : liveObjects()) {
            objectsBefore.put(object, state(object));
        }
        overwritten = Collections.newSetFromMap(new IdentityHashMap<>());
        tablesBefore = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
            tablesBefore.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        version++;
    }

    /**
     * Called with the store's lock held. Managed objects that the transaction changed get their
     * links and lists brought into the store (as a managed setter would), then the listeners whose
     * data changed are collected; the caller delivers them once the lock is released.
     */
    List<Delivery> commit() {
        Set<RealmObject> changed = Collections.newSetFromMap(new IdentityHashMap<>());
        for (RealmObject object : liveObjects()) {
            Object[] before = objectsBefore.get(object);
            if (before == null || overwritten.contains(object) || !sameState(before, state(object))) {
                normalize(object);
                changed.add(object);
            }
        }
        Set<RealmObject> deleted = Collections.newSetFromMap(new IdentityHashMap<>());
        for (RealmObject object : objectsBefore.keySet()) {
            if (object.invalidated) {
                deleted.add(object);
            }
        }
        writer = null;
        objectsBefore = null;
        tablesBefore = null;
        version++;
        return notifications(new Changes(changed, deleted));
    }

    /** Called with the store's lock held; puts back every object, list and table as they were. */
    void rollback() {
        Set<RealmObject> before = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Map.Entry<RealmObject, Object[]> entry : objectsBefore.entrySet()) {
            restore(entry.getKey(), entry.getValue());
            entry.getKey().store = this;
            entry.getKey().invalidated = false;
            before.add(entry.getKey());
        }
        for (RealmObject object : liveObjects()) {
            if (!before.contains(object)) {
                object.invalidated = true;
            }
        }
        tables.clear();
        tables.putAll(tablesBefore);
        primaryKeys.clear();
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject object : table) {
                Field key = info(object.getClass()).primaryKey;
                if (key != null) {
                    primaryKeys.computeIfAbsent(object.getClass(), type -> new HashMap<>())
                            .put(keyOf(get(key, object)), object);
                }
            }
        }
        writer = null;
        objectsBefore = null;
        tablesBefore = null;
        version++;
    }

    private Object[] state(RealmObject object) {
        List<Field> fields = info(object.getClass()).fields;
        Object[] state = new Object[fields.size()];
        for (int i = 0; i < state.length; i++) {
            Object value = get(fields.get(i), object);
            if (value instanceof RealmList) {
                RealmList<?> list = (RealmList<?>) value;
                value = new ListState(list, list.toArray());
            }
            state[i] = value;
        }
        return state;
    }

    private static boolean sameState(Object[] before, Object[] now) {
        for (int i = 0; i < before.length; i++) {
            Object a = before[i];
            Object b = now[i];
            if (a instanceof ListState && b instanceof ListState) {
                ListState x = (ListState) a;
                ListState y = (ListState) b;
                if (x.list != y.list || !sameElements(x.elements, y.elements)) {
                    return false;
                }
            } else if (a instanceof RealmModel || b instanceof RealmModel) {
                if (a != b) {
                    return false;
                }
            } else if (!Objects.deepEquals(a, b)) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameElements(Object[] a, Object[] b) {
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i] instanceof RealmModel ? a[i] != b[i] : !Objects.equals(a[i], b[i])) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private void restore(RealmObject object, Object[] state) {
        List<Field> fields = info(object.getClass()).fields;
        for (int i = 0; i < state.length; i++) {
            Object value = state[i];
            if (value instanceof ListState) {
                ListState listState = (ListState) value;
                ((RealmList<Object>) listState.list).setElements(Arrays.asList(listState.elements));
                value = listState.list;
            }
            set(fields.get(i), object, value);
        }
    }

    @SuppressWarnings("unchecked")
    private void normalize(RealmObject object) {
        for (Field field : info(object.getClass()).fields) {
            Object value = get(field, object);
            if (value instanceof RealmObject) {
                RealmObject link = (RealmObject) value;
                if (link.store != this || link.invalidated) {
                    set(field, object, importObject(link, true, new IdentityHashMap<>()));
                }
            } else if (RealmList.class.isAssignableFrom(field.getType())) {
                RealmList<Object> list = (RealmList<Object>) value;
                if (list == null || list.owner != object) {
                    RealmList<Object> managed = new RealmList<>();
                    managed.owner = object;
                    managed.setElements(importElements(list, true, new IdentityHashMap<>()));
                    set(field, object, managed);
                }
            }
        }
    }

    // ---- copying in and out ----------------------------------------------------------------------

    /**
     * Copies an object graph into the store. An object whose primary key is already stored is
     * updated in place when update is true and rejected otherwise; objects of this store are kept
     * as they are.
     */
    @SuppressWarnings("unchecked")
    <E extends RealmModel> E importObject(E model, boolean update, Map<RealmObject, RealmObject> copies) {
        RealmObject source = (RealmObject) model;
        if (source.store == this && !source.invalidated) {
            return model;
        }
        RealmObject copy = copies.get(source);
        if (copy != null) {
            return (E) copy;
        }
        ClassInfo info = info(source.getClass());
        RealmObject target = null;
        Object key = null;
        if (info.primaryKey != null) {
            key = keyOf(get(info.primaryKey, source));
            Map<Object, RealmObject> keys = primaryKeys.get(info.type);
            target = keys == null ? null : keys.get(key);
            if (target != null && !update) {
                // A duplicate primary key gives an IllegalArgumentException in this stub, whereas
                // Realm's copyToRealm throws RealmPrimaryKeyConstraintException.
                throw new IllegalArgumentException("Primary key value already exists: " + key
                        + " in " + info.type.getSimpleName());
            }
        }
        if (target == null) {
            target = info.newInstance();
            add(target, key);
        } else {
            overwritten.add(target);
        }
        copies.put(source, target);
        for (Field field : info.fields) {
            Object value = get(field, source);
            if (value instanceof RealmObject) {
                set(field, target, importObject((RealmObject) value, update, copies));
            } else if (RealmList.class.isAssignableFrom(field.getType())) {
                Object current = get(field, target);
                RealmList<Object> managed;
                if (current instanceof RealmList && ((RealmList<?>) current).owner == target) {
                    managed = (RealmList<Object>) current;
                } else {
                    managed = new RealmList<>();
                    managed.owner = target;
                }
                managed.setElements(importElements((RealmList<Object>) value, update, copies));
                set(field, target, managed);
            } else {
                set(field, target, value);
            }
        }
        version++;
        return (E) target;
    }

    private List<Object> importElements(List<Object> elements, boolean update,
                                        Map<RealmObject, RealmObject> copies) {
        List<Object> imported = new ArrayList<>();
        if (elements != null) {
            for (Object element : new ArrayList<>(elements)) {
                imported.add(element instanceof RealmObject
                        ? importObject((RealmObject) element, update, copies) : element);
            }
        }
        return imported;
    }

    /** An element added to a managed list: model objects are brought into the store. */
    Object importElement(Object element) {
        return element instanceof RealmObject
                ? importObject((RealmObject) element, true, new IdentityHashMap<>()) : element;
    }

    /** A detached deep copy; objects met twice are copied once. */
    @SuppressWarnings("unchecked")
    static <E extends RealmModel> E detach(E model, Map<RealmObject, RealmObject> copies) {
        RealmObject source = (RealmObject) model;
        RealmObject copy = copies.get(source);
        if (copy != null) {
            return (E) copy;
        }
        ClassInfo info = info(source.getClass());
        RealmObject target = info.newInstance();
        copies.put(source, target);
        for (Field field : info.fields) {
            Object value = get(field, source);
            if (value instanceof RealmObject) {
                set(field, target, detach((RealmObject) value, copies));
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<Object>) value) {
                    list.add(element instanceof RealmObject ? detach((RealmObject) element, copies) : element);
                }
                set(field, target, list);
            } else {
                set(field, target, value);
            }
        }
        return (E) target;
    }

    // ---- deleting --------------------------------------------------------------------------------

    /** Removes the objects, clears links to them and takes them out of every list. */
    void delete(Collection<? extends RealmModel> objects) {
        Set<RealmObject> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        for (RealmModel model : objects) {
            RealmObject object = (RealmObject) model;
            if (object.store == this && !object.invalidated) {
                gone.add(object);
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        for (List<RealmObject> table : tables.values()) {
            table.removeIf(gone::contains);
        }
        for (RealmObject object : gone) {
            object.invalidated = true;
            Field key = info(object.getClass()).primaryKey;
            Map<Object, RealmObject> keys = primaryKeys.get(object.getClass());
            if (key != null && keys != null) {
                keys.remove(keyOf(get(key, object)), object);
            }
        }
        for (RealmObject object : liveObjects()) {
            for (Field field : info(object.getClass()).fields) {
                Object value = get(field, object);
                if (value instanceof RealmObject && gone.contains(value)) {
                    set(field, object, null);
                } else if (value instanceof RealmList) {
                    ((RealmList<?>) value).removeElements(gone);
                }
            }
        }
        version++;
    }

    // ---- listeners -------------------------------------------------------------------------------

    synchronized void register(Registration registration) {
        registrations.add(registration);
    }

    synchronized void unregister(Object target, Object listener) {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registration.target == target && registration.callback == listener) {
                registration.active = false;
                registrations.remove(registration);
            }
        }
    }

    synchronized void removeRegistrations(Realm owner) {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registration.owner == owner) {
                registration.active = false;
                registrations.remove(registration);
            }
        }
    }

    private List<Delivery> notifications(Changes changes) {
        List<Delivery> deliveries = new ArrayList<>();
        for (Registration registration : new ArrayList<>(registrations)) {
            Runnable call = registration.check(changes);
            if (call != null) {
                deliveries.add(new Delivery(registration, call));
            }
        }
        return deliveries;
    }

    /** Runs each call on the thread that registered it: at once there, else through its Looper. */
    static void deliver(List<Delivery> deliveries) {
        for (Delivery delivery : deliveries) {
            Looper looper = delivery.registration.looper;
            // A listener registered on a thread without a Looper is called here at once, on the
            // thread that committed, whereas Realm refuses to add a change listener on a thread
            // without a Looper and throws IllegalStateException.
            if (looper == null || looper == Looper.myLooper()) {
                delivery.run();
            } else {
                new Handler(looper).post(delivery);
            }
        }
    }

    static final class Delivery implements Runnable {
        final Registration registration;
        final Runnable call;

        Delivery(Registration registration, Runnable call) {
            this.registration = registration;
            this.call = call;
        }

        @Override
        public void run() {
            if (registration.active) {
                call.run();
            }
        }
    }

    /** What one commit changed: objects it wrote to, and objects it deleted. */
    static final class Changes {
        final Set<RealmObject> changed;
        final Set<RealmObject> deleted;
        private final Map<RealmObject, Boolean> reached = new IdentityHashMap<>();

        Changes(Set<RealmObject> changed, Set<RealmObject> deleted) {
            this.changed = changed;
            this.deleted = deleted;
        }

        /** True when the object, or an object it links to, was written to. */
        boolean touched(RealmObject object) {
            if (changed.contains(object)) {
                return true;
            }
            Boolean known = reached.get(object);
            if (known != null) {
                return known;
            }
            reached.put(object, false);
            boolean touched = false;
            for (Field field : info(object.getClass()).fields) {
                Object value = get(field, object);
                if (value instanceof RealmObject) {
                    touched = touched((RealmObject) value);
                } else if (value instanceof RealmList) {
                    for (Object element : ((RealmList<?>) value).toArray()) {
                        if (element instanceof RealmObject && touched((RealmObject) element)) {
                            touched = true;
                            break;
                        }
                    }
                }
                if (touched) {
                    break;
                }
            }
            reached.put(object, touched);
            return touched;
        }

        /**
         * Compares two states of an ordered collection: deletions index the old one, insertions and
         * changes the new one. Null when nothing changed, order included.
         */
        OrderedCollectionChangeSet compare(List<?> before, List<?> after) {
            Set<Object> old = Collections.newSetFromMap(new IdentityHashMap<>());
            old.addAll(before);
            Set<Object> now = Collections.newSetFromMap(new IdentityHashMap<>());
            now.addAll(after);
            List<Integer> deletions = new ArrayList<>();
            List<Integer> insertions = new ArrayList<>();
            List<Integer> modifications = new ArrayList<>();
            List<Object> keptBefore = new ArrayList<>();
            List<Object> keptAfter = new ArrayList<>();
            for (int i = 0; i < before.size(); i++) {
                if (!now.contains(before.get(i))) {
                    deletions.add(i);
                } else {
                    keptBefore.add(before.get(i));
                }
            }
            for (int i = 0; i < after.size(); i++) {
                Object element = after.get(i);
                if (!old.contains(element)) {
                    insertions.add(i);
                } else {
                    keptAfter.add(element);
                    if (element instanceof RealmObject && touched((RealmObject) element)) {
                        modifications.add(i);
                    }
                }
            }
            boolean moved = false;
            for (int i = 0; i < keptBefore.size(); i++) {
                if (keptBefore.get(i) != keptAfter.get(i)) {
                    moved = true;
                    break;
                }
            }
            if (deletions.isEmpty() && insertions.isEmpty() && modifications.isEmpty() && !moved) {
                return null;
            }
            return new OrderedCollectionChangeSet(toArray(deletions), toArray(insertions),
                    toArray(modifications));
        }

        private static int[] toArray(List<Integer> list) {
            int[] array = new int[list.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = list.get(i);
            }
            return array;
        }
    }

    /** A listener on results, a list or an object, with the thread and instance it came from. */
    abstract static class Registration {
        final Realm owner;
        final Looper looper = Looper.myLooper();
        final Object target;
        final Object callback;
        volatile boolean active = true;

        Registration(Realm owner, Object target, Object listener) {
            this.owner = owner;
            this.target = target;
            this.callback = listener;
        }

        /** The call to make for this commit, or null when it did not touch the target. */
        abstract Runnable check(Changes changes);
    }

    // ---- reflection over the model classes --------------------------------------------------------

    static ClassInfo info(Class<?> type) {
        return CLASSES.computeIfAbsent(type, ClassInfo::new);
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value of the named field of a stored object; unknown names are refused. */
    static Object value(Object object, String fieldName) {
        return get(info(object.getClass()).field(fieldName), object);
    }

    /** The persisted fields of a model class: all instance fields up to RealmObject. */
    static final class ClassInfo {
        final Class<?> type;
        final List<Field> fields = new ArrayList<>();
        final Map<String, Field> byName = new HashMap<>();
        final Field primaryKey;

        ClassInfo(Class<?> type) {
            this.type = type;
            Field key = null;
            for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class;
                 c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                    byName.putIfAbsent(field.getName(), field);
                    if (key == null && field.isAnnotationPresent(PrimaryKey.class)) {
                        key = field;
                    }
                }
            }
            primaryKey = key;
        }

        Field field(String name) {
            Field field = byName.get(name);
            if (field == null) {
                throw new IllegalArgumentException(
                        "Field '" + name + "' does not exist in " + type.getSimpleName());
            }
            return field;
        }

        RealmObject newInstance() {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                return (RealmObject) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(
                        type.getName() + " needs a constructor without arguments", e);
            }
        }
    }

    /** A list field as it stood: the list itself and its elements. */
    private static final class ListState {
        final RealmList<?> list;
        final Object[] elements;

        ListState(RealmList<?> list, Object[] elements) {
            this.list = list;
            this.elements = elements;
        }
    }
}
