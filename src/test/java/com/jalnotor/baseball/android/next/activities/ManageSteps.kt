package com.jalnotor.baseball.android.next.activities

import android.app.Activity
import android.app.Dialog
import android.support.design.widget.BottomNavigationView
import android.support.v7.widget.RecyclerView
import android.view.Menu
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.fragments.ManageTeamFragment
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.football.android.next.R
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The user's steps on the manage-team tab and the screens it opens (tests T7a). */
object ManageSteps {
    val team: FootballTeam get() = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId)

    /** From a started season, the manage-team tab of the bottom navigation; gives its grid. */
    fun manageTab(main: MainActivity): RecyclerView {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.menu_coaching
        Driver.settle(10)
        return (main.supportFragmentManager.findFragmentById(R.id.contentFrame) as ManageTeamFragment).recyclerView
    }

    /** Taps the row at a position of a list, scrolled into view first. */
    fun tap(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        Driver.settle(2)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Taps a grid item of the manage-team tab and opens the screen it asks for. */
    fun <T : Activity> open(main: MainActivity, position: Int): T {
        tap(manageTab(main), position)
        return Driver.launch(Driver.nextStarted()!!)
    }

    /** The options menu as Android builds it: created, then prepared. */
    fun menu(activity: Activity): Menu {
        val menu = RoboMenu(activity)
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
