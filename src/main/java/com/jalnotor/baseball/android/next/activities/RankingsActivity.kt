/*
 * Shows season player rankings in a ViewPager with seven pages, each a GenericRankingView over
 * every player in the season, sorted by a different statistic. onCreate colours the action bar,
 * status bar and title strip with the current player's team colour. It then gives the adapter the
 * player list, that team and an optional player id taken from the intent. The menu adds a search
 * action.
 */
package com.jalnotor.baseball.android.next.activities

import android.content.Context
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.PagerTitleStrip
import android.support.v4.view.ViewPager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.views.GenericRankingView
import com.jalnotor.baseball.android.next.views.GenericRankingView.RANKING_SORT
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.football.android.next.R

class RankingsActivity : SportsBaseActivity() {
    @BindView(R.id.pagerTitleStrip)
    lateinit var pagerTitleStrip: PagerTitleStrip
    @BindView(R.id.viewPager)
    lateinit var viewPager: ViewPager

    override fun getLayoutResId(): Int = R.layout.activity_rankings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupActionBarTitle(getString(R.string.rankings))

        // May be null when the caller sends no id; it is passed unchanged to every ranking page.
        val playerId = intent.getStringExtra(playerIdExtraKey)
        val season = DataContainer.INSTANCE.season!!
        val player = DataContainer.INSTANCE.player
        val playerTeam = season.getTeamById(player.playerTeamId)!!
        createActionBarBackground(playerTeam.colorAsInt)
        setStatusBarColor(playerTeam.colorAsInt)
        pagerTitleStrip.setBackgroundColor(playerTeam.colorAsInt)
        viewPager.adapter = RankingsPagerAdapter(this, season.allListPlayers, playerTeam, playerId, playerTeam.colorAsInt)

        ChallengeManager.advanceChallenge(player, 28)
        sendEvent("SCREEN_RANKINGS")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_rankings, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Search is opened, but the result still comes from the superclass.
        if (item.itemId == R.id.action_search) {
            openSearch()
        }
        return super.onOptionsItemSelected(item)
    }

    private inner class RankingsPagerAdapter(context: Context,
                                             private val players: List<FootballPlayer>,
                                             private val playerTeam: FootballTeam,
                                             private val playerId: String?,
                                             private val teamColor: Int) : PagerAdapter() {
        /**
         * getPageTitle indexes this array by page position, so it needs at least PAGE_COUNT
         * entries.
         */
        private val pageTitles: Array<String>

        init {
            pageTitles = context.resources.getStringArray(R.array.ranking_players)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Maps each page to a sort; any position from 6 up gets PASS_TD, so with seven pages
            // page 6 is PASS_TD.
            val sort = when (position) {
                0 -> RANKING_SORT.QB_YDS
                1 -> RANKING_SORT.QB_TD
                2 -> RANKING_SORT.RUSH_YDS
                3 -> RANKING_SORT.RUSH_TD
                4 -> RANKING_SORT.PASS_RECEIVING
                5 -> RANKING_SORT.PASS_YDS
                else -> RANKING_SORT.PASS_TD
            }
            // A new view is built each time a page is created; destroyItem removes it from the
            // container again.
            val rankingView = GenericRankingView(this@RankingsActivity)
            rankingView.bind(players, playerTeam, playerId, sort, teamColor)
            container.addView(rankingView)
            return rankingView
        }

        override fun getCount(): Int {
            return PAGE_COUNT
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        /**
         * instantiateItem returns the view itself as the page key, so the key and the view match
         * only by identity.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return pageTitles[position]
        }
    }

    companion object {
        /**
         * Must agree with the sort mapping in instantiateItem and with the length of the titles
         * array.
         */
        private val PAGE_COUNT = 7

        /**
         * The intent key under which callers pass the player id that onCreate reads.
         */
        val playerIdExtraKey = "INTENT_PLAYER_ID"
    }
}
