/*
 * Starts the app with a team, turns Play Games on and unlocks one achievement through
 * DataContainer.INSTANCE. It then launches MainActivity a second time and lets it settle. After
 * that, the achievement must still be waiting in the unlock list, the activity's social engine
 * must report no connection, and it must return false when asked to unlock that achievement.
 */
package com.jalnotor.baseball.android.next.services

import android.content.Intent
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.activities.MainActivity
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J45: Play Games on the sign-in stand-in, where nobody is signed in. */
@RunWith(RobolectricTestRunner::class)
class PlayGamesTest {
    private val data = DataContainer.INSTANCE

    @Test
    fun j45_notSignedIn_queuedAchievementsStayQueuedAfterTheResumeSync() {
        val main = Driver.startWithTeam()
        val achievement = main.getString(R.string.achievement_a_new_hope)
        data.enablePlayGames(true)
        data.unlockAchievement(achievement, true)

        val again = Driver.launch<MainActivity>(Intent(Driver.app, MainActivity::class.java))
        Driver.settle(5)
        assertTrue(achievement in data.listAchievementsToUnlock)
        assertFalse(again.getSocialEngine().isConnected(again))
        assertFalse(again.getSocialEngine().unlockAchievement(again, achievement))
    }
}
