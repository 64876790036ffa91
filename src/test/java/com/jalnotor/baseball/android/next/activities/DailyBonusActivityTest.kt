/*
 * Tests the daily bonus screen: a claim when one is due, the countdown when none is due, the star
 * player on the ninth claim, the refusal during a game, and the countdown timer ending with the
 * screen. The shared state is DataContainer.INSTANCE, with its day count and consumeDailyBonus,
 * plus the stored PREFS_DAILY_BONUS_TIMER time. Setting that time 25 hours back makes a claim due.
 * Some tests build the activity directly with Robolectric so the gift animation is seen from its
 * start; others open it through GridSteps at grid entry 2. The private countdownTimer field is
 * read by reflection.
 */
package com.jalnotor.baseball.android.next.activities

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.drawing.AppInitializer
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Timer
import java.util.TimerTask

/** J33 the daily bonus; the new player it brings on the ninth claim (NewPlayerArrivalActivity). */
@RunWith(RobolectricTestRunner::class)
class DailyBonusActivityTest {
    @After
    fun leave() = GridSteps.leave()

    private val data = DataContainer.INSTANCE

    private fun text(bonus: DailyBonusActivity, id: Int) = bonus.findViewById<TextView>(id).text.toString()

    private fun visible(bonus: DailyBonusActivity, id: Int) = bonus.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun j33_claimWhenDue_thenTheCountdown() {
        val main = GridSteps.start()
        // Grid entry 2 starts the bonus intent. It is captured here and built without settling,
        // rather than through Driver.launch.
        GridSteps.tapGrid(main, 2)
        val due = Driver.nextStarted()!!
        val team = ManageSteps.team
        val morale = team.listPlayers.map { it.morale }

        // Started without settling, to watch the gift animation from its start.
        val bonus = Robolectric.buildActivity(DailyBonusActivity::class.java, due).setup().get()
        // The claim raises every player's morale by 20, capped at 100: 50 becomes 70, and 90
        // becomes 100. The day count moves to 1.
        assertEquals(morale.map { minOf(100, it + 20) }, team.listPlayers.map { it.morale })
        assertEquals(1, data.currentDailyBonusDay)
        // Exactly one wake-up alarm is scheduled. Its time is checked as a window between 23 and
        // 24 hours ahead, not as an exact value.
        val alarm = shadowOf(Driver.app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in 23 * 3600_000L..24 * 3600_000L)

        // The result label appears when the gift animation ends. The ten-day track then replaces
        // it.
        Driver.waitUntil("the end of the gift animation") { visible(bonus, R.id.bonusResultLabel) }
        assertEquals("Your players' morale goes up by 20!", text(bonus, R.id.bonusResultLabel))
        Driver.waitUntil("the ten-day track") { visible(bonus, R.id.bonusProgressView) }
        assertEquals(View.GONE, bonus.findViewById<View>(R.id.bonusResultLabel).visibility)
        // The star comes on the ninth claim. After day 1 that is 9 - 1 = 8 days away.
        assertEquals("A star player joins in 8 days", text(bonus, R.id.dailyBonusStarLabel))

        // From the grid, before a day has passed: the countdown and the track, no claim.
        val again = GridSteps.open<DailyBonusActivity>(main, 2)
        assertTrue(visible(again, R.id.bonusProgressView))
        Driver.waitUntil("the countdown") { text(again, R.id.dailyBonusTimerLabel).startsWith("Next bonus in") }
        // Just after a claim the hours read 23. Minutes and seconds each show two digits, for
        // example 23h05m42.
        assertTrue(text(again, R.id.dailyBonusTimerLabel).matches(Regex("Next bonus in 23h[0-5]\\dm[0-5]\\d")))
        // The ten day cells are split across two rows.
        assertEquals(10, listOf(R.id.daysRowLayout1, R.id.daysRowLayout2).sumOf { again.findViewById<ViewGroup>(it).childCount })
        assertEquals(1, data.currentDailyBonusDay)
        assertEquals(morale.map { minOf(100, it + 20) }, team.listPlayers.map { it.morale })
    }

