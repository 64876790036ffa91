package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.models.EngineFixture
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.models.TradeOffer
import com.jalnotor.cyengine.models.football.FootballPlayer
import org.junit.Assert.assertEquals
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

    @Test
    fun offers_areSoughtFromTheLastTeamOfTheList() {
        // The first team has a single linebacker and corners to spare; the last one the reverse
        val needing = team(FootballPlayer.POSITION_LINEBACKER to 1, FootballPlayer.POSITION_CORNER_BACK to 34)
        val partner = team(FootballPlayer.POSITION_LINEBACKER to 34, FootballPlayer.POSITION_CORNER_BACK to 1)

        val offers = TradeOfferGenerator.generateTradeOffers(listOf(needing, partner), partner.id, null)

        assertEquals(listOf(needing.id to partner.id), offers.map { it.proposingTeamId to it.secondTeamId })
    }

    private fun team(vararg positions: Pair<Int, Int>) = FootballTeam("City", "Team", "#000000").apply {
        positions.forEach { (position, count) ->
            repeat(count) { addNewPlayer(FootballPlayer().also { it.playerPosition = position; it.defensiveLineRating = 70 }) }
        }
    }
}
