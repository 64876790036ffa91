/*
 * Shows players from a supplied list ranked by one statistic in a RecyclerView. bind stores the
 * inputs and calls populateRanking, which filters by position and activity, sorts in descending
 * order with the comparator for the chosen sort, and hands the result to RankingPlayersAdapter.
 * The view is also the adapter's click listener and opens player details through the hosting
 * activity.
 */
package com.jalnotor.baseball.android.next.views

import android.content.Context
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.jalnotor.baseball.android.next.activities.SportsBaseActivity
import com.jalnotor.baseball.android.next.adapters.RankingPlayersAdapter
import com.jalnotor.baseball.android.next.interfaces.IPlayerListener
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.football.android.next.R
import java.util.Collections
import java.util.Comparator

/**
 * Shows a ranking of players for the selected sort
 */
class GenericRankingView : FrameLayout, IPlayerListener {

    enum class RANKING_SORT { QB_YDS, QB_TD, RUSH_YDS, RUSH_TD, PASS_RECEIVING, PASS_YDS, PASS_TD }

    @BindView(R.id.rankingRecyclerview) lateinit var rankingRecyclerview: RecyclerView

    /**
     * Set only by bind, so populateRanking must not run before bind has been called.
     */
    private lateinit var listAllPlayers: List<FootballPlayer>
    private lateinit var playerTeam: FootballTeam
    /**
     * Passed to the adapter unchanged; null is allowed.
     */
    private var playerId: String? = null
    /**
     * Only forwarded to the adapter; this class does not check its range.
     */
    private var selectedIndex: Int = 0
    private var rankingSort: RANKING_SORT = RANKING_SORT.QB_YDS

    constructor(context: Context) : super(context) {
        inflate()
    }

    private fun inflate() {
        ButterKnife.bind(this, View.inflate(context, R.layout.view_generic_ranking, this))
    }

    /**
     * Each call builds a new adapter, layout manager and animator, replacing whatever was attached
     * before.
     */
    private fun populateRanking() {
        val playersOffensive = filterPlayers(rankingSort)

        when (rankingSort) {
            // Sorting is skipped for zero or one player, since such a list is already in order;
            // the else branch below handles PASS_TD by receiving touchdowns.
            RANKING_SORT.QB_YDS -> if (playersOffensive.size > 1) Collections.sort(playersOffensive, PassingYardsComparator())
            RANKING_SORT.QB_TD -> if (playersOffensive.size > 1) Collections.sort(playersOffensive, PassingTouchdownsComparator())
            RANKING_SORT.RUSH_YDS -> if (playersOffensive.size > 1) Collections.sort(playersOffensive, RushingYardsComparator())
            RANKING_SORT.RUSH_TD -> if (playersOffensive.size > 1) Collections.sort(playersOffensive, RushingTouchdownsComparator())
            RANKING_SORT.PASS_RECEIVING -> if (playersOffensive.size > 1) Collections.sort(playersOffensive, ReceivingPercentageComparator())
            RANKING_SORT.PASS_YDS -> if (playersOffensive.size > 1) Collections.sort(playersOffensive, ReceivingYardsComparator())
            else -> if (playersOffensive.size > 1) Collections.sort(playersOffensive, ReceivingTouchdownsComparator())
        }

        // The sorted filtered list is passed along with the team's full roster, so the adapter
        // sees both the ranking and the team's own players.
        rankingRecyclerview.adapter = RankingPlayersAdapter(context, this, playersOffensive, playerTeam.listPlayers, rankingSort, selectedIndex, playerId)
        rankingRecyclerview.layoutManager = LinearLayoutManager(context)
        rankingRecyclerview.setHasFixedSize(true)
        rankingRecyclerview.itemAnimator = DefaultItemAnimator()
    }

