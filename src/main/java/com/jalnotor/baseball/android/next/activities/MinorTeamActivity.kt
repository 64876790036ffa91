/*
 * Shows the minor team linked to the user's team: its name, a city background, a tinted logo, its
 * win/loss record, advice text and its player list. onCreate loads the user's team and its colour
 * first, then takes the minor team from DataContainer or creates one there. refreshTeamView fills
 * the header from those fields and hands the rows to refreshPlayersList, which builds one row per
 * player through addPlayerRow. Because onResume calls refreshTeamView again, the screen is redrawn
 * each time the activity returns to the foreground.
 */
package com.jalnotor.baseball.android.next.activities

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnotor.baseball.android.next.drawing.ColorUtils
import com.jalnotor.baseball.android.next.drawing.TeamLogoHelper
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.icons.PlayerDisplayHelper
import com.jalnotor.baseball.android.next.icons.TextFormatter
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.MinorTeam
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.football.android.next.R
import com.flaviofaria.kenburnsview.KenBurnsView
import java.util.Locale

class MinorTeamActivity : SportsBaseActivity() {

    /**
     * Stays null until onCreate reads it or creates it; refreshTeamView draws nothing while it is
     * null.
     */
    private var minorTeam: MinorTeam? = null
    /**
     * The user's team colour, set in onCreate and used later to tint each player icon.
     */
    private var teamColor: Int = 0
    /**
     * Must be assigned in onCreate before any refresh, because refreshTeamView reads its city.
     */
    private lateinit var playerTeam: SportsTeam

    override fun getLayoutResId(): Int = R.layout.activity_minor_team

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupTitledActionBar(R.string.minor_team)

