/*
 * Shows a team's lineup as three swipeable LineupSquadView pages and offers roster, free agent,
 * minor team and auto-organize actions. onCreate picks the team from the intent, which can be a
 * given team, the free agent pool, or by default the user's team. The team comes from the shared
 * season in DataContainer, and onCreate colours the bars with it and attaches the pager adapter.
 * Editing and the management menu items are offered only when the user's own team is shown and no
 * game is in progress. The season is saved in the background on every onStop, and the pages are
 * rebuilt on onResume and after organizing.
 */
package com.jalnotor.baseball.android.next.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.PagerTitleStrip
import android.support.v4.view.ViewPager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballSeason
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.views.LineupSquadView
import com.jalnotor.football.android.next.R

class LineupActivity : SportsBaseActivity() {

    private lateinit var pagerAdapter: LineupPagerAdapter

    @BindView(R.id.pager) lateinit var pager: ViewPager
    @BindView(R.id.pagerTitleStrip) lateinit var pagerTitleStrip: PagerTitleStrip

    // Values
    private var gameInProgress: Boolean = false
    /**
     * Like gameInProgress, set once in onCreate and not updated later, so both reflect the state
     * when the screen opened.
     */
    private var playerTeamSelected: Boolean = false
    private var freeAgentsMode = false

    // Models
    private lateinit var selectedTeam: FootballTeam
    private lateinit var selectedSeason: FootballSeason

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupActionBarTitle(getString(R.string.lineup))

        val teamId: String?
        if (intent.extras != null && (intent.hasExtra("INTENT_TEAM_ID") || intent.hasExtra("INTENT_FREE_AGENTS"))) {
            // When only INTENT_FREE_AGENTS is present this is null; the free agent branch below
            // does not use teamId.
            teamId = intent.getStringExtra("INTENT_TEAM_ID")
        } else {
            // With neither extra, the user's own team is shown.
            teamId = DataContainer.INSTANCE.getPlayerTeamId()
        }

        playerTeamSelected = teamId == DataContainer.INSTANCE.getPlayerTeamId()
        gameInProgress = DataContainer.INSTANCE.getCurrentGame() != null

        // Get season
        selectedSeason = DataContainer.INSTANCE.getSeason()

        if (intent.hasExtra("INTENT_FREE_AGENTS")) {
            // The free agent pool is handled as a team so the same pages can show it; the title is
            // a fixed English string, not a resource.
            selectedTeam = selectedSeason.getFreeAgentsTeam(this)
            setActionBarTitle("Free Agents")
            freeAgentsMode = true
        } else {
            selectedTeam = selectedSeason.getTeamById(teamId)
        }

        val teamColor = selectedTeam.colorAsInt

        createActionBarBackground(teamColor)
        setStatusBarColor(teamColor)
        pagerTitleStrip.setBackgroundColor(teamColor)

        // Create adapter
        pagerAdapter = LineupPagerAdapter(this, selectedTeam)

        // The adapter reads gameInProgress and playerTeamSelected when it builds pages, so both
        // are set before this.
        pager.adapter = pagerAdapter

        trackLineupScreen()

        // Advance challenge
        ChallengeManager.advanceChallenge(DataContainer.INSTANCE.getPlayer(), 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes page listeners after super.onDestroy, so the pager keeps no callbacks once the
        // screen is gone.
        pager.clearOnPageChangeListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_lineup, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onStop() {
        super.onStop()
        // Each time the screen stops, the season, including lineup changes made here, is written
        // in the background.
        DataContainer.INSTANCE.saveCurrentSeasonInBackground(false)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the pages when the user returns from the roster, free agent or minor team
        // screens, so they show any changes made there.
        pagerAdapter.notifyDataSetChanged()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {

        // Remove user options if a game is in progress or if player team is not selected
        if (playerTeamSelected && !gameInProgress) {
            // For the user's team with no game running, free agents are hidden only in the
            // offseason before day 3: offseasonDay 2 removes the item and 3 keeps it; during the
            // season it stays.
            if (selectedSeason.isOffseason) {
                if (selectedSeason.offseasonDay < 3) {
                    menu.removeItem(R.id.action_free_agents)
                }
            }
        } else {
            menu.removeItem(R.id.action_organize_team)
            menu.removeItem(R.id.action_free_agents)
            menu.removeItem(R.id.action_minor_team)
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.action_roster) {
            openRoster()
        } else if (item.itemId == R.id.action_free_agents) {
            openFreeAgents()
        } else if (item.itemId == R.id.action_minor_team) {
            openMinorTeam()
        } else if (item.itemId == R.id.action_organize_team) {
            organizeTeam()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Open new roster activity
     */
    private fun openRoster() {

        val intent = Intent(this, RosterActivity::class.java)
        intent.putExtra("INTENT_TEAM_ID", selectedTeam.id)
        intent.putExtra("INTENT_DISPLAY_CONTRACT", true)

        startActivity(intent)
    }

    private fun openFreeAgents() {

        val intent = Intent(this, RosterActivity::class.java)
        // RosterActivity gets the literal Free Agents as the team id instead of a separate flag.
        intent.putExtra("INTENT_TEAM_ID", "Free Agents")
        intent.putExtra("INTENT_DISPLAY_CONTRACT", true)

        startActivity(intent)
    }

    private fun openMinorTeam() {
        startActivity(Intent(this, MinorTeamActivity::class.java))
    }

    private fun organizeTeam() {
        // Reorders positions on the team object itself, then rebuilds the pages to show the
        // result.
        selectedTeam.organizePositions()
        pagerAdapter.notifyDataSetChanged()
    }

    /**
     * Track the activity start by user
     */
    private fun trackLineupScreen() {
        sendEvent("SCREEN_LINEUP")
    }

    companion object {}

    override fun getLayoutResId(): Int {
        return R.layout.activity_lineup
    }

    /**
     * Builds one LineupSquadView per page index; the position is passed to the view, which decides
     * what that page shows.
     */
    private inner class LineupPagerAdapter(context: Context, private val playerTeam: FootballTeam) : PagerAdapter() {
        /**
         * Page titles; getCount is fixed at 3, so the array needs at least three entries or
         * getPageTitle throws.
         */
        private val sections: Array<String> = context.resources.getStringArray(R.array.lineup_sections)

        override fun instantiateItem(container: ViewGroup, position: Int): Any {

            val squadView = LineupSquadView(this@LineupActivity, position)
            // Editing is allowed only for the user's team while no game is in progress.
            squadView.setTeam(playerTeam, !gameInProgress && playerTeamSelected)

            container.addView(squadView)

            return squadView
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // The page object is the view itself, so identity decides the match.
            return `object` == view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        // Pages are rebuilt on every notifyDataSetChanged, so they show the team as it is now.
        override fun getItemPosition(`object`: Any): Int = POSITION_NONE

        override fun getPageTitle(position: Int): CharSequence {
            return sections[position]
        }

        override fun getCount(): Int {
            return 3
        }
    }
}
