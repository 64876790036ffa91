/*
 * Shows each position name as a rounded row, filled with white text when its index is among the
 * selected indices and outlined with primary-color text otherwise. A click only reports the row
 * index to the listener. The adapter never changes either list, so a new selection appears only
 * after the owner rebinds the rows.
 */
package com.jalnotor.baseball.android.next.adapters

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.jalnotor.baseball.android.next.interfaces.IPositionFilterClick
import com.jalnotor.football.android.next.R

class PositionFiltersAdapter(
    private val listPositions: List<String>,
    private val listSelectedPositions: List<Int>,
    private val listener: IPositionFilterClick
) : RecyclerView.Adapter<PositionFiltersAdapter.ViewHolder>() {
    /**
     * The listener is attached once per holder, and adapterPosition is read at click time, so a
     * recycled holder reports the row it currently shows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_position_filter, parent, false)
        val viewHolder = ViewHolder(v)
        v.setOnClickListener {
            listener.onPositionFilterClick(viewHolder.adapterPosition)
        }
        return viewHolder
    }

    /**
     * Both branches set the background and the text color because holders are reused, so a row
     * that was selected must be reset. For example, if index 2 is in listSelectedPositions, row 2
     * gets the filled background and white text.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        holder.positionName.text = listPositions[position]
        if (listSelectedPositions.contains(position)) {
            holder.layoutRoot.background = ContextCompat.getDrawable(context, R.drawable.round_button_background)
            holder.positionName.setTextColor(Color.WHITE)
        } else {
            holder.layoutRoot.background = ContextCompat.getDrawable(context, R.drawable.round_button_outline)
            holder.positionName.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        }
    }

    override fun getItemCount(): Int = listPositions.size

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        @BindView(R.id.layoutRoot) lateinit var layoutRoot: ViewGroup
        @BindView(R.id.positionName) lateinit var positionName: TextView

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
