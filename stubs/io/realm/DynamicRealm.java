/*
 * Stand-in for Realm's io.realm.DynamicRealm, as handed to a RealmMigration: the store seen
 * through field names. Fields that a migration adds live beside the stored objects until the
 * migration ends; then each value whose name is a field of the model class is written into it.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicRealm {

    final RealmStore store;
    private final RealmSchema schema = new RealmSchema(this);
    private final Map<RealmObject, Map<String, Object>> addedFields = new IdentityHashMap<>();

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return schema;
    }

    /** The fields a migration added to one object, by name. */
    Map<String, Object> addedFields(RealmObject object) {
        return addedFields.computeIfAbsent(object, key -> new LinkedHashMap<>());
    }

    /** Writes the added fields that now carry a model field's name into the objects. */
    void writeBack() {
        for (Map.Entry<RealmObject, Map<String, Object>> entry : addedFields.entrySet()) {
            RealmStore.ClassInfo info = RealmStore.info(entry.getKey().getClass());
            for (Map.Entry<String, Object> value : entry.getValue().entrySet()) {
                Field field = info.byName.get(value.getKey());
                if (field != null) {
                    RealmStore.set(field, entry.getKey(), convert(value.getValue(), field.getType()));
                }
            }
        }
        addedFields.clear();
    }

    /** A number in the numeric type of the field it is written to. */
    static Object convert(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number number = (Number) value;
        if (type == int.class || type == Integer.class) {
            return number.intValue();
        } else if (type == long.class || type == Long.class) {
            return number.longValue();
        } else if (type == float.class || type == Float.class) {
            return number.floatValue();
        } else if (type == double.class || type == Double.class) {
            return number.doubleValue();
        } else if (type == short.class || type == Short.class) {
            return number.shortValue();
        } else if (type == byte.class || type == Byte.class) {
            return number.byteValue();
        }
        return value;
    }
}
