/*
 * Holds one finished game's result for Gson and Java serialization. For each side it keeps the
 * final score, city, id, team and nested hit lists, and it derives winner and loser cities from
 * the scores.
 */
package com.jalnotor.baseball.android.next.api.ruth.models

import com.jalnotor.cyengine.models.baseball.GameHit
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.UUID

class MpGameScore : Serializable {



    /**
     * Each instance starts with its own random UUID string.
     */
    var id: String = UUID.randomUUID().toString()

    /**
     * Gson maps this to the JSON key finalHomeTeamScore, and visitorTeamScore maps to
     * finalVisitorTeamScore.
     */
    @SerializedName("finalHomeTeamScore")
    var homeTeamScore: Int = 0
    var homeTeamCity: String? = null
    var homeTeamId: String? = null
    var homeTeam: MpRuthTeam? = null
    var homeHitResults = arrayListOf<ArrayList<GameHit>>()

    @SerializedName("finalVisitorTeamScore")
    var visitorTeamScore: Int = 0
    var visitorTeamCity: String? = null
    var visitorTeamId: String? = null
    var visitorTeam: MpRuthTeam? = null
    var visitorHitResults = arrayListOf<ArrayList<GameHit>>()

    val detailsAsJson: String? = null


    /**
     * A tie counts as a visitor win. At 3 to 3 the comparison is false, so winnerCity is
     * visitorTeamCity and loserCity is homeTeamCity.
     */
    val winnerCity: String?
        get() = if(homeTeamScore > visitorTeamScore) homeTeamCity else visitorTeamCity
    val loserCity: String?
        get() = if(homeTeamScore > visitorTeamScore) visitorTeamCity else homeTeamCity

    var inningsCount = 0
    var summary: String? = null
}
