/*
 * Shows the end-of-season screen for the coach's team: its logo, name, city backdrop, final rank
 * and win percentage, and it unlocks achievements and advances challenges based on that rank.
 * onViewCreated loads the team from DataContainer, then showSeasonResults computes the conference
 * and playoff ranks and stores conferenceRank and wonPlayoffs for the keep-team handler to read
 * later. Keeping the team grants award titles and starts the next season on a thread-pool task,
 * then switches to the next-game menu on the main thread. Choosing a new team asks for
 * confirmation, starts a new game in the background, opens team creation and finishes the host
 * activity. Both paths share restartStarted, so only the first one started can run.
 */
package com.jalnotor.baseball.android.next.fragments

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.OnClick
import com.jalnotor.baseball.android.next.activities.CreateTeamActivity
import com.jalnotor.baseball.android.next.activities.LineupActivity
import com.jalnotor.baseball.android.next.adapters.StandingsAdapter
import com.jalnotor.baseball.android.next.drawing.TeamLogoHelper.TeamLogoUtils
import com.jalnotor.baseball.android.next.drawing.ToastUtils
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.icons.TextFormatter
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballSeason
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.models.Player
import com.jalnotor.football.android.next.R
import com.airbnb.lottie.LottieAnimationView
import com.flaviofaria.kenburnsview.KenBurnsView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import java.util.Locale
import java.util.concurrent.Callable

/**
 * Show the seson results: current team rank, awards won and title (baseball cup ? )
 */
class EndSeasonFragment : CachedViewFragment() {

    /**
     * Set in onViewCreated; the click handlers read it, so they rely on the view having been
     * created first.
     */
    lateinit var coachTeam: FootballTeam

    /**
     * Set by whichever continue path starts first and never reset here, so a second tap, or a tap
     * on the other button, does nothing for the rest of this fragment's life.
     */
    private var restartStarted = false

    /**
     * The 1-based regular-season rank within the conference. showSeasonResults writes it and the
     * keep-team background task reads it; 0 means it has not been computed yet.
     */
    private var conferenceRank = 0
    /**
     * True only when the playoff ranking is exactly 1.
     */
    private var wonPlayoffs = false

    /**
     * Loaded once here and started by showLoading on the loading ball image.
     */
    private lateinit var rollingBallAnimation: Animation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rollingBallAnimation = AnimationUtils.loadAnimation(context, R.anim.rolling_ball)

        val season = DataContainer.INSTANCE.season
        coachTeam = season.getTeamById(DataContainer.INSTANCE.getPlayerTeamId())

        val seasonKeepTeam = requireView().findViewById<TextView>(R.id.endSeasonKeepTeam)
        seasonKeepTeam.text = TextFormatter.toSpanned(getString(R.string.end_season_keep_team))

        val seasonNewTeam = requireView().findViewById<TextView>(R.id.endSeasonNewTeam)
        seasonNewTeam.text = TextFormatter.toSpanned(getString(R.string.end_season_new_team))

        val teamLogos = DataContainer.INSTANCE.listTeamLogos
        // The team's logo field is an index into listTeamLogos, which yields the drawable resource
        // id.
        val teamLogoId = teamLogos[coachTeam.logo]
        val teamLogo = requireView().findViewById<ImageView>(R.id.teamLogo)
        teamLogo.setImageResource(teamLogoId)
        TeamLogoUtils.styleTeamLogo(teamLogo, coachTeam)

        val teamName = requireView().findViewById<TextView>(R.id.teamName)
        teamName.text = coachTeam.teamCompleteName

        val teamBackground = requireView().findViewById<KenBurnsView>(R.id.teamBackground)
        // context!! throws if the fragment is not attached.
        teamBackground.setImageResource(TeamLogoUtils.cityLogoResId(context!!, coachTeam.city))

        showSeasonResults(season)

