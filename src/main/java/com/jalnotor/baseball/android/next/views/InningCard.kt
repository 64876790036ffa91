package com.jalnotor.baseball.android.next.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import butterknife.BindView

class InningCard : FrameLayout {

    @BindView lateinit var awayTeamLabel: TextView
    @BindView lateinit var inningLabel: TextView
    @BindView lateinit var homeTeamLabel: TextView

    @BindView lateinit var scoreAwayTeamScore: TextView
    @BindView lateinit var scoreAwayTeamHitsDetails: TextView

    @BindView lateinit var scoreHomeTeamScore: TextView
    @BindView lateinit var scoreHomeTeamHitsDetails: TextView

    /**
     * Two constructors cover creation from code and inflation from XML layouts, where the
     * framework passes the attribute set.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    companion object
}
