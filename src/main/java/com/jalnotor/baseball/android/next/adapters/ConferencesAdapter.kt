/*
 * Shows conference rows from two parallel collections, names and image resource ids, and reports
 * taps to the listener by index. There is no constructor input, so the caller must assign all
 * three lateinit properties before the RecyclerView first creates or binds rows. Reading one that
 * is unset throws.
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

import com.jalnotor.baseball.android.next.interfaces.IConferenceListener
import com.jalnotor.football.android.next.R

class ConferencesAdapter : RecyclerView.Adapter<ConferencesAdapter.ViewHolder>() {

    lateinit var listener: IConferenceListener
    /**
     * conferenceNames sets the row count, so conferenceImages must hold at least that many
     * entries.
     */
    lateinit var conferenceNames: List<String>
    lateinit var conferenceImages: IntArray

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_conference, parent, false))
        holder.itemView.setOnClickListener {
            // Passes the row index, not the name, so the listener has to map it back to its own
            // ordering of conferences.
            listener.onConferenceClick(holder.adapterPosition)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.conferenceImage.setImageResource(conferenceImages[position])
        holder.conferenceName.setText(conferenceNames[position])
    }

    override fun getItemCount(): Int {
        return conferenceNames.size
    }

    class ViewHolder : RecyclerView.ViewHolder {

        @BindView(R.id.conferenceImage)
        lateinit var conferenceImage: ImageView

        @BindView(R.id.conferenceName)
        lateinit var conferenceName: TextView

        constructor(v: View) : super(v) {
            ButterKnife.bind(this, itemView)
        }
    }
}
