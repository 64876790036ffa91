/*
 * Lets the user filter the season's players by name and level, choose a sort order, and see the
 * matching players in a grid. onCreate preselects the Any level and the name sort and sets up the
 * grid. The screen then switches between a filter form and a summary with results. onValidateClick
 * reads the form, fills the summary labels and installs a fresh LineupAdapter through
 * showSearchResults. That path uses selectedLevel and sortComparator, which read the radio groups
 * each time they are accessed. onPlayerClick opens the chosen player's details, finding the
 * player's team through the shared season.
 */
package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import butterknife.OnClick

import com.jalnotor.baseball.android.next.adapters.LineupAdapter
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.interfaces.IPlayerListener
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballSeason
import com.jalnotor.baseball.android.next.models.SeasonStatsEngine
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.football.android.next.R

import java.util.Collections
import java.util.Comparator

class SearchActivity : SportsBaseActivity(), IPlayerListener {

    /**
     * Set from DataContainer in onCreate; onValidateClick and onPlayerClick read it, so they rely
     * on onCreate having run.
     */
    private lateinit var season: FootballSeason

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupTitledActionBar(R.string.search)
        season = DataContainer.INSTANCE.season

        val playerLevelRadio = findViewById<RadioGroup>(R.id.playerLevelRadio)
        // These defaults matter: onValidateClick looks up the checked RadioButton of each group by
        // its id, which needs some button checked.
        playerLevelRadio.check(R.id.playerLevelAnyCheck)

        findViewById<RadioGroup>(R.id.sortRadio).check(R.id.sortNameCheck)

        // update search result view
        val gridLayoutManager = GridLayoutManager(this, resources.getInteger(R.integer.grid_columns_count))
        val resultsRecyclerView = findViewById<RecyclerView>(R.id.resultsRecyclerView)
        resultsRecyclerView.layoutManager = gridLayoutManager
        resultsRecyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // Challenge progress
        val player = DataContainer.INSTANCE.player
        ChallengeManager.advanceChallenge(player, 27)

        sendEvent("SCREEN_SEARCH")
    }

    @OnClick(R.id.searchSummaryLayout)
    @Suppress("unused")
    fun onSearchSummaryLayoutClick() {
        // Returns to the filter form, hiding the results and the list header so only the editable
        // criteria show.
        findViewById<LinearLayout>(R.id.searchFiltersLayout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.searchSummaryLayout).visibility = View.GONE
        findViewById<RecyclerView>(R.id.resultsRecyclerView).visibility = View.GONE
        findViewById<View>(R.id.headerPlayers).visibility = View.GONE
    }

    @OnClick(R.id.validateButton)
    @Suppress("unused")
    fun onValidateClick() {
        findViewById<LinearLayout>(R.id.searchFiltersLayout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.searchSummaryLayout).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.resultsRecyclerView).visibility = View.VISIBLE

        val nameFilter = findViewById<EditText>(R.id.nameField).text.toString()
        val playerLevel = selectedLevel
        val selectedLevelId: Int = findViewById<RadioGroup>(R.id.playerLevelRadio).checkedRadioButtonId
        val selectedLevelText: CharSequence = findViewById<RadioButton>(selectedLevelId).text
        // Only the level choice goes into this label; the name filter is not shown in the summary.
        val searchCriteriaText: String = getString(R.string.search_criteria_formatter, selectedLevelText)
        findViewById<TextView>(R.id.searchSummaryLabel).text = searchCriteriaText

        val selectedSortId: Int = findViewById<RadioGroup>(R.id.sortRadio).checkedRadioButtonId
        val selectedSortText: CharSequence = findViewById<RadioButton>(selectedSortId).text
        findViewById<TextView>(R.id.searchSortSummaryLabel).text = getString(R.string.search_summary_sort, selectedSortText)

        // show search results
        showSearchResults(season, nameFilter, playerLevel)
        // Must follow showSearchResults, since it counts items in the adapter that call has just
        // installed.
        updateEmptyView()
    }

    private fun showSearchResults(season: FootballSeason, nameFilter: String, level: Int) {
        // The list is sorted in place below, so it must be mutable; Collections.sort is stable, so
        // players with equal positions keep the order returned here.
        val namePlayers = SeasonStatsEngine.getFilteredListPlayers(season, level, nameFilter)

        // Sort the list
        Collections.sort(namePlayers, sortComparator)

        // A new adapter replaces the previous one on each validation, so earlier results are
        // dropped rather than merged.
        val adapter = LineupAdapter(this, namePlayers, true, false)
        findViewById<RecyclerView>(R.id.resultsRecyclerView).adapter = adapter
    }

    override fun onPlayerClick(player: FootballPlayer?) {
        // A null player is ignored; otherwise the team is found in the season by the player's id.
        if (player != null) {
            openPlayerDetails(season.getPlayerTeamById(player.id), player)
        }
    }

    // Row 0 of the results is the list's header, so a single row means no player was found.
    private fun updateEmptyView() {
        findViewById<TextView>(R.id.emptyView).visibility =
            if (findViewById<RecyclerView>(R.id.resultsRecyclerView).adapter.itemCount <= 1) View.VISIBLE else View.GONE
    }

    // player level filter, -1 for any level
    private val selectedLevel: Int
        get() = when (findViewById<RadioGroup>(R.id.playerLevelRadio).checkedRadioButtonId) {
            // With the default Any choice checked in onCreate, the id matches none of these and
            // falls to -1.
            R.id.playerLevelRookieCheck -> SportsPlayer.PLAYER_LEVEL_ROOKIE
            R.id.playerLevelRegularCheck -> SportsPlayer.PLAYER_LEVEL_NORMAL
            R.id.playerLevelEliteCheck -> SportsPlayer.PLAYER_LEVEL_ELITE
            R.id.playerLevelAllStarCheck -> SportsPlayer.PLAYER_LEVEL_ALL_STAR
            else -> -1
        }

    private val sortComparator: Comparator<FootballPlayer?>
        get() {
            // Read on each access, so the order follows the sort checked when onValidateClick
            // runs; any other id, including none checked, gives DefaultNameComparator.
            val selectedSort = findViewById<RadioGroup>(R.id.sortRadio).checkedRadioButtonId
            return when (selectedSort) {
                R.id.sortNameCheck -> NameSortComparator
                R.id.sortPositionCheck -> PositionComparator
                else -> DefaultNameComparator
            }
        }

    private object DefaultNameComparator : Comparator<FootballPlayer?> {
        override fun compare(o1: FootballPlayer?, o2: FootballPlayer?): Int {
            // Case-insensitive, so "smith" and "Smith" compare equal and keep their filtered
            // order; entries must be non-null because of the !!.
            return o1!!.name.compareTo(o2!!.name, ignoreCase = true)
        }
    }

    private object PositionComparator : Comparator<FootballPlayer?> {
        override fun compare(o1: FootballPlayer?, o2: FootballPlayer?): Int {
            return o1!!.playerPosition.compareTo(o2!!.playerPosition)
        }
    }

    private object NameSortComparator : Comparator<FootballPlayer?> {
        override fun compare(o1: FootballPlayer?, o2: FootballPlayer?): Int {
            return o1!!.name.compareTo(o2!!.name, ignoreCase = true)
        }
    }

    /**
     * The layout must hold every view id this activity looks up, or those lookups fail at runtime.
     */
    override fun getLayoutResId() = R.layout.activity_search

}
