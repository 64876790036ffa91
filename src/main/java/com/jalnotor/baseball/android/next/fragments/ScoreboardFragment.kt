/*
 * Shows one game day's scores in a grid whose column count comes from an integer resource. The day
 * comes from the ARGS_DAY argument when it is present and otherwise from the season's current day.
 * Day 0 shows an empty placeholder and no adapter is set. Clicks on a score come back through
 * IScoreboardListener and open that game's score on the main activity.
 */
package com.jalnotor.baseball.android.next.fragments

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import butterknife.BindView
import com.jalnotor.baseball.android.next.adapters.ScoreboardAdapter
import com.jalnotor.baseball.android.next.interfaces.IScoreboardListener
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.GameScore
import com.jalnotor.cyengine.models.GameDay
import com.jalnotor.football.android.next.R

class ScoreboardFragment : BaseFragment(), IScoreboardListener {

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.emptyScoreboard)
    lateinit var emptyScoreboard: View

    override val layoutId: Int
        get() = R.layout.fragment_scoreboard

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup recycler view
        val layoutManager = GridLayoutManager(activity, resources.getInteger(R.integer.grid_columns_count))
        recyclerView.layoutManager = layoutManager

        // Get day
        val season = DataContainer.INSTANCE.season
        // ARGS_DAY overrides the current day; with no arguments, or arguments without that key,
        // the season's current day is used.
        val day = if (arguments != null) {
            if (arguments!!.containsKey(ARGS_DAY)) {
                arguments!!.getInt(ARGS_DAY)
            } else {
                season.currentDay
            }
        } else {
            season.currentDay
        }

        // Show empty view when no game day has been played yet
        if (day == 0) {
            emptyScoreboard.visibility = View.VISIBLE
        } else {
            // Get gameday
            val gameDay = season.getGameDay(day - 1) // -1 because day start at 0

            // Apply adapter
            val adapter = ScoreboardAdapter(this, season, gameDay, DataContainer.INSTANCE.player.playerTeamId)
            // The adapter also receives the player's team id, and it reports clicks back to this
            // fragment as its listener.
            recyclerView.adapter = adapter
        }
    }

    override fun onScoreboardClick(gameDay: GameDay, gameScore: GameScore) {
        // A score of 0 for both teams is taken as not played and the click is ignored; scores such
        // as 3–0 or 0–1 open the details.
        if (gameScore.finalVisitorTeamScore != 0 || gameScore.finalHomeTeamScore != 0) {
            getMainActivity()?.openGameScore(gameDay, gameScore)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val ARGS_DAY = "ARGS_DAY"
    }
}
