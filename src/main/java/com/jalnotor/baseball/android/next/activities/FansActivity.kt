/*
 * Shows the user's team popularity and maps it to a fan level from 0 to 3. onCreate reads the team
 * from DataContainer and computes the level once. It passes the level to three helpers that dim
 * unreached level images, show the current bonus, and point to the next threshold. It also reports
 * the level with the screen event.
 */
package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.OnClick
import com.jalnotor.baseball.android.next.icons.TextFormatter
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R

/**
 * Shows current team popularity and the fan level it reaches.
 */
class FansActivity : SportsBaseActivity() {

    companion object {}

    override fun getLayoutResId(): Int {
        return R.layout.activity_fans
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val team = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.getPlayerTeamId())

        // Show popularity and level
        findViewById<TextView>(R.id.fansLabel).text = getString(R.string.fans_number, team.popularity)

        // Thresholds are strict, e.g. popularity 80 gives level 1 and 85 gives level 2.
        val teamFanCard = when {
            team.popularity > 100 -> 3
            team.popularity > 80 -> 2
            team.popularity > 70 -> 1
            else -> 0
        }

        updateFanLevelLocks(teamFanCard)
        showFanBonus(teamFanCard)
        showNextTierLabel(teamFanCard)

        val args = Bundle()
        args.putInt("ARG_FANS_LEVEL", teamFanCard)
        sendEvent("SCREEN_FANS", args)
    }

    override fun onBackPressed() {
        // Back uses the same close path as the close button, including the transition.
        onCloseClick()
    }

    /**
     * Dims the fan level cards the team has not reached yet.
     */
    private fun updateFanLevelLocks(cardPosition: Int) {
        // Level 3 dims nothing; level 0 dims silver, gold and platine.
        if (cardPosition < 3)
            findViewById<ImageView>(R.id.fansLevelPlatine).alpha = 0.3f

        if (cardPosition < 2)
            findViewById<ImageView>(R.id.fansLevelGold).alpha = 0.3f

        if (cardPosition < 1)
            findViewById<ImageView>(R.id.fansLevelSilver).alpha = 0.3f
    }

    /**
     * Displays the current fan bonus, 5 per fan level.
     */
    private fun showFanBonus(cardPosition: Int) {
        // Bonus grows 5 per level: 0, 5, 10 or 15.
        findViewById<TextView>(R.id.currentFanBonus).text = TextFormatter.toSpanned(
                getString(R.string.fans_current_bonus, 5 * cardPosition)
        )
    }

    /**
     * Give pointers to the next bonus if possible.
     */
    private fun showNextTierLabel(cardPosition: Int) {

        // Values match the thresholds in onCreate, e.g. level 2 points to 100; level 3 has no next
        // tier, so the label is hidden.
        val nextTierValue = when (cardPosition) {
            0 -> 70
            1 -> 80
            2 -> 100
            else -> -1
        }

        if (nextTierValue == -1) {
            findViewById<TextView>(R.id.nextTierFanLabel).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.nextTierFanLabel).text = TextFormatter.toSpanned(
                    getString(R.string.fans_next_tier_bonus, nextTierValue)
            )
        }
    }

    @OnClick(R.id.closeButton) fun onCloseClick() {
        if (isLollipopOrLater()) {
            finishAfterTransition()
        } else {
            finish()
        }
    }
}
