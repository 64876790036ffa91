/*
 * Checks how FootballSeason finishes a day: every game of the current day gets a result,
 * currentDay moves on, each team gets one win or loss, and a free agent with a pending offer signs
 * with the offering team in that same step.
 */
package com.jalnotor.baseball.android.next.models

import com.jalnotor.cyengine.models.baseball.SportsContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class FootballSeasonTest {

    private val context get() = EngineFixture.context
    private val data = DataContainer.INSTANCE

    @Test
    fun finishCurrentGameDay_simulatesEveryGameAndAdvancesTheDay() {
        val season = EngineFixture.newSeason()
        // The day is kept before finishing because currentGameDay points at the next day
        // afterwards.
        val day = season.currentGameDay

        season.finishCurrentGameDay(context, "", data.getPostmanEngine(context), EngineFixture.sender)

        assertEquals(1, season.currentDay)
        for (score in day.listGameScores) {
            assertNotEquals(score.finalHomeTeamScore, score.finalVisitorTeamScore)
        }
        for (stats in season.listTeamsStats) {
            // A win or a loss total of 1 for every team shows each team played one game and none
            // tied.
            assertEquals(1, stats.wins + stats.loses)
        }
    }

    @Test
    fun contractOffer_atTheAskedPriceIsAcceptedAndTheFreeAgentJoinsTheTeam() {
        val season = EngineFixture.newSeason()
        val team = EngineFixture.userTeam(season)
        val freeAgent = season.getFreeAgentsTeam(context).listPlayers[0]
        // Money is set to twice playerPriceForTrade, an amount the test expects the free agent to
        // accept; the offer comes from the user's team at its current popularity.
        val offer = SportsContract(2, freeAgent.playerPriceForTrade * 2.0, false, false, team.id, team.popularity)
        freeAgent.listOfferedContract.add(offer)

        // The user's team id is passed here, where the other tests pass an empty string.
        season.finishCurrentGameDay(context, team.id, data.getPostmanEngine(context), EngineFixture.sender)

        assertTrue(freeAgent.listOfferedContract.isEmpty())
        assertEquals(offer, freeAgent.currentContract)
        assertNotNull(team.getPlayerById(freeAgent.id))
        assertFalse(season.getFreeAgentsTeam(context).listPlayers.contains(freeAgent))
    }
}
