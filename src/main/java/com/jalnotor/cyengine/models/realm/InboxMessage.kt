/*
 * A Realm-stored inbox message; every constructor chains to the no-argument one, which gives each
 * message a random UUID id and the current time in milliseconds as its sending date.
 */
package com.jalnotor.cyengine.models.realm

import io.realm.RealmObject
import java.util.UUID

open class InboxMessage : RealmObject {

    var id: String
        protected set
    var sendingDate: Long = 0
        protected set

    lateinit var subject: String

    lateinit var body: String

    var senderTeamId: String? = null
    var senderPlayerId: String? = null
    var senderName: String? = null
    var hasBeenRead: Boolean = false
    var tag: String? = null
    var tagId: String? = null

    /**
     * Realm needs this no-argument form; a message built only through it has no subject or body,
     * and reading those lateinit fields before they are set throws.
     */
    constructor() {
        id = UUID.randomUUID().toString()
        sendingDate = System.currentTimeMillis()
    }

    constructor(subject: String, body: String) : this() {
        this.subject = subject
        this.body = body
    }

    constructor(sender: String, subject: String, body: String) : this(subject, body) {
        this.senderName = sender
    }

    constructor(playerId: String, teamId: String, subject: String, body: String, playerName: String) : this(subject, body) {
        this.senderPlayerId = playerId
        this.senderTeamId = teamId
        this.senderName = playerName
    }
}
