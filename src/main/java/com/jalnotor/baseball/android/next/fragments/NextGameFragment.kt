/*
 * Drives the season screen: it creates a season on first entry, advances game days and shows the
 * milestones that follow each advance. Heavy work runs through Tasks.call on the AsyncTask thread
 * pool, and a main-thread continuation hides the loading overlay and redraws. The season and
 * player live in DataContainer.INSTANCE and are read and saved from both threads.
 * showDayMilestones ends in refreshSeasonView, which may start another advanceGameDay, so one
 * refresh can chain several advances.
 */
package com.jalnotor.baseball.android.next.fragments

import android.os.AsyncTask
import android.os.Bundle
import android.support.annotation.UiThread
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.jalnotor.baseball.android.next.activities.MainActivity
import com.jalnotor.baseball.android.next.drawing.RateAppHelper
import com.jalnotor.baseball.android.next.drawing.ToastUtils
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.game.LeagueGenerator
import com.jalnotor.baseball.android.next.interfaces.IAnalyticsSender
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballSeason
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.cyengine.models.Season
import com.jalnotor.football.android.next.R
import com.crashlytics.android.Crashlytics
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Callable

@Suppress("NAME_SHADOWING")
class NextGameFragment : CachedViewFragment()
{
	// PRIVATE FIELDS ------------------------------------------------------------------------------

	private var autoPlayRequested = false

	// UI FIELDS -----------------------------------------------------------------------------------

	private lateinit var teamFragment : TeamFragment
	/**
	 * Loaded in onViewCreated and reused by showLoadingMessage for every overlay; null until then.
	 */
	private var rollingBallAnimation : Animation? = null

	// EVENTS --------------------------------------------------------------------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
	    super.onViewCreated(view, savedInstanceState)

		// Without a saved player the fragment skips all setup, leaving teamFragment and the
		// animation unset.
		if (DataContainer.INSTANCE.player == null) return

		// Retrieve team fragment
        teamFragment = childFragmentManager.findFragmentById(R.id.teamFragment) as TeamFragment

	    // Retrieve loading screen animation
	    rollingBallAnimation = AnimationUtils.loadAnimation(context, R.anim.rolling_ball)

	    // Check if the player has a season started, otherwise creates a new one
	    if (DataContainer.INSTANCE.player.currentSeasonId == null)
	    {
		    // Create a new season
		    createNewSeason()
	    }
        else
	    {
            // Load the already created season
            refreshSeasonView()
        }

