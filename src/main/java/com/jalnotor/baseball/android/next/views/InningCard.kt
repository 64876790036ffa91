/*
 * A card layout whose away, home and inning labels and each team's score and hits-detail text
 * views are ButterKnife-bound lateinit fields; it sets no text itself, and reading a field before
 * binding throws.
 */
package com.jalnotor.baseball.android.next.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import butterknife.BindView
import com.jalnotor.football.android.next.R

class InningCard : FrameLayout {

    @BindView(R.id.awayTeamLabel) lateinit var awayTeamLabel: TextView
    @BindView(R.id.inningLabel) lateinit var inningLabel: TextView
    @BindView(R.id.homeTeamLabel) lateinit var homeTeamLabel: TextView

    @BindView(R.id.scoreAwayTeamScore) lateinit var scoreAwayTeamScore: TextView
    @BindView(R.id.scoreAwayTeamHitsDetails) lateinit var scoreAwayTeamHitsDetails: TextView

    @BindView(R.id.scoreHomeTeamScore) lateinit var scoreHomeTeamScore: TextView
    @BindView(R.id.scoreHomeTeamHitsDetails) lateinit var scoreHomeTeamHitsDetails: TextView

    /**
     * Both constructors only forward to FrameLayout; the attribute set version is the one used
     * when the card is inflated from XML.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
