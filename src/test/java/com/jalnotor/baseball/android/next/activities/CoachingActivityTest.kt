/*
 * Robolectric tests drive the coaching screen opened from grid entry 3, change the coach and the
 * team name through dialogs, and check both the labels and the shared team model that
 * ManageSteps.team returns. Each test begins with GridSteps.start. The @After hook hands cleanup
 * to GridSteps.leave. The two helpers share one pattern: click a button, fill the dialog that
 * ManageSteps.dialog returns, press its validate button, then call Driver.settle before anything
 * is asserted. The fans test loops over popularity values and opens a new FansActivity each pass
 * from the intent that Driver.nextStarted reports.
 */
package com.jalnotor.baseball.android.next.activities

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J31 coaching and team identity; J32 fans, opened from coaching. */
@RunWith(RobolectricTestRunner::class)
class CoachingActivityTest {
    @After
    fun leave() = GridSteps.leave()


    /**
     * Converts the view text to a String so that assertEquals compares it against String literals;
     * a CharSequence such as a spanned text never equals a String.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * The style is a spinner position. In the first test, position 2 is stored as coachingStyle 2
     * and shown as "Defensive focus". Settling afterwards gives the screen time to redraw its
     * labels before callers read them.
     */
    private fun editCoach(coaching: CoachingActivity, name: String, style: Int) {
        coaching.findViewById<View>(R.id.coachingEditButton).performClick()
        val edit = ManageSteps.dialog()
        edit.findViewById<EditText>(R.id.coachNameField).setText(name)
        edit.findViewById<Spinner>(R.id.coachingStylesSpinner).setSelection(style)
        edit.findViewById<View>(R.id.validateCoachingButton).performClick()
        Driver.settle(2)
    }

    /**
     * The team-name dialog reuses the validateCoachingButton id. The dialog is looked up twice, so
     * both calls must return the same open dialog.
     */
    private fun renameTeam(coaching: CoachingActivity, name: String) {
        ManageSteps.choose(coaching, R.id.action_edit_team_name)
        ManageSteps.dialog().findViewById<EditText>(R.id.teamNameField).setText(name)
        ManageSteps.dialog().findViewById<View>(R.id.validateCoachingButton).performClick()
        Driver.settle(2)
    }

    @Test
    fun j31_coaching_editCoachAndStyle_thenRenameTheTeam() {
        // A fresh start has a default coach name and a coaching style of 0, which the refusal test
        // also relies on.
        val coaching = GridSteps.open<CoachingActivity>(GridSteps.start(), 3)
        val team = ManageSteps.team
        assertEquals(team.teamCompleteName, text(coaching, R.id.teamName))
        assertEquals("Coach Sam Coach", text(coaching, R.id.coachingStyleTitle))
        assertEquals("Popularity: ${team.popularity}", text(coaching, R.id.fansLabel))

        editCoach(coaching, "Lou Mentor", 2)
        assertEquals("Lou Mentor", team.coachName)
        assertEquals(2, team.coachingStyle)
        assertEquals("Coach Lou Mentor", text(coaching, R.id.coachingStyleTitle))
        assertEquals("Coaching style: Defensive focus", text(coaching, R.id.currentStyleLabel))

        // The padded name is stored trimmed, and the full team name on screen is rebuilt from it.
        renameTeam(coaching, " Hawks ")
        assertEquals("Hawks", team.name)
        assertEquals(team.teamCompleteName, text(coaching, R.id.teamName))
        assertTrue(team.teamCompleteName.contains("Hawks"))
    }

    @Test
    fun j31_refusals_emptyCoachName_oneLetterTeamName_renameDuringAGame() {
        val main = GridSteps.start()
        val coaching = GridSteps.open<CoachingActivity>(main, 3)
        val team = ManageSteps.team
        val name = team.name

        // An empty name is refused as a whole. The dialog stays open, and style 0 is kept even
        // though position 1 was selected.
        editCoach(coaching, "", 1)
        assertTrue(ManageSteps.dialog().isShowing)
        assertEquals("Sam Coach", team.coachName)
        assertEquals(0, team.coachingStyle)

        // Trimmed, this is a single letter, which is refused. The dialog stays open and has to be
        // dismissed by hand before the next step.
        renameTeam(coaching, " X ")
        assertTrue(ManageSteps.dialog().isShowing)
        assertEquals(name, team.name)
        ManageSteps.dialog().dismiss()

        // Once a game is running, the rename menu item shows a toast instead of opening the
        // dialog.
        GridSteps.startGame(main)
        ManageSteps.choose(coaching, R.id.action_edit_team_name)
        assertEquals("The team name cannot be changed during a game", ManageSteps.toast())
        assertEquals(name, team.name)
    }

    @Test
    fun j32_fans_levelBonusAndNextTier() {
        val coaching = GridSteps.open<CoachingActivity>(GridSteps.start(), 3)
        val team = ManageSteps.team
        // The tier views, in order. A reached tier is drawn at alpha 1 and an unreached one at
        // 0.3.
        val alphas = listOf(R.id.fansLevelSilver, R.id.fansLevelGold, R.id.fansLevelPlatine)

        // Thresholds are strict: 70 gives no level, 80 is still the first level, 81 the second, 101 the top one.
        for ((popularity, level) in listOf(70 to 0, 80 to 1, 81 to 2, 101 to 3)) {
            // addPopularity takes a delta, so subtracting the current value sets popularity to
            // exactly the target. For example, at 80 a target of 81 adds 1.
            team.addPopularity(popularity - team.popularity)
            coaching.findViewById<View>(R.id.fansLayout).performClick()
            val fans = Driver.launch<FansActivity>(Driver.nextStarted()!!)
            assertEquals("Popularity: $popularity", text(fans, R.id.fansLabel))
            // For level 2 the expected alphas are [1, 1, 0.3].
            assertEquals(alphas.indices.map { if (it < level) 1f else 0.3f }, alphas.map { fans.findViewById<View>(it).alpha })
            // The bonus is 5% per level, so level 3 shows +15%.
            assertEquals("Current fan bonus: +${5 * level}%", text(fans, R.id.currentFanBonus))
            val next = fans.findViewById<TextView>(R.id.nextTierFanLabel)
            // At the top level the next-tier label is hidden. Below it, the label names the
            // threshold of the current level: level 0 gives 70, level 1 gives 80, level 2 gives
            // 100.
            if (level == 3) assertEquals(View.GONE, next.visibility)
            else assertEquals("Reach a popularity above ${listOf(70, 80, 100)[level]} for the next bonus", next.text.toString())
            // The close button finishes the screen, so the next pass opens a new one.
            ManageSteps.click(fans.findViewById(R.id.closeButton))
            assertTrue(fans.isFinishing)
        }
    }
}
