// Stand-in for the Realm-generated accessor interface of PersonaMessage (io.realm.*RealmProxyInterface).
package io.realm;

public interface com_jalnotor_cyengine_models_realm_PersonaMessageRealmProxyInterface {
    String realmGet$author();
    String realmGet$authorId();
    String realmGet$content();
    String realmGet$gamescoreId();
    boolean realmGet$hasBillyArticle();
    String realmGet$id();
    long realmGet$postTime();
    int realmGet$priority();
    void realmSet$author(String author);
    void realmSet$authorId(String authorId);
    void realmSet$content(String content);
    void realmSet$gamescoreId(String gamescoreId);
    void realmSet$hasBillyArticle(boolean hasBillyArticle);
    void realmSet$id(String id);
    void realmSet$postTime(long postTime);
    void realmSet$priority(int priority);
}
