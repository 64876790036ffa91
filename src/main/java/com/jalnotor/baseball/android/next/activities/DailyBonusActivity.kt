/*
 * Runs the daily bonus screen, which either claims today's bonus with a gift-opening animation or,
 * when a bonus was already taken and the next one is still pending, shows a countdown and a
 * ten-day progress strip. onCreate picks the path from DataContainer's bonus day and remaining
 * time. The claim path calls claimDailyBonus at once and then shows the result after the
 * animation. After 550 ms it plays the gift, shows the result label on the last frame, and after
 * 1500 ms more hands over to showBonusProgress. On the player-bonus day the claim adds new players
 * and finishes the screen, so no progress view appears.
 */
package com.jalnotor.baseball.android.next.activities

import android.animation.ValueAnimator
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.OnClick
import com.jalnotor.baseball.android.next.drawing.AppUtils
import com.jalnotor.cyengine.tools.Strings
import com.jalnotor.baseball.android.next.drawing.LogHelper
import com.jalnotor.baseball.android.next.drawing.ToastUtils
import com.jalnotor.baseball.android.next.extensions.pickRandom
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.icons.TextFormatter
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.services.DailyBonusReceiver
import com.jalnotor.baseball.android.next.views.DailyBonusCard
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.baseball.SportsContract
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.cyengine.tools.RandomExtension
import com.jalnotor.football.android.next.R
import com.airbnb.lottie.LottieAnimationView
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class DailyBonusActivity : SportsBaseActivity() {

    companion object

    /**
     * Background timer that refreshes the countdown label every second; cancelCountdown stops and
     * clears it.
     */
    private var countdownTimer: java.util.Timer? = null
    /**
     * Guards claimDailyBonus so rewards, the alarm and events are applied once per activity
     * instance.
     */
    private var bonusClaimed = false
    /**
     * Set once the result label is shown, because the Lottie update listener can see the final
     * frame more than once.
     */
    private var resultShown = false

    override fun getLayoutResId(): Int {
        return R.layout.activity_daily_bonus
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bonusDayNumber = DataContainer.INSTANCE.currentDailyBonusDay

        // Day 0 always goes to the claim path; any other day with time left shows the countdown,
        // and otherwise the gift opens and the bonus is claimed.
        if (bonusDayNumber != 0 && DataContainer.INSTANCE.timeBeforeNextBonus > 0) {
            // Sets the gift to 90% of its animation instead of replaying the opening, since
            // nothing is being claimed.
            findViewById<LottieAnimationView>(R.id.giftImage).progress = 0.90f
            showBonusProgress()
        } else {
            playGiftAnimation(bonusDayNumber)
        }

        sendEvent("SCREEN_DAILY_BONUS")
    }

    private fun showBonusProgress() {
        // The result of a claim comes after the screen may have closed (the player bonus closes
        // it at once); a closed screen starts no countdown.
        if (isFinishing) return

        findViewById<LinearLayout>(R.id.bonusProgressView).visibility = View.VISIBLE

        val bonusPosition = DataContainer.INSTANCE.currentDailyBonusDay
        // Days left until the player bonus, e.g. day 3 gives 9 - 3 = 6.
        val daysBeforePlayer = 9 - DataContainer.INSTANCE.currentDailyBonusDay

        // Refresh countdown until we can pick the bonus
        cancelCountdown()
        countdownTimer = java.util.Timer()
        countdownTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's own thread, so view updates are posted to the UI
                // thread.
                runOnUiThread {
                    // Milliseconds are truncated to whole seconds, e.g. 90500 becomes 90.
                    val totalSeconds = DataContainer.INSTANCE.timeBeforeNextBonus.toInt() / 1000
                    val durationString = AppUtils.formatDuration(totalSeconds)
                    val timerLabel = getString(R.string.daily_bonus_next_label, durationString)

                    findViewById<TextView>(R.id.dailyBonusTimerLabel).text = TextFormatter.toSpanned(timerLabel)
                }
            }
        }, 0, 1000)

        // Player label preparation
        val starLabel = getString(R.string.daily_bonus_player_time, daysBeforePlayer, Strings.pluralize(getString(R.string.daily_bonus_day), daysBeforePlayer))
        findViewById<TextView>(R.id.dailyBonusStarLabel).text = TextFormatter.toSpanned(starLabel)

        // Add all day views

        // First row
        (0..4).forEach { position ->
            addDayCard(findViewById(R.id.daysRowLayout1), position, bonusPosition)
        }

        // Second row
        (5..9).forEach { position ->
            addDayCard(findViewById(R.id.daysRowLayout2), position, bonusPosition)
        }

        startGiftLevitation()
    }

    private fun playGiftAnimation(bonusDayNumber: Int) {
        // The player bonus is given when the current day is 8, since 8 + 1 == 9; any other day
        // gives the morale bonus.
        val isForPlayerBonus = bonusDayNumber + 1 == 9

        claimDailyBonus(isForPlayerBonus)

        // Starts the gift 60 dp lower; the overshoot animation at the final frame moves it back to
        // 0.
        findViewById<LottieAnimationView>(R.id.giftImage).translationY = ToastUtils.dpToPx(60f, this)

        // Listen on the last frame of opening
        findViewById<LottieAnimationView>(R.id.giftImage).addAnimatorUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // Exact comparison with 1.0f, so the result shows only when the animation reports
                // its very last frame.
                if (findViewById<LottieAnimationView>(R.id.giftImage).progress == 1.0f) {
                    if (!resultShown) {
                        findViewById<LottieAnimationView>(R.id.giftImage)
                                .animate()
                                .setInterpolator(OvershootInterpolator())
                                .translationY(0f)

                        findViewById<TextView>(R.id.bonusResultLabel).text = getBonusLabel(if (isForPlayerBonus) 1 else 0)
                        findViewById<TextView>(R.id.bonusResultLabel).visibility = View.VISIBLE

                        scheduleResultHide()

                        resultShown = true
                    }
                }
            }
        })

        // Play the animation
        java.util.Timer().schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    findViewById<LottieAnimationView>(R.id.giftImage).playAnimation()
                }
            }
        }, 550)
    }

    private fun claimDailyBonus(isForPlayerBonus: Boolean) {
        if (!bonusClaimed) {
            bonusClaimed = true

            val team = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.getPlayerTeamId())

            if (!isForPlayerBonus) {
                // Morale bonus: every player on the user's team gets +20 through
                // addOrRemoveMorale.
                team.listPlayers.forEach {
                    it.addOrRemoveMorale(20)
                }
            }

            // Consume bonus
            DataContainer.INSTANCE.consumeDailyBonus()
            // The next reminder is scheduled right after consuming, so it counts 24 hours from
            // this claim.
            scheduleDailyAlarm()

            if (isForPlayerBonus) {
                // This call finishes the activity, so the result label and countdown are never
                // seen on this path.
                giveBonusPlayer(team)
                sendEvent("EVENT_DAILY_BONUS_PLAYER")
            }

            val bundle = Bundle()
            // Reported as currentDailyBonusDay minus one, read after consumeDailyBonus has run.
            bundle.putInt("ARG_DAILY_BONUS_DAY", DataContainer.INSTANCE.currentDailyBonusDay - 1)
            sendEvent("EVENT_DAILY_BONUS_CONSUME", bundle)
            ChallengeManager.advanceChallenge(DataContainer.INSTANCE.player, 5)
        }
    }

    private fun giveBonusPlayer(team: FootballTeam) {
        // New player to my team
        val playerToAdd = generateRandomPlayer()
        addPlayerToTeam(playerToAdd, team)

        // New player to other team
        val teams = DataContainer.INSTANCE.season.listTeams.filter { it.id != team.id }
        val otherTeam = teams.pickRandom()
        val playerOtherTeam = generateRandomPlayer()
        addPlayerToTeam(playerOtherTeam, otherTeam)

        // Saves the season after both teams change, then clears the stored daily-bonus player.
        DataContainer.INSTANCE.saveCurrentSeasonInBackground()
        DataContainer.INSTANCE.setPlayerForDailyBonus(null)

        // Opens the arrival screen for the user's new player and closes this screen.
        openNewPlayerArrival(playerToAdd?.id)
        finish()
    }

    private fun addPlayerToTeam(player: FootballPlayer?, team: FootballTeam) {
        val contract = SportsContract(2, 0.0)
        player?.currentContract = contract
        // uniqueId is the player's name in upper case.
        player?.uniqueId = player?.name?.uppercase()

        team.addNewPlayer(player)
        LogHelper.log(player?.name + " is joining " + team.getCity())
    }

    private fun scheduleDailyAlarm() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // Reminders are on unless the preference has been turned off.
        val dailyAlarmActive = prefs.getBoolean(getString(R.string.pref_daily_bonus_key), true)

        if (dailyAlarmActive) {
            // Fixed request code 2004 with FLAG_UPDATE_CURRENT refers to the same PendingIntent
            // each time, so a new set call replaces the previous alarm.
            val dailyBonusIntent = PendingIntent.getBroadcast(this, 2004, Intent(this, DailyBonusReceiver::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val alarm = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // 1000 * 60 * 60 * 24 = 86,400,000 ms, which still fits in an Int.
            val nextAlarmTime = Date().time + 1000 * 60 * 60 * 24 // 24 hours
            alarm.set(AlarmManager.RTC_WAKEUP, nextAlarmTime, dailyBonusIntent)
        }
    }

    private fun scheduleResultHide() {
        // After 1500 ms the result label is hidden and the countdown view takes its place.
        java.util.Timer().schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    findViewById<TextView>(R.id.bonusResultLabel).visibility = View.GONE
                    showBonusProgress()
                }
            }
        }, 1500)
    }

    /**
     * 0 selects the team-morale text; any other id selects the player-joins text.
     */
    private fun getBonusLabel(giftId : Int) : String {
        return if (giftId == 0) getString(R.string.daily_bonus_players) else getString(R.string.daily_bonus_player_joins_team)
    }

    private fun addDayCard(layout: ViewGroup, position: Int, currentPosition: Int) {
        val card = DailyBonusCard(this)
        layout.addView(card)
        // Each card gets its own index and the current day so it can draw its state relative to
        // today.
        card.bindDay(position, currentPosition)
    }

    override fun onDestroy() {
        // Stops the repeating timer so it no longer posts UI updates after the activity is
        // destroyed.
        cancelCountdown()
        super.onDestroy()
    }

    private fun cancelCountdown() {
        countdownTimer?.cancel()
        // purge drops the cancelled tasks from the timer's queue.
        countdownTimer?.purge()
        countdownTimer = null
    }

    private fun startGiftLevitation() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.levitation)
        findViewById<LottieAnimationView>(R.id.giftImage).startAnimation(animation)
    }

    private fun generateRandomPlayer() : FootballPlayer? {
        val names = DataContainer.INSTANCE.getListLastNames(this)
        val lastName = names.pickRandom()
        val positionId = RandomExtension.nextInt(0, 9)

        return FootballPlayer.generatePlayer(lastName, positionId, SportsPlayer.PLAYER_LEVEL_ALL_STAR, 1.5)
    }

    @OnClick(R.id.closeButton) fun onCloseClick() {
        // On Lollipop and later, finishAfterTransition runs the return transition before closing.
        if (isLollipopOrLater()) {
            finishAfterTransition()
        } else {
            finish()
        }
    }
}
