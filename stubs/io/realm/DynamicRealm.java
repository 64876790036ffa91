// Stand-in for io.realm.DynamicRealm (Realm Java): only the schema a migration edits (accepted and ignored).
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
