/*
 * Drives the player rankings screen through the app's real flow under Robolectric and checks what
 * it shows against the shared season data. One test reaches the screen from a player's details,
 * after renaming the best passer so his row can be found. It then checks the page titles, the row
 * counts, the ordering and his highlight. The other test reaches the screen from an inbox message
 * that carries no player id, and checks that no row is highlighted. Both tests read rows through
 * the two helpers, which find ranking pages among the pager's children, and GridSteps.leave runs
 * after each test.
 */
package com.jalnotor.baseball.android.next.activities

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.activities.inbox.InboxDetailsActivity
import com.jalnotor.baseball.android.next.activities.inbox.InboxListActivity
import com.jalnotor.baseball.android.next.fragments.SeasonSteps
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.views.GenericRankingView
import com.jalnotor.cyengine.postman.IPostmanEngine
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J36: player rankings, from a player's details and from an inbox message (no player id). */
@RunWith(RobolectricTestRunner::class)
class RankingsActivityTest {
    @After
    fun leave() = GridSteps.leave()

    /**
     * The same singleton the app reads and writes, so changes made here, such as the rename below,
     * are what the screens show.
     */
    private val data = DataContainer.INSTANCE

    /**
     * One displayed row: the player label, the figure parsed from its text, and the label's text
     * color, which is how the highlighted row is told apart.
     */
    private class Row(val name: String, val value: Double, val color: Int)

