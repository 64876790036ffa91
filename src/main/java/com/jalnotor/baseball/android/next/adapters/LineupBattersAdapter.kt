/*
 * Binds a list of baseball batters into RecyclerView rows. Each row shows a name line, a level
 * icon, counting stats, one rate stat, and energy and morale color bars. Private flags choose one
 * of three name formats and whether career or season numbers are shown. onBindViewHolder builds
 * the name, sets column visibility and the lineup highlight, then hands off to bindStats. Tinted
 * level icons are created once per level and cached in levelDrawables for later binds. setBatters
 * only swaps the list, so the caller must notify the adapter of changes itself.
 */
package com.jalnotor.baseball.android.next.adapters

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v4.util.SparseArrayCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.jalnotor.baseball.android.next.drawing.ColorUtils
import com.jalnotor.baseball.android.next.extensions.formatThreeDecimals
import com.jalnotor.baseball.android.next.icons.PlayerDisplayHelper
import com.jalnotor.baseball.android.next.icons.TextFormatter
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.football.android.next.R
import com.google.firebase.perf.FirebasePerformance
import java.util.Locale

class LineupBattersAdapter : RecyclerView.Adapter<LineupBattersAdapter.ViewHolder>() {


    /**
     * Backing list that getBatter indexes directly, so its size is the item count.
     */
    private var batters: List<BaseballBatter> = emptyList()
    private var disableHighlight: Boolean = false
    /**
     * Appended to highlighted lineup names when usePrimarySuffix is true; secondarySuffix is used
     * otherwise.
     */
    private var primarySuffix: String = " -⚾"
    private var secondarySuffix: String = " ⚾ -"
    private var usePrimarySuffix: Boolean = false

    /**
     * Level to icon
     */
    private var levelDrawables = SparseArrayCompat<Drawable>()

    /**
     * The tint applied to the level icons
     */
    private var iconTint: Int = 0

    /**
     * Should the adapter append the preferred position to the player name
     */
    private var showPosition: Boolean = false

    /**
     * Should the adapter show extra stats
     */
    private var showExtraStats: Boolean = false

    /**
     * Is the adapter used for free agents (career stats and trade price are shown)
     */
    private var freeAgentMode: Boolean = false

    /**
     * Is the adapter used for the roster (the contract is shown with the name)
     */
    private var rosterMode: Boolean = false

    /**
     * Stat shown in the average column when extra stats are hidden: 0 average, 1 OPS, otherwise wOBA
     */
    private var statMode: Int = 0

    override fun onBindViewHolder(holder: LineupBattersAdapter.ViewHolder, position: Int) {
        // Times the whole bind, including bindStats, with a Firebase Performance trace that is
        // stopped as the last step.
        val trace = FirebasePerformance.startTrace("LineupBattersAdapter-onBindViewHolder");
        val context = holder.itemView.context
        val batter = getBatter(position)

        // Exactly one name format is chosen, and freeAgentMode takes precedence when rosterMode is
        // also set.
        if (freeAgentMode) {
            holder.playerName.text = context.getString(
                    R.string.free_agent_name_formatter,
                    batter.preferedPosition,
                    batter.name,
                    batter.playerPriceForTrade
            )
        } else if (rosterMode) {
            holder.playerName.text = context.getString(
                    R.string.roster_batter_name_formatter,
                    batter.preferedPosition,
                    batter.name,
                    batter.contractFormatted
            )

            // Display in bold if the player's contract is about to expire
            if (batter.isContractSoonExpiring) {
                // The typeface is set in both branches because a recycled holder may still be bold
                // from an earlier roster row.
                holder.playerName.typeface = Typeface.DEFAULT_BOLD
            } else {
                holder.playerName.typeface = Typeface.DEFAULT
            }
        } else {
            // Standard display
            var standardName = batter.name
            // The markers stay as raw character references until the TextFormatter.toSpanned call
            // near the end of this method processes the whole name.
            if (batter.isHot) {
                standardName += " &#128293" // Fire icon
            } else if (batter.isCold) {
                standardName += " &#10052" // Snowflake icon
            }

            // For example, a name "Smith" with position "SS" becomes "Smith (SS)"; Locale.US keeps
            // the format independent of the device locale.
            if (showPosition) {
                standardName += String.format(Locale.US, " (%s)", batter.preferedPosition)
            }

            holder.playerName.text = standardName
        }

        // Display or not extra stats, depending on the preference
        if (showExtraStats) {
            holder.playerOps.visibility = View.VISIBLE
            holder.playerHr.visibility = View.VISIBLE
            holder.playerRbi.visibility = View.VISIBLE
        } else {
            holder.playerOps.visibility = View.GONE
            holder.playerHr.visibility = View.GONE
            holder.playerRbi.visibility = View.GONE
        }

        // Runs after the extra-stats block, so free agents get the OPS column even when extra
        // stats are hidden.
        if (freeAgentMode) {
            // Free agents show OPS instead of hits
            holder.playerHits.visibility = View.GONE
            holder.playerOps.visibility = View.VISIBLE
        }

        // Only rows 0 to 8 are highlighted, and only in plain lineup mode; the tenth batter at
        // position 9 gets no background.
        if (position < 9 && !disableHighlight && !freeAgentMode && !rosterMode) {
            // On first nine players of the lineup
            holder.itemView.setBackgroundResource(R.color.opacity_black)

            // Reads back the name already built above, with its icon markers and position, so the
            // suffix always lands at the end.
            val builtName = holder.playerName.text.toString()

            // Append the suffix matching the preference
            if (usePrimarySuffix) {
                holder.playerName.text = builtName + primarySuffix
            } else {
                holder.playerName.text = builtName + secondarySuffix
            }

        } else {
            // On non-lineup players
            holder.itemView.setBackgroundResource(0)
        }


        // Converting once at the end means the markers and suffixes from every earlier step are
        // handled together.
        holder.playerName.text = TextFormatter.toSpanned(holder.playerName.text.toString())

        // On the first bind of a level, the tinted drawable is built with the current iconTint and
        // stored under that level. Later rows of the same level reuse that same Drawable instance,
        // and cached entries keep the tint they were created with.
        val drawable = levelDrawables.get(batter.playerLevel) ?: ColorUtils.getTintedDrawable(context, PlayerDisplayHelper.getPlayerIcon(batter.playerLevel), iconTint)
                .also { levelDrawables.put(batter.playerLevel, it) }
        holder.playerIcon.setImageDrawable(drawable)

        bindStats(holder, context, batter)
        trace.stop()
    }

