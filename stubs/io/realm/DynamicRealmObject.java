/*
 * Stand-in for Realm's io.realm.DynamicRealmObject, as a migration function uses it: reads and
 * writes the fields of one stored object by name, fields added by the migration included.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.Map;

public class DynamicRealmObject {

    private final DynamicRealm realm;
    private final RealmObject object;

    DynamicRealmObject(DynamicRealm realm, RealmObject object) {
        this.realm = realm;
        this.object = object;
    }

    private Object get(String fieldName) {
        Map<String, Object> added = realm.addedFields(object);
        return added.containsKey(fieldName) ? added.get(fieldName) : RealmStore.value(object, fieldName);
    }

    private void set(String fieldName, Object value) {
        Map<String, Object> added = realm.addedFields(object);
        Field field = RealmStore.info(object.getClass()).byName.get(fieldName);
        // Unknown names become added fields here; Realm throws for fields its schema lacks.
        if (added.containsKey(fieldName) || field == null) {
            added.put(fieldName, value);
        } else {
            RealmStore.set(field, object, DynamicRealm.convert(value, field.getType()));
        }
    }

    public int getInt(String fieldName) {
        return ((Number) get(fieldName)).intValue();
    }

    public void setFloat(String fieldName, float value) {
        set(fieldName, value);
    }
}
