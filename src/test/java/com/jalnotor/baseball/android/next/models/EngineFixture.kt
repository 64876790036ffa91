/*
 * Sets up a new game in DataContainer.INSTANCE: a team from the first city and first team name, a
 * Player tied to that team, then a generated season that is saved and recorded as the player's
 * current season. Tests call newSeason first and then reach the user's team through userTeam;
 * sender discards every analytics event.
 */
package com.jalnotor.baseball.android.next.models

import android.content.Context
import android.os.Bundle
import com.jalnotor.baseball.android.next.game.LeagueGenerator
import com.jalnotor.baseball.android.next.interfaces.IAnalyticsSender
import org.robolectric.RuntimeEnvironment

/** Starts a game the way team creation and the first game screen do. */
object EngineFixture {

    /**
     * Read on each use from Robolectric, which gives each test its own application.
     */
    val context: Context get() = RuntimeEnvironment.getApplication()

    /** The screens send analytics events; the tests only drop them. */
    val sender = object : IAnalyticsSender {
        override fun sendEvent(eventName: String) {}
        override fun sendEvent(eventName: String, params: Bundle) {}
        override fun sendTeamStrategyEvent(team: FootballTeam) {}
    }

    fun newSeason(): FootballSeason {
        val data = DataContainer.INSTANCE
        data.startNewGame()
        val city = data.getTeamData(context).listCities[0]
        val team = FootballTeam(city.name, data.getTeamData(context).listTeamNames[0], city.color)
        team.setConference(city.conference)
        val player = Player()
        player.setPlayerTeamId(team.id)
        data.saveTempTeam(team)
        data.setPlayer(player)
        // The player is saved before the season exists and again once currentSeasonId is set.
        data.savePlayer()

        val season = LeagueGenerator.createSeason(context, data.tempTeam as FootballTeam, null) as FootballSeason
        data.saveSeason(season)
        player.currentSeasonId = season.id
        data.savePlayer()
        // Returns data.season, not the local object, so callers get the season as the container
        // holds it after saveSeason.
        return data.season
    }

    fun userTeam(season: FootballSeason): FootballTeam = season.getTeamById(DataContainer.INSTANCE.playerTeamId)
}
