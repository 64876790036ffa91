/*
 * Lists challenges with a header layout at position 0 and the plain item layout at every later
 * position; both kinds show the Challenge at the same index in listChallenges. A challenge whose
 * id is in listWaitingChallenges shows a reward button in place of its reward text, and tapping
 * that button hands the challenge to the listener. Reward and end-time text go through
 * TextFormatter.toSpanned. Only the header row loads a featured image, through Picasso.
 */
package com.jalnotor.baseball.android.next.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.icons.TextFormatter
import com.jalnotor.baseball.android.next.interfaces.IChallengesListListener
import com.jalnotor.cyengine.models.Challenge
import com.jalnotor.football.android.next.R
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class ChallengesAdapter(private val listener: IChallengesListListener,
                        private val placeholderResId: Int,
                        private var listChallenges: List<Challenge>,
                        var listChallengesInProgress: List<Int>,
                        var listWaitingChallenges: List<Int>)
    : RecyclerView.Adapter<ChallengesAdapter.ViewHolder>() {


    companion object {
        private val VIEW_TYPE_HEADER = 0
        private val VIEW_TYPE_ITEM = 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Both layouts go through the same ViewHolder bindings, so the header layout must carry
        // the same view ids as the item layout, plus headerBackground.
        val itemView = if (viewType == VIEW_TYPE_HEADER)
                LayoutInflater.from(parent.context).inflate(R.layout.view_challenges_header, parent, false)
            else
                LayoutInflater.from(parent.context).inflate(R.layout.item_challenge, parent, false)

        // The listener is attached once per holder and reads the holder's position at click time,
        // so it stays correct after the holder is rebound to another challenge.
        val holder = ViewHolder(itemView)
        holder.challengeGetRewardButton.setOnClickListener {
            // NO_POSITION shows up while an item is being removed or before layout, and indexing
            // listChallenges with it would fail.
            if (holder.adapterPosition != RecyclerView.NO_POSITION)
                listener.onChallengeRewardClick(getChallenge(holder.adapterPosition))
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        val challenge = getChallenge(position)

        holder.challengeName.setText(challenge.name)
        holder.challengeDescription.setText(challenge.description)

        // The button and the label are always set as opposites on each bind, so a recycled holder
        // never keeps the state of its previous challenge.
        holder.challengeGetRewardButton.visibility =
                        if (listWaitingChallenges.contains(challenge.id)) View.VISIBLE else View.GONE
        holder.challengeRewardLabel.visibility =
                        if (listWaitingChallenges.contains(challenge.id)) View.GONE  else View.VISIBLE
        holder.challengeRewardLabel.setText(TextFormatter.toSpanned(
                ChallengeManager.describeReward(context, challenge)))

        // A challenge without an endTime hides the label, so a recycled row does not show a stale
        // end time.
        if (challenge.endTime == null) {
            holder.challengeEndTimeLabel.visibility = View.GONE
        } else {
            holder.challengeEndTimeLabel.visibility = View.VISIBLE
            // getRelativeTimeSpanString measures from the current time. For example, an end time
            // two hours ahead becomes text like "In 2 hours", which is inserted into the formatter
            // string.
            holder.challengeEndTimeLabel.setText(
                    TextFormatter.toSpanned(context.getString(R.string.challenge_end_time_formatter,
                            DateUtils.getRelativeTimeSpanString(challenge.endTime!!.time))))
        }

        // Only header holders find headerBackground, so in practice only the challenge at position
        // 0 loads an image.
        if (holder.headerBackground != null)
            loadFeaturedImage(challenge, context, holder)
    }

    private fun loadFeaturedImage(challenge: Challenge, context: Context, holder: ViewHolder) {
        // Resolves the drawable by name at runtime. getIdentifier returns 0 for an unknown name,
        // and both that case and a null name fall back to placeholderResId.
        val imageResId = if (challenge.featuredImageName != null) {
            val resId = context.resources.getIdentifier(challenge.featuredImageName, "drawable",
                    context.packageName)

            if (resId == 0) placeholderResId else resId
        } else {
            placeholderResId
        }

        // The radius is the margin_xlarge dimension in pixels, applied to the top corners only
        // with a zero margin, before the image is fitted and center-cropped.
        val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.margin_xlarge)
        Picasso.with(context)
                .load(imageResId)
                .transform(RoundedCornersTransformation(cornerRadius, 0,
                        RoundedCornersTransformation.CornerType.TOP))
                .fit()
                .centerCrop()
                .into(holder.headerBackground)
    }

    override fun getItemCount(): Int {
        return listChallenges.size
    }

    /**
     * The click listener also calls this, so the position must lie within listChallenges.
     */
    fun getChallenge(position: Int): Challenge {
        return listChallenges[position]
    }

    class ViewHolder : RecyclerView.ViewHolder {

        var headerBackground: ImageView? = null

        @BindView(R.id.challengeName)
        lateinit var challengeName: TextView

        @BindView(R.id.challengeDescription)
        lateinit var challengeDescription: TextView

        @BindView(R.id.challengeRewardLabel)
        lateinit var challengeRewardLabel: TextView

        @BindView(R.id.challengeGetRewardButton)
        lateinit var challengeGetRewardButton: View

        @BindView(R.id.challengeEndTimeLabel)
        lateinit var challengeEndTimeLabel: TextView

        constructor(v: View) : super(v) {
            ButterKnife.bind(this, itemView)
            // Only the header layout contains this view
            headerBackground = itemView.findViewById(R.id.headerBackground)
        }
    }
}