    /**
     * Reads career totals in free-agent mode and season totals otherwise, truncates the counts
     * with toInt, and writes every stat column plus both indicator colors.
     */
    private fun bindStats(holder: ViewHolder, context: Context, batter: BaseballBatter) {
        val atBat: Int
        val hits: Int
        val runs: Int
        val rbi: Int
        val hr: Int
        val avg: Double
        val ops: Double

        if (freeAgentMode) {
            atBat = batter.atBat.toInt()
            hits = batter.hits.toInt()
            runs = batter.runs.toInt()
            rbi = batter.rbi.toInt()
            hr = batter.homeruns.toInt()
            // The rate column follows statMode only when extra stats are hidden, because then OPS
            // has no column of its own. For example, statMode 1 without extra stats shows
            // careerOps, while statMode 2 with extra stats shows average.
            avg = when (statMode) {
                0 -> batter.average // Average
                1 -> {
                    if (showExtraStats) {
                        batter.average // Average
                    } else {
                        batter.careerOps // OPS
                    }
                }
                else -> {
                    if (showExtraStats) {
                        batter.average // Average
                    } else {
                        batter.careerWoba // wOBA
                    }
                }
            }
            // The OPS column always holds career OPS here, whatever statMode is.
            ops = batter.careerOps
        } else {
            atBat = batter.seasonAtBat.toInt()
            hits = batter.seasonHits.toInt()
            runs = batter.seasonRuns.toInt()
            rbi = batter.seasonRbi.toInt()
            hr = batter.seasonHomeruns.toInt()
            avg = when (statMode) {
                0 -> batter.seasonAverage // Average
                1 -> {
                    if (showExtraStats) {
                        batter.seasonAverage // Average
                    } else {
                        batter.seasonOps // OPS
                    }
                }
                else -> {
                    if (showExtraStats) {
                        batter.seasonAverage // Average
                    } else {
                        batter.seasonWoba // wOBA
                    }
                }
            }
            ops = batter.seasonOps
        }

        holder.playerAtBat.text = atBat.toString()
        holder.playerHits.text = hits.toString()
        holder.playerRuns.text = runs.toString()
        holder.playerRbi.text = rbi.toString()
        holder.playerHr.text = hr.toString()
        holder.playerAverage.text = formatThreeDecimals(avg)
        holder.playerOps.text = formatThreeDecimals(ops)

        holder.energyIndicator.setBackgroundColor(ContextCompat.getColor(context, PlayerDisplayHelper.getEnergyColor(batter.energy)))
        // Morale uses the same color scale as energy.
        holder.moraleIndicator.setBackgroundColor(ContextCompat.getColor(context, PlayerDisplayHelper.getEnergyColor(batter.morale)))
    }

    override fun getItemCount(): Int {
        return batters.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineupBattersAdapter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_lineup_batter, parent, false)
        return ViewHolder(view)
    }

    /**
     * Stores the given list reference and does not notify the RecyclerView.
     */
    fun setBatters(batters: List<BaseballBatter>) {
        this.batters = batters
    }

    fun getBatter(index: Int): BaseballBatter {
        // An index outside the list throws IndexOutOfBoundsException.
        return batters[index]
    }

    /**
     * ButterKnife fills the lateinit views in init, so they are all set before the holder is
     * bound.
     */
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v){

        @BindView(R.id.energyIndicator)
        lateinit var energyIndicator: View
        @BindView(R.id.moraleIndicator)
        lateinit var moraleIndicator: View

        @BindView(R.id.playerIcon)
        lateinit var playerIcon: ImageView

        @BindView(R.id.playerName)
        lateinit var playerName: TextView

        @BindView(R.id.playerAtBat)
        lateinit var playerAtBat: TextView
        @BindView(R.id.playerHits)
        lateinit var playerHits: TextView
        @BindView(R.id.playerRuns)
        lateinit var playerRuns: TextView
        @BindView(R.id.playerAverage)
        lateinit var playerAverage: TextView
        @BindView(R.id.playerRbi)
        lateinit var playerRbi: TextView
        @BindView(R.id.playerHr)
        lateinit var playerHr: TextView


        @BindView(R.id.playerOps)
        lateinit var playerOps: TextView

        init {
            ButterKnife.bind(this, v)
        }
    }
}
