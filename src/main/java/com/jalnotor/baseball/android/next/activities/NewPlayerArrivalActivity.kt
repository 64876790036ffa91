package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jalnotor.baseball.android.next.drawing.ColorUtils
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.views.PlayerCard
import com.jalnotor.football.android.next.R
import java.util.Locale

/**
 * Announces a player who has just joined the user's team (daily bonus, shop) with the rating and
 * card of the player details screen.
 */
class NewPlayerArrivalActivity : SportsBaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_new_player_arrival

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val team = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId)
        val player = team.getPlayerById(intent.getStringExtra("INTENT_PLAYER_ID"))
        // A missing or unknown id leaves nothing to announce.
        if (player == null) {
            finish()
            return
        }

        setupTitledActionBar(R.string.new_player_screen_title)
        createActionBarBackground(team.colorAsInt)
        setStatusBarColor(team.colorAsInt)

        findViewById<TextView>(R.id.newPlayerLabel).text =
                getString(R.string.new_player_screen_message, player.name, team.teamCompleteName)

        val ratingView = findViewById<TextView>(R.id.playerRating)
        ratingView.background = ColorUtils.getTintedDrawable(this, R.drawable.circle_border, team.colorAsInt)
        ratingView.setTextColor(team.colorAsInt)
        ratingView.text = String.format(Locale.US, "%d", player.playerRating)

        // No trade, enrol or contract button: the card only presents the player.
        findViewById<PlayerCard>(R.id.playerCard).bindPlayer(player, team, false, false, false)

        findViewById<View>(R.id.continueButton).setOnClickListener { finish() }

        sendEvent("SCREEN_NEW_PLAYER_ARRIVAL")
    }
}
