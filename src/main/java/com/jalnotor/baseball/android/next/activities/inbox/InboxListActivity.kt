/*
 * Shows the inbox messages stored in Realm as a one-column list, where the user can open a
 * message, search, swipe left to delete one message or confirm deleting all of them. onCreate
 * opens a Realm instance that every other method reads and writes, and onDestroy removes its
 * listeners and closes it. The Realm change listener and the delete-all handler both call
 * updateEmptyView, which shows the empty card when the adapter holds no items and rebuilds the
 * options menu. Opening search sets searchMode, hides the list and shows a hint card. Typing swaps
 * the adapter data for a query result, and closing search restores the full list and clears the
 * flag.
 */
package com.jalnotor.baseball.android.next.activities.inbox

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf

import com.jalnotor.baseball.android.next.activities.SportsBaseActivity
import com.jalnotor.baseball.android.next.adapters.InboxListAdapter
import com.jalnotor.baseball.android.next.icons.TextFormatter
import com.jalnotor.baseball.android.next.interfaces.IInboxListener
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.cyengine.models.realm.InboxMessage
import com.jalnotor.cyengine.tools.Strings
import com.jalnotor.football.android.next.R
import com.airbnb.lottie.LottieAnimationView

import io.realm.Realm
import io.realm.RealmChangeListener

class InboxListActivity : SportsBaseActivity(), IInboxListener {

    lateinit var adapter: InboxListAdapter
    lateinit var realm: Realm
    /**
     * True from the search icon click until the SearchView closes; while true, an empty query
     * hides the list and the hint card follows the query text.
     */
    private var searchMode: Boolean = false

    override fun getLayoutResId(): Int {
        return R.layout.activity_inbox_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTitledActionBar(R.string.inbox_title)

        realm = RealmGuardian.getRealm()
        // Refresh the empty state whenever the database changes
        realm.addChangeListener(RealmChangeListener<Realm> { updateEmptyView() })
        // The adapter starts on the full message list plus the current season from DataContainer;
        // search later replaces its data through updateData.
        adapter = InboxListAdapter(this, RealmGuardian.getListInboxMessages(realm), DataContainer.INSTANCE.season)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter

        // A span count of 1 lays the grid out as a single column.
        val mLayoutManager = GridLayoutManager(this, 1)
        recyclerView.layoutManager = mLayoutManager

        // Called once here because the listener added above only reacts to later database changes.
        updateEmptyView()

        findViewById<TextView>(R.id.inboxSearchHint).text = TextFormatter.toSpanned(getString(R.string.inbox_search_hint_long))

        val swipeHandler = SwipeToDeleteCallback()
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(recyclerView)

        // Must run after the adapter is assigned, since trackScreen reads adapter.itemCount.
        trackScreen()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are removed before close so none is left attached to the closed instance.
        realm.removeAllChangeListeners()
        realm.close()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.activity_inbox_list, menu)

        // The !! throws if the menu is null or the inflated menu has no search item.
        setupSearchView(menu?.findItem(R.id.action_search)!!)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        val id = item?.itemId

        when (id) {
            R.id.action_delete_all_messages -> showDeleteAllDialog()
        }

        // Delete-all is handled above but the item still goes to super, so Home/Up handling is
        // kept.
        return super.onOptionsItemSelected(item)
    }

    override fun onInboxMessageClick(message: InboxMessage, view: View) {
        val intent = Intent(this, InboxDetailsActivity::class.java)
        // Only the message id is passed, under the key INTENT_MESSAGE_ID.
        intent.putExtra("INTENT_MESSAGE_ID", message.id)
        // makeSceneTransitionAnimation needs API 21, so older devices start the activity without a
        // shared-element transition.
        if (isLollipopOrLater()) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(
                    this, view, getString(R.string.transition_inbox_letter)).toBundle())
        } else {
            startActivity(intent)
        }
    }

    private fun trackScreen() {
        val paramsMap = bundleOf(
                "ARG_INBOX_MSG_COUNT" to adapter.itemCount,
                "ARG_INBOX_MSG_COUNT_UNREAD" to RealmGuardian.getUnreadMessagesCount(realm)
        )
        sendEvent("SCREEN_INBOX_LIST", paramsMap)
    }

    private fun showDeleteAllDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.inbox_title)
                .setMessage(R.string.inbox_delete_all_confirm)
                .setPositiveButton(R.string.validate) { _, _ ->
                    RealmGuardian.deleteAllMessages(realm)
                    updateEmptyView()
                }
        builder.create().show()
    }

    private fun updateEmptyView() {
        val emptyStateView = findViewById<LinearLayout>(R.id.emptyInboxCard)
        // For example, after delete-all the adapter reports 0 items, so the empty card becomes
        // VISIBLE; with 3 items it is GONE.
        emptyStateView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE

        // Rebuilding the menu runs onCreateOptionsMenu again, which sets up a fresh SearchView
        // with these listeners.
        invalidateOptionsMenu()
    }


    private fun setupSearchView(searchItem: MenuItem) {
        val searchView = searchItem.actionView as SearchView

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String): Boolean {
                // An empty query does not reset the adapter data, so the last query result stays
                // loaded while the list is hidden.
                if (Strings.isNullOrEmpty(query)) {
                    if (searchMode) {
                        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                    }
                } else {
                    findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                    adapter.updateData(RealmGuardian.getListInboxMessagesByQuery(realm, query))
                }

                // Only queries longer than two characters are logged: "abc" sends an event, "ab"
                // does not.
                if (query.length > 2) {
                    val bundle = Bundle()
                    bundle.putString("ARG_INBOX_SEARCH_QUERY", query)
                    sendEvent("EVENT_INBOX_SEARCH", bundle)
                }

                // updateSearchHint shows the hint card for an empty query and hides it otherwise,
                // so the hint disappears once typing starts.
                if (searchMode) {
                    updateSearchHint(query)
                }
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }
        })
        searchView.setOnSearchClickListener { onSearchOpened() }
        searchView.setOnCloseListener {
            adapter.updateData(RealmGuardian.getListInboxMessages(realm))
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            updateSearchHint(null)
            searchMode = false
            // Returning false keeps the SearchView's default close behaviour of clearing and
            // collapsing.
            false
        }
    }

    private fun onSearchOpened() {
        // The empty string shows the hint card; the close listener passes null to hide it.
        updateSearchHint("")

        val logoRef = findViewById<LottieAnimationView>(R.id.inboxSearchIcon)
        logoRef.playAnimation()

        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
        searchMode = true

        sendEvent("EVENT_INBOX_SEARCH")
    }

    private fun updateSearchHint(query: String?) {
        // Both null and any non-empty text hide the card; only the empty string shows it.
        if (query != null && query.isEmpty()) {
            findViewById<LinearLayout>(R.id.searchHintCard).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.searchHintCard).visibility = View.GONE
        }
    }


    inner class SwipeToDeleteCallback : ItemTouchHelper.Callback() {

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Drag flags are 0 and the swipe flag is LEFT, so rows can only be swiped left and
            // never dragged.
            return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT)
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
            // The message is deleted straight from Realm; the change listener from onCreate then
            // refreshes the empty card.
            val inboxMessage = adapter.getItem(viewHolder.adapterPosition)

            if (inboxMessage != null) {
                RealmGuardian.deleteMessage(realm, inboxMessage)
            }
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // Never reached for a drag, because no drag direction is allowed above.
            return false
        }
    }
}
