/*
 * Shows four pages of team rankings in a ViewPager, each ranking all season teams by a different
 * measure with the user's team highlighted in its color. onCreate finds the user's team through
 * DataContainer and colors the action bar, status bar and title strip with it. It then passes the
 * teams and that team to RankingPagerAdapter, which builds each page as a GenericTeamRankingView
 * when the pager asks for it.
 */
package com.jalnotor.baseball.android.next.activities

import android.content.Context
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.PagerTitleStrip
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup

import butterknife.BindView

import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.views.GenericTeamRankingView
import com.jalnotor.football.android.next.R

class TeamRankingActivity : SportsBaseActivity() {

    @BindView(R.id.pagerTitleStrip)
    internal lateinit var pagerTitleStrip: PagerTitleStrip

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupActionBarTitle(getString(R.string.rankings))

        // get teams
        val season = DataContainer.INSTANCE.season
        val teams = season.listTeams

        // get player team
        val player = DataContainer.INSTANCE.player
        val team = season.getTeamById(player.playerTeamId)

        // The !! requires the player's team id to resolve in the season; otherwise this throws
        // before any view is set up.
        createActionBarBackground(team!!.colorAsInt)
        setStatusBarColor(team.colorAsInt)
        pagerTitleStrip.setBackgroundColor(team.colorAsInt)

        val adapter = RankingPagerAdapter(this, teams, team)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter

        sendEvent("SCREEN_TEAM_RANKINGS")
    }

    private inner class RankingPagerAdapter constructor(context: Context,
                                                        private val teams: List<FootballTeam>,
                                                        private val playerTeam: FootballTeam) : PagerAdapter() {
        private val pageTitles = context.resources.getStringArray(R.array.ranking_teams)

        override fun getCount(): Int {
            // Fixed at four, matching the sorts chosen in instantiateItem; the ranking_teams array
            // needs at least four titles for getPageTitle.
            return 4
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = GenericTeamRankingView(this@TeamRankingActivity)

            // Position 3 falls to the else branch, giving the FANS ranking.
            val sort: GenericTeamRankingView.RANKING_SORT = when (position) {
                0 -> GenericTeamRankingView.RANKING_SORT.TOTAL_OFFENSE
                1 -> GenericTeamRankingView.RANKING_SORT.PASSING_YARDS
                2 -> GenericTeamRankingView.RANKING_SORT.RUSHING_YARDS
                else -> GenericTeamRankingView.RANKING_SORT.FANS
            }

            // toList hands each page its own copy of the team list.
            view.setRanking(teams.toList(), sort, playerTeam.id, playerTeam.colorAsInt)
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, otherObject: Any): Boolean {
            // instantiateItem returns the page view itself as its key, so equality of view and key
            // is the test.
            return otherObject == view
        }

        override fun destroyItem(container: ViewGroup, position: Int, otherObject: Any) {
            container.removeView(otherObject as View)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return pageTitles[position]
        }
    }

    override fun getLayoutResId() = R.layout.activity_rankings

    companion object
}
