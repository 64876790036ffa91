package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.EngineFixture
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TradeOfferGeneratorTest {

    @Test
    fun tradeOffer_isCheckedAndExecuted() {
        val season = EngineFixture.newSeason()
        val userTeamId = DataContainer.INSTANCE.playerTeamId
        val offers = TradeOfferGenerator.generateTradeOffers(season.listTeams, userTeamId, EngineFixture.sender)
        assertTrue(offers.isNotEmpty())

        val offer = offers[0]
        assertNotEquals(userTeamId, offer.proposingTeamId)
        val first = season.getTeamById(offer.proposingTeamId)
        val second = season.getTeamById(offer.secondTeamId)
        val sent = first.listPlayers.filter { it.id in offer.listProposingTeamPlayersId }
        val received = second.listPlayers.filter { it.id in offer.listWantedPlayersId }
        assertTrue(TradeOfferGenerator.isTradeValid(first, second, received, sent))

        TradeOfferGenerator.executeTrade(offer, first, second)

        assertTrue(sent.all { second.getPlayerById(it.id) != null && first.getPlayerById(it.id) == null })
        assertTrue(received.all { first.getPlayerById(it.id) != null && second.getPlayerById(it.id) == null })
        // Once played, the offer no longer matches the rosters
        assertTrue(TradeOfferGenerator.removeInvalidOffers(season, mutableListOf(offer)))
    }
}
