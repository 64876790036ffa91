// Stand-in for io.realm.RealmResults (Realm Java): a live result, its query run again on read after any write.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private List<E> rows;
    private long rowsVersion = -1;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    Realm getRealm() {
        return realm;
    }

    private synchronized List<E> rows() {
        long version = Realm.version();
        if (rows == null || rowsVersion != version) {
            rows = query.evaluate();
            rowsVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** False once the Realm it came from is closed. */
    @Override
    public boolean isValid() {
        return !realm.isClosed();
    }

    public OrderedRealmCollectionSnapshot<E> createSnapshot() {
        return new OrderedRealmCollectionSnapshot<>(realm, rows());
    }
}
