/*
 * Checks starting a new game from settings. A helper opens settings from the more tab, taps the
 * new-game row, and returns the screen along with the confirmation dialog it raises. Confirming
 * must clear the saved player, show a toast and finish settings with RESULT_OK. Once main gets
 * that result, it must select the next game tab and start team creation. Cancelling keeps both the
 * player and the screen.
 */
package com.jalnotor.baseball.android.next.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.fragments.MoreSteps
import com.jalnotor.baseball.android.next.fragments.SettingsFragment
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J39: the settings screen from the more tab, and a new game started there. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private val data = DataContainer.INSTANCE

    /**
     * Set by newGameDialog, so that helper must run first; it is reused to hand the settings
     * result back to main.
     */
    private lateinit var request: Intent

    /** From the more tab, the settings screen (its request kept), the new-game row tapped. */
    private fun newGameDialog(main: MainActivity): Pair<SettingsActivity, AlertDialog> {
        val more = MoreSteps.moreTab(main)
        MoreSteps.tap(more, R.id.settingsLayout)
        request = Driver.nextStarted()!!
        val settings = Driver.launch<SettingsActivity>(request)
        assertEquals("Settings", settings.supportActionBar!!.title)
        val list = (settings.supportFragmentManager.findFragmentById(R.id.settingsFragment) as SettingsFragment).listView
        // Position 3 of the preference list is the new-game row; the !! fails if that row's holder
        // is not laid out.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // The row's tap opens a dialog, which is read back as the most recent dialog Robolectric
        // recorded.
        return settings to ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun j39_newGameConfirmedWipesTheSaveAndOpensTeamCreation() {
        val main = Driver.startWithTeam()
        val (settings, dialog) = newGameDialog(main)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The checks below run only once settings is finishing.
        Driver.waitUntil { settings.isFinishing }
        assertNull(data.player)
        assertEquals("A new game has started", ShadowToast.getTextOfLatestToast())
        assertTrue(settings.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)

        // The result is handed to main by hand, matched to the request that started settings.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null)
        // Waits until main responds to the result by selecting the next game tab.
        Driver.waitUntil { main.bottomNavigationView.selectedItemId == R.id.menu_next_game }
        assertEquals(CreateTeamActivity::class.java.name, Driver.nextStarted()!!.component!!.className)
        assertEquals(R.id.menu_next_game, main.bottomNavigationView.selectedItemId)
    }

    @Test
    fun j39_cancellingTheNewGameKeepsTheCareer() {
        val main = Driver.startWithTeam()
        val (settings, dialog) = newGameDialog(main)

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Settles so that any work posted by the cancel has run before the checks.
        Driver.settle(3)
        assertNotNull(data.player)
        assertFalse(settings.isFinishing)
    }
}
