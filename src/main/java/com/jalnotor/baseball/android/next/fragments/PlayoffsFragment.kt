/*
 * Shows the playoff bracket for the current season from the shared DataContainer: four semifinal
 * teams, their series wins while the season is still running, and a finale card whose logos turn
 * into champion and runner-up images once a champion id is set. After binding, it advances the
 * player's challenges if the player's team reached the playoffs or the finale, then saves the
 * player. season is assigned first in onViewCreated because bindScore reads it.
 */
package com.jalnotor.baseball.android.next.fragments

import android.os.Bundle
import android.support.v7.widget.CardView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalnotor.baseball.android.next.drawing.TeamLogoHelper
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballSeason
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.football.android.next.R
import java.util.Locale

class PlayoffsFragment : BaseFragment() {
    lateinit var season: FootballSeason
    override val layoutId: Int
        get() = R.layout.fragment_playoffs

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        season = DataContainer.INSTANCE.season
        val teams = season.listPlayoffsTeamIds
        // With no playoff teams the bracket stays unbound and no challenge is tracked; otherwise
        // at least four ids are read.
        if (teams.isEmpty())
            return

        // Pairs the list as first vs fourth and second vs third, so ids [A, B, C, D] give matchups
        // A–D and B–C in the layout's slots.
        val qt1 = season.getTeamById(teams[0])
        val qt4 = season.getTeamById(teams[3])
        val qt2 = season.getTeamById(teams[1])
        val qt3 = season.getTeamById(teams[2])
        bindTeam(qt1, view.findViewById(R.id.firstTeamLogo), view.findViewById(R.id.firstTeamName))
        bindTeam(qt4, view.findViewById(R.id.secondTeamLogo), view.findViewById(R.id.secondTeamName))
        bindTeam(qt2, view.findViewById(R.id.thirdTeamLogo), view.findViewById(R.id.thirdTeamName))
        bindTeam(qt3, view.findViewById(R.id.fourthTeamLogo), view.findViewById(R.id.fourthTeamName))

        // Once the season is complete both series scores are hidden instead of shown.
        if (season.isSeasonComplete) {
            view.findViewById<TextView>(R.id.firstTeamsScore).visibility = View.GONE
            view.findViewById<TextView>(R.id.secondTeamsScore).visibility = View.GONE
        } else {
            bindScore(qt1, qt4, view.findViewById(R.id.firstTeamsScore))
            bindScore(qt2, qt3, view.findViewById(R.id.secondTeamsScore))
        }

        val finale = season.listPlayoffsFinaleTeamIds
        if (!finale.isEmpty()) {
            view.findViewById<CardView>(R.id.finaleLayout).visibility = View.VISIBLE
            // A non-empty finale list is read as exactly two ids, in the order they fill the two
            // finale slots.
            val team1 = season.getTeamById(finale[0])
            val team2 = season.getTeamById(finale[1])

            bindTeam(team1, view.findViewById(R.id.finaleFirstTeamLogo), view.findViewById(R.id.finaleFirstTeamName))
            bindTeam(team2, view.findViewById(R.id.finaleSecondTeamLogo), view.findViewById(R.id.finaleSecondTeamName))
            // The block runs only when a champion id is set; before that the finale shows plain
            // team logos.
            season.playoffsChampionTeamId?.run {
                val finaleFirstTeamLogo = view.findViewById<ImageView>(R.id.finaleFirstTeamLogo)
                val finaleSecondTeamLogo = view.findViewById<ImageView>(R.id.finaleSecondTeamLogo)
                if (team1.getId() == season.playoffsChampionTeamId) {
                    finaleFirstTeamLogo.setImageResource(R.drawable.champion)
                    finaleSecondTeamLogo.setImageResource(R.drawable.playoffs_second)
                } else {
                    finaleFirstTeamLogo.setImageResource(R.drawable.playoffs_second)
                    finaleSecondTeamLogo.setImageResource(R.drawable.champion)
                }
                // Clears any background on both logo views so only the champion or runner-up image
                // shows.
                finaleFirstTeamLogo.setBackgroundResource(0)
                finaleSecondTeamLogo.setBackgroundResource(0)
                finaleFirstTeamLogo.visibility = View.VISIBLE
                finaleSecondTeamLogo.visibility = View.VISIBLE
            }
        }
        // The title changes only while the season is in its playoffs stage.
        if (season.isInPlayoffs) {
            getMainActivity()?.setActionBarTitle(getString(R.string.playoffs_title))
        }

        trackPlayoffsEvents(season, teams, finale)
    }

    private fun trackPlayoffsEvents(season: FootballSeason, playoffsTeams: List<String>,
                                    finaleTeams: List<String>) {
        val player = DataContainer.INSTANCE.player
        val playerTeamId = player.playerTeamId
        // Challenge 21 advances when the player's team is in the playoffs and 22 when it also
        // reached the finale; the player is saved whenever the first holds.
        if (playoffsTeams.contains(playerTeamId)) {
            ChallengeManager.advanceChallenge(player, 21, false)
            if (finaleTeams.contains(playerTeamId))
                ChallengeManager.advanceChallenge(player, 22, false)

            DataContainer.INSTANCE.savePlayer()
        }
    }

    private fun bindTeam(team: FootballTeam, image: ImageView, name: TextView) {
        name.text = team.teamCompleteName
        // team.logo is an index into listTeamLogos, not a resource id.
        image.setImageResource(DataContainer.INSTANCE.listTeamLogos[team.logo])
        TeamLogoHelper.TeamLogoUtils.styleTeamLogo(image, team)
    }

    private fun bindScore(team1: FootballTeam, team2: FootballTeam, scoreView: TextView) {
        val wins1 = season.getTeamStatsById(team1.id).playoffsWins
        val wins2 = season.getTeamStatsById(team2.id).playoffsWins
        // A 0–0 series hides the score; wins of 2 and 1 are instead written through the format
        // string in the US locale, so the digits stay ASCII.
        if (wins1 == 0 && wins2 == 0)
            scoreView.visibility = View.GONE
        else
            scoreView.text = String.format(Locale.US, getString(R.string.pitcher_wins_format), wins1, wins2)
    }
}
