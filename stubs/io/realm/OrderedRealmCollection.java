// Stand-in for io.realm.OrderedRealmCollection (Realm Java).
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    boolean isValid();
}
