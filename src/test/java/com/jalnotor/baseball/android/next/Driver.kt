package com.jalnotor.baseball.android.next

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import com.jalnotor.baseball.android.next.activities.CreateTeamActivity
import com.jalnotor.baseball.android.next.activities.MainActivity
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Android's part and the user's, for the start and the screen tests: launch, let run, create a team. */
object Driver {
    val app get() = RuntimeEnvironment.getApplication()

    fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** Starts the activity an intent names, as Android does, and lets it settle. */
    fun <T : Activity> launch(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle()
        return activity
    }

    /** The next activity the app asked Android to start, or null. */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** Lets the app's background work, animations and posted messages run. */
    fun settle(steps: Int = 40) {
        repeat(steps) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(25)
        }
    }

    /** Lets the app run until the condition holds; fails after a minute, however busy the machine is. */
    fun waitUntil(what: String = "the app", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Still waiting for $what" }
            settle(1)
        }
    }

    /** On team creation: picks the city at a grid position (0 = Custom) and types the two names. */
    fun fillTeam(activity: CreateTeamActivity, city: Int, team: String, coach: String) {
        val cities = activity.findViewById<RecyclerView>(R.id.citiesRecyclerView)
        cities.findViewHolderForAdapterPosition(city)!!.itemView.performClick()
        activity.findViewById<EditText>(R.id.teamNameField).setText(team)
        activity.findViewById<EditText>(R.id.coachNameField).setText(coach)
        settle()
    }

    fun validate(activity: Activity) {
        activity.findViewById<View>(R.id.validateButton).performClick()
        settle()
    }

    /** From the launcher, through team creation, to the next-game tab of a new season. */
    fun startWithTeam(city: Int = 1, team: String = "Rockets", coach: String = "Sam Coach"): MainActivity {
        DataContainer.INSTANCE.startNewGame()
        // A new process starts on the next-game tab; the tests share one process.
        MainActivity::class.java.getDeclaredField("selectedMenuId").apply { isAccessible = true }.setInt(null, R.id.menu_next_game)
        // ... and reads the achievements still to unlock from its fresh preferences.
        DataContainer::class.java.getDeclaredField("listAchievementsToUnlock").apply { isAccessible = true }.set(DataContainer.INSTANCE, null)
        launch<Activity>(launcherIntent())
        launch<Activity>(nextStarted()!!)
        val create = launch<CreateTeamActivity>(nextStarted()!!)
        fillTeam(create, city, team, coach)
        validate(create)
        val main = launch<MainActivity>(nextStarted()!!)
        // The first season is made in the background.
        waitUntil("the first season") { DataContainer.INSTANCE.player?.currentSeasonId != null
                && main.findViewById<View>(R.id.loadingScreen)?.visibility == View.GONE }
        settle()
        return main
    }
}
