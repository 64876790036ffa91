/*
 * Defines a Realm-persisted article that gets a creation time and a random UUID identifier when
 * built, and is then filled with author, title, content and game score references. Every field is
 * read and written through realmGet$/realmSet$ pairs that implement the Realm proxy interface, and
 * the public getters and constructors go through those pairs rather than the fields. When the
 * instance is itself a RealmObjectProxy, the constructors inject the object context before any
 * realmSet$ call.
 */
package com.jalnotor.cyengine.models.realm;

import io.realm.RealmObject;
import io.realm.com_jalnotor_cyengine_models_realm_BillyArticleRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

public class BillyArticle extends RealmObject implements com_jalnotor_cyengine_models_realm_BillyArticleRealmProxyInterface {

    // ----- Attributes ----- //
    private String author;
    private String authorId;
    private String content;
    /**
     * Identifier of the game score this article is tied to, given to the five-argument
     * constructor.
     */
    private String gameScoreId;
    private String id;
    /**
     * Creation time in milliseconds since the epoch, taken from System.currentTimeMillis() by the
     * no-argument constructor.
     */
    private long postTime;
    private String title;

    // ----- Constructor ----- //
    public BillyArticle() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults go through realmSet$ rather than direct field writes, so a subclass overriding
        // the setters receives them too.
        realmSet$postTime(System.currentTimeMillis());
        realmSet$id(UUID.randomUUID().toString());
    }

    public BillyArticle(String authorId, String author, String title, String content, String gameScoreId) {
        // Calling this() first gives the article its postTime and random id; the parameters then
        // fill the other five fields, stored as given with no null checks.
        this();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$authorId(authorId);
        realmSet$author(author);
        realmSet$title(title);
        realmSet$content(content);
        realmSet$gameScoreId(gameScoreId);
    }

    /**
     * Only id, content and title have plain getters; author, authorId, gameScoreId and postTime
     * can be read only through their realmGet$ methods.
     */
    public String getId() {
        return realmGet$id();
    }

    public String getContent() {
        return realmGet$content();
    }

    public String getTitle() {
        return realmGet$title();
    }

    @Override
    public String realmGet$author() {
        return author;
    }

    @Override
    public String realmGet$authorId() {
        return authorId;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$gameScoreId() {
        return gameScoreId;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public long realmGet$postTime() {
        return postTime;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$author(String author) {
        this.author = author;
    }

    @Override
    public void realmSet$authorId(String authorId) {
        this.authorId = authorId;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$gameScoreId(String gameScoreId) {
        this.gameScoreId = gameScoreId;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$postTime(long postTime) {
        this.postTime = postTime;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
