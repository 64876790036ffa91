package com.jalnotor.baseball.android.next.fragments

import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.view.View
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.activities.MainActivity
import com.jalnotor.football.android.next.R
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The user's steps on the more tab (tests T8). */
object MoreSteps {

    /** From the start with a team (the day's bonus screen it opens is left aside), the more tab. */
    fun moreTab(main: MainActivity = Driver.startWithTeam()): MoreFragment {
        while (Driver.nextStarted() != null) Unit
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.menu_settings
        Driver.waitUntil { main.supportFragmentManager.findFragmentById(R.id.contentFrame) is MoreFragment }
        return main.supportFragmentManager.findFragmentById(R.id.contentFrame) as MoreFragment
    }

    /** Taps a row of the more tab (taps are debounced until the main loop turns). */
    fun tap(more: MoreFragment, id: Int) {
        more.requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the app run until the latest toast starts with the text; gives the toast. */
    fun awaitToast(start: String): String? {
        Driver.waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith(start) == true }
        return ShadowToast.getTextOfLatestToast()
    }
}
