/*
 * Stand-in for Realm's io.realm.RealmConfiguration: names the store a Realm instance opens and
 * carries the options the app sets (name, in-memory, schema version, migration). As a Realm file
 * would, the store lives in the files folder of the context given to Realm.init, so an app with
 * another files folder (as each Robolectric test has) starts with empty stores.
 */
package io.realm;

import java.io.File;

public class RealmConfiguration {

    private final File directory;
    private final String name;
    private final boolean inMemory;
    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        directory = builder.directory;
        name = builder.name;
        inMemory = builder.inMemory;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    /** Where the store would be kept; stores are told apart by it. */
    String getPath() {
        // Before Realm.init this gives the bare name; Realm's Builder throws instead.
        return directory == null ? name : new File(directory, name).getPath();
    }

    boolean isInMemory() {
        return inMemory;
    }

    long getSchemaVersion() {
        return schemaVersion;
    }

    RealmMigration getMigration() {
        return migration;
    }

    public static class Builder {
        private final File directory = Realm.directory();
        private String name = "default.realm";
        private boolean inMemory;
        private long schemaVersion;
        private RealmMigration migration;

        public Builder() {
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** The store is dropped when its last instance closes. */
        public Builder inMemory() {
            inMemory = true;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        /** Run when a store kept at a lower schema version is opened. */
        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
