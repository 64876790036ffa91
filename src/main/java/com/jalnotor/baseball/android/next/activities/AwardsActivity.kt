/*
 * Builds the awards screen from the shared DataContainer singleton. onCreate stores the current
 * player and the team matching playerTeamId, then fills each section in turn: the awards shelf,
 * the coach subtitle, championship counts, roster honours and coach stats. Every setup method
 * reads the player or coachTeam fields, so those fields must be assigned first. Count rows hide
 * themselves when their count is zero and show an asterisk suffix for repeat wins. Once the views
 * are filled, it passes 29 to ChallengeManager.advanceChallenge and sends the SCREEN_AWARDS event.
 */
package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnotor.baseball.android.next.adapters.AwardsAdapter
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.models.Player
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.football.android.next.R

class AwardsActivity : SportsBaseActivity() {

    /**
     * Both lateinit fields are assigned in onCreate, so reading either one before that point
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var player: Player
    private lateinit var coachTeam: FootballTeam

    // region Override
    // ###################################
    //
    // Override
    //
    // ###################################

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupTitledActionBar(R.string.awards)

        player = DataContainer.INSTANCE.player
        // The team is looked up by playerTeamId in the current season, and all later sections rely
        // on this result.
        coachTeam = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId)

        // These calls must stay after the two assignments above, because each one reads player or
        // coachTeam.
        setupAwardsShelf()
        setupCoachInfo()
        setupChampionshipCounts()
        setupPlayerAwardCounts()
        setupCoachStats()

        ChallengeManager.advanceChallenge(DataContainer.INSTANCE.player, 29)

        sendEvent("SCREEN_AWARDS")
    }

    override fun getLayoutResId(): Int = R.layout.activity_awards

    // endregion

    // region Private Methods
    // ###################################
    //
    // Private Methods
    //
    // ###################################

    private fun setupAwardsShelf() {
        // The list holds nine icons in a fixed order and is handed to AwardsAdapter next to the
        // awards_list strings, so editing one list without the other changes what the adapter gets
        // at each position.
        val awardIconsDrawableIds = intArrayOf(
                R.drawable.awards_white,
                R.drawable.awards_white,
                R.drawable.awards_white,
                R.drawable.awards_white,
                R.drawable.ic_batter_elite,
                R.drawable.ic_batter_star,
                R.drawable.player_rookie,
                R.drawable.coaching_white,
                R.drawable.coaching_white).toList()

        // Each flag is true if at least one player on the coach's team holds that title, and false
        // for an empty roster.
        val hasMvp = coachTeam.listPlayers.any { it.listTitles.contains(FootballPlayer.TITLE_PLAYER_MVP) }
        val hasRookieOfTheYear = coachTeam.listPlayers.any { it.listTitles.contains(FootballPlayer.TITLE_PLAYER_ROTY) }
        val hasMvpCandidate = coachTeam.listPlayers.any { it.listTitles.contains(FootballPlayer.TITLE_PLAYER_MVP_CANDIDATE) }

        val awardsList = resources.getStringArray(R.array.awards_list).toList()

        val adapter = AwardsAdapter(
                awardsList,
                awardIconsDrawableIds,
                DataContainer.INSTANCE.player,
                hasMvp,
                hasRookieOfTheYear,
                hasMvpCandidate)

        val awardsShelf = findViewById<RecyclerView>(R.id.awardsShelfRecyclerView)
        awardsShelf.adapter = adapter
    }

    private fun setupCoachInfo() {
        findViewById<TextView>(R.id.coachName).text = coachTeam.coachName

        // The cup title takes priority over the conference title. The team-name subtitle is shown
        // only when the player has neither.
        if (player.hasAward(Player.AWARD_BASEBALL_CUP_CHAMPION)) {
            findViewById<TextView>(R.id.coachSubtitle).text = getString(R.string.awards_playoffs_champion)
        } else if (player.hasAward(Player.AWARD_CONFERENCE_CHAMPION)) {
            // coachTeam.conference is used directly as an index into the conferences array, so it
            // must fall within that array's bounds.
            val conferenceName = resources.getStringArray(R.array.conferences)[coachTeam.conference]

            val subtitle = getString(R.string.awards_conference_champion, conferenceName)
            findViewById<TextView>(R.id.coachSubtitle).text = subtitle
        } else {
            val subtitle = getString(R.string.awards_subtitle, coachTeam.getTeamCompleteName(true))
            findViewById<TextView>(R.id.coachSubtitle).text = subtitle
        }
    }

    private fun setupChampionshipCounts() {
        // The card stays up if the player holds at least one of the cup, conference or coach of the
        // year titles. Rows inside it still hide individually when their own count is zero.
        val teamAwardsCardViewVisibility = if (player.hasAward(Player.AWARD_BASEBALL_CUP_CHAMPION) ||
                player.hasAward(Player.AWARD_CONFERENCE_CHAMPION) ||
                player.hasAward(Player.AWARD_COACH_YEAR)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Only the hidden case writes the card's visibility. When the card should show, it keeps
        // whatever visibility the layout gave it.
        if (teamAwardsCardViewVisibility == View.VISIBLE) {
            val conferenceName = resources.getStringArray(R.array.conferences)[coachTeam.conference]

            val awardsBaseballCupChampionTextView = findViewById<TextView>(R.id.awardsBaseballCupChampion)
            // Counts are occurrences in listPlayerTitles, so duplicate entries add up. For
            // example, two cup entries give a count of 2.
            setCountTitleFromResource(awardsBaseballCupChampionTextView, R.string.awards_playoffs_champion, player.listPlayerTitles.count { it == Player.AWARD_BASEBALL_CUP_CHAMPION })

            val awardsConferenceChampionTextView = findViewById<TextView>(R.id.awardsConferenceChampion)

            val playerAwardsConferenceChampion = getString(R.string.awards_conference_champion, conferenceName)
            setCountTitle(awardsConferenceChampionTextView, playerAwardsConferenceChampion, player.listPlayerTitles.count { it == Player.AWARD_CONFERENCE_CHAMPION })

            val awardsCoachYearTextView = findViewById<TextView>(R.id.awardsCoachYear)
            setCountTitle(awardsCoachYearTextView, getString(R.string.awards_coach_year), player.listPlayerTitles.count { it == Player.AWARD_COACH_YEAR })
        } else {
            findViewById<LinearLayout>(R.id.teamAwardsCard).visibility = teamAwardsCardViewVisibility
        }
    }

    private fun setupPlayerAwardCounts() {
        // Only players on the current roster at all-star level are counted.
        val allStars = coachTeam.listPlayers.count { it.playerLevel == SportsPlayer.PLAYER_LEVEL_ALL_STAR }
        findViewById<TextView>(R.id.awardsAllStars).setFormattedCount(R.string.awards_all_stars, allStars)

        val playersRoty = coachTeam.listPlayers.count { it.listTitles.contains(FootballPlayer.TITLE_PLAYER_ROTY) }
        findViewById<TextView>(R.id.awardsRoty).setFormattedCount(R.string.awards_roty, playersRoty)
    }

    private fun setupCoachStats() {
        findViewById<TextView>(R.id.awardsCoachSeasonsCount).text = getString(R.string.awards_coach_seasons_count, player.seasonsCount)

        // These rows depend only on hasAward and show no count.
        findViewById<View>(R.id.awardsDerekAward).visibility = if (player.hasAward(Player.AWARD_DEREK_AWARD)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<View>(R.id.awardsJohnAward).visibility = if (player.hasAward(Player.AWARD_JOHN_AWARD)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun setCountTitleFromResource(view: TextView, @StringRes resId: Int, count: Int) {
        val title = getString(resId)
        setCountTitle(view, title, count)
    }

    /**
     * A count of 0 hides the view and 1 shows the bare title. Any other value, including a
     * negative one, appends the count: "Coach of the Year" with 3 becomes "Coach of the Year*3". A
     * nonzero count never sets the view back to visible.
     */
    private fun setCountTitle(view: TextView, title: String, count: Int) =
            when (count) {
                0 -> view.visibility = View.GONE
                1 -> view.text = title
                else -> view.text = String.format("%s*%d", title, count)
            }

    /**
     * The label string itself is the format pattern, so it needs a placeholder that accepts an
     * Int. For example, a pattern containing %d with a count of 4 renders 4 in its place.
     * Formatting uses the default locale.
     */
    private fun TextView.setFormattedCount(@StringRes labelId: Int, count: Int) =
            if (count == 0) {
                this.visibility = View.GONE
            } else {
                this.text = String.format(getString(labelId), count)
            }

    // endregion

    companion object {

    }
}
