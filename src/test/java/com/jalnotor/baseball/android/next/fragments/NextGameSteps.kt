package com.jalnotor.baseball.android.next.fragments

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.activities.MainActivity
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.football.android.next.R
import org.robolectric.Shadows.shadowOf

/** The next-game tab's steps (tests of issue 5): the dashboard, its taps, the days the app simulates. */
object NextGameSteps {
    val data get() = DataContainer.INSTANCE
    val team: FootballTeam get() = data.season.getTeamById(data.playerTeamId)

    /** From the start, with a created team, to the next-game tab once its season is shown. */
    fun home(): MainActivity {
        val main = Driver.startWithTeam()
        // The app reopens on the tab last shown (a static, kept from an earlier test)
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.menu_next_game
        Driver.waitUntil { main.findViewById<View>(R.id.loadingScreen)?.visibility == View.GONE }
        while (Driver.nextStarted() != null) Unit // screens shown on top (daily bonus) are closed
        return main
    }

    /** The user opens the app again: a new main screen. */
    fun reopen(context: Activity): MainActivity {
        val main = Driver.launch<MainActivity>(Intent(context, MainActivity::class.java))
        while (Driver.nextStarted() != null) Unit
        return main
    }

    /** A tap; ButterKnife takes the next tap only after the next frame. */
    fun tap(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun tap(activity: Activity, id: Int) = tap(activity.findViewById<View>(id))

    /** The screen the app asked for, with its class checked. */
    fun started(type: Class<out Activity>): Intent {
        val intent = Driver.nextStarted()!!
        check(intent.component!!.className == type.name) { "started ${intent.component}" }
        return intent
    }

    /** The user comes back to the main screen from another one (Android pauses and resumes it). */
    fun comeBack(main: MainActivity) {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(main)
        instrumentation.callActivityOnResume(main)
        Driver.settle(4)
    }

    /** Engine preparation: the days before today are finished as the next-game tab finishes them. */
    fun playDaysUntil(main: MainActivity, day: Int) =
            SeasonSteps.playDays(main, day - data.season.currentDay)

    /** Engine preparation: the team's record is set, which decides its standing (99-0: first, 0-99: last). */
    fun setRecord(wins: Int, loses: Int) {
        val stats = data.season.getTeamStatsById(data.playerTeamId)
        stats.wins = wins
        stats.loses = loses
        data.saveSeason(data.season)
    }
}
