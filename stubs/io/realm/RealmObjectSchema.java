/*
 * Stand-in for Realm's io.realm.RealmObjectSchema, as a migration uses it on the stored objects of
 * one model class: add, remove and rename fields, and transform every object.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Matches stored objects by their class's simple name and keeps every added, removed or renamed
 * field in the DynamicRealm's per-object map, not in the objects themselves.
 */
public class RealmObjectSchema {

    private final DynamicRealm realm;
    private final String className;

    RealmObjectSchema(DynamicRealm realm, String className) {
        this.realm = realm;
        this.className = className;
    }

    /** Applied to each stored object of the class during a migration. */
    public interface Function {
        void apply(DynamicRealmObject realmObject);
    }

    private List<RealmObject> objects() {
        List<RealmObject> objects = new ArrayList<>();
        for (Class<?> type : realm.store.tableTypes()) {
            if (type.getSimpleName().equals(className)) {
                objects.addAll(realm.store.table(type));
            }
        }
        return objects;
    }

    /** Gives every object the field, holding the type's default value. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        Object initial = null;
        if (fieldType == int.class || fieldType == Integer.class) {
            initial = 0;
        } else if (fieldType == long.class || fieldType == Long.class) {
            initial = 0L;
        } else if (fieldType == float.class || fieldType == Float.class) {
            initial = 0f;
        } else if (fieldType == double.class || fieldType == Double.class) {
            initial = 0d;
        } else if (fieldType == boolean.class || fieldType == Boolean.class) {
            initial = false;
        } else if (fieldType == String.class) {
            initial = "";
        }
        // A field name that already exists is silently overwritten here, where Realm throws
        // IllegalArgumentException.
        for (RealmObject object : objects()) {
            realm.addedFields(object).put(fieldName, initial);
        }
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        for (RealmObject object : objects()) {
            realm.addedFields(object).remove(fieldName);
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        for (RealmObject object : objects()) {
            Map<String, Object> fields = realm.addedFields(object);
            Object value = fields.containsKey(currentFieldName)
                    ? fields.remove(currentFieldName) : RealmStore.value(object, currentFieldName);
            fields.put(newFieldName, value);
        }
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (RealmObject object : objects()) {
            function.apply(new DynamicRealmObject(realm, object));
        }
        return this;
    }
}
