/*
 * Shows one squad of a FootballTeam (offense, defense or special team, chosen by squadType) as
 * position tiles, plus a sliding card for the tapped player. setTeam must run before any tap
 * handler, because it sets the lateinit playerTeam and listPlayers. It filters the team into
 * listPlayers, whose order maps by index onto listSquadPositions. Tapping a tile fills the card
 * and lists replacement candidates; choosing one swaps the players in the team, rebinds the tiles
 * and saves the season in the background. Previous/next cycle the card through the bound tiles,
 * and tapping the root hides it.
 */
package com.jalnotor.baseball.android.next.views

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.LayoutRes
import android.support.annotation.Nullable
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick

import com.jalnotor.baseball.android.next.activities.SportsBaseActivity
import com.jalnotor.baseball.android.next.drawing.ColorUtils
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.football.android.next.R

import java.util.ArrayList
import java.util.Locale

class LineupSquadView(context: Context,
                      private val squadType: Int) : FrameLayout(context) {

    /**
     * Index i of this list displays listPlayers[i]. It is marked nullable so ButterKnife puts null
     * for any id the inflated squad layout lacks, and bindPositionView skips those entries.
     */
    @BindViews(R.id.squadPosition0, R.id.squadPosition1, R.id.squadPosition2, R.id.squadPosition3, R.id.squadPosition4, R.id.squadPosition5, R.id.squadPosition6, R.id.squadPosition7, R.id.squadPosition8, R.id.squadPosition9, R.id.squadPosition10)
    @field:Nullable
    lateinit var listSquadPositions: List<TextView>

    @BindView(R.id.squadPosition0)
    lateinit var squadPosition0: TextView

    @BindView(R.id.squadPosition1)
    lateinit var squadPosition1: TextView

    @BindView(R.id.playerCard)
    lateinit var playerCard: View
    @BindView(R.id.playerName)
    lateinit var playerName: TextView
    @BindView(R.id.playerRating)
    lateinit var playerRating: TextView
    @BindView(R.id.playerPosition)
    lateinit var playerPosition: TextView
    @BindView(R.id.replacementContainer)
    lateinit var replacementContainer: View
    @BindView(R.id.replacementPlayersLayout)
    lateinit var replacementPlayersLayout: ViewGroup

    private lateinit var playerTeam: FootballTeam
    private lateinit var listPlayers: MutableList<FootballPlayer>
    /**
     * Null while no card is open; previous/next derive their index from it through
     * listPlayers.indexOf.
     */
    private var selectedPlayer: FootballPlayer? = null
    /**
     * Gate for the replacement list: showReplacementPlayers shows candidates only when this is
     * true.
     */
    private var showReplacements: Boolean = false

    // Squad type: 0 = offense, 1 = defense, 2 = special team
    @get:LayoutRes
    private val layoutRes: Int
        get() {
            // Any other squadType falls back to the offense layout, but setTeam's filter then
            // matches no player, so no tile is bound.
            when (squadType) {
                0 -> return R.layout.view_lineup_squad_offense
                1 -> return R.layout.view_lineup_squad_defense
                2 -> return R.layout.view_lineup_squad_special
                else -> return R.layout.view_lineup_squad_offense
            }
        }

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        // Passing this as root attaches the layout to this FrameLayout, and binding fills the
        // annotated fields from it.
        val view = View.inflate(context, layoutRes, this)
        ButterKnife.bind(this, view)
    }

    fun setTeam(playerTeam: FootballTeam, showReplacements: Boolean) {
        this.playerTeam = playerTeam
        this.showReplacements = showReplacements

        // A fresh list on each call, so repeated calls such as the one from replacePlayer never
        // accumulate players. Order follows playerTeam.listPlayers, and a player matching the
        // combined condition is added once.
        listPlayers = ArrayList()
        for (player in playerTeam.listPlayers) {
            if (player.isOffensive() && squadType == 0
                    || player.isDefensive() && squadType == 1
                    || player.isInSpecialTeam() && squadType == 2) {
                listPlayers.add(player)
            }
        }

        updateSquadPositions()

        // This only hides the container; when true, visibility is set per card in
        // showReplacementPlayers.
        if (!showReplacements) {
            replacementContainer.visibility = View.GONE
        }
    }

    @OnClick(R.id.seePlayerDetailsButton)
    fun onPlayerDetailsClick() {
        (context as SportsBaseActivity).openPlayerDetails(playerTeam, selectedPlayer)
    }

    private fun updateSquadPositions() {
        // One tinted drawable instance is shared by every bound tile.
        val baseDrawable = ColorUtils.getTintedDrawable(context,
                R.drawable.base_square, playerTeam.colorAsInt)

        if (listPlayers.size > 0) {
            var i = 0
            for (view in listSquadPositions) {
                // Binds min(views, players) tiles: 8 players and 11 views bind views 0–7 and leave
                // 8–10 as inflated; 13 players bind all 11 and the last two have no tile.
                if (i < listPlayers.size) {
                    bindPositionView(view, baseDrawable, listPlayers[i], i)
                }
                i++
            }
        }
    }

    private fun bindPositionView(positionTextView: TextView?, baseDrawable: Drawable, player: FootballPlayer, index: Int) {
        if (positionTextView != null) {
            positionTextView.background = baseDrawable
            // playerPosition indexes the acronyms array directly, and the card uses the full-name
            // array with the same index.
            positionTextView.text = resources.getStringArray(R.array.player_positions_acronyms)[player.playerPosition]
            // The tile index is captured so a chosen replacement is shown at the same position.
            positionTextView.setOnClickListener { showPlayerCard(player, index) }
        }
    }

    private fun showPlayerCard(player: FootballPlayer, index: Int) {
        selectedPlayer = player
        playerName.text = player.name
        playerName.setTextColor(playerTeam.colorAsInt)

        val ratingDrawable = ColorUtils.getTintedDrawable(context, R.drawable.circle_border, playerTeam.colorAsInt)
        playerRating.background = ratingDrawable
        playerRating.setTextColor(playerTeam.colorAsInt)
        // Locale.US keeps the rating digits in ASCII whatever the device locale.
        playerRating.text = String.format(Locale.US, "%d", player.playerRating)
        playerPosition.text = resources.getStringArray(R.array.player_positions)[player.playerPosition]

        showReplacementPlayers(player, index)

        playerCard.visibility = View.VISIBLE
        // The card starts transparent and 160 pixels lower, then slides up; closing reverses to
        // the same offset.
        playerCard.alpha = 0f
        playerCard.translationY = 160f
        playerCard.animate().alpha(1f).translationY(0f).interpolator = DecelerateInterpolator()
    }

    private fun showReplacementPlayers(player: FootballPlayer, index: Int) {
        // Cleared first so candidates from the previously shown card do not remain.
        replacementPlayersLayout.removeAllViews()
        val listReplacementPlayers = playerTeam.getPotentialReplacementPlayers(player, player.playerPosition)
        if (!listReplacementPlayers.isEmpty() && showReplacements) {
            replacementContainer.visibility = View.VISIBLE
            for (footballPlayer in listReplacementPlayers) {
                // Each candidate row is inflated without a parent and added below with the group's
                // default layout params.
                val view = View.inflate(context, R.layout.item_lineup_player, null)
                val nameLabel = view.findViewById<TextView>(R.id.playerName)
                nameLabel.text = footballPlayer.name

                val ratingLabel = view.findViewById<TextView>(R.id.playerRating)
                ratingLabel.text = String.format(Locale.US, "%d", footballPlayer.playerRating)

                view.setOnClickListener { replacePlayer(player, footballPlayer, index) }

                replacementPlayersLayout.addView(view)
            }
        } else {
            replacementContainer.visibility = View.GONE
        }
    }

    /**
     * The order matters: swap in the team, rebind the tiles, show the card for the newcomer, then
     * rebuild listPlayers through setTeam so previous/next find the replacement. Passing true
     * keeps the replacement list enabled before the change is persisted.
     */
    fun replacePlayer(playerToReplace: FootballPlayer, replacementPlayer: FootballPlayer, index: Int) {
        playerTeam.swapPlayers(playerToReplace, replacementPlayer)
        updateSquadPositions()
        showPlayerCard(replacementPlayer, index)
        setTeam(playerTeam, true)
        DataContainer.INSTANCE.saveCurrentSeasonInBackground()
    }

    @OnClick(R.id.layoutRoot)
    fun onCloseCardClick() {
        selectedPlayer = null

        // animate() returns the same animator each time, so the listener set here would persist
        // into the next show animation.
        playerCard.animate()
                .alpha(0f)
                .translationY(160f)
                .setInterpolator(AccelerateInterpolator())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {

                    }

                    override fun onAnimationEnd(animator: Animator) {
                        // The listener is removed here, or the later slide-in from showPlayerCard
                        // would also end by hiding the card.
                        playerCard.animate().setListener(null)
                        playerCard.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animator: Animator) {

                    }

                    override fun onAnimationRepeat(animator: Animator) {

                    }
                })
    }

    @OnClick(R.id.previousPlayerButton)
    fun onPreviousPlayerClick() {
        // With no selection indexOf gives -1, so -2 wraps to the last bound tile: 13 players and
        // 11 views give index 10; 5 players give 4.
        var indexSelectedPlayer = listPlayers.indexOf(selectedPlayer) - 1
        if (indexSelectedPlayer < 0) {
            indexSelectedPlayer = minOf(listSquadPositions.size, listPlayers.size) - 1
        }
        showPlayerCard(listPlayers[indexSelectedPlayer], indexSelectedPlayer)
    }

    @OnClick(R.id.nextPlayerButton)
    fun onNextPlayerClick() {
        // Wraps to 0 past the last bound tile: from 10 with 11 views, or from 7 with 8 players.
        // With no selection, -1 + 1 starts at 0.
        var indexSelectedPlayer = listPlayers.indexOf(selectedPlayer) + 1
        if (indexSelectedPlayer >= listSquadPositions.size) {
            indexSelectedPlayer = 0
        } else if (indexSelectedPlayer >= listPlayers.size) {
            indexSelectedPlayer = 0
        }
        showPlayerCard(listPlayers[indexSelectedPlayer], indexSelectedPlayer)
    }
}
