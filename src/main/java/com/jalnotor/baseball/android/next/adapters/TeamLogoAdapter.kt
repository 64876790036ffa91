/*
 * Shows a list of team logo images from an array of drawable resource ids, with one row per entry.
 * Tapping a row passes its index to the listener given at construction.
 */
package com.jalnotor.baseball.android.next.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import butterknife.BindView
import butterknife.ButterKnife

import com.jalnotor.baseball.android.next.interfaces.ITeamLogoListener
import com.jalnotor.football.android.next.R

class TeamLogoAdapter(private val listener: ITeamLogoListener, private val teamLogos: IntArray) : RecyclerView.Adapter<TeamLogoAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_team_logo, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.logo.setImageResource(teamLogos[position])
        // The position is read at tap time, so it matches the row's current place even after the
        // holder has been rebound.
        holder.itemView.setOnClickListener { listener.onTeamLogoSelected(holder.adapterPosition) }
    }

    override fun getItemCount(): Int {
        return teamLogos.size
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        @BindView(R.id.logo) lateinit var logo: ImageView

        init {
            ButterKnife.bind(this, v)
        }
    }
}
