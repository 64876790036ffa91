/*
 * Acts as the single access point to the app's local Realm database. It builds a versioned
 * configuration with a migration, then offers helpers that read and write persona messages, Billy
 * articles, inbox messages and user records. Callers obtain a Realm from getRealm and pass it into
 * each helper; the helpers never open or close instances themselves. Persona, article and
 * bulk-clear writes run as asynchronous transactions, while inbox and user writes run
 * synchronously on the calling thread. Most list queries return live results sorted newest first.
 */
package com.jalnotor.baseball.android.next.models.realm

import android.util.Log
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.realm.BillyArticle
import com.jalnotor.cyengine.models.realm.InboxMessage
import com.jalnotor.cyengine.models.realm.PersonaMessage
import com.jalnotor.cyengine.models.realm.ruth.RealmRuthUser
import io.realm.Case
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration
import io.realm.RealmResults
import io.realm.Sort

object RealmGuardian {
    /**
     * Realm runs realmMigration when a stored file has a lower version than this; the steps below
     * bring a version 1 file up to 4.
     */
    private val SCHEMA_VERSION = 4L // current version of the db schema

    private val realmMigration = object : RealmMigration {
        override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
            // DynamicRealm exposes an editable schema
            val schema = realm.schema

            // Migrate from version 1: add RealmRuthUser class
            var currentVersion = oldVersion
            // The steps are chained through currentVersion, so a file at version 1 runs all three
            // blocks in order, while one at version 3 runs only the last.
            if (currentVersion == 1L) {
                // The required string primary key is what getUserById and saveUser's
                // insertOrUpdate match on.
                schema.create("RealmRuthUser")
                        .addField("id", String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                        .addField("name", String::class.java)
                        .addField("avatar", String::class.java)
                        .addField("hasTeam", Boolean::class.java)
                        .addField("teamName", String::class.java)
                        .addField("teamCity", String::class.java)
                        .addField("teamLogo", Int::class.java)
                        .addField("teamColor", String::class.java)
                        .addField("pts", Int::class.java)
                currentVersion++
            }

            if (currentVersion == 2L) {
                // With ?., the fields are skipped when the schema has no RealmRuthUser class.
                schema.get("RealmRuthUser")?.addField("energy", Int::class.java)?.addField("wins", Int::class.java)?.addField("loses", Int::class.java)
                currentVersion++
            }

            // This is the final step and reaches SCHEMA_VERSION 4, so the counter is not advanced.
            if (currentVersion == 3L) {
                schema.get("RealmRuthUser")?.addField("ranking", Int::class.java)?.addField("playFabId", String::class.java)
            }
        }
    }

    /**
     * Each call returns a Realm instance that the caller owns and is expected to close when done.
     */
    fun getRealm(): Realm = Realm.getInstance(getRealmConfiguration())

    private fun getRealmConfiguration() = RealmConfiguration.Builder()
            .schemaVersion(SCHEMA_VERSION)
            .migration(realmMigration)
            .build()

    /**
     * The write runs asynchronously, so the message may not appear in queries immediately after
     * this returns.
     */
    fun savePersonaMessage(givenRealm: Realm, authorId: String, author: String, content: String, gameScoreId: String?, priority: Int, postTime: Long) {
        givenRealm.executeTransactionAsync {
            val message = PersonaMessage(authorId, author, content, gameScoreId, priority)
            message.postTime = postTime
            it.insertOrUpdate(message)
        }
    }

    /**
     * The results are live and ordered newest first; messages with equal postTime put higher
     * priority first.
     */
    fun getPersonnaMessages(realm: Realm): RealmResults<PersonaMessage> =
            realm.where(PersonaMessage::class.java)
                    .sort("postTime", Sort.DESCENDING, "priority", Sort.DESCENDING)
                    .findAll()

    fun deleteOldPersonaSamples(givenRealm: Realm) {
        // When a transaction is already open on this Realm, the cleanup is skipped entirely for
        // this call.
        if (!givenRealm.isInTransaction()) {
            givenRealm.executeTransactionAsync {
                val messageCount = it.where(PersonaMessage::class.java).count()

                // Only keep 100 persona messages
                if (messageCount > 100) {
                    Log.d("BLL", "Deleting old Persona samples")
                    val oldMessages = ArrayList<PersonaMessage?>()
                    // Sorting newest first makes indices 100 and up the oldest, and the snapshot
                    // keeps those indices fixed. For example, 130 messages mark indices 100 to
                    // 129, so 30 are deleted.
                    val persona = it.where(PersonaMessage::class.java)
                            .sort("postTime", Sort.DESCENDING)
                            .findAll()
                            .createSnapshot()

                    for (i in 100 until messageCount) {
                        oldMessages.add(persona[i.toInt()])
                    }

                    // Deletion happens in a second pass, after every target has been collected.
                    for (oldMessage in oldMessages) {
                        oldMessage?.deleteFromRealm()
                    }
                }
            }
        }
    }

    /**
     * Empties all four tables, inbox and users included, in one asynchronous transaction.
     */
    fun clearRealm(givenRealm: Realm) {
        givenRealm.executeTransactionAsync {
            it.delete(PersonaMessage::class.java)
            it.delete(BillyArticle::class.java)
            it.delete(InboxMessage::class.java)
            it.delete(RealmRuthUser::class.java)
        }
    }

    /**
     * copyFromRealm returns unmanaged copies, in getPersonnaMessages order, that stay usable after
     * the Realm is closed.
     */
    fun exportPersonnaMessages(realm: Realm): List<PersonaMessage> = realm.copyFromRealm(getPersonnaMessages(realm))

