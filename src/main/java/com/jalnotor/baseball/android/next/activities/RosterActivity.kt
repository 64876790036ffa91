/*
 * Shows one team's roster as a grid of players, or the free agents when the team id extra is "Free
 * Agents". onCreate resolves the team, sets the title and attaches a LineupAdapter and a grid
 * layout to the RecyclerView. Player taps come back through IPlayerListener and open that player's
 * details for the same team.
 */
package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.jalnotor.baseball.android.next.adapters.LineupAdapter
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.interfaces.IPlayerListener
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.football.android.next.R

class RosterActivity : SportsBaseActivity(), IPlayerListener {

    /**
     * Set in onCreate before the adapter exists, so clicks always have a team.
     */
    lateinit var selectedTeam: FootballTeam

    override fun getLayoutResId(): Int = R.layout.activity_roster

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val teamId = intent.getStringExtra(INTENT_TEAM_ID)
        val season = DataContainer.INSTANCE.season
        // "Free Agents" is a special id: the team comes from getFreeAgentsTeam instead of an id
        // lookup, and the title is a fixed string.
        if (teamId == "Free Agents") {
            selectedTeam = season.getFreeAgentsTeam(this)
            setupTitledActionBar(R.string.free_agents)
        } else {
            selectedTeam = season.getTeamById(teamId)
            setupActionBarTitle(selectedTeam.teamCompleteName)
        }

        // Contract display depends only on whether the INTENT_DISPLAY_CONTRACT extra is present,
        // not on its value; the last flag marks the free-agent list.
        val adapter = LineupAdapter(this, selectedTeam.listPlayers,
                intent.hasExtra("INTENT_DISPLAY_CONTRACT"),
                teamId == "Free Agents")
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // The number of grid columns comes from an integer resource.
        val columnCount = resources.getInteger(R.integer.grid_columns_count)
        val layoutManager = GridLayoutManager(this, columnCount)
        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(layoutManager)

        val player = DataContainer.INSTANCE.player
        ChallengeManager.advanceChallenge(player, 3)
        sendEvent("SCREEN_ROSTER")
    }

    override fun onPlayerClick(player: FootballPlayer) {
        openPlayerDetails(selectedTeam, player)
    }

    companion object {
        private const val INTENT_TEAM_ID = "INTENT_TEAM_ID"
    }
}
