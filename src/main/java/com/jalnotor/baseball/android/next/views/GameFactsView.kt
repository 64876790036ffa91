package com.jalnotor.baseball.android.next.views

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView

/**
 * These lateinit views stay unset until a ButterKnife bind targets this instance; reading one
 * earlier throws.
 */
class GameFactsView protected constructor() : FrameLayout(null) {

    @BindView lateinit var boxscoreButton: View
    @BindView lateinit var readStoryButton: View

    @BindView lateinit var notablePitcherName: TextView
    @BindView lateinit var notablePitcherStats: TextView

    @BindView lateinit var notableBatterName: TextView
    @BindView lateinit var notableBatterStats: TextView

    companion object {


    }

}
