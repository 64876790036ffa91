/*
 * Holds lateinit references to the box score and story buttons and to the name and stats labels
 * for a notable pitcher and batter. The class itself never inflates a layout or calls ButterKnife,
 * so reading any field before something binds it throws UninitializedPropertyAccessException.
 */
package com.jalnotor.baseball.android.next.views

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import com.jalnotor.football.android.next.R

class GameFactsView protected constructor() : FrameLayout(null) {

    @BindView(R.id.boxscoreButton) lateinit var boxscoreButton: View
    @BindView(R.id.readStoryButton) lateinit var readStoryButton: View

    @BindView(R.id.notablePitcherName) lateinit var notablePitcherName: TextView
    @BindView(R.id.notablePitcherStats) lateinit var notablePitcherStats: TextView

    @BindView(R.id.notableBatterName) lateinit var notableBatterName: TextView
    @BindView(R.id.notableBatterStats) lateinit var notableBatterStats: TextView

}
