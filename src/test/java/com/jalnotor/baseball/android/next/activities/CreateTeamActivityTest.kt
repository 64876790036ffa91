/*
 * Drives team creation from the launcher intent, through two more started screens, to
 * CreateTeamActivity. The form is filled with Driver.fillTeam and validated, then the test checks
 * what lands in DataContainer.tempTeam and in the Paper store under PREFS_USER. A listed city
 * supplies the colour, conference and logo from the team data. A custom city takes them from the
 * spinners and the logo dialog. Missing inputs are refused one at a time with a toast, and nothing
 * is saved. openCreateTeam resets the game with startNewGame, so each test calls it first.
 */
package com.jalnotor.baseball.android.next.activities

import android.app.Activity
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.Spinner
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.drawing.TeamLogoHelper
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.Player
import com.jalnotor.football.android.next.R
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** J4: creating a team, from the launcher to MainActivity. */
@RunWith(RobolectricTestRunner::class)
class CreateTeamActivityTest {
    private val data = DataContainer.INSTANCE

    /**
     * Launches the launcher, then the screen it starts, then the next one, which must be the
     * create screen. Each !! throws if no screen was started.
     */
    private fun openCreateTeam(): CreateTeamActivity {
        data.startNewGame()
        Driver.launch<Activity>(Driver.launcherIntent())
        Driver.launch<Activity>(Driver.nextStarted()!!)
        return Driver.launch(Driver.nextStarted()!!)
    }

    /**
     * Reads the saved player from Paper's default book. It is null when nothing has been saved.
     */
    private fun savedPlayer(): Player? = Paper.book().read("PREFS_USER")

    @Test
    fun j4_listedCity_savesPlayerAndTeam_andOpensMain() {
        val create = openCreateTeam()
        // City position 1 is compared with listCities[0] below, and position 0 is the custom-city
        // entry in the next test, so spinner positions run one ahead of the city list.
        Driver.fillTeam(create, 1, "Rockets", "Sam Coach")
        Driver.validate(create)

        assertEquals(MainActivity::class.java.name, Driver.nextStarted()!!.component!!.className)
        assertTrue(create.isFinishing)
        val team = data.tempTeam
        val city = data.getTeamData(create).listCities[0]
        assertEquals("Atlanta" to "Rockets", team.city to team.name)
        assertEquals("Sam Coach", team.coachName)
        assertEquals(city.color to city.conference, team.color to team.conference)
        // The logo is stored as an index into listTeamLogos for the city's drawable. A value of -1
        // would mean the drawable is not in the list, which the next assertion rules out.
        assertEquals(data.listTeamLogos.indexOf(TeamLogoHelper.TeamLogoUtils.teamLogoResId(create, city.logo)), team.logo)
        assertTrue(team.logo >= 0)
        assertEquals(team.id, savedPlayer()!!.playerTeamId)
    }

    @Test
    fun j4_customCity_takesNameColourConferenceAndLogoFromTheUser() {
        val create = openCreateTeam()
        Driver.fillTeam(create, 0, "Owls", "Ada Coach")
        create.findViewById<EditText>(R.id.cityNameField).setText("Springfield")
        create.findViewById<Spinner>(R.id.teamColorSpinner).setSelection(4)
        create.findViewById<Spinner>(R.id.teamConferenceSpinner).setSelection(1)
        // The logo view opens a dialog listing logos. Tapping row 3 stores logo 3 and closes the
        // dialog.
        create.findViewById<android.view.View>(R.id.cityDetailsTeamLogo).performClick()
        Driver.settle(5)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        Driver.settle(5)
        assertFalse(dialog.isShowing)
        Driver.validate(create)

        assertEquals(MainActivity::class.java.name, Driver.nextStarted()!!.component!!.className)
        val team = data.tempTeam
        assertEquals("Springfield" to "Owls", team.city to team.name)
        assertEquals(data.getTeamData(create).listColors[4].code, team.color)
        assertEquals(1 to 3, team.conference to team.logo)
        assertEquals(team.id, savedPlayer()!!.playerTeamId)
    }

    @Test
    fun j4_eachMissingInput_isRefusedWithAToast_andNothingSaved() {
        val create = openCreateTeam()
        Driver.fillTeam(create, 0, "", "")
        // The refusals come in the order the screen checks them. Each click shows the message for
        // the first empty input, and that field is then filled so the next click reaches the next
        // refusal. The logo has no text field and comes last.
        val refusals = listOf(
                R.string.create_team_error_name to R.id.teamNameField,
                R.string.create_team_error_coach to R.id.coachNameField,
                R.string.create_team_error_city to R.id.cityNameField,
                R.string.create_team_error_logo to 0)
        for ((message, fieldToFill) in refusals) {
            create.findViewById<android.view.View>(R.id.validateButton).performClick()
            // Idling the main looper lets the toast post before it is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(create.getString(message), ShadowToast.getTextOfLatestToast())
            if (fieldToFill != 0) create.findViewById<EditText>(fieldToFill).setText("Filled")
        }

        // After every refusal, no screen has started, no player is saved and no team is kept.
        assertNull(Driver.nextStarted())
        assertFalse(create.isFinishing)
        assertNull(savedPlayer())
        assertNull(data.tempTeam)
    }
}
