/*
 * Provides the shared base for player panels hosted in a FrameLayout. Construction calls the
 * subclass's initViews to build the view tree. bind then stores the team and the free-agent and
 * minor-team flags, and subclasses fill their widgets through updateView and findCachedView, which
 * looks each id up once and keeps the result in a map. showPlayerTitles renders a player's honours
 * as non-selectable green chips with white text, or hides the awards heading when there are none.
 */
package com.jalnotor.baseball.android.next.views

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.football.android.next.R
import fisk.chipcloud.ChipCloud
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

abstract class PlayerFootballBaseView(context: Context) : FrameLayout(context) {

    /**
     * Set only by bind; reading it before bind has run throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var selectedTeam: FootballTeam

    protected var minorTeam = false

    protected var freeAgent = false

    private val viewCache = HashMap<Int, View>()

    /**
     * This runs during base construction, before any subclass property initializer, so an
     * initViews implementation must not rely on subclass fields.
     */
    init {
        initViews()
    }

    abstract fun initViews()

    abstract fun updateView()

    open fun bind(selectedTeam: FootballTeam, player: FootballPlayer, freeAgent: Boolean, minorTeam: Boolean) {
        this.selectedTeam = selectedTeam
        this.freeAgent = freeAgent
        this.minorTeam = minorTeam
    }

    open fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) { findViewById(id) }
    }

    fun showPlayerTitles(playerTitlesLayout: ViewGroup, awardsTitle: View, player: FootballPlayer) {
        val listTitles = player.listTitles

        if (player.uniqueId != null || !listTitles.isEmpty()) {
            val chipCloud = ChipCloud(context, playerTitlesLayout,
                fisk.chipcloud.ChipCloudConfig().selectMode(ChipCloud.SelectMode.none).uncheckedChipColor(Color.parseColor("#55b359"))
                    .uncheckedTextColor(Color.parseColor("#ffffff")).useInsetPadding(true))

            if (player.uniqueId != null) {
                chipCloud.addChip(context.getString(R.string.legendary_player_title))
            }

            val titles = resources.getStringArray(R.array.player_titles)
            val trophies = ArrayList(listTitles)
            // Sorting brings equal title codes next to each other, so the loop below can count
            // each run in a single pass.
            trophies.sort()

            // Identical titles are shown once, suffixed with their count
            var i = 0
            while (i < trophies.size) {
                val trophy = trophies[i]
                var count = 1
                i++
                while (i < trophies.size && trophies[i] == trophy) {
                    count++
                    i++
                }

                // Each code is an index into the player_titles string array; for example codes [3,
                // 1, 3] sort to [1, 3, 3] and yield the chips titles[1] and titles[3] followed by
                // "*2".
                var title = titles[trophy]
                if (count > 1) {
                    title = String.format(Locale.US, "%s*%d", title, count)
                }
                chipCloud.addChip(title)
            }
        } else awardsTitle.visibility = View.GONE
    }

    protected fun isFreeAgent(): Boolean {
        return freeAgent
    }

}