        // The user's team, looked up by the id DataContainer holds; its colour and city style this
        // screen.
        playerTeam = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId)
        teamColor = playerTeam.colorAsInt
        createActionBarBackground(teamColor)
        setStatusBarColor(teamColor)

        minorTeam = DataContainer.INSTANCE.minorTeam
        // A new minor team is created only when none exists yet, so it is drawn here straight
        // away; onResume then draws it again.
        if (minorTeam == null) {
            minorTeam = DataContainer.INSTANCE.createMinorTeam(this)
            refreshTeamView()
        }

        sendEvent("SCREEN_MINOR_TEAM")

        val player = DataContainer.INSTANCE.player
        // Advances challenge 4 for the current player each time this screen is created.
        ChallengeManager.advanceChallenge(player, 4)
    }

    override fun onResume() {
        super.onResume()
        refreshTeamView()
    }

    private fun refreshTeamView() {
        minorTeam?.let { minorTeam ->
            val cityName = playerTeam.city

            // Refresh team name
            findViewById<TextView>(R.id.teamName).text = minorTeam.getTeamCompleteName(cityName)

            // Refresh team background
            findViewById<KenBurnsView>(R.id.teamBackground)
                .setImageResource(TeamLogoHelper.TeamLogoUtils.cityLogoResId(this, cityName))

            // Refresh team logo
            if (minorTeam.logo == -1) {
                // A logo of -1 is reset to 0 on the model itself, so it is a valid index into
                // listTeamLogos on the next line and stays set afterwards.
                minorTeam.logo = 0
            }
            val drawableRes = DataContainer.INSTANCE.listTeamLogos[minorTeam.logo]
            findViewById<ImageView>(R.id.teamLogo).setImageResource(drawableRes)
            // Multiplies the logo's background by the minor team's own colour, not the user's team
            // colour.
            findViewById<ImageView>(R.id.teamLogo).background.setColorFilter(minorTeam.color, PorterDuff.Mode.MULTIPLY)

            // Refresh team wins/loses
            val winningPercentage = minorTeam.winningPercentage
            findViewById<TextView>(R.id.teamWins).text = getString(R.string.pitcher_wins_format, minorTeam.wins, minorTeam.losses)
            // US locale keeps the decimal point whatever the device language, so 0.625 is shown as
            // "(0.625)".
            findViewById<TextView>(R.id.teamWinningRecord).text = String.format(Locale.US, "(%.3f)", winningPercentage)

            // Refresh team description
            val teamDescription = findViewById<TextView>(R.id.teamDescription)
            // Exactly .500 counts as winning; only a record strictly below half gets the losing
            // advice.
            if (winningPercentage < .5) {
                teamDescription.text = getString(R.string.minor_team_advice_losing, minorTeam.getTeamCompleteName(cityName))
            } else {
                teamDescription.text = getString(R.string.minor_team_advice_winning, minorTeam.getTeamCompleteName(cityName))
            }

            // Refresh player list
            if (minorTeam.listPlayers.isEmpty()) {
                // In this branch refreshPlayersList is not called, so the container is hidden
                // rather than cleared.
                findViewById<LinearLayout>(R.id.playersContainer).visibility = View.GONE
                findViewById<TextView>(R.id.emptyListPlayers).visibility = View.VISIBLE
                findViewById<TextView>(R.id.emptyListPlayers).text = TextFormatter.toSpanned(getString(R.string.minor_team_empty_players))
            } else {
                refreshPlayersList()
            }
        }
    }

    private fun refreshPlayersList() {
        // Clears earlier rows first, since every onResume rebuilds the list and would otherwise
        // add duplicates.
        findViewById<LinearLayout>(R.id.playersContainer).removeAllViews()
        if (minorTeam?.listPlayers?.isEmpty() == true) {
            findViewById<TextView>(R.id.emptyListPlayers).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.playersContainer).visibility = View.GONE
        } else {
            val pitcherPosition = getString(R.string.position_pitcher)
            // Resolves the theme's selectable background once for all rows; 0 is the fallback id
            // when the attribute is missing.
            val attributeArray = obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
            val backgroundResId = attributeArray.getResourceId(0, 0)
            // Reached only from refreshTeamView's non-empty branch, where minorTeam is set.
            for (player in this.minorTeam!!.listPlayers) {
                addPlayerRow(pitcherPosition, backgroundResId, player)
            }
            // The TypedArray is recycled only after the loop, because each row uses the id read
            // from it.
            attributeArray.recycle()

            findViewById<TextView>(R.id.emptyListPlayers).visibility = View.GONE
            findViewById<LinearLayout>(R.id.playersContainer).visibility = View.VISIBLE
        }
    }

    private fun addPlayerRow(pitcherPosition: String, backgroundResId: Int, player: FootballPlayer) {
        // Inflated without a parent; it is attached to playersContainer at the end of this method.
        val view = View.inflate(this, R.layout.item_lineup_batter, null)

        view.findViewById<TextView>(R.id.playerName).text = player.name
        val positionsArray = resources.getStringArray(R.array.player_positions_acronyms)
        // playerPosition is used directly as an index into the acronym array, so it must stay
        // within that array's bounds.
        val position = positionsArray[player.playerPosition]
        // The position acronym goes into the row's average field, and the morale and energy
        // indicators are hidden for minor team players.
        view.findViewById<TextView>(R.id.playerAverage).text = position
        view.findViewById<View>(R.id.moraleIndicator).visibility = View.GONE
        view.findViewById<View>(R.id.energyIndicator).visibility = View.GONE

        view.setOnClickListener { startPlayerDetailsActivity(player) }

        // The icon is chosen from the player's level and tinted with the user's team colour.
        val playerIcon = PlayerDisplayHelper.getPlayerIcon(player.playerLevel)
        view.findViewById<ImageView>(R.id.playerIcon)
            .setImageDrawable(ColorUtils.getTintedDrawable(this, playerIcon, teamColor))

        view.setBackgroundResource(backgroundResId)
        findViewById<LinearLayout>(R.id.playersContainer).addView(view)
    }

    private fun startPlayerDetailsActivity(player: FootballPlayer) {
        val intent = Intent(this, PlayerDetailsActivity::class.java)
        intent.putExtra("INTENT_TEAM_ID", playerTeam.id)
        intent.putExtra("INTENT_PLAYER_ID", player.id)
        // Tells PlayerDetailsActivity that the player belongs to the minor team, while the team id
        // passed is the user's own team.
        intent.putExtra("INTENT_MINOR_TEAM", true)
        startActivity(intent)
    }
}
