/*
 * Shows the player's challenge list and lets the player claim a challenge's reward. onCreate makes
 * sure challenge 0 is tracked, looks up the player's team and its city logo, and then calls
 * loadChallenges. loadChallenges builds the list from the player's in-progress and waiting ids,
 * sorts featured challenges first and installs a new ChallengesAdapter each time. A successful
 * reward claim goes through ChallengeManager.completeChallenge, rebuilds the list and swaps the
 * list for a reward panel, which a timer hides again after 2.5 seconds. The shared Player from
 * DataContainer is changed in place here, and it is saved when season challenges get registered.
 */
package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import butterknife.OnClick
import com.jalnotor.baseball.android.next.adapters.ChallengesAdapter
import com.jalnotor.baseball.android.next.api.analytics.AnalyticsApi
import com.jalnotor.baseball.android.next.drawing.TeamLogoHelper
import com.jalnotor.baseball.android.next.drawing.ToastUtils
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.icons.TextFormatter
import com.jalnotor.baseball.android.next.interfaces.IChallengesListListener
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.models.Player
import com.jalnotor.cyengine.models.Challenge
import com.jalnotor.football.android.next.R
import com.airbnb.lottie.LottieAnimationView
import java.util.ArrayList
import java.util.Comparator
import java.util.Timer
import java.util.TimerTask

