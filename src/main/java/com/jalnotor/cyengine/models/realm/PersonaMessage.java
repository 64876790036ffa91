/*
 * Models a persisted persona message: text from an author, tied to a game score id, with a
 * priority, a post time and a flag for whether it has a Billy article. Construction assigns a
 * random UUID, the current time and a false flag; the five-argument constructor then sets the
 * remaining fields. Public getters and setters delegate to realmGet$/realmSet$ pairs, which are
 * the only code that touches the fields. Both constructors inject the object context first when
 * the instance is a RealmObjectProxy.
 */
package com.jalnotor.cyengine.models.realm;

import io.realm.RealmObject;
import io.realm.com_jalnotor_cyengine_models_realm_PersonaMessageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

/**
 * This class handle Persona Messages and their caracteristics.
 */
public class PersonaMessage extends RealmObject implements com_jalnotor_cyengine_models_realm_PersonaMessageRealmProxyInterface {

    // ----- Attributes ----- //
    private String author;
    private String authorId;
    private String content;
    /**
     * Spelled gamescoreId here, unlike gameScoreId in BillyArticle; the public getter
     * getGameScoreId reads this field.
     */
    private String gamescoreId;
    private boolean hasBillyArticle;
    private String id;
    private long postTime;
    /**
     * Stored as given with no range check, so any int value is accepted.
     */
    private int priority;

    // ----- Constructor ----- //
    public PersonaMessage() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Post time defaults to the construction time in milliseconds; setPostTime can replace it
        // afterwards.
        realmSet$postTime(System.currentTimeMillis());
        // The flag is set false explicitly, which matches the Java default, and changes only
        // through setHasBillyArticle or its realmSet$ method.
        realmSet$hasBillyArticle(false);
        realmSet$id(UUID.randomUUID().toString());
    }

    /**
     * this() runs first, so id, postTime and the false flag are already set before the five given
     * values are stored unchecked.
     */
    public PersonaMessage(String authorId, String author, String content, String gamescoreId, int priority) {
        this();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$authorId(authorId);
        realmSet$author(author);
        realmSet$content(content);
        realmSet$gamescoreId(gamescoreId);
        realmSet$priority(priority);
    }

    // ----- Methods ----- //
    public String getAuthorId() {
        return realmGet$authorId();
    }

    public String getAuthor() {
        return realmGet$author();
    }

    public String getContent() {
        return realmGet$content();
    }

    /**
     * Overwrites the construction-time stamp; nothing checks that the new value is positive or
     * later than the old one.
     */
    public void setPostTime(long postTime) {
        realmSet$postTime(postTime);
    }

    /**
     * The only public way to mark that a Billy article exists for this message.
     */
    public void setHasBillyArticle(boolean hasBillyArticle) {
        realmSet$hasBillyArticle(hasBillyArticle);
    }

    // <editor-fold desc="Setters and Getters">

    public boolean hasBillyArticle() {
        // Returns false unless setHasBillyArticle has changed it since construction.
        return realmGet$hasBillyArticle();
    }

    public String getGameScoreId() {
        return realmGet$gamescoreId();
    }

    public String getId() {
        return realmGet$id();
    }

    public int getPriority() {
        return realmGet$priority();
    }

    public long getPostTime() {
        return realmGet$postTime();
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
    public String realmGet$gamescoreId() {
        return gamescoreId;
    }

    @Override
    public boolean realmGet$hasBillyArticle() {
        return hasBillyArticle;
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
    public int realmGet$priority() {
        return priority;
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
    public void realmSet$gamescoreId(String gamescoreId) {
        this.gamescoreId = gamescoreId;
    }

    @Override
    public void realmSet$hasBillyArticle(boolean hasBillyArticle) {
        this.hasBillyArticle = hasBillyArticle;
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
    public void realmSet$priority(int priority) {
        this.priority = priority;
    }
    // </editor-fold>

}
