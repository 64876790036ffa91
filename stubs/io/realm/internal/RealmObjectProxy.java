// Stand-in for io.realm.internal.RealmObjectProxy (Realm Java): the interface of generated managed proxies (none here).
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
