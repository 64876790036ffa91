/*
 * Lists purchasable items as cards with an image, name and description, and reports the tapped
 * item's id to IIapListener. Two ids are drawn as highlighted offers with a spinning halo and an
 * accent card color, and every other item gets the plain look.
 */
package com.jalnotor.baseball.android.next.adapters

import android.content.res.ColorStateList
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.jalnotor.baseball.android.next.activities.IapActivity
import com.jalnotor.baseball.android.next.activities.SportsBaseActivity
import com.jalnotor.baseball.android.next.interfaces.IIapListener
import com.jalnotor.football.android.next.R

class IapAdapter(private val listener: IIapListener, private val listItems: List<IapActivity.IapItem>) : RecyclerView.Adapter<IapAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IapAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_iap, parent, false)

        val holder = ViewHolder(view)
        // The position is read when the click happens, so it follows the holder's current place in
        // listItems rather than the position it had when bound.
        holder.itemView.setOnClickListener {
            listener.onIapClick(listItems[holder.adapterPosition].id)
        }

        return holder
    }

    override fun onBindViewHolder(holder: IapAdapter.ViewHolder, position: Int) {
        val context = holder.itemView.context
        val iap = listItems[position]

        holder.iapImageView.setImageResource(iap.drawableRes)
        // Holds a color resource id, not a color; ContextCompat.getColor resolves it below.
        var cardBackgroundColor: Int

        // Highlighted offers get a rotating halo and an accent background
        if (iap.id == "starter_pack" || iap.id == "needed_player") {
            holder.iapHalo.visibility = View.VISIBLE
            // Rotation animates toward an absolute 720 degrees, two full turns, over 48000 ms, so
            // a halo already at 720 does not turn again when rebound.
            holder.iapHalo.animate().rotation(720F).setDuration(48000)
            cardBackgroundColor = R.color.iap_item_background_accent
        } else {
            holder.iapHalo.visibility = View.GONE
            cardBackgroundColor = R.color.iap_item_background
        }

        if (SportsBaseActivity.isLollipopOrLater()) {
            holder.iapCardBackground.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, cardBackgroundColor))
        } else {
            holder.iapCardBackground.setBackgroundColor(ContextCompat.getColor(context, cardBackgroundColor))
        }

        holder.iapName.text = iap.name
        holder.iapDescription.text = iap.description
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        @BindView(R.id.iapCardBackground) lateinit var iapCardBackground: View
        @BindView(R.id.iapHalo) lateinit var iapHalo: View
        @BindView(R.id.iapImage) lateinit var iapImageView: ImageView
        @BindView(R.id.iapName) lateinit var iapName: TextView
        @BindView(R.id.iapDescription) lateinit var iapDescription: TextView

        init {
            // Binds the annotated lateinit fields from the item view; none of them may be read
            // before this runs.
            ButterKnife.bind(this, itemView)
        }
    }
}
