/*
 * Realm-persisted user record with identity, team, standing and energy fields; every instance
 * built through the constructor gets a random UUID string as id.
 */
package com.jalnotor.cyengine.models.realm.ruth

import io.realm.RealmObject
import java.util.UUID

open class RealmRuthUser : RealmObject {

    var id: String
        protected set

    var playFabId: String? = null

    var name: String? = null

    var avatar: String? = null

    var hasTeam: Boolean = false

    var teamCity: String? = null
    var teamName: String? = null
    var teamLogo: Int = 0

    var teamColor: String? = null

    var ranking: Int = 0
    var pts: Int = 0
    var wins: Int = 0
    var loses: Int = 0

    var energy: Int = 0

    /**
     * Realm needs this no-argument constructor; the id is set here once, and the protected setter
     * keeps outside callers from changing it.
     */
    constructor() : super() {
        id = UUID.randomUUID().toString()
    }
}
