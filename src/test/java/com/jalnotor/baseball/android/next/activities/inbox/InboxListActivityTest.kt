package com.jalnotor.baseball.android.next.activities.inbox

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.view.View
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

    /** J20: the list, a search, a swipe that deletes one, delete all after confirming, the empty state. */
    @Test
    fun inboxListsSearchesSwipesAndDeletesAll() {
        val main = ManageSteps.start()
        val realm = RealmGuardian.getRealm()
        RealmGuardian.sendGenericInboxMessage(realm, "League office", "Welcome aboard", "Hello coach", null)
        RealmGuardian.sendGenericInboxMessage(realm, "Head scout", "Zebra report", "Prospects to watch", "Draft")
        val count = RealmGuardian.getListInboxMessages(realm).size
        realm.close()

        val inbox = ManageSteps.open<InboxListActivity>(main, 0)
        val list = inbox.findViewById<RecyclerView>(R.id.recyclerView)
        val empty = inbox.findViewById<View>(R.id.emptyInboxCard)
        assertEquals(count, list.adapter!!.itemCount)
        assertEquals(View.GONE, empty.visibility)

        val search = ManageSteps.menu(inbox).findItem(R.id.action_search).actionView as SearchView
        search.isIconified = false
        assertEquals(View.VISIBLE, inbox.findViewById<View>(R.id.searchHintCard).visibility)
        search.setQuery("zebra", false)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.visibility)
        search.setQuery("", false)
        search.isIconified = true
        assertEquals(count, list.adapter!!.itemCount)

        inbox.SwipeToDeleteCallback().onSwiped(ManageSteps.row(list, 0), 0)
        Driver.settle(5)
        assertEquals(count - 1, list.adapter!!.itemCount)

        ManageSteps.choose(inbox, R.id.action_delete_all_messages)
        ManageSteps.click((ManageSteps.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        Driver.settle(5)
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, empty.visibility)
    }
}
