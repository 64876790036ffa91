package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.models.EngineFixture
import com.jalnotor.baseball.android.next.models.TradeOffer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TradeOfferGeneratorTest {

    @Test
    fun trade_isCheckedThenExecuted() {
        val season = EngineFixture.newSeason()
        val userTeam = EngineFixture.userTeam(season)
        val otherTeam = season.listTeams[1]
        // Rookies sign for nothing, so the swap leaves both payrolls as they are
        val userPlayer = userTeam.listPlayers.first { it.playerLevel == 0 }
        val otherPlayer = otherTeam.listPlayers.first { it.playerLevel == 0 }

        assertTrue(TradeOfferGenerator.isTradeValid(userTeam, otherTeam, listOf(otherPlayer), listOf(userPlayer)))
        // Teams start with 5 of money above their payroll, so a paid star cannot come for a rookie
        val star = otherTeam.listPlayers.maxByOrNull { it.currentContract?.money ?: 0.0 }!!
        assertFalse(TradeOfferGenerator.isTradeValid(userTeam, otherTeam, listOf(star), listOf(userPlayer)))

        val offer = TradeOffer(otherTeam.id, userTeam.id, listOf(otherPlayer.id), listOf(userPlayer.id))
        TradeOfferGenerator.executeTrade(offer, otherTeam, userTeam)

        assertTrue(userTeam.getPlayerById(otherPlayer.id) != null && otherTeam.getPlayerById(userPlayer.id) != null)
        assertNull(userTeam.getPlayerById(userPlayer.id))
        // Once played, the offer no longer matches the rosters
        assertTrue(TradeOfferGenerator.removeInvalidOffers(season, mutableListOf(offer)))
    }
}
