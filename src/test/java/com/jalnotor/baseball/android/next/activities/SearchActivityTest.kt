/*
 * Opens player search from the season tab after one played day, and drives its filters (a name
 * field plus level and sort radio buttons) through the search helper. One test searches by part of
 * a real player's name and by his level. It checks the summary, the result rows and the player
 * details that the chosen row opens. The other test checks an empty result, reopening the filters
 * from the summary, and a blank search that lists every player. SeasonSteps.leave runs after each
 * test.
 */
package com.jalnotor.baseball.android.next.activities

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.fragments.SeasonSteps
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @After
    fun backToNextGame() = SeasonSteps.leave()

    /**
     * Indexed by playerLevel, so level 0 picks the first button and level 3 the last; a level
     * outside 0 to 3 would throw.
     */
    private val levels = listOf(R.id.playerLevelRookieCheck, R.id.playerLevelRegularCheck, R.id.playerLevelEliteCheck, R.id.playerLevelAllStarCheck)

    /** From the season tab's search button. */
    private fun openSearch(): SearchActivity {
        val main = SeasonSteps.start()
        SeasonSteps.playDays(main, 1)
        SeasonSteps.openSeasonTab(main).requireView().findViewById<View>(R.id.searchButton).performClick()
        return Driver.launch(Driver.nextStarted()!!)
    }

    /**
     * Fills every filter, taps validate and settles the driver before returning the results list;
     * level and sort are radio button ids, not indexes.
     */
    private fun search(search: SearchActivity, name: String, level: Int, sort: Int): RecyclerView {
        search.findViewById<EditText>(R.id.nameField).setText(name)
        search.findViewById<RadioButton>(level).performClick()
        search.findViewById<RadioButton>(sort).performClick()
        SeasonSteps.tap(search.findViewById<View>(R.id.validateButton))
        Driver.settle(3)
        return search.findViewById(R.id.resultsRecyclerView)
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    @Test
    fun search_byNameAndLevel_listsThoseAndOpensThePlayer() {
        val search = openSearch()
        val season = DataContainer.INSTANCE.season
        // The first player of the fourth team; substring(0, 3) requires his name to have at least
        // three characters.
        val wanted = season.listTeams[3].listPlayers[0]
        val part = wanted.name.substring(0, 3)
        val expected = season.listTeams.flatMap { it.listPlayers }
                .filter { it.name.contains(part) && it.playerLevel == wanted.playerLevel }

        // Expected matches span every team: a name containing those three characters and a level
        // equal to his.
        val list = search(search, part, levels[wanted.playerLevel], R.id.sortPositionCheck)

        // After a search, the filters are hidden and the summary is shown in their place.
        assertEquals(View.GONE, search.findViewById<View>(R.id.searchFiltersLayout).visibility)
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.searchSummaryLayout).visibility)
        assertEquals(View.GONE, search.findViewById<View>(R.id.emptyView).visibility)
        assertEquals("Level: " + search.findViewById<RadioButton>(levels[wanted.playerLevel]).text, text(search.window.decorView, R.id.searchSummaryLabel))
        assertEquals("Sorted by Position", text(search.window.decorView, R.id.searchSortSummaryLabel))
        // Row 0 is the list's header; then one row a player found.
        assertEquals(expected.size + 1, list.adapter!!.itemCount)
        val shown = (1..expected.size).map { text(SeasonSteps.row(list, it), R.id.playerName) }
        // Rows show each name between a space and ' (', so the check matches the whole name and
        // not just any text containing it.
        expected.forEach { player -> assertTrue(player.name, shown.any { it.contains(" ${player.name} (") }) }

        // Searches rows 1 to expected.size for his name; first throws if there is none.
        val row = (1..expected.size).first { text(SeasonSteps.row(list, it), R.id.playerName).contains(" ${wanted.name} (") }
        SeasonSteps.row(list, row).performClick()
        val intent = Driver.nextStarted()!!
        assertEquals(PlayerDetailsActivity::class.java.name, intent.component!!.className)
        // Names repeat across the league: the row opens the player of that name it lists, with his team.
        val opened = expected.single { it.id == intent.getStringExtra("INTENT_PLAYER_ID") }
        assertEquals(wanted.name, opened.name)
        // The team id passed must belong to the team that holds the opened player.
        assertEquals(season.listTeams.single { it.listPlayers.contains(opened) }.id, intent.getStringExtra("INTENT_TEAM_ID"))
        // Launching the request must not end at once, which shows the passed ids lead to a real
        // player.
        assertFalse(Driver.launch<Activity>(intent).isFinishing)
    }

    @Test
    fun anEmptyResult_showsTheEmptyView_andTheSummaryReopensTheFilters() {
        val search = openSearch()
        // A name that matches no player, with any level allowed.
        search(search, "Zzqx", R.id.playerLevelAnyCheck, R.id.sortNameCheck)

        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.emptyView).visibility)
        assertEquals("Level: Any", text(search.window.decorView, R.id.searchSummaryLabel))

        // Tapping the summary brings the filters back and hides the results list.
        SeasonSteps.tap(search.findViewById<View>(R.id.searchSummaryLayout))
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.searchFiltersLayout).visibility)
        assertEquals(View.GONE, search.findViewById<View>(R.id.resultsRecyclerView).visibility)

        // Any level, any name: every player of the league, by position.
        val list = search(search, "", R.id.playerLevelAnyCheck, R.id.sortNameCheck)
        // The expected count is the sum of every team's roster, plus one for the list's first row.
        val all = DataContainer.INSTANCE.season.listTeams.sumOf { it.listPlayers.size }
        assertEquals(all + 1, list.adapter!!.itemCount)
        assertEquals(View.GONE, search.findViewById<View>(R.id.emptyView).visibility)
    }
}
