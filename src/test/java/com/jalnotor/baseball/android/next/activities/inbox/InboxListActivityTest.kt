/*
 * Exercises the inbox list. Two generic messages are written to the realm beside any the new game
 * already holds, so the expected count is read from the realm, not fixed. The test goes through
 * the action bar search, then a swipe delete called directly on the activity's
 * SwipeToDeleteCallback, then delete all through its confirmation dialog, and ends on the empty
 * card.
 */
package com.jalnotor.baseball.android.next.activities.inbox

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.view.View
import android.view.ViewGroup
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.activities.ManageSteps
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.football.android.next.R
import org.junit.Assert.*
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InboxListActivityTest {

    @After
    fun backToNextGame() = ManageSteps.leave()

    /**
     * Flattens a view tree depth first, parent before children, so the action bar's SearchView can
     * be found under the window's decor view.
     */
    private fun views(view: View): List<View> =
            listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** J20: the list, a search, a swipe that deletes one, delete all after confirming, the empty state. */
    @Test
    fun inboxListsSearchesSwipesAndDeletesAll() {
        val main = ManageSteps.start()
        val realm = RealmGuardian.getRealm()
        RealmGuardian.sendGenericInboxMessage(realm, "League office", "Welcome aboard", "Hello coach", null)
        RealmGuardian.sendGenericInboxMessage(realm, "Head scout", "Zebra report", "Prospects to watch", "Draft")
        // count covers any messages the new game already wrote, not only the two sent here.
        val count = RealmGuardian.getListInboxMessages(realm).size
        realm.close()

        val inbox = ManageSteps.open<InboxListActivity>(main, 0)
        val list = inbox.findViewById<RecyclerView>(R.id.recyclerView)
        val empty = inbox.findViewById<View>(R.id.emptyInboxCard)
        assertEquals(count, list.adapter!!.itemCount)
        assertEquals(View.GONE, empty.visibility)

        // The search of the action bar: opened with its own button, closed with its own close button
        val search = views(inbox.window.decorView).filterIsInstance<SearchView>().single { it.isShown }
        ManageSteps.click(search.findViewById(android.support.v7.appcompat.R.id.search_button))
        assertEquals(View.VISIBLE, inbox.findViewById<View>(R.id.searchHintCard).visibility)
        // The query is lowercase while the subject starts with a capital, so the count of 1 relies
        // on the search ignoring case.
        search.setQuery("zebra", false)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.visibility)
        search.setQuery("xylophone", false)
        assertEquals(0, list.adapter!!.itemCount)
        // On a SearchView the first close click clears the query and the second collapses it,
        // hence two clicks before isIconified holds.
        repeat(2) { ManageSteps.click(search.findViewById(android.support.v7.appcompat.R.id.search_close_btn)) }
        assertTrue(search.isIconified)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, inbox.findViewById<View>(R.id.searchHintCard).visibility)
        assertEquals(count, list.adapter!!.itemCount)

        // The callback is invoked with direction 0 instead of a touch gesture, deleting the
        // message in row 0.
        inbox.SwipeToDeleteCallback().onSwiped(ManageSteps.row(list, 0), 0)
        Driver.settle(5)
        assertEquals(count - 1, list.adapter!!.itemCount)

        ManageSteps.choose(inbox, R.id.action_delete_all_messages)
        // Delete all asks first; the positive button confirms.
        ManageSteps.click((ManageSteps.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        Driver.settle(5)
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, empty.visibility)
    }
}
