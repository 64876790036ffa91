/*
 * Inflates its card layout into itself and binds the day label, after which bindDay styles the
 * card for a zero-based day measured against the current day. Earlier days are faded, day 9 gets
 * the star background and a yellow-tinted icon, and the current day otherwise gets a green
 * background.
 */
package com.jalnotor.baseball.android.next.views

import android.content.Context
import android.content.res.ColorStateList
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.jalnotor.football.android.next.R

class DailyBonusCard : FrameLayout {

    @BindView(R.id.dayLabel) lateinit var dayLabel: TextView

    constructor(context: Context) : super(context) {
        // Inflation and binding must happen here, because bindDay reads the lateinit dayLabel and
        // would throw if it were not yet bound.
        inflate()
    }

    private fun inflate() {
        ButterKnife.bind(this, View.inflate(context, R.layout.view_daily_bonus_card, this))
    }

    fun bindDay(day: Int, currentDay: Int) {
        // The label is one-based, so day 0 shows "1".
        dayLabel.text = (day + 1).toString()

        // For example, day 2 with currentDay 5 is drawn at 25% opacity, and the fade still applies
        // if the card is also day 9.
        if (day < currentDay) {
            alpha = 0.25f
        } else {
            dayLabel.text = (day + 1).toString()
        }

        // Day 9 is checked first, so when currentDay is also 9 the star styling is used instead of
        // the green background.
        if (day == 9) {
            findViewById<ConstraintLayout>(R.id.layoutRoot).setBackgroundResource(R.drawable.daily_bonus_card_background_star)
            dayLabel.setTextColor(ContextCompat.getColor(context, R.color.favorite_yellow))
            val bonusIcon = findViewById<ImageView>(R.id.bonusIcon)
            bonusIcon.setImageResource(R.drawable.ic_draft_favorite)
            // The tint is set after setImageResource so that it lands on the new drawable.
            DrawableCompat.setTintList(bonusIcon.drawable, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.favorite_yellow)))
        } else if (day == currentDay) {
            findViewById<ConstraintLayout>(R.id.layoutRoot).setBackgroundResource(R.drawable.daily_bonus_card_background_green)
        }

    }

}
