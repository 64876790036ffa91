/*
 * Shows one team through TeamFragment, chosen by the INTENT_TEAM_ID extra, and styles the action
 * bar and status bar in that team's color.
 */
package com.jalnotor.baseball.android.next.activities

import android.os.Bundle

import com.jalnotor.baseball.android.next.fragments.TeamFragment
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R

class TeamDetailsActivity : SportsBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!intent.hasExtra("INTENT_TEAM_ID")) {
            // Without the id there is nothing to show, so the activity closes and skips all setup
            // below.
            finish()
            return
        }

        // Find the fragment
        val teamId = intent.getStringExtra("INTENT_TEAM_ID")
        val fragment = supportFragmentManager.findFragmentById(R.id.teamFragment) as TeamFragment
        fragment.selectTeam(teamId)

        val season = DataContainer.INSTANCE.season
        // If the season or team is missing, the fragment still gets the id and the event is still
        // sent; only the title and colors are skipped.
        if (season != null) {
            val team = season.getTeamById(teamId)
            if (team != null) {
                setupActionBarTitle(team.teamCompleteName)

                createActionBarBackground(team.colorAsInt)
                setStatusBarColor(team.colorAsInt)
            }
        }

        sendEvent("SCREEN_TEAM_DETAILS")
    }

    override fun getLayoutResId() = R.layout.activity_team_details

    companion object
}
