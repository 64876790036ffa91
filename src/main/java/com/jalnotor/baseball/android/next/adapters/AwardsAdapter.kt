/*
 * Shows a fixed list of awards as icon-and-name rows and fades the ones the player has not earned.
 * onBindViewHolder fills each row from the two parallel lists by position, then asks
 * isAwardEarned, which maps that same position either to an award id checked on the Player or to
 * one of the three flags passed to the constructor. The list order must therefore match that
 * mapping.
 */
package com.jalnotor.baseball.android.next.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.jalnotor.baseball.android.next.models.Player
import com.jalnotor.football.android.next.R

/**
 * listAwards and listIcons are read at the same index, and listAwards sets the row count, so
 * listIcons needs at least as many entries.
 */
class AwardsAdapter(private val listAwards: List<String>,
                    private val listIcons: List<Int>,
                    private val player: Player,
                    private val hasMvp: Boolean,
                    private val hasRookieOfTheYear: Boolean,
                    private val hasMvpCandidate: Boolean
) : RecyclerView.Adapter<AwardsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_award, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.awardIcon.setImageResource(listIcons[position])
        holder.awardName.setText(listAwards[position])

        // Earned rows stay fully opaque and the rest drop to 40% alpha. Alpha is set on every
        // bind, so a recycled row never keeps its old opacity.
        if (isAwardEarned(position))
            holder.itemView.alpha = 1.0f
        else
            holder.itemView.alpha = 0.4f
    }

    // Positions map to award ids held by the player, or to the roster title flags
    private fun isAwardEarned(position: Int): Boolean {
        // Any position past 7 counts as not earned, so extra award rows render faded.
        return when (position) {
            0 -> player.hasAward(Player.AWARD_CONFERENCE_CHAMPION)
            1 -> player.hasAward(Player.AWARD_BASEBALL_CUP_CHAMPION)
            2 -> player.hasAward(Player.AWARD_DEREK_AWARD)
            3 -> player.hasAward(Player.AWARD_JOHN_AWARD)
            4 -> hasMvpCandidate
            5 -> hasMvp
            6 -> hasRookieOfTheYear
            7 -> player.hasAward(Player.AWARD_COACH_YEAR)
            else -> false
        }
    }

    override fun getItemCount(): Int {
        return listAwards.size
    }

    class ViewHolder : RecyclerView.ViewHolder {

        @BindView(R.id.awardIcon)
        lateinit var awardIcon: ImageView

        @BindView(R.id.awardName)
        lateinit var awardName: TextView

        constructor(v: View) : super(v) {
            ButterKnife.bind(this, itemView)
        }
    }
}