        logEvent("SCREEN_END_SEASON")
    }

    private fun showSeasonResults(season: FootballSeason) {
        val listTeams = season.listTeams
        val listStats = season.listTeamsStats

        // Get team rank in conference
        val standingsAdapter = StandingsAdapter(listTeams, listStats)

        // The rank comes from the coach team's position in the adapter's team order, restricted to
        // teams of its own conference.
        val teams = standingsAdapter.teams.filter {
            it.conference == coachTeam.conference
        }

        // The index is turned into a 1-based rank; for example, conference teams [A, B, coach]
        // give index 2 and rank 3. If the team is not found, the rank falls back to 1.
        var rankInConference = teams.indices
                .firstOrNull { teams[it].id == coachTeam.id }?.plus(1) ?: 1

        // This keeps the regular-season rank before a playoff rank can replace it. The keep-team
        // task reads it to grant the conference champion award.
        conferenceRank = rankInConference

        // Then check if the team reached the playoffs, if so, get its rank
        val rankInPlayoffs = season.getTeamPlayoffsRanking(coachTeam.id)

        // Only a playoff ranking of 1 or more replaces the conference rank. Lower values leave the
        // rank as it is, and unlockAchievements treats them as no playoff appearance.
        if (rankInPlayoffs >= 1) {
            Log.d("BS", "Playoffs ranking is $rankInPlayoffs")
            rankInConference = rankInPlayoffs
            // Team won the baseball cup
            if (rankInPlayoffs == 1) {
                wonPlayoffs = true
                val player = DataContainer.INSTANCE.player
                // The cup title is only added later, in the keep-team task, so this check sees cup wins
                // from earlier seasons only.
                if (player.hasAward(Player.AWARD_BASEBALL_CUP_CHAMPION)) {
                    // A previous cup win also advances challenge 24
                    ChallengeManager.advanceChallenge(player, 23)
                    ChallengeManager.advanceChallenge(player, 24)
                } else {
                    ChallengeManager.advanceChallenge(player, 23)
                }
            }
        }

        // Unlock multiples achievments depending on the rank
        unlockAchievements(rankInConference, rankInPlayoffs)

        // Then display the rank
        val ordinalRank = TextFormatter.withOrdinalSuffix(rankInConference)

        val standingLabel = requireView().findViewById<TextView>(R.id.endSeasonStanding)
        standingLabel.text = ordinalRank

        // Add the rank and the win percentage

        val endSeasonLabel = requireView().findViewById<TextView>(R.id.endSeasonLabel)

        // The win percentage is formatted with three decimals in the US locale, so the separator
        // is always a dot (0.6 becomes "0.600"). The !! throws if the team has no stats entry.
        endSeasonLabel.text = getString(
                R.string.end_season_label,
                ordinalRank, String.format(Locale.US, "%.3f", season.getTeamStatsById(coachTeam.id)!!.percentage))

        // The final rank (the playoff rank when there is one) decides this: ranks 1 to 3 reveal
        // and play the award animation.
        if (rankInConference <= 3) {
            val animation = requireView().findViewById<LottieAnimationView>(R.id.awardImage)
            animation.visibility = View.VISIBLE
            animation.playAnimation()

            // Only rank 1 appends the champion line. The label is rebuilt from plain text and
            // passed through toSpanned again.
            if (rankInConference == 1) {
                // Add the playoffs champion line

                endSeasonLabel.text = TextFormatter.toSpanned(
                        endSeasonLabel.text.toString() + "\n" + getString(R.string.end_season_playoffs_champion))
            }
        }
    }

    /**
     * Each unlock is called with false, and the results are ORed so that saving happens once at
     * the end if any call returned true. The argument of each or is evaluated before the or is
     * applied, so later unlocks still run after save becomes true. The checks nest: playoff rank 1
     * unlocks all three playoff achievements, while rank 2 unlocks the first two.
     */
    private fun unlockAchievements(rankInConference: Int, rankInPlayoffs: Int) {
        var save = false

        if (rankInConference == 1) {
            save = DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_conference_champion), false)
        }

        if (rankInPlayoffs > 0) {
            save = save or DataContainer.INSTANCE.unlockAchievement(
                    getString(R.string.achievement_road_to_the_baseball_cup),
                    false)

            if (rankInPlayoffs <= 2) {
                save = save or DataContainer.INSTANCE.unlockAchievement(
                        getString(R.string.achievement_almost_there),
                        false)

                if (rankInPlayoffs == 1) {
                    save = save or DataContainer.INSTANCE.unlockAchievement(
                            getString(R.string.achievement_baseball_cup_champion),
                            false)
                }
            }
        }

        // Pending achievements are persisted in one call, after all unlock attempts.
        if (save) {
            DataContainer.INSTANCE.saveAchievementsToUnlock()
        }
    }

    @OnClick(R.id.editLineupButton)
    fun onEditLineupClick() {
        val intent = Intent(context, LineupActivity::class.java)
        // LineupActivity receives the coach team id under the "INTENT_TEAM_ID" key.
        intent.putExtra("INTENT_TEAM_ID", coachTeam.id)

        startActivity(intent)
    }

    @OnClick(R.id.endSeasonKeepTeamButton)
    fun onEndSeasonKeepTeamClick() {
        if (restartStarted) return

        val newGameLayout = requireView().findViewById<LinearLayout>(R.id.newGameLayout)
        newGameLayout.visibility = View.GONE

        val loadingText = getString(R.string.end_season_keep_team_loading)

        showLoading(loadingText)

        // The flag is set before the task is submitted, so taps made while it runs are ignored.
        restartStarted = true

        // Award titles and startNextSeason run on the thread pool. This block reads conferenceRank
        // and wonPlayoffs, which showSeasonResults set on the main thread earlier.
        Tasks.call<Void>(AsyncTask.THREAD_POOL_EXECUTOR) {
            val player = DataContainer.INSTANCE.player
            val postmanEngine = DataContainer.INSTANCE.getPostmanEngine(context)

            if (conferenceRank == 1) {
                // Conference champion award
                player.addAwardTitle(Player.AWARD_CONFERENCE_CHAMPION)
            }

            if (wonPlayoffs) {

                // A repeat cup win grants the Derek award first and then the John award, at most one per season. Once
                // both are held, no message is sent. A first cup win grants neither.
                if (player.hasAward(Player.AWARD_BASEBALL_CUP_CHAMPION)) {
                    // Repeat champion: grant the next award not yet held
                    if (!player.hasAward(Player.AWARD_DEREK_AWARD)) {
                        player.addAwardTitle(Player.AWARD_DEREK_AWARD)
                        postmanEngine.sendDerekAwardMessage(coachTeam)
                    } else if (!player.hasAward(Player.AWARD_JOHN_AWARD)) {
                        player.addAwardTitle(Player.AWARD_JOHN_AWARD)
                        postmanEngine.sendJohnAwardMessage(coachTeam)
                    }
                }

                // The cup title is added after the repeat check so that check only sees previous wins.
                DataContainer.INSTANCE.player.addAwardTitle(Player.AWARD_BASEBALL_CUP_CHAMPION)
            }

            // The next season starts only after this season's titles have been added to the
            // player.
            DataContainer.INSTANCE.startNextSeason(context)

            // The Void callable has to return null.
            null
        }.continueWith(TaskExecutors.MAIN_THREAD, Continuation<Void, Any> {
            // Notify the user that the new season has started
            if (activity != null) {
                // continueWith runs this on the main thread whether the background task succeeded
                // or failed. The activity check skips the UI work if the fragment was detached in
                // the meantime.
                logEvent("EVENT_END_SEASON_KEEP")

                ToastUtils.showToast(context, getString(R.string.season_new_season))
                // Go to the next game screen
                hostActivity?.selectMenuItem(R.id.menu_next_game, true)
            }

            // The continuation's result is not used, so it returns null.
            null
        })
    }

    @OnClick(R.id.endSeasonNewTeamButton)
    fun onEndSeasonNewTeamClick() {
        // context!! throws if the fragment is detached when the button is tapped.
        val dialog = AlertDialog.Builder(context!!)

        dialog.setTitle(R.string.end_season_new_team_title)
                .setMessage(R.string.end_season_new_team_confirm)

        // Only the positive button starts the restart; the negative button has no listener and
        // just dismisses the dialog.
        dialog.setPositiveButton(R.string.end_season_new_team_go) { _, _ -> restartGame() }
        dialog.setNegativeButton(R.string.cancel, null)

        dialog.create().show()
    }

    private fun restartGame() {
        // This shares the guard with onEndSeasonKeepTeamClick, so the two restart paths cannot
        // both run.
        if (restartStarted) return

        restartStarted = true

        val newGameLayout = requireView().findViewById<LinearLayout>(R.id.newGameLayout)
        newGameLayout.visibility = View.GONE

        val loadingText = getString(R.string.end_season_keep_team_loading)

        showLoading(loadingText)

        // The callable is a stateless object, so the background work holds no reference to the
        // fragment.
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, StartNewGameCallable)
                .continueWith(TaskExecutors.MAIN_THREAD, Continuation<Void, Any> {
                    // Notify the user and start the team creation
                    if (activity != null) {
                        // As with the keep-team path, this runs after success or failure, and only
                        // while the fragment is still attached.
                        logEvent("EVENT_END_SEASON_RESTART")

                        ToastUtils.showToast(activity, getString(R.string.new_game_success))

                        // Team creation is started before the host activity finishes, so the user
                        // lands on that screen.
                        val intent = Intent(context, CreateTeamActivity::class.java)
                        startActivity(intent)

                        // Finish the hosting activity
                        activity?.finish()
                    }
                    null
                })
    }

    /**
     * Puts up a full loading overlay: it sets the text, starts the rolling-ball animation loaded
     * in onViewCreated and makes the loading screen visible.
     */
    private fun showLoading(text: String) {
        val label = requireView().findViewById<TextView>(R.id.loadingText)

        label.text = text

        val ball = requireView().findViewById<ImageView>(R.id.loadingImage)
        ball.startAnimation(rollingBallAnimation)

        val splash = requireView().findViewById<RelativeLayout>(R.id.loadingScreen)
        splash.visibility = View.VISIBLE
    }

    /**
     * The layout resource this fragment supplies to its base class.
     */
    override val layoutId: Int
        get() = R.layout.fragment_end_season

    companion object {
        private object StartNewGameCallable : Callable<Void> {
            override fun call(): Void? {
                // Runs on the thread pool when restartGame submits it.
                DataContainer.INSTANCE.startNewGame()

                return null
            }
        }
    }
}
