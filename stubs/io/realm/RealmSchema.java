/*
 * Stand-in for Realm's io.realm.RealmSchema, as a migration sees it: gives the schema of a model
 * class by its simple name.
 */
package io.realm;

public class RealmSchema {

    private final DynamicRealm realm;

    RealmSchema(DynamicRealm realm) {
        this.realm = realm;
    }

    public RealmObjectSchema get(String className) {
        // Unknown names give a schema over no objects; Realm gives null.
        return new RealmObjectSchema(realm, className);
    }
}
