/*
 * Shows a fixed menu of team-management entries, pairing each title with the image at the same
 * index, and reports taps to the listener by adapter position. Entry 4 keeps its own colors and
 * gets a delayed flip animation, while every other entry is tinted. Entries 0 and 7 show their
 * counters in bold when those counters are positive. The counter setters do not refresh any rows,
 * so the caller must notify the changed item afterwards.
 */
package com.jalnotor.baseball.android.next.adapters

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.jalnotor.baseball.android.next.interfaces.IManageTeamItemListener
import com.jalnotor.football.android.next.R

class ManageTeamAdapter(private val listener: IManageTeamItemListener, private val titles: Array<String>, private val images: IntArray, private val tintColor: Int, private var inboxCount: Int, private var tradesCount: Int) : RecyclerView.Adapter<ManageTeamAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_manage_team, parent, false)
        val holder = ViewHolder(view)
        // The listener is attached once per holder and reads adapterPosition at tap time, so a
        // reused holder reports the row it currently shows.
        holder.itemView.setOnClickListener { listener.onItemClick(holder.adapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The item count comes from titles, so images must have at least as many entries.
        holder.itemName.text = titles[position]
        holder.itemName.setTextColor(tintColor)
        holder.itemImage.setImageResource(images[position])

        when (position) {
            4 -> {
                // A transparent filter color replaces any tint left over from a recycled holder
                // and leaves the icon's own colors visible.
                holder.itemImage.setColorFilter(Color.TRANSPARENT)

                // After a 500 ms delay, the icon turns 180 degrees around its vertical axis over
                // 500 ms, and the overshoot interpolator makes it swing past the end before
                // settling.
                holder.itemImage.animate()
                        .setStartDelay(500)
                        .rotationY(180f)
                        .setDuration(500)
                        .interpolator = OvershootInterpolator()
            }
            else -> {
                // A holder recycled from position 4 is stopped and turned back upright.
                holder.itemImage.animate().cancel()
                holder.itemImage.rotationY = 0f
                holder.itemImage.setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY)
            }
        }

        // The count title applies only when the counter is above zero. For example, inboxCount 3
        // fills inbox_title_count with 3; a count of 0 keeps the plain title and normal typeface.
        if (position == 0 && inboxCount > 0) {
            holder.itemName.text = holder.itemView.context.getString(R.string.inbox_title_count, inboxCount)
            holder.itemName.typeface = Typeface.DEFAULT_BOLD
        } else if (position == 7 && tradesCount > 0) {
            holder.itemName.text = holder.itemView.context.getString(R.string.trades_title_count, tradesCount)
            holder.itemName.typeface = Typeface.DEFAULT_BOLD
        } else {
            holder.itemName.typeface = Typeface.DEFAULT
        }
    }

    override fun getItemCount(): Int {
        return titles.size
    }

    /**
     * Set inbox count, doesn't notify item change
     *
     * @param count Count shown in the inbox title
     */
    fun setInboxCount(count: Int) {
        // The caller must notify item 0 for the new count to appear.
        inboxCount = count
    }

    /**
     * Set trades count, doesn't notify item change
     *
     * @param count Count shown in the trades title
     */
    fun setTradesCount(count: Int) {
        // The caller must notify item 7 for the new count to appear.
        tradesCount = count
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        @BindView(R.id.itemName)
        lateinit var itemName: TextView

        @BindView(R.id.itemImage)
        lateinit var itemImage: ImageView

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
