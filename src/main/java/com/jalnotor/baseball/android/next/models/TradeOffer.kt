package com.jalnotor.baseball.android.next.models

import java.io.Serializable
import java.util.UUID

/**
 * Both pick flags default to false, meaning no draft pick is included.
 */
class TradeOffer(
        val proposingTeamId: String,
        val secondTeamId: String,
        val listProposingTeamPlayersId: List<String>,
        val listWantedPlayersId: List<String>,
        val proposingTeamOffersPick: Boolean = false,
        val secondTeamOffersPick: Boolean = false
) : Serializable {

    /**
     * Random per offer, so two offers with identical terms still have distinct ids.
     */
    val id: String = UUID.randomUUID().toString()
}
