// Stand-in for io.realm.RealmSchema (Realm Java): schema edits are accepted and ignored.
package io.realm;

public class RealmSchema {

    public RealmObjectSchema create(String className) {
        return new RealmObjectSchema();
    }

    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema();
    }
}
