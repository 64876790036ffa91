/*
 * Shows a standings table as a RecyclerView list, with two conference header rows at positions 0
 * and 11 and team rows between and after them. The constructor first indexes stats by team id and
 * then sorts the team list in place, so the stats map must be filled before sorting. The sort
 * groups teams by conference and orders each group by descending win percentage. Binding maps each
 * adapter position back to a team index, looks up that team's stats and fills the row. Clicks
 * report the team through the optional listener.
 */
package com.jalnotor.baseball.android.next.adapters

import android.graphics.PorterDuff
import android.support.v4.util.ArrayMap
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.jalnotor.baseball.android.next.activities.SportsBaseActivity
import com.jalnotor.baseball.android.next.drawing.ColorUtils
import com.jalnotor.baseball.android.next.interfaces.ITeamListener
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.models.FootballTeamStats
import com.jalnotor.cyengine.models.SportsTeamStats
import com.jalnotor.football.android.next.R

import java.util.Collections
import java.util.Comparator
import java.util.Locale

class StandingsAdapter(listTeams: List<FootballTeam>,
                       listTeamsStats: List<FootballTeamStats>,
                       private val showExtraColumns: Boolean = false) : RecyclerView.Adapter<StandingsAdapter.BaseViewHolder>() {

    /**
     * Refers to the list passed in, so the in-place sort in init also reorders the caller's list.
     */
    val teams: List<FootballTeam>
    /**
     * Keyed by teamId; if two stats share an id, the later one in the input wins.
     */
    private val statsById = ArrayMap<String, FootballTeamStats>()

    var listener: ITeamListener? = null

    init {
        teams = listTeams

        for (stats in listTeamsStats) {
            statsById.put(stats.teamId, stats)
        }

        sortTeams()
    }

    override fun getItemCount(): Int {
        // Two extra rows hold the conference headers; for example, 20 teams give 22 rows.
        return teams.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        // Header rows are type 0 at the fixed positions 0 and 11, which assumes ten teams in the
        // first conference.
        return if (position == 0 || position == 11) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == 0) {
            val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_standings_section, parent, false)
            return SectionViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_standings, parent, false)

            val holder = TeamViewHolder(v)

            // Listeners read the holder's current adapter position when clicked, not the position
            // at creation, because holders are reused for other rows.
            v.setOnClickListener {
                listener?.onTeamClick(getTeamForViewHolder(holder))
            }

            v.setOnLongClickListener {
                listener?.onTeamLongClick(getTeamForViewHolder(holder))
                true
            }

            return holder
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val v = holder.itemView

        val context = v.context

        if (getItemViewType(position) == 0) {
            val sectionViewHolder = holder as SectionViewHolder

            val conferences = context.resources.getStringArray(R.array.conferences)
            // position / 11 picks the header text: position 0 gives index 0, and position 11 gives
            // index 1.
            sectionViewHolder.conferenceName.text = conferences[position / 11]
        } else {
            val teamHolder = holder as TeamViewHolder
            // Subtracts the header rows at or before this position: position 5 gives team 4, and
            // position 12 gives 12 - 1 - 1 = 10.
            val teamIndex = position - position / 11 - 1
            val team = getTeam(teamIndex)

            val teamId = team!!.id
            val stats = getStats(teamId)

            teamHolder.teamName.text = team.teamCompleteName

            // On newer platforms the layout's existing background is multiplied by the team color;
            // otherwise a tinted copy of the oblique drawable replaces it.
            if (SportsBaseActivity.isMarshmallowOrLater()) {
                teamHolder.teamName.background.setColorFilter(team.colorAsInt, PorterDuff.Mode.MULTIPLY)
            } else {
                val backgroundDrawable = ColorUtils.getTintedDrawable(context,
                        R.drawable.team_oblique_bg_left,
                        team.colorAsInt)

                teamHolder.teamName.background = backgroundDrawable
            }

            teamHolder.teamWins.text = String.format(Locale.US, "%d", stats.wins)
            teamHolder.teamLoses.text = String.format(Locale.US, "%d", stats.loses)
            teamHolder.teamPct.text = String.format(Locale.US, "%.3f", stats.percentage)
            teamHolder.teamStrk.text = stats.streak

            var gbText = "-"

            // Teams at index 0 and 10 keep "-"; every other team is measured against index
            // teamIndex / 5 * 5, so index 7 is compared with index 5.
            if (teamIndex % 10 != 0) {
                // Compare with the first team of the group of five
                val groupLeader = getTeam(teamIndex / 5 * 5)

                if (groupLeader != null) {
                    val groupLeaderId = groupLeader.id
                    val groupLeaderStats = getStats(groupLeaderId)

                    gbText = formatGamesBehind(groupLeaderStats, stats)
                }
            }

            teamHolder.teamGb.text = gbText

            val l10String = team.l10

            // Only 'W' and 'L' characters are counted, and any other character in the string is
            // ignored.
            val winsL10 = l10String.count { it == 'W' }
            val lossesL10 = l10String.count { it == 'L' }

            teamHolder.teamL10.text = String.format(Locale.US, "%d-%d", winsL10, lossesL10)
        }

        // This runs for header rows too, so both layouts need views with these three ids, or the
        // property access fails.
        if (showExtraColumns) {
            holder.itemView.findViewById<View>(R.id.teamGb).visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.teamStrk).visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.teamL10).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.teamGb).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.teamStrk).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.teamL10).visibility = View.GONE
        }
    }

    private fun getTeamForViewHolder(holder: TeamViewHolder): FootballTeam? {
        val position = holder.adapterPosition
        return getTeam(position - position / 11 - 1)
    }

    private fun formatGamesBehind(leaderStats: SportsTeamStats, teamStats: SportsTeamStats): String {
        // Averages the win gap and the loss gap: a leader at 10-2 and a team at 7-5 give (3 + 3) /
        // 2.0 = 3.0, shown as "3.0".
        val gamesBehind = (leaderStats.wins - teamStats.wins + (teamStats.loses - leaderStats.loses)) / 2.0
        return gamesBehind.toString()
    }

    fun getTeam(position: Int): FootballTeam? {
        // Indexes the list directly, so an out-of-range index throws instead of returning null.
        return teams[position]
    }

    private fun sortTeams() {
        // Sort by conference
        Collections.sort(teams, ConferenceComparator)
        // The second sort orders teams in the same conference by descending percentage and treats
        // teams of different conferences as equal.
        Collections.sort(teams, object : Comparator<FootballTeam> {
            override fun compare(lhs: FootballTeam, rhs: FootballTeam): Int {
                if (lhs.conference == rhs.conference) {
                    val lhsStats = getStats(lhs.id)
                    val rhsStats = getStats(rhs.id)

                    val lhsPct = lhsStats.percentage
                    val rhsPct = rhsStats.percentage

                    if (lhsPct > rhsPct) {
                        return -1
                    } else if (lhsPct < rhsPct) {
                        return 1
                    }
                }
                return 0
            }
        })
    }

    fun getStats(teamId: String): FootballTeamStats {
        // The !! throws if no stats were given for this id, which would also make the sort in init
        // fail.
        return statsById.get(teamId)!!
    }

    /**
     * Binds the subclass's annotated views during construction; those fields are lateinit with no
     * initializer, so the bound values are kept.
     */
    abstract class BaseViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        init {
            ButterKnife.bind(this, v)
        }
    }

    class SectionViewHolder(v: View) : BaseViewHolder(v) {
        @BindView(R.id.conferenceName) lateinit var conferenceName: TextView
    }

    class TeamViewHolder(v: View) : BaseViewHolder(v) {
        @BindView(R.id.teamName) lateinit var teamName: AppCompatTextView
        @BindView(R.id.teamWins) lateinit var teamWins: TextView
        @BindView(R.id.teamLoses) lateinit var teamLoses: TextView
        @BindView(R.id.teamPct) lateinit var teamPct: TextView
        @BindView(R.id.teamGb) lateinit var teamGb: TextView
        @BindView(R.id.teamStrk) lateinit var teamStrk: TextView
        @BindView(R.id.teamL10) lateinit var teamL10: TextView
    }
}