        // Check if we have something to auto play
        if (autoPlayRequested)
        {
            // The flag comes from requestAutoPlay, which therefore has to run before the view is
            // created to have any effect.
            teamFragment.onPlayClick()
        }
    }

    override fun onResume()
    {
        super.onResume()

        val season = DataContainer.INSTANCE.season
        // A season flagged as needing to finish its day is advanced on every resume, with restDay
        // false so the match-generation label is shown.
        if (season != null && season.hasToFinishDay)
        {
            advanceGameDay(false)
        }

        if (season != null && season.isSeasonComplete)
        {
            getHostActivity()?.selectMenuItem(R.id.menu_next_game, true)
        }
    }


    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    override val layoutId: Int
        get() = R.layout.fragment_next_game

    // REFRESH VIEWS METHODS -----------------------------------------------------------------------

    private fun refreshSeasonView()
    {
	    hideLoadingScreen()

        val season = DataContainer.INSTANCE.season

        if (season != null)
        {
            // If we are not in offseason
            if (!season.isOffseason)
            {
                // Check for the current day result
                val currentGameDay = season.currentGameDay
                // When getGameScoreByTeamId returns null for the player's team, the day is
                // advanced as a rest day, so the rest-day label is shown and relaxTeam runs for
                // that team. Because showDayMilestones ends by calling this method again, the
                // check repeats for each new current day until a score is found, the offseason
                // begins or the day is null.
                if (currentGameDay != null && currentGameDay.getGameScoreByTeamId(DataContainer.INSTANCE.playerTeamId) == null)
                {
                    // Generate the results
                    advanceGameDay(true)
                }
            }

            if (season.isSeasonComplete)
            {
                getHostActivity()?.selectMenuItem(R.id.menu_next_game, true)
            }
        }

        // Update the team fragment
        teamFragment.selectTeam(DataContainer.INSTANCE.playerTeamId)
    }

    /**
     * Builds the league from tempTeam and the selected customised teams on a pool thread, then
     * redraws on the main thread; setEnabled(true) here is paired with setEnabled(false) in the
     * continuation.
     */
    private fun createNewSeason()
    {
	    val loadingLabel = getString(R.string.loading_team_creation)

	    showLoadingMessage(loadingLabel)

	    // Enable loading screen
	    setEnabled(true)

	    // Execute handler when the task is finished
	    Tasks
		    .call(AsyncTask.THREAD_POOL_EXECUTOR, Callable<Season?>
	    {
		    // Every failure, including a failed cast of tempTeam or a null persona engine, lands
		    // in the catch and yields null.
		    try
		    {
			    // Retrieve the team picked by the player
			    val tempTeam = DataContainer.INSTANCE.tempTeam as FootballTeam

			    // Create the new season
			    val season = LeagueGenerator.createSeason(this@NextGameFragment.activity, tempTeam, DataContainer.INSTANCE.listSelectedCustomizedTeams) as FootballSeason

			    // Save the season
			    DataContainer.INSTANCE.saveSeason(season)
			    val player = DataContainer.INSTANCE.player
			    player .currentSeasonId = season.id
			    // The player is saved only after the season is saved and its id assigned, so the
			    // stored player points to a stored season.
			    DataContainer.INSTANCE.savePlayer()

			    DataContainer.INSTANCE.setTempSelectedCities(null)

			    // Create first message
			    val personaEngine = DataContainer.INSTANCE.getPersonaEngine(context)!!
			    personaEngine.createNewSeasonMessage()

			    // Return the season
			    return@Callable season
		    }
		    catch (e : Exception)
		    {
			    e.printStackTrace()
			    // Null makes the continuation skip the redraw and the team-colour update, though
			    // the overlay is still hidden and setEnabled(false) still runs.
			    return@Callable null
		    }
	    })
		    .continueWith(TaskExecutors.MAIN_THREAD, Continuation<Season?, Any?>
	    {
		    task ->
		    this@NextGameFragment.hideLoadingScreen()

		    // Disable the loading screen
		    this@NextGameFragment.setEnabled(false)

		    val season = task.result
		    if (season != null)
		    {
			    // Refresh the season view
			    this@NextGameFragment.refreshSeasonView()

			    // Update the main window theme
			    val mainActivity = activity as MainActivity
			    mainActivity.updateTeamColors()
		    }

		    return@Continuation season
	    })
    }

	/**
	 * Finishes the current game day off the main thread, updates challenges and saves, then shows
	 * milestones on the main thread; restDay picks the label and adds relaxTeam for the player's
	 * team.
	 */
	private fun advanceGameDay(restDay : Boolean)
	{
		val loadingLabelId = if (restDay) R.string.league_rest_day else R.string.league_matches_generation_loading
		val loadingLabel = getString(loadingLabelId)

		showLoadingMessage(loadingLabel)


		Tasks
			.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable<Any?>
			{
				// Retrieve active season
				val season = DataContainer.INSTANCE.season

				try
				{
					// Generate all the match results of the current game day
					if (activity != null)
					{
						val favoriteTeamId = DataContainer.INSTANCE.playerTeamId
						val postmanEngine = DataContainer.INSTANCE.getPostmanEngine(context)
						// Results are generated only while the fragment has an activity, which the
						// IAnalyticsSender cast needs; challenges and saving run either way.
						season.finishCurrentGameDay(context, favoriteTeamId, postmanEngine, activity as IAnalyticsSender)
					}

					// Update challenges
					checkSeasonMilestones(season)

					if (restDay)
					{
						season.relaxTeam(DataContainer.INSTANCE.playerTeamId)
					}

					// Both are saved so that challenge progress from checkSeasonMilestones
					// persists with the new day.
					DataContainer.INSTANCE.saveSeason(season)
					DataContainer.INSTANCE.savePlayer()
				}
				catch (e : Exception)
				{
					e.printStackTrace()
					// Errors are logged, not rethrown, so the task succeeds and the continuation
					// below always runs.
					Crashlytics.logException(e)
				}

				return@Callable null
			})
			.continueWith(TaskExecutors.MAIN_THREAD, Continuation<Any?, Any?>
			{
				showDayMilestones()
				return@Continuation null
			})
	}

	@UiThread
	private fun showDayMilestones()
	{
		// Reads the season after the background advance, so currentDay is already the new day; for
		// example day 5 shows the rating check and sends the analytics event, day 10 only sends
		// the event, and day 0 sends nothing because of the > 0 test.
		val season = DataContainer.INSTANCE.season

		// Display a toast when the playoffs are starting
		if (season.isInPlayoffs && season.playoffsDay == 1)
		{
			ToastUtils.showToast(context, getString(R.string.playoffs_start))
		}

		// Check the five day mark
		if (season.currentDay == 5)
		{
			// Launch rate us window
			val rateAppHelper = RateAppHelper(context)
			if (rateAppHelper.shouldAskForRating())
			{
				rateAppHelper.showRateDialog(context, R.string.rate_app, R.string.review_app_message, R.string.no_thanks, R.string.remind_me_later, R.string.yes_sure_)
			}
		}

		// Every five days, we send a track
		if (season.currentDay > 0 && season.currentDay % 5 == 0)
		{
			// Retrieve team stats
			val teamWinLose = season.getTeamStatsById(DataContainer.INSTANCE.playerTeamId)

			// Build the stats bundle
			val bundle = bundleOf(
				"ARG_GAMEDAY_INDEX" to season.currentDay,
				"ARG_GAMEDAY_WINS" to teamWinLose.wins,
				"ARG_GAMEDAY_LOSSES" to teamWinLose.loses,
				"ARG_GAMEDAY_STREAK" to teamWinLose.streak)

			// Sends analytics event
			logEvent("EVENT_GAMEDAY_INDEX", bundle)
		}

		hideLoadingScreen()

		// Update team rank
		this.refreshSeasonView()
	}

	/**
	 * Called on the pool thread from advanceGameDay after the day is finished. The achievement
	 * unlocks once currentDay reaches daysInSeason, and challenge 7 advances on every call from
	 * day 3 onward.
	 */
	private fun checkSeasonMilestones(season : FootballSeason)
	{
		if (season.currentDay >= season.daysInSeason)
		{
			DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_not_a_rookie_anymore), true)
		}

		val player = DataContainer.INSTANCE.player
		val playerTeam = season.getTeamById(player.playerTeamId)
		val playerTeamStats = season.getTeamStatsById(playerTeam.id)

		if (season.currentDay >= 3)
		{
			ChallengeManager.advanceChallenge(player, 7, true)
		}

		// Only the exact streak string W3 advances challenge 10; any other value leaves it alone.
		if (playerTeamStats.streak == "W3")
		{
			ChallengeManager.advanceChallenge(player, 10, true)
		}
	}

	// SEASON VIEW METHODS -------------------------------------------------------------------------

    fun requestAutoPlay()
    {
        // Only sets the flag; onViewCreated is the one place that reads it.
        autoPlayRequested = true
    }

	// LOADING SCREEN METHODS ----------------------------------------------------------------------

	private fun hideLoadingScreen()
	{
		// Hide loading screen with 500 ms delay
		val timer = Timer()
		// Each call creates its own Timer whose task runs on the timer thread after 500 ms and
		// then hops to the UI thread through the activity.
		timer.schedule(object: TimerTask()
		{
			override fun run()
			{
				// With no activity or view left by then, the hide is dropped.
				val activity = activity
				activity?.runOnUiThread {
					val loadingScreen = view?.findViewById<RelativeLayout>(R.id.loadingScreen)
					loadingScreen?.visibility = View.GONE
				}
			}
		}, 500)
	}

	/**
	 * Needs a live view: each view!! throws if called before onViewCreated or after the view is
	 * destroyed.
	 */
	private fun showLoadingMessage(message : String)
	{
		// Update text label
		val textView = view!!.findViewById<TextView>(R.id.loadingText)
		textView.text = message

		// Start animation
		val imageView = view!!.findViewById<ImageView>(R.id.loadingImage)
		imageView.startAnimation(rollingBallAnimation)

		// Display loading screen
		val loadingScreen = view!!.findViewById<RelativeLayout>(R.id.loadingScreen)
		loadingScreen.visibility = View.VISIBLE
	}
}
