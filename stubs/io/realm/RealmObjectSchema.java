// Stand-in for io.realm.RealmObjectSchema (Realm Java): field additions are accepted and ignored.
package io.realm;

public class RealmObjectSchema {

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        return this;
    }
}
