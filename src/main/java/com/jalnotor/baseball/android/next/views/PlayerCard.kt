/*
 * A card view that inflates its own layout, binds the child views and click handlers through
 * ButterKnife, and fills them from a football player and team. bindPlayer sets the name with a
 * slide-in fade, a team-tinted icon, the level and position title, a morale arrow and the team
 * name. It then reveals at most one action button. Clicks cast the host context to
 * PlayerDetailsActivity and forward to it.
 */
package com.jalnotor.baseball.android.next.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.jalnotor.baseball.android.next.drawing.ColorUtils
import com.jalnotor.baseball.android.next.activities.PlayerDetailsActivity
import com.jalnotor.baseball.android.next.icons.PlayerDisplayHelper
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.football.android.next.R

class PlayerCard : FrameLayout {

    /**
     * These lateinit fields are filled only by ButterKnife.bind in bindViews, which every
     * constructor calls, so reading them before that throws.
     */
    @BindView(R.id.nameLabel) lateinit var nameLabel: TextView
    @BindView(R.id.teamLabel) lateinit var teamLabel: TextView
    @BindView(R.id.gamesCountLabel) lateinit var gamesCountLabel: TextView
    @BindView(R.id.playerIcon) lateinit var playerIcon: ImageView
    @BindView(R.id.titleLabel) lateinit var titleLabel: TextView
    @BindView(R.id.moralLabel) lateinit var moralLabel: TextView
    @BindView(R.id.tradeValidateButton) lateinit var tradeValidateButton: View
    @BindView(R.id.enrolValidateButton) lateinit var enrolValidateButton: View
    @BindView(R.id.contractExtensionButton) lateinit var contractExtensionButton: View

    constructor(context: Context) : super(context) {
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        bindViews()
    }

    private fun bindViews() {
        // Inflating with this card as root attaches the layout's children directly to it, and
        // binding against the result wires both the fields and the @OnClick methods.
        ButterKnife.bind(this, View.inflate(getContext(), R.layout.view_player_card, this))
    }

    fun bindPlayer(player: FootballPlayer, team: FootballTeam, isTradeable: Boolean, isEnrollable: Boolean, isExtendable: Boolean) {
        nameLabel.text = player.name
        animateIn(nameLabel)

        // The icon shape comes from the player's level and its tint from the team's color.
        playerIcon.setImageDrawable(ColorUtils.getTintedDrawable(context, PlayerDisplayHelper.getPlayerIcon(player.playerLevel), team.colorAsInt))

        // playerLevel and playerPosition index straight into the string arrays, so a value outside
        // either array throws. Level 2 at position 0 gives the third level name, a space, then the
        // first position name.
        val title = resources.getStringArray(R.array.player_level)[player.playerLevel] + " " + resources.getStringArray(R.array.player_positions)[player.playerPosition]
        titleLabel.text = title
        moralLabel.setText(R.string.moral_s)
        showMorale(player)
        // The free-agents pseudo-team shows the constant name instead of a full team name.
        if (team.getCity() == SportsTeam.FREE_AGENTS_NAME) {
            teamLabel.text = SportsTeam.FREE_AGENTS_NAME
        } else {
            teamLabel.text = team.getTeamCompleteName()
        }

        val playerTeamId = DataContainer.INSTANCE.playerTeamId

        // If there is a game running, display no button
        if (DataContainer.INSTANCE.currentGame == null) {
            // On the user's own team only extension is offered. On another team, enrolment takes
            // precedence over trade.
            if (team.getId() == playerTeamId) {
                if (isExtendable) {
                    contractExtensionButton.visibility = View.VISIBLE
                }
            } else {
                if (isEnrollable) {
                    enrolValidateButton.visibility = View.VISIBLE
                } else if (isTradeable) {
                    tradeValidateButton.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showMorale(player: SportsPlayer) {
        val drawableId = getMoraleIcon(player.morale)
        moralLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0)
    }

    private fun animateIn(view: View) {
        // The view starts 64 px to the right and fully transparent, then glides into place over
        // 350 ms after a 100 ms delay. ViewPropertyAnimator starts on its own, so no start call is
        // needed.
        view.translationX = 64f
        view.alpha = 0f

        val animator = view.animate().alpha(1f).translationX(0f).setDuration(350).setStartDelay(100)
        animator.interpolator = DecelerateInterpolator()
    }

    @OnClick(R.id.tradeValidateButton)
    fun onTradeClick() {
        // If the card is hosted by any other context, this cast throws ClassCastException.
        val activity = context as PlayerDetailsActivity
        activity.openTrade()
    }

    @OnClick(R.id.enrolValidateButton)
    fun onEnrolClick() {
        val activity = context as PlayerDetailsActivity
        // Enrolment and contract extension both lead to the same contract offer screen.
        activity.openContractOffer()
    }

    @OnClick(R.id.contractExtensionButton)
    fun onContractExtensionClick() {
        val activity = context as PlayerDetailsActivity
        activity.openContractOffer()
    }

    /**
     * Thresholds are checked from the top down. A morale of 65 gives the half-up icon, 19 gives
     * the down icon, and anything below 20, including negative values, also gives down.
     */
    private fun getMoraleIcon(moral: Int) =
            when {
                moral >= 80 -> R.drawable.ic_action_up
                moral >= 60 -> R.drawable.ic_action_halfup
                moral >= 40 -> R.drawable.ic_navigation_forward
                moral >= 20 -> R.drawable.ic_action_halfdown
                else -> R.drawable.ic_action_down
            }
}
