/*
 * Checks the league that LeagueGenerator.createSeason builds through EngineFixture.newSeason: team
 * count, unique ids, the user's team first, stats per team, schedule length and filled rosters.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.EngineFixture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LeagueGeneratorTest {

    @Test
    fun createSeason_buildsTwentyTeamsAroundTheUserTeamAndSixteenGameDays() {
        val season = EngineFixture.newSeason()

        assertEquals(20, season.listTeams.size)
        // Mapping ids to a set drops duplicates, so a size of 20 means no two teams share an id.
        assertEquals(20, season.listTeams.map { it.id }.toSet().size)
        assertEquals(DataContainer.INSTANCE.playerTeamId, season.listTeams[0].id)
        assertEquals(20, season.listTeamsStats.size)
        assertEquals(16, season.daysInSeason)
        assertEquals(16, season.listGamedaysIds.size)
        // Twenty teams paired off give ten games on the current game day.
        assertEquals(10, season.currentGameDay.listGameScores.size)
        assertTrue(season.listTeams.all { it.listPlayers.isNotEmpty() })
    }
}
