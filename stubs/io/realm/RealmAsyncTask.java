// Stand-in for io.realm.RealmAsyncTask (Realm Java): handle of an async transaction (here already done).
package io.realm;

public interface RealmAsyncTask {
    void cancel();

    boolean isCancelled();
}
