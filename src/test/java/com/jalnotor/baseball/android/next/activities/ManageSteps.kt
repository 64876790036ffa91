package com.jalnotor.baseball.android.next.activities

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.support.v7.view.menu.MenuBuilder
import android.support.design.widget.BottomNavigationView
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.View
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.fragments.ManageTeamFragment
import com.jalnotor.baseball.android.next.fragments.NextGameSteps
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.football.android.next.R
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The user's steps on the manage-team tab and the screens it opens (tests T7a). */
object ManageSteps {
    val team: FootballTeam get() = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId)

    private var shown: MainActivity? = null

    /** From the start, with a team created, to the next-game tab once the season is made. */
    fun start(): MainActivity = NextGameSteps.home()

    /** A tap on a view; ButterKnife takes the next tap only after the next frame. */
    fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** From a started season, the manage-team tab of the bottom navigation; gives its grid. */
    fun manageTab(main: MainActivity): RecyclerView {
        shown = main
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.menu_coaching
        Driver.waitUntil("the manage-team tab") { (main.supportFragmentManager.findFragmentById(R.id.contentFrame) as? ManageTeamFragment)?.view != null }
        Driver.settle(10)
        return (main.supportFragmentManager.findFragmentById(R.id.contentFrame) as ManageTeamFragment).recyclerView
    }

    /** Back to the next-game tab, which MainActivity keeps for the next start (after each test). */
    fun leave() {
        shown?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.selectedItemId = R.id.menu_next_game
        shown = null
        Driver.settle(3)
    }

    /** The row at a position of a list, scrolled into view and laid out. */
    fun row(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        return requireNotNull(list.findViewHolderForAdapterPosition(position)) { "no row $position" }
    }

    /** Taps the row at a position of a list. */
    fun tap(list: RecyclerView, position: Int) {
        row(list, position).itemView.performClick()
    }

    /** Taps a grid item of the manage-team tab and opens the screen it asks for. */
    fun <T : Activity> open(main: MainActivity, position: Int): T {
        tap(manageTab(main), position)
        return Driver.launch(Driver.nextStarted()!!)
    }

    /** From the roster of the manage-team tab, the details of one of the user's players. */
    fun openOwn(main: MainActivity, player: FootballPlayer): PlayerDetailsActivity {
        val roster = open<RosterActivity>(main, 1)
        tap(roster.findViewById(R.id.recyclerView), team.listPlayers.sortedWith(FootballPlayer.POSITION_COMPARATOR).indexOf(player) + 1)
        return Driver.launch(Driver.nextStarted()!!)
    }

    /** The options menu as Android builds it: created, then prepared. */
    fun menu(activity: Activity): Menu {
        val menu = MenuBuilder(activity)
        activity.onCreateOptionsMenu(menu)
        activity.onPrepareOptionsMenu(menu)
        return menu
    }

    /** Chooses an item of the options menu (it must be offered). */
    fun choose(activity: Activity, itemId: Int) {
        activity.onOptionsItemSelected(menu(activity).findItem(itemId)!!)
        Driver.settle(5)
    }

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    fun toast(): String? = ShadowToast.getTextOfLatestToast()
}