class ChallengesActivity : SportsBaseActivity(),
        IChallengesListListener {

    private lateinit var player: Player
    lateinit var playerTeam: FootballTeam
    private var teamLogoResId: Int = 0
    private var rewardTimer: Timer? = null
    private var challenges: List<Challenge>? = null
    lateinit var adapter: ChallengesAdapter

    /**
     * Swaps the arguments so that featured values sort in descending order. Because compareValues
     * ranks null lowest, a challenge whose featured value is null (or a null challenge) sorts
     * after any non-null value.
     */
    internal class FeaturedComparator<T : Challenge?> : Comparator<T> {
        override fun compare(lhs: T?, rhs: T?): Int {
            return compareValues(rhs?.featured, lhs?.featured)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the shared player instance, so the id lists changed below are the player's live
        // state and not a copy owned by this screen.
        player = DataContainer.INSTANCE.player
        // Challenge 0 is always tracked unless it is already in one of the lists
        if (!(player.listChallengesInProgress.contains(0) || player.listWaitingChallenges.contains(0) ||
                        player.listFinishedChallenges.contains(0))) {
            player.listChallengesInProgress.add(0)
        }
        playerTeam = DataContainer.INSTANCE.season.getTeamById(player.playerTeamId)
        teamLogoResId = TeamLogoHelper.TeamLogoUtils.cityLogoResId(this, playerTeam.city)
        loadChallenges(challenges)
        sendEvent("SCREEN_CHALLENGES")
    }

    /**
     * A reward can be claimed only while no game is in progress, otherwise a toast is shown. If
     * completeChallenge returns false, the screen stays unchanged.
     */
    override fun onChallengeRewardClick(challenge: Challenge) {
        if (DataContainer.INSTANCE.getCurrentGame() == null) {
            if (ChallengeManager.completeChallenge(DataContainer.INSTANCE.player, playerTeam, challenge)) {
                val player = DataContainer.INSTANCE.player
                adapter.listChallengesInProgress = player.listChallengesInProgress
                adapter.listWaitingChallenges = player.listWaitingChallenges
                loadChallenges(challenges)
                showReward(challenge)
            }
        } else {
            ToastUtils.showToast(this, getString(R.string.challenge_reward_error))
        }
    }

    /**
     * The catalogue challenges come from ChallengeManager and are filtered by the player's ids.
     * The season challenges come from the argument and are shown only after challenge 7 is
     * finished.
     */
    private fun loadChallenges(challenges: List<Challenge>?) {
        val inProgressChallenge: List<Challenge> = getChallengesForPlayer(player)
        val seasonChallenges: MutableList<Challenge> = ArrayList()
        var needSaving = false
        // Season challenges are only added once challenge 7 is finished
        if (player.listFinishedChallenges.contains(7)) {
            if (challenges != null) {
                for (challenge in challenges) {
                    // A season challenge whose id is in none of the three lists is registered as
                    // in progress, so each one is added at most once across calls.
                    if (!(player.listWaitingChallenges.contains(challenge.getId()) || player.listFinishedChallenges.contains(challenge.getId()) || player.listChallengesInProgress.contains(challenge.getId()))) {
                        player.listChallengesInProgress.add(challenge.getId())
                        needSaving = true
                    }
                    // Finished season challenges are left out of the display, and only in-progress
                    // or waiting ones are shown.
                    if (player.listChallengesInProgress.contains(challenge.getId()) || player.listWaitingChallenges.contains(challenge.getId())) {
                        seasonChallenges.add(challenge)
                    }
                }
            }
        }
        // Saving happens only when new ids were registered, so a plain refresh writes nothing.
        if (needSaving) {
            DataContainer.INSTANCE.savePlayer()
        }
        // sortedWith is stable, so challenges with equal featured values keep their concatenation
        // order. For example, [A unfeatured, B featured] plus season [C featured] gives B, C, A.
        val allChallenges = (inProgressChallenge + seasonChallenges).sortedWith(FeaturedComparator())
        adapter = ChallengesAdapter(this, teamLogoResId, allChallenges, player.listChallengesInProgress, player.listWaitingChallenges)
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        // The first load sets the adapter. Later loads call swapAdapter with false, which replaces
        // the adapter without removing and recycling the existing views first.
        if (recyclerView.adapter == null) {
            recyclerView.adapter = adapter
        } else {
            recyclerView.swapAdapter(adapter, false)
        }
    }

    /**
     * Hides the list, shows the reward panel with its animation and reward text, and logs the
     * reward both as a screen event (with the current season day) and through AnalyticsApi.
     */
    private fun showReward(challenge: Challenge) {
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.visibility = View.GONE
        val layout: LinearLayout = findViewById(R.id.rewardsLayout)
        layout.visibility = View.VISIBLE
        val animationView: LottieAnimationView = findViewById(R.id.rewardsImage)
        animationView.playAnimation()
        val label: TextView = findViewById(R.id.rewardsLabel)
        label.text = TextFormatter.toSpanned(ChallengeManager.describeReward(this, challenge))
        sendEvent("EVENT_CHALLENGE_REWARDED", bundleOf(
                "ARG_CHALLENGE_ID" to challenge.getId(),
                "ARG_CHALLENGE_DAY" to DataContainer.INSTANCE.season.currentDay))
        AnalyticsApi.logEvent("EVENT_CHALLENGE_REWARDED", challenge.getId().toString())
        // Any earlier timer is cancelled so that a timer left from a previous reward cannot hide
        // this new panel early.
        cancelRewardTimer()
        rewardTimer = Timer()
        // TimerTask runs on the timer's background thread, so the view changes are posted back
        // with runOnUiThread.
        rewardTimer!!.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread { onRewardsLayoutClick() }
            }
        }, 2500L)
    }

    /**
     * Keeps catalogue challenges whose id is in the in-progress or waiting list. Finished ones
     * drop out.
     */
    private fun getChallengesForPlayer(player: Player): List<Challenge> {
        val allChallenges: Array<Challenge> = ChallengeManager.listChallenges
        return allChallenges.filter {
            player.listChallengesInProgress.contains(it.id)
                    || player.listWaitingChallenges.contains(it.id)
        }.toList()
    }

    /**
     * cancel stops the pending task, and purge removes cancelled tasks from the queue. Setting the
     * field to null lets the next showReward start fresh.
     */
    private fun cancelRewardTimer() {
        if (rewardTimer != null) {
            rewardTimer!!.cancel()
            rewardTimer!!.purge()
            rewardTimer = null
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_challenges
    }

    /**
     * Restores the list. It runs on a tap on the panel or when the reward timer fires.
     */
    @OnClick(R.id.rewardsLayout)
    fun onRewardsLayoutClick() {
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.visibility = View.VISIBLE
        val layout: LinearLayout = findViewById(R.id.rewardsLayout)
        layout.visibility = View.GONE
    }

    @OnClick(R.id.closeButton)
    fun onCloseClick() {
        // On Lollipop and later, finishAfterTransition plays the exit transition before closing.
        if (isLollipopOrLater()) {
            finishAfterTransition()
        } else {
            finish()
        }
    }
}
