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

    /** The same offer once read back from storage is equal to it, so it can be removed from a list read again. */
    override fun equals(other: Any?) = other is TradeOffer && other.id == id

    override fun hashCode() = id.hashCode()
}
