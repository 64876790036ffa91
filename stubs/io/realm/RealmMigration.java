// Stand-in for io.realm.RealmMigration (Realm Java); the in-memory stand-in store never runs a migration.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