    @Test
    fun j33_ninthClaim_aStarPlayerArrives() {
        val main = GridSteps.start()
        // Eight bonuses claimed, the last one more than a day ago.
        repeat(8) { data.consumeDailyBonus() }
        AppInitializer.putLong("PREFS_DAILY_BONUS_TIMER", System.currentTimeMillis() - 25 * 3600_000L)
        val sizes = data.season.listTeams.map { it.listPlayers.size }
        val before = ManageSteps.team.listPlayers.map { it.id }

        val bonus = GridSteps.open<DailyBonusActivity>(main, 2)
        // On the ninth claim the screen finishes at once and starts the arrival screen for the new
        // player.
        assertTrue(bonus.isFinishing)
        assertEquals(9, data.currentDailyBonusDay)
        val team = ManageSteps.team
        // Exactly two teams gain one player, and one of them is the user's team.
        val grown = data.season.listTeams.filterIndexed { i, it -> it.listPlayers.size == sizes[i] + 1 }
        assertEquals(2, grown.size)
        assertTrue(grown.contains(team))
        val star = team.listPlayers.single { it.id !in before }
        assertEquals(3, star.playerLevel)

        val arrival = Driver.nextStarted()!!
        assertEquals(star.id, arrival.getStringExtra("INTENT_PLAYER_ID"))
        val screen = Driver.launch<NewPlayerArrivalActivity>(arrival)
        assertEquals("${star.name} joins ${team.teamCompleteName}!", screen.findViewById<TextView>(R.id.newPlayerLabel).text.toString())
        assertEquals(star.playerRating.toString(), screen.findViewById<TextView>(R.id.playerRating).text.toString())
        screen.findViewById<View>(R.id.continueButton).performClick()
        assertTrue(screen.isFinishing)

        // An id the team does not hold shows nothing.
        val unknown = Driver.launch<NewPlayerArrivalActivity>(Intent(Driver.app, NewPlayerArrivalActivity::class.java).putExtra("INTENT_PLAYER_ID", "nobody"))
        assertTrue(unknown.isFinishing)
    }

    @Test
    fun j33_offeredAtStartWhenDue_refusedDuringAGame() {
        val main = GridSteps.start()
        val mainIntent = Intent(Driver.app, MainActivity::class.java)
        // With a bonus due, opening MainActivity starts the bonus screen. During a game it starts
        // nothing, and the grid entry answers with a toast.
        Driver.launch<MainActivity>(mainIntent)
        assertEquals(DailyBonusActivity::class.java.name, Driver.nextStarted()!!.component!!.className)

        GridSteps.startGame(main)
        Driver.launch<MainActivity>(mainIntent)
        assertNull(Driver.nextStarted())
        GridSteps.tapGrid(main, 2)
        assertEquals("Finish the game in progress first", ManageSteps.toast())
        assertNull(Driver.nextStarted())
    }

    @Test
    fun j33_countdownStopsWhenTheScreenCloses() {
        GridSteps.start()
        // With one bonus claimed, the built screen runs its countdown instead of claiming.
        data.consumeDailyBonus()
        val screen = Robolectric.buildActivity(DailyBonusActivity::class.java).setup()
        val countdown = DailyBonusActivity::class.java.getDeclaredField("countdownTimer")
                .apply { isAccessible = true }.get(screen.get()) as Timer
        Driver.waitUntil("the countdown") { text(screen.get(), R.id.dailyBonusTimerLabel).startsWith("Next bonus in") }

        // The screen is taken through pause, stop and destroy. Timer.schedule throws
        // IllegalStateException on a cancelled timer, so the throw shows the countdown was
        // cancelled.
        screen.pause().stop().destroy()
        // A cancelled timer takes no more tasks: it ticks no more for the closed screen.
        assertThrows(IllegalStateException::class.java) {
            countdown.schedule(object : TimerTask() { override fun run() {} }, 0)
        }
    }

    @Test
    fun j33_ninthClaim_closedScreenStartsNoCountdown() {
        GridSteps.start()
        // A ninth claim on a screen that is destroyed at once. The animation still shows and then
        // hides the result, and countdownTimer stays null, so no countdown was started.
        repeat(8) { data.consumeDailyBonus() }
        AppInitializer.putLong("PREFS_DAILY_BONUS_TIMER", System.currentTimeMillis() - 25 * 3600_000L)
        // The player bonus closes the screen at once; its gift animation still ends with the result.
        val screen = Robolectric.buildActivity(DailyBonusActivity::class.java).setup()
        screen.pause().stop().destroy()
        Driver.waitUntil("the result") { visible(screen.get(), R.id.bonusResultLabel) }
        Driver.waitUntil("the result hidden") { !visible(screen.get(), R.id.bonusResultLabel) }

        assertNull(DailyBonusActivity::class.java.getDeclaredField("countdownTimer").apply { isAccessible = true }.get(screen.get()))
    }
}
