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
        // Rookies sign for nothing, so the swap leaves both payrolls as they are (a roster may hold none)
        val (firstTeam, secondTeam) = season.listTeams.filter { team -> team.listPlayers.any { it.playerLevel == 0 } }
        val firstPlayer = firstTeam.listPlayers.first { it.playerLevel == 0 }
        val secondPlayer = secondTeam.listPlayers.first { it.playerLevel == 0 }

        assertTrue(TradeOfferGenerator.isTradeValid(firstTeam, secondTeam, listOf(secondPlayer), listOf(firstPlayer)))
        // Teams start with 5 of money above their payroll, so a paid star cannot come for a rookie
        val star = secondTeam.listPlayers.maxByOrNull { it.currentContract?.money ?: 0.0 }!!
        assertFalse(TradeOfferGenerator.isTradeValid(firstTeam, secondTeam, listOf(star), listOf(firstPlayer)))

        val offer = TradeOffer(secondTeam.id, firstTeam.id, listOf(secondPlayer.id), listOf(firstPlayer.id))
        TradeOfferGenerator.executeTrade(offer, secondTeam, firstTeam)

        assertTrue(firstTeam.getPlayerById(secondPlayer.id) != null && secondTeam.getPlayerById(firstPlayer.id) != null)
        assertNull(firstTeam.getPlayerById(firstPlayer.id))
        // Once played, the offer no longer matches the rosters
        assertTrue(TradeOfferGenerator.removeInvalidOffers(season, mutableListOf(offer)))
    }
}