    private fun filterPlayers(rankingSort: RANKING_SORT): MutableList<FootballPlayer> {
        // QB sorts keep position 0 only; the other sorts keep offensive players of any other position
        return when (rankingSort) {
            RANKING_SORT.QB_TD, RANKING_SORT.QB_YDS -> listAllPlayers.filter { it.playerPosition == FootballPlayer.POSITION_QUATERBACK }
            // Rushing sorts drop non-quarterback offensive players with zero rushing attempts, and
            // receiving sorts drop those with zero targets, so a receiver with no targets never
            // appears under PASS_YDS.
            RANKING_SORT.RUSH_TD, RANKING_SORT.RUSH_YDS -> listAllPlayers.filter { it.isOffensive() && it.playerPosition != FootballPlayer.POSITION_QUATERBACK && it.seasonRushingAttempts > 0 }
            else -> listAllPlayers.filter { it.isOffensive() && it.playerPosition != FootballPlayer.POSITION_QUATERBACK && it.seasonReceivingTargets > 0 }
        }.toMutableList()
    }

    /**
     * The team is looked up from the global season data by player id, not taken from playerTeam,
     * so clicking a player from another team opens that player's own team.
     */
    override fun onPlayerClick(player: FootballPlayer) {
        // The cast requires this view to be created with a SportsBaseActivity context, otherwise a
        // click throws ClassCastException.
        val team = DataContainer.INSTANCE.season.getPlayerTeamById(player.id)
        (context as SportsBaseActivity).openPlayerDetails(team, player)
    }

    /**
     * Replaces all stored state and rebuilds the list, so calling it again with a new sort
     * re-ranks from the full list.
     */
    fun bind(listAllPlayers: List<FootballPlayer>, playerTeam: FootballTeam, playerId: String?, sort: RANKING_SORT, selectedIndex: Int) {
        this.listAllPlayers = listAllPlayers
        this.playerTeam = playerTeam
        this.playerId = playerId
        this.selectedIndex = selectedIndex
        rankingSort = sort
        populateRanking()
    }

    class PassingYardsComparator<T : FootballPlayer> : Comparator<T> {

        override fun compare(r1: T?, r2: T?): Int {
            // The arguments are swapped to give descending order, so an average of 300 sorts ahead
            // of 250; through the safe calls, a null value sorts after every non-null one.
            return compareValues(r2?.getSeasonPassingYardsAverage(), r1?.getSeasonPassingYardsAverage())
        }

    }

    class PassingTouchdownsComparator<T : FootballPlayer> : Comparator<T> {

        override fun compare(r1: T?, r2: T?): Int {
            // The same swapped-argument descending order as above, but with non-null assertions,
            // so a null player throws NullPointerException instead of sorting last.
            return compareValues(r2!!.seasonPassingTouchdown, r1!!.seasonPassingTouchdown)
        }
    }

    class RushingYardsComparator<T : FootballPlayer> : Comparator<T> {

        override fun compare(r1: T?, r2: T?): Int {
            return compareValues(r2!!.seasonRushingAverageYards, r1!!.seasonRushingAverageYards)
        }
    }

    class RushingTouchdownsComparator<T : FootballPlayer> : Comparator<T> {

        override fun compare(r1: T?, r2: T?): Int {
            return compareValues(r2!!.seasonRushedTouchdown, r1!!.seasonRushedTouchdown)
        }
    }

    class ReceivingPercentageComparator<T : FootballPlayer> : Comparator<T> {

        override fun compare(r1: T?, r2: T?): Int {
            return compareValues(r2!!.seasonReceivingPercentage, r1!!.seasonReceivingPercentage)
        }
    }

    class ReceivingYardsComparator<T : FootballPlayer> : Comparator<T> {

        override fun compare(r1: T?, r2: T?): Int {
            return compareValues(r2!!.getSeasonReceivingYardsAverage(), r1!!.getSeasonReceivingYardsAverage())
        }
    }

    class ReceivingTouchdownsComparator<T : FootballPlayer> : Comparator<T> {

        override fun compare(r1: T?, r2: T?): Int {
            return compareValues(r2!!.seasonReceivedTouchdown, r1!!.seasonReceivedTouchdown)
        }
    }

}