    /** The rows of the first page (passing yards) as shown, read one by one. */
    private fun passingRows(rankings: RankingsActivity): List<Row> {
        val pager = rankings.findViewById<ViewPager>(R.id.viewPager)
        /**
         * Takes the first ranking view among the pager's children as the page the screen opens on;
         * first() throws if no ranking page has been laid out.
         */
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }.filterIsInstance<GenericRankingView>().first()
        val list = page.findViewById<RecyclerView>(R.id.rankingRecyclerview)
        return (0 until list.adapter!!.itemCount).map {
            val row = ManageSteps.row(list, it).itemView
            val name = row.findViewById<TextView>(R.id.playerName)
            Row(name.text.toString(), text(row, R.id.playerAverage).toDouble(), name.currentTextColor)
        }
    }

    /** The figures of a page, as its rows show them, once the user has swiped to it. */
    private fun pageValues(pager: ViewPager, page: Int): List<Double> {
        // Jumping without animation and then settling lets the pager lay out the new page before
        // it is searched.
        pager.setCurrentItem(page, false)
        Driver.settle(3)
        // The pager keeps neighbouring pages as children too. Only the page on screen has its left
        // edge at the pager's scroll offset, so single picks it, and it throws if none or several
        // match.
        val list = (0 until pager.childCount).map { pager.getChildAt(it) }.filterIsInstance<GenericRankingView>()
                .single { it.left == pager.scrollX }.findViewById<RecyclerView>(R.id.rankingRecyclerview)
        return (0 until list.adapter!!.itemCount).map { text(ManageSteps.row(list, it).itemView, R.id.playerAverage).toDouble() }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun j36_rankingsFromAPlayer_highlightHim() {
        val main = GridSteps.start()
        SeasonSteps.playDays(main, 3)
        val team = ManageSteps.team
        // Picks the position 0 player with the best season passing average; the !! fails the test
        // if the team has none.
        val quarterback = team.listPlayers.filter { it.playerPosition == 0 }.maxByOrNull { it.getSeasonPassingYardsAverage() }!!
        quarterback.name = "Quincy Onlyone" // as the rename does: names repeat in the league, his row is found by name
        // The roster is searched from position 1, past its first row, and the first row whose name
        // text contains the new name is clicked, which starts his details.
        val roster = GridSteps.open<RosterActivity>(main, 1).findViewById<RecyclerView>(R.id.recyclerView)
        (1 until roster.adapter!!.itemCount).asSequence().map { SeasonSteps.row(roster, it) }
                .first { text(it, R.id.playerName).contains(quarterback.name) }.performClick()
        val details = Driver.launch<PlayerDetailsActivity>(Driver.nextStarted()!!)
        details.findViewById<View>(R.id.rankingsButton).performClick()
        // The rankings request must carry his id, which ties the highlight checked below to him.
        val intent = Driver.nextStarted()!!
        assertEquals(quarterback.id, intent.getStringExtra(RankingsActivity.playerIdExtraKey))
        val rankings = Driver.launch<RankingsActivity>(intent)

        assertEquals(7, rankings.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        val pager = rankings.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(listOf("Yards per pass", "Passing TD", "Yards per carry", "Rushing TD", "Catch %", "Yards per catch", "Receiving TD"),
                (0 until 7).map { pager.adapter!!.getPageTitle(it).toString() })
        val rows = passingRows(rankings)
        // Every position 0 player in the league has a row, not only those on the user's team, and
        // the figures run from highest down.
        assertEquals(data.season.allListPlayers.count { it.playerPosition == 0 }, rows.size)
        assertEquals(rows.map { it.value }.sortedDescending(), rows.map { it.value })
        // Row labels end in '. ' followed by the name, so endsWith finds his row, and that row
        // must be drawn in his team's color.
        assertEquals(team.colorAsInt, rows.single { it.name.endsWith(". " + quarterback.name) }.color)

        // Each touchdown page counts its own touchdowns; yards per catch ranks by number
        val players = data.season.allListPlayers.filter { it.isOffensive() && it.playerPosition != 0 }
        // Page 3 lists only players with at least one rushing attempt, and page 6 only those with
        // at least one target. For example, a receiver with 0 attempts is absent from page 3. The
        // values compared are touchdown counts, sorted highest first.
        assertEquals(players.filter { it.seasonRushingAttempts > 0 }.map { it.seasonRushedTouchdown.toDouble() }.sortedDescending(), pageValues(pager, 3))
        assertEquals(players.filter { it.seasonReceivingTargets > 0 }.map { it.seasonReceivedTouchdown.toDouble() }.sortedDescending(), pageValues(pager, 6))
        // Page 5's figures are not recomputed here; only their descending order is checked.
        val perCatch = pageValues(pager, 5)
        assertEquals(perCatch.sortedDescending(), perCatch)

        // The toolbar's search action must start the search screen.
        ManageSteps.choose(rankings, R.id.action_search)
        assertEquals(SearchActivity::class.java.name, Driver.nextStarted()!!.component!!.className)
    }

    @Test
    fun j36_rankingsFromTheInbox_withNoPlayer() {
        val main = GridSteps.start()
        // A message sent with the MVP race tag; its subject is what the inbox row is found by
        // below.
        data.getPostmanEngine(main).sendGenericMessage("League office", "The MVP race", "Who leads?", IPostmanEngine.MVP_BATTERS_RACE_TAG)
        val inbox = GridSteps.open<InboxListActivity>(main, 0).findViewById<RecyclerView>(R.id.recyclerView)
        (0 until inbox.adapter!!.itemCount).asSequence().map { SeasonSteps.row(inbox, it) }
                .first { text(it, R.id.inboxSubject) == "The MVP race" }.performClick()
        val message = Driver.launch<InboxDetailsActivity>(Driver.nextStarted()!!)
        // The message's action button starts the rankings, and its request must lack the player id
        // extra.
        message.findViewById<View>(R.id.inboxActionButton).performClick()
        val intent = Driver.nextStarted()!!
        assertTrue(!intent.hasExtra(RankingsActivity.playerIdExtraKey))

        val rankings = Driver.launch<RankingsActivity>(intent)
        val rows = passingRows(rankings)
        assertEquals(data.season.allListPlayers.count { it.playerPosition == 0 }, rows.size)
        val team = ManageSteps.team
        // With no player to highlight, no row may use the user's team color.
        rows.forEach { assertNotEquals(team.colorAsInt, it.color) }
    }
}
