/*
 * Shows cities as image-and-name rows and reports a tapped city to ICityListener. Each row's image
 * is a logo resource that TeamLogoHelper picks from the city's name. Picasso loads it, scaled to
 * fit the image view and center-cropped.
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

import com.jalnotor.baseball.android.next.drawing.TeamLogoHelper
import com.jalnotor.baseball.android.next.interfaces.ICityListener
import com.jalnotor.baseball.android.next.models.City
import com.jalnotor.football.android.next.R
import com.squareup.picasso.Picasso

class CityAdapter(private val listener: ICityListener,
                  private val listCities: List<City>) : RecyclerView.Adapter<CityAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_city, parent, false))
        // The city is looked up at click time from the holder's current position, so a recycled
        // holder reports the city it now shows.
        holder.itemView.setOnClickListener {
            listener.onCityClick(listCities[holder.adapterPosition])
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val city = listCities[position]
        holder.cityName.setText(city.name)

        // Picasso replaces any earlier pending request for the same cityImage, so fast scrolling
        // does not leave a previous city's logo in a rebound row.
        val cityLogo = TeamLogoHelper.TeamLogoUtils.cityLogoResId(holder.itemView.context, city.name)
        Picasso.with(holder.itemView.context)
                .load(cityLogo)
                .fit()
                .centerCrop()
                .into(holder.cityImage)
    }

    override fun getItemCount(): Int {
        return listCities.size
    }

    class ViewHolder : RecyclerView.ViewHolder {

        @BindView(R.id.cityImage)
        lateinit var cityImage: ImageView

        @BindView(R.id.cityName)
        lateinit var cityName: TextView

        constructor(v: View) : super(v) {
            ButterKnife.bind(this, itemView)
        }
    }
}
