package com.jalnotor.baseball.android.next.views

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView

/**
 * Score header views for teams, logos and top or bottom inning signs. All are lateinit and throw
 * if read before a ButterKnife bind.
 */
class GameHeaderPipView protected constructor() : FrameLayout(null) {

    @BindView lateinit var headerBackground: ImageView
    @BindView lateinit var inningLabel: TextView
    @BindView lateinit var bottomInningSign: View
    @BindView lateinit var topInningSign: View
    @BindView lateinit var homeTeamScore: TextView
    @BindView lateinit var awayTeamScore: TextView
    @BindView lateinit var homeTeamLogo: ImageView
    @BindView lateinit var awayTeamLogo: ImageView

}
