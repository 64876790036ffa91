/*
 * Holds lateinit references to the header background, inning label, top and bottom inning markers,
 * and the home and away score labels and logos. The fields are filled only by ButterKnife binding
 * done outside this class, and reading any of them before that binding throws.
 */
package com.jalnotor.baseball.android.next.views

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.jalnotor.football.android.next.R

class GameHeaderPipView protected constructor() : FrameLayout(null) {

    @BindView(R.id.headerBackground) lateinit var headerBackground: ImageView
    @BindView(R.id.inningLabel) lateinit var inningLabel: TextView
    @BindView(R.id.bottomInningSign) lateinit var bottomInningSign: View
    @BindView(R.id.topInningSign) lateinit var topInningSign: View
    @BindView(R.id.homeTeamScore) lateinit var homeTeamScore: TextView
    @BindView(R.id.awayTeamScore) lateinit var awayTeamScore: TextView
    @BindView(R.id.homeTeamLogo) lateinit var homeTeamLogo: ImageView
    @BindView(R.id.awayTeamLogo) lateinit var awayTeamLogo: ImageView

}
