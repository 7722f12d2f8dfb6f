/*
 * Stand-in for Realm's io.realm.RealmMigration: brings a store kept at an older schema version up
 * to the version of the configuration that opens it.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
