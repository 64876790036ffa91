/*
 * Shows the coaching screen, which hosts CoachingFragment, and adds a menu action for renaming the
 * player's team. Every onCreate advances challenge 2 for the player, including when the activity
 * is recreated after a configuration change. The rename dialog opens only while no game is in
 * progress. On validation, the trimmed name is written onto the team object in the current season,
 * the season is saved in the background, the fragment redraws and an event is sent.
 */
package com.jalnotor.baseball.android.next.activities

import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import com.jalnotor.baseball.android.next.drawing.ToastUtils
import com.jalnotor.baseball.android.next.fragments.CoachingFragment
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.tools.Strings
import com.jalnotor.football.android.next.R

class CoachingActivity : SportsBaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTitledActionBar(R.string.coaching)
        ChallengeManager.advanceChallenge(DataContainer.INSTANCE.player, 2)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_coaching, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only the rename item is handled here, and the return value always comes from the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_edit_team_name -> showEditTeamNameDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showEditTeamNameDialog() {
        if (DataContainer.INSTANCE.getCurrentGame() == null) {
            val playerTeamId = DataContainer.INSTANCE.playerTeamId
            val playerTeam: FootballTeam = DataContainer.INSTANCE.season.getTeamById(playerTeamId)

            val builder = AlertDialog.Builder(this, R.style.DialogTheme)
            val customView = layoutInflater.inflate(R.layout.dialog_coaching_team_name, null)
            val inputField = customView.findViewById<EditText>(R.id.teamNameField)
            inputField.setText(playerTeam.name)
            builder.setView(customView).setCancelable(true)

            // The dialog is created before the listener is attached so that the click lambda can
            // dismiss it.
            val dialog = builder.create()
            val validateButton = customView.findViewById<View>(R.id.validateCoachingButton)
            validateButton.setOnClickListener(View.OnClickListener {
                val text = inputField.text.toString()
                // The name must have at least two characters after trimming. For example, " A "
                // trims to "A" and is rejected, while "Al" is accepted. A rejected name leaves the
                // dialog open.
                if (!Strings.isNullOrEmpty(text) && text.trim().length > 1) {
                    dialog.dismiss()
                    applyTeamName(playerTeam, text.trim())
                }
            })

            // The dialog background takes the team's colour.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(playerTeam.colorAsInt))
            dialog.show()

            if (isLollipopOrLater()) {
                // post delays the circular reveal until the view has been laid out, so its size is
                // known.
                customView.post { revealWithCircularViewFromMiddle(customView) }
            }
        } else {
            ToastUtils.showToast(this, getString(R.string.coaching_team_name_edit_error))
        }
    }

    /**
     * The team is changed in place inside the season, so the background save persists the new
     * name. The fragment refresh then shows it without reloading the screen.
     */
    private fun applyTeamName(playerTeam: SportsTeam, newTeamName: String) {
        playerTeam.name = newTeamName
        DataContainer.INSTANCE.saveCurrentSeasonInBackground()
        val fragment = supportFragmentManager.findFragmentById(R.id.coachingFragment) as CoachingFragment
        fragment.refreshDisplay()
        sendEvent("EVENT_COACHING_TEAM_NAME_CHANGE")
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_coaching
    }

}
