/*
 * Drives DataContainer.INSTANCE across a season change, a Paper save and a first read of team
 * data. startNextSeason puts the season into the offseason; advanceOffseason then runs once per
 * day, and endOffseason brings back a regular season with a new schedule and rosters. The
 * container is one singleton shared by every test, so most tests start from
 * EngineFixture.newSeason, and the last clears a private field by reflection to act as a fresh
 * start.
 */
package com.jalnotor.baseball.android.next.models

import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DataContainerTest {

    private val context get() = EngineFixture.context
    /**
     * The same singleton in every test, not a new object per test instance.
     */
    private val data = DataContainer.INSTANCE

    @Test
    fun startNextSeason_thenOffseason_leadsToAFreshSeason() {
        val season = EngineFixture.newSeason()
        val teamId = data.playerTeamId

        data.startNextSeason(context)

        assertTrue(season.isOffseason)
        assertEquals(0, season.currentDay)
        // One startNextSeason after a new game gives seasonsCount 2, so the new game counts as
        // season 1.
        assertEquals(2, data.player.seasonsCount)

        // Each call moves the offseason on by one day, so three calls should leave offseasonDay at
        // 3.
        repeat(3) { season.advanceOffseason(context, teamId, data.minorTeam, data.getPostmanEngine(context), EngineFixture.sender) }
        assertEquals(3, season.offseasonDay)

        season.endOffseason(context, teamId, data.minorTeam, data.getPersonaEngine(context), data.getPostmanEngine(context), EngineFixture.sender)
        assertFalse(season.isOffseason)
        assertEquals(0, season.offseasonDay)
        assertEquals(16, season.listGamedaysIds.size)
        // Every team must come out of endOffseason with at least 12 players on each side of the
        // ball.
        assertTrue(season.listTeams.all { it.listPlayersOnOffense.size >= 12 && it.listPlayersOnDefense.size >= 12 })
    }

    @Test
    fun startNextSeason_addsThePlayedSeasonToTheCareerTotals() {
        val season = EngineFixture.newSeason()
        val player = EngineFixture.userTeam(season).listPlayers[0]
        val defender = EngineFixture.userTeam(season).listPlayers.first { it.isDefensive() }
        // Stats are recorded before startNextSeason so the test can see them move from the season
        // into the career totals.
        player.onPassSuccessful(30)
        player.onSackMade()
        defender.onPassInterception()
        val passingYards = player.getPassingYards()
        val sacks = player.getDefenseSacks()
        val interceptions = defender.getPassingInterceptions()

        data.startNextSeason(context)

        // The season counter is cleared while getPassingYards keeps its value, so the yards were
        // carried into the career total.
        assertEquals(0, player.seasonPassingTotalYards)
        assertEquals(passingYards, player.getPassingYards())
        assertEquals(sacks, player.getDefenseSacks())
        assertEquals(interceptions + 1, defender.getPassingInterceptions())
    }

    @Test
    fun saveSeason_isReadBackThroughPaper() {
        val season = EngineFixture.newSeason()
        // One game day is finished first so the saved season holds results and a currentDay of 1.
        season.finishCurrentGameDay(context, "", data.getPostmanEngine(context), EngineFixture.sender)
        data.saveSeason(season)

        // What getSeason reads on the next start of the app
        val read = Paper.book().read<FootballSeason>("PREFS_SEASON")

        // assertNotSame makes sure the read went through storage instead of giving back the object
        // in memory.
        assertNotSame(season, read)
        assertEquals(season.id, read.id)
        assertEquals(1, read.currentDay)
        assertEquals(season.listTeams.map { it.id }, read.listTeams.map { it.id })
        assertEquals(season.listTeamsStats.map { it.wins }, read.listTeamsStats.map { it.wins })
        // Game days are looked up by id through getGameDay, apart from the season object.
        val day = data.getGameDay(season.listGamedaysIds[0]) as FootballGameDay
        assertTrue(day.listGameScores.all { it.finalHomeTeamScore != it.finalVisitorTeamScore })
    }

    @Test
    fun teamData_isReadyOnTheFirstCall() {
        // Nothing read yet, as on a fresh start of the app
        DataContainer::class.java.getDeclaredField("teamData").apply { isAccessible = true }.set(data, null)

        assertEquals(24, data.getTeamData(context)?.listCities?.size)
    }
}
