/*
 * Checks the more tab. Rows open the about, settings and help screens and view intents for outside
 * links. Long presses on two link rows export the game save to a JSON file in the external cache
 * and import it back. Each test starts with a team through Driver.startWithTeam and reads started
 * intents through opened. The import test clears the game with startNewGame first, so the restored
 * team id and day prove the file was read; the failing import runs with the file deleted.
 */
package com.jalnotor.baseball.android.next.fragments

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.activities.AboutActivity
import com.jalnotor.baseball.android.next.activities.HelpActivity
import com.jalnotor.baseball.android.next.activities.SettingsActivity
import com.jalnotor.baseball.android.next.fragments.MoreSteps.moreTab
import com.jalnotor.baseball.android.next.fragments.MoreSteps.tap
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** J38: the more tab's pages and links, and the hidden export and import of the game save. */
@RunWith(RobolectricTestRunner::class)
class MoreFragmentTest {
    /**
     * The shared game state that the export writes out and the import replaces.
     */
    private val data = DataContainer.INSTANCE

    /**
     * Taps a row and returns the intent it started; !! fails the test when the tap started
     * nothing.
     */
    private fun opened(more: MoreFragment, id: Int): Intent {
        tap(more, id)
        return Driver.nextStarted()!!
    }

    @Test
    fun j38_rowsOpenAboutSettingsHelpAndTheOutsideLinks() {
        val main = Driver.startWithTeam()
        val more = moreTab(main)

        // Only the about screen is launched, to read its title and version; settings and help are
        // checked by class name alone.
        val about = Driver.launch<AboutActivity>(opened(more, R.id.aboutLayout))
        assertEquals("About", about.supportActionBar!!.title)
        assertEquals("Version 1.22", about.findViewById<TextView>(R.id.aboutVersion).text.toString())
        assertEquals(SettingsActivity::class.java.name, opened(more, R.id.settingsLayout).component!!.className)
        assertEquals(HelpActivity::class.java.name, opened(more, R.id.helpLayout).component!!.className)

        // Each link row maps to the exact URI its view intent must carry.
        val links = mapOf(R.id.termsLayout to "https://sports-app.example/terms",
                R.id.rateLayout to "market://details?id=com.jalnotor.football.android.next",
                R.id.discordLayout to "https://discord.gg/example", R.id.twitterLayout to "https://twitter.com/ExampleStudio")
        links.forEach { (id, url) ->
            val intent = opened(more, id)
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(url, intent.dataString)
        }
    }

    @Test
    fun j38_longPressesExportTheSaveToAFileAndImportItBack() {
        val main = Driver.startWithTeam()
        val more = moreTab(main)
        val teamId = data.playerTeamId
        val day = data.season.currentDay
        // The file both export and import use; the export toast must report this path.
        val file = File(main.externalCacheDir, "export_gamesave.json")

        // A long press on the rate row exports instead of opening its link.
        more.requireView().findViewById<View>(R.id.rateLayout).performLongClick()
        assertEquals("File exported at ${file.path}", MoreSteps.awaitToast("File"))

        // startNewGame clears the player, so the values checked after import can only come from
        // the file.
        data.startNewGame()
        assertNull(data.player)
        // A long press on the other link row imports the file back.
        more.requireView().findViewById<View>(R.id.twitterLayout).performLongClick()
        assertEquals("Success! Please relaunch the app...", MoreSteps.awaitToast("Success"))
        assertEquals(teamId, data.playerTeamId)
        assertEquals(day, data.season.currentDay)
    }

    @Test
    fun j38_importWithoutAnExportedFileFails() {
        val main = Driver.startWithTeam()
        val more = moreTab(main)
        // Deleting the file first keeps an export left by another test from being read.
        File(main.externalCacheDir, "export_gamesave.json").delete()
        val teamId = data.playerTeamId

        more.requireView().findViewById<View>(R.id.twitterLayout).performLongClick()
        assertEquals("Error. Check the file exists", MoreSteps.awaitToast("Error"))
        // A failed import leaves the running game as it was and creates no file.
        assertEquals(teamId, data.playerTeamId)
        assertFalse(File(main.externalCacheDir, "export_gamesave.json").exists())
    }
}
