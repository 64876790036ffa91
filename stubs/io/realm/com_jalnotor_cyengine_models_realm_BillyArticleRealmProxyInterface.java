// Stand-in for the Realm-generated accessor interface of BillyArticle (io.realm.*RealmProxyInterface).
package io.realm;

public interface com_jalnotor_cyengine_models_realm_BillyArticleRealmProxyInterface {
    String realmGet$author();
    String realmGet$authorId();
    String realmGet$content();
    String realmGet$gameScoreId();
    String realmGet$id();
    long realmGet$postTime();
    String realmGet$title();
    void realmSet$author(String author);
    void realmSet$authorId(String authorId);
    void realmSet$content(String content);
    void realmSet$gameScoreId(String gameScoreId);
    void realmSet$id(String id);
    void realmSet$postTime(long postTime);
    void realmSet$title(String title);
}
