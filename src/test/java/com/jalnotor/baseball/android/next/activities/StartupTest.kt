/*
 * Covers app startup: the application's engines and data, the splash screen's hand-off to
 * MainActivity, and MainActivity sending the user to team creation. That redirect must happen when
 * there is no player and when the saved season cannot be read. Each test begins from
 * data.startNewGame() on the shared singleton.
 */
package com.jalnotor.baseball.android.next.activities

import android.app.Activity
import android.content.Intent
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.SportsApplication
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.Player
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** J1-J3: the Application, the splash routing and MainActivity's redirect to team creation. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {
    private val data = DataContainer.INSTANCE

    @Before
    fun freshGame() = data.startNewGame()

    @Test
    fun j1_applicationStartsEnginesAndData() {
        // Reading analytics fails until it is set, so runCatching turns each read into success or
        // failure for waitUntil.
        val app = Driver.app as SportsApplication
        // Analytics are set in the background.
        Driver.waitUntil("analytics") { runCatching { app.analytics }.isSuccess }

        // Team data is read through the application context, and 24 is the city count it must
        // hold.
        assertEquals(24, data.getTeamData(app).listCities.size)
        assertTrue(data.getTeamData(app).listColors.isNotEmpty())
        // The engines are fetched with a null context and must still be present.
        assertNotNull(data.getPersonaEngine(null))
        assertNotNull(data.getBillyEngine(null))
        assertTrue(ChallengeManager.listChallenges.isNotEmpty())
        assertFalse(data.hasEnabledPlayGames())
        assertNotNull(app.analytics)
        // No server answers the fetch: the in-app default decides the challenges switch.
        assertTrue(app.remoteConfig.getBoolean(app.getString(R.string.config_challenges_enabled)))
        assertTrue(ChallengeManager.isEnabled)
    }

    @Test
    fun j2_splashOpensMainActivity_passingTheViewAction() {
        // The splash screen gets a view intent with an action extra, and must pass that extra on
        // to MainActivity as INTENT_ACTION before finishing.
        val view = Intent(Intent.ACTION_VIEW).setClass(Driver.app, SplashActivity::class.java).putExtra("action", "season")
        val splash = Driver.launch<Activity>(view)
        val main = Driver.nextStarted()!!
        assertTrue(splash.isFinishing)
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("season", main.getStringExtra("INTENT_ACTION"))

        // When launched from the launcher intent, which carries no action, MainActivity gets no
        // INTENT_ACTION extra.
        Driver.launch<Activity>(Driver.launcherIntent())
        assertFalse(Driver.nextStarted()!!.hasExtra("INTENT_ACTION"))
    }

    @Test
    fun j3_withNoPlayer_mainActivityOpensTeamCreation() {
        // With no player saved, main finishes at once and starts team creation.
        val main = Driver.launch<Activity>(Intent(Driver.app, MainActivity::class.java))

        assertTrue(main.isFinishing)
        assertEquals(CreateTeamActivity::class.java.name, Driver.nextStarted()!!.component!!.className)
    }

    @Test
    fun j3_corruptSeason_startsNewGameAndOpensTeamCreation() {
        // A player is saved so that only the season is at fault; the season's file is then
        // overwritten with a few bytes.
        data.setPlayer(Player())
        data.savePlayer()
        File(Driver.app.filesDir, "io.paperdb/PREFS_SEASON.pt").writeBytes(byteArrayOf(99, 1, 2, 3))

        val main = Driver.launch<Activity>(Intent(Driver.app, MainActivity::class.java))

        assertTrue(main.isFinishing)
        assertEquals(CreateTeamActivity::class.java.name, Driver.nextStarted()!!.component!!.className)
        // Both the player and the season end up cleared, as a new game starts.
        assertNull(data.player)
        assertNull(data.season)
    }
}
