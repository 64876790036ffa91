package com.jalnotor.baseball.android.next.fragments

import com.jalnotor.baseball.android.next.Driver
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.jalnotor.baseball.android.next.drawing.RateAppHelper
import com.jalnotor.baseball.android.next.fragments.NextGameSteps.comeBack
import com.jalnotor.baseball.android.next.fragments.NextGameSteps.data
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J7: the app simulates a game day when it is due, then shows its milestones. */
@RunWith(RobolectricTestRunner::class)
class GameDayTest {

    /**
     * Engine preparation: the days before [day] are over (negative: counted from the season's end)
     * and the user's game of that day was played.
     */
    private fun usersGamePlayedOn(day: Int, first: Boolean? = null) = NextGameSteps.home().also { main ->
        val at = if (day < 0) data.season.daysInSeason + day else day
        NextGameSteps.playDaysUntil(main, at)
        if (first != null) NextGameSteps.setRecord(if (first) 99 else 0, if (first) 0 else 99)
        data.season.getTodayTeamGameScore(data.playerTeamId) // the game screen reads the day first, so one copy is cached
        data.season.prepareToFinishDay() // as the game screen does at the end of the user's game
        data.saveSeason(data.season)
    }

    @Test
    fun j7_afterTheUsersGame_theDayIsSimulated_withTheRatingDialogAndAChallenge() {
        val main = usersGamePlayedOn(4)
        repeat(2) { RateAppHelper(main).start() } // the app was launched twice before
        data.player.listChallengesInProgress.add(7)

        comeBack(main)
        // The day ends in the background; the rating dialog follows on the main thread.
        Driver.waitUntil { data.season.currentDay == 5 && 7 in data.player.listWaitingChallenges && ShadowDialog.getLatestDialog()?.isShowing == true }
        assertFalse(data.season.hasToFinishDay)
        assertTrue(data.season.getGameDay(4).listGameScores.all { it.hasBeenPlayed() })

        val rate = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(rate.isShowing)
        assertEquals(main.getString(R.string.yes_sure_), rate.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())

        // The dashboard moves on to the next game, with the record of the days played
        val stats = data.season.getTeamStatsById(data.playerTeamId)
        val score = data.season.currentGameDay.getGameScoreByTeamId(data.playerTeamId)
        val statsView = if (score.homeTeamId == data.playerTeamId) R.id.nextGameHomeTeamStats else R.id.nextGameAwayTeamStats
        Driver.waitUntil { main.findViewById<TextView>(statsView).text.endsWith("${stats.wins} wins, ${stats.loses} losses") }
        assertEquals(5, stats.wins + stats.loses)
    }

    @Test
    fun lastRegularDay_startsThePlayoffs_withAToast_andQueuesTheRookieAchievement() {
        val main = usersGamePlayedOn(-1, first = true)
        comeBack(main)
        Driver.waitUntil { data.season.isInPlayoffs && main.findViewById<View>(R.id.loadingScreen).visibility == View.GONE }
        assertEquals(main.getString(R.string.playoffs_start), ShadowToast.getTextOfLatestToast())
        assertTrue(main.getString(R.string.achievement_not_a_rookie_anymore) in data.listAchievementsToUnlock)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.nextGameCard).visibility)
    }

    @Test
    fun restDays_outOfThePlayoffs_areSimulated_andTheTeamRests_untilTheSeasonEnds() {
        val main = usersGamePlayedOn(-1, first = false)
        val player = NextGameSteps.team.listPlayers[0]
        player.addOrRemoveEnergy(-100)

        comeBack(main)
        Driver.waitUntil { main.supportFragmentManager.findFragmentById(R.id.contentFrame) is EndSeasonFragment }
        assertTrue(data.season.isSeasonComplete)
        assertFalse(data.playerTeamId in data.season.listPlayoffsTeamIds)
        assertEquals(View.GONE, main.findViewById<View>(R.id.awardImage).visibility) // no award below the top 3
        assertTrue(NextGameSteps.team.listPlayers.first { it.id == player.id }.energy >= 40)
    }
}
