// Stand-in for io.realm.RealmObject (Realm Java): base class of model classes; it keeps no state of its own.
package io.realm;

public abstract class RealmObject implements RealmModel {

    public RealmObject() {
    }

    /** Removes the stored row with this object's id. */
    public final void deleteFromRealm() {
        Realm.deleteRow(this);
    }
}