    /**
     * Replaces rather than merges: existing persona messages and all Billy articles are deleted in
     * the same transaction before the JSON array is loaded.
     */
    fun createPersonaMessagesFromJson(givenRealm: Realm, json: String) {
        givenRealm.executeTransactionAsync {
            it.delete(PersonaMessage::class.java)
            it.delete(BillyArticle::class.java)
            it.createAllFromJson(PersonaMessage::class.java, json)
        }
    }

    /**
     * Stores the article together with a companion persona message of priority 10 whose content is
     * the title, flagged as having an article. Both share gameScoreId, which
     * getBillyArticleByGameScoreId uses to find the article.
     */
    fun createBillyArticle(givenRealm: Realm, authorId: String, author: String, articleTitle: String, content: String, gameScoreId: String) {
        givenRealm.executeTransactionAsync {
            it.insertOrUpdate(BillyArticle(authorId, author, articleTitle, content, gameScoreId))

            val message = PersonaMessage(authorId, author, articleTitle, gameScoreId, 10)
            message.setHasBillyArticle(true)
            it.insertOrUpdate(message)
        }
    }

    /**
     * Returns the first match, or null when no article has that gameScoreId.
     */
    fun getBillyArticleByGameScoreId(realm: Realm, gameScoreId: String): BillyArticle? = realm
            .where(BillyArticle::class.java)
            .equalTo("gameScoreId", gameScoreId)
            .findFirst()

    /**
     * Runs synchronously on the caller's thread; tagId is stored only when a tag is also given.
     */
    fun sendInboxMessageFromPlayer(givenRealm: Realm, player: SportsPlayer, playerTeamId: String,
                                   subject: String, body: String, tag: String? = null, tagId: String? = null) {
        givenRealm.executeTransaction {
            val message = InboxMessage(player.id, playerTeamId, subject, body, player.name)

            if (tag != null) {
                message.tag = tag

                if (tagId != null) {
                    message.tagId = tagId
                }
            }
            it.insertOrUpdate(message)
        }
    }

    /**
     * Works like sendInboxMessageFromPlayer but takes a plain sender string; senderTeamId is
     * assigned even when it is null.
     */
    fun sendGenericInboxMessage(givenRealm: Realm, sender: String, subject: String, body: String,
                                tag: String?, tagId: String? = null, senderTeamId: String? = null) {
        givenRealm.executeTransaction {
            val message = InboxMessage(sender, subject, body)
            if (tag != null) {
                message.tag = tag

                if (tagId != null) {
                    message.tagId = tagId
                }
            }
            message.senderTeamId = senderTeamId
            it.insertOrUpdate(message)
        }
    }

    fun getListInboxMessages(realm: Realm): OrderedRealmCollection<InboxMessage> = realm
            .where(InboxMessage::class.java)
            .sort("sendingDate", Sort.DESCENDING)
            .findAll()

    fun getListInboxMessagesByTag(realm: Realm, tag: String): OrderedRealmCollection<InboxMessage> =
            realm.where(InboxMessage::class.java)
                    .equalTo("tag", tag)
                    .sort("sendingDate", Sort.DESCENDING)
                    .findAll()

    /**
     * Matches a case-insensitive substring in any of sender name, subject, body or tag, joined by
     * or(), and returns results newest first.
     */
    fun getListInboxMessagesByQuery(realm: Realm, query: String): OrderedRealmCollection<InboxMessage> = realm.where(InboxMessage::class.java)
            .contains("senderName", query, Case.INSENSITIVE)
            .or()
            .contains("subject", query, Case.INSENSITIVE)
            .or()
            .contains("body", query, Case.INSENSITIVE)
            .or()
            .contains("tag", query, Case.INSENSITIVE)
            .sort("sendingDate", Sort.DESCENDING)
            .findAll()

    /**
     * Realm's count() returns a Long, which is narrowed to Int here.
     */
    fun getUnreadMessagesCount(realm: Realm) = realm
            .where(InboxMessage::class.java)
            .equalTo("hasBeenRead", false)
            .count()
            .toInt()

    fun getInboxMessageById(realm: Realm, messageId: String) = realm
            .where(InboxMessage::class.java)
            .equalTo("id", messageId)
            .findFirst()

    fun getUnreadMessages(realm: Realm): RealmResults<InboxMessage> = realm
            .where(InboxMessage::class.java)
            .equalTo("hasBeenRead", false)
            .findAll()

    /**
     * The flag is changed inside the transaction because managed Realm objects can only be
     * modified there.
     */
    fun markInboxMessageAsRead(givenRealm: Realm, message: InboxMessage) {
        givenRealm.executeTransaction {
            message.hasBeenRead = true
            it.insertOrUpdate(message)
        }
    }

    fun deleteAllMessages(givenRealm: Realm) {
        givenRealm.executeTransaction {
            it.delete(InboxMessage::class.java)
        }
    }

    /**
     * deleteFromRealm requires message to be a managed object belonging to this Realm.
     */
    fun deleteMessage(realm: Realm, message: InboxMessage) {
        realm.executeTransaction { message.deleteFromRealm() }
    }

    fun getUserById(realm: Realm, userId: String) = realm.where(RealmRuthUser::class.java).equalTo("id", userId).findFirst()

    /**
     * insertOrUpdate overwrites any stored user that has the same primary key id.
     */
    fun saveUser(givenRealm: Realm, user: RealmRuthUser) {
        givenRealm.executeTransaction { realm ->
            realm.insertOrUpdate(user)
        }
    }
}
