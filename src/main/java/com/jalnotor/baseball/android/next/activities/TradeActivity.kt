/*
 * Lets the coach assemble a trade of up to three players per side against one other team, shows
 * whether the other side accepts it, and applies it after a short undo window. onCreate picks the
 * second team from a stored trade offer, an explicit team extra or a default. refreshTeamViews
 * then redraws both player lists and calls refreshFeedback, which every edit path reruns. The
 * coachPlayers and secondPlayers lists are shared with the row listeners, which change them in
 * place. Validation sets validated, which blocks editing, and arms a timer that runs completeTrade
 * unless onUndoClick cancels it first.
 */
package com.jalnotor.baseball.android.next.activities

import android.app.Activity
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.OnClick

import com.jalnotor.baseball.android.next.drawing.ColorUtils
import com.jalnotor.baseball.android.next.drawing.TeamLogoHelper.TeamLogoUtils
import com.jalnotor.baseball.android.next.drawing.ToastUtils
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.game.TradeOfferGenerator
import com.jalnotor.baseball.android.next.game.persona.FootballPersonaEngine
import com.jalnotor.baseball.android.next.icons.PlayerDisplayHelper
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.models.TradeOffer
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.football.android.next.R

import java.util.Timer
import java.util.TimerTask

/**
 * Activity used to build and validate a trade between the coach team and another team
 */
class TradeActivity : SportsBaseActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_trade
    }

    /** The team of the coach.  */
    private lateinit var coachTeam: FootballTeam

    /** The secondary team, which is associated to another manager.  */
    private lateinit var secondTeam: FootballTeam

    /** The players of the coach involved in the trade.  */
    private val coachPlayers = ArrayList<FootballPlayer>()

    /** The players of the secondary team involved in the trade.  */
    private val secondPlayers = ArrayList<FootballPlayer>()

    /** The current trade offer, if any.  */
    private var tradeOffer: TradeOffer? = null

    /** A timer delaying the trade completion so that it can still be undone.  */
    private var undoTimer: Timer? = null

    /** Whether the trade has been validated; the player lists can no longer be edited.  */
    internal var validated = false


    /**
     * Decides which team and players to preset. A stored offer whose id matches INTENT_OFFER_ID
     * comes first. If none matches, tradeOffer stays null and the team id extra is tried, then the
     * second entry of the season's team list. secondTeam is lateinit and is assigned in every
     * branch before refreshTeamViews reads it.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val season = DataContainer.INSTANCE.season
        coachTeam = season.getTeamById(DataContainer.INSTANCE.playerTeamId)
        if (intent.hasExtra("INTENT_OFFER_ID")) {
            // We recycle an existing trade offer.
            val listOffers = DataContainer.INSTANCE.listTradeOffers

            // Matches against the current offer list by id; an id with no matching offer gives
            // null rather than an error.
            tradeOffer = listOffers.firstOrNull { it.id == intent.getStringExtra("INTENT_OFFER_ID") }

        }

        setupTitledActionBar(R.string.trade)

        checkGameInProgress()

        if (tradeOffer != null) {
            // An offer fixes both sides: the proposing team becomes secondTeam, its offered
            // players fill secondPlayers and the players it wants from the coach fill
            // coachPlayers.
            secondTeam = season.getTeamById(tradeOffer?.proposingTeamId)

            if (tradeOffer?.listProposingTeamPlayersId != null) {
                for (proposingPlayerId in tradeOffer!!.listProposingTeamPlayersId!!) {
                    val p = secondTeam.getPlayerById(proposingPlayerId)
                    secondPlayers.add(p)
                }
            }
            if (tradeOffer?.listWantedPlayersId != null) {
                for (wantedPlayerId in tradeOffer!!.listWantedPlayersId!!) {
                    val p = coachTeam.getPlayerById(wantedPlayerId)
                    coachPlayers.add(p)
                }
            }
        } else if (intent.hasExtra("INTENT_TEAM_ID")) {
            secondTeam = season.getTeamById(intent.getStringExtra("INTENT_TEAM_ID"))

            // An optional player id preselects that player on the other team's side.
            if (intent.getStringExtra("INTENT_PLAYER_ID") != null) {
                val p = secondTeam.getPlayerById(intent.getStringExtra("INTENT_PLAYER_ID"))
                secondPlayers.add(p)
            }
        }
        else {
            // With no usable offer and no team extra, the team at index 1 of the season list is
            // the default opponent.
            secondTeam = season.listTeams[1]
        }

        refreshTeamViews()

        sendEvent("SCREEN_TRADE")
    }

    /**
     * Redraws everything that depends on secondTeam (bar colors, header, both player lists,
     * feedback), so it is rerun whenever the second team changes.
     */
    private fun refreshTeamViews() {
        val teamColor = secondTeam.colorAsInt
        createActionBarBackground(teamColor)
        setStatusBarColor(teamColor)

        updateSecondTeamHeader()

        val secondTeamPlayersLayout = findViewById<LinearLayout>(R.id.secondTeamPlayersLayout)
        populatePlayerList(secondTeamPlayersLayout, secondTeam, secondPlayers)

        val coachTeamPlayersLayout = findViewById<LinearLayout>(R.id.coachTeamPlayersLayout)
        populatePlayerList(coachTeamPlayersLayout, coachTeam, coachPlayers)

        // Also refresh the feedback label
        refreshFeedback()
    }

    /**
     * When a game is stored as current, trading is refused: a toast is shown and the activity
     * finishes with RESULT_CANCELED.
     */
    private fun checkGameInProgress() {
        var isOK = true
        if (DataContainer.INSTANCE.currentGame != null) {
            ToastUtils.showToast(this, getString(R.string.trade_error_game_progress))
            isOK = false
        }

        if (!isOK) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun updateSecondTeamHeader() {
        val logos = DataContainer.INSTANCE.listTeamLogos
        // The team's logo value is the lookup key into the logo list, giving the drawable resource
        // id.
        val drawableId = logos[secondTeam.getLogo()]
        findViewById<ImageView>(R.id.secondTeamLogo).setImageResource(drawableId)
        TeamLogoUtils.styleTeamLogo(findViewById<ImageView>(R.id.secondTeamLogo), secondTeam)

        findViewById<TextView>(R.id.secondTeamOfferTitle).text = getString(R.string.trade_second_team_offer_formatter, secondTeam.teamCompleteName)

        findViewById<TextView>(R.id.secondTeamPayroll).text = getString(R.string.trade_team_payroll, secondTeam.moneyForFreeAgents)
    }

    /**
     * Rebuilds one side's rows from scratch; removeAllViews first keeps repeated calls from
     * stacking duplicate rows. Both listeners get this same players list and layout, so removing a
     * row edits the activity's list in place.
     */
    private fun populatePlayerList(layout: ViewGroup, team: FootballTeam, players: MutableList<FootballPlayer>) {
        layout.removeAllViews()

        val teamColor = team.colorAsInt

        for (player in players) {
            if (player == null) {
                continue
            }

            val view = View.inflate(this, R.layout.item_trade_player, null)

            val playerName = view.findViewById<TextView>(R.id.playerName)
            playerName.text = player.name

            val playerLevel = view.findViewById<TextView>(R.id.playerLevel)
            playerLevel.text = getString(R.string.trade_player_level_formatter, PlayerDisplayHelper.getPlayerLabel(this@TradeActivity, player), player.currentContract?.money)

            view.findViewById<ImageView>(R.id.playerIcon).setImageDrawable(ColorUtils.getTintedDrawable(this,
                    PlayerDisplayHelper.getPlayerIcon(player.playerLevel), teamColor))


            // Tapping the row body only opens the player's details; removal happens through the
            // clear icon.
            view.setOnClickListener(PlayerAddClickListener(player, this, teamColor, team, players, layout))

            val playerClearIcon = view.findViewById<View>(R.id.playerClearIcon)
            playerClearIcon.setOnClickListener(PlayerRemoveClickListener(player, view, this, teamColor, team, players, layout))

            layout.addView(view)
        }

        // The add button is recomputed after every rebuild because the list size may have changed.
        updateAddButton(team, players)
    }

    /**
     * Chooses the coach's or the second team's add button by comparing team ids. It hides the
     * button once that side holds three or more players, e.g. two selected keeps it visible, three
     * hides it.
     */
    internal fun updateAddButton(team: FootballTeam, players: MutableList<FootballPlayer>) {
        val addButtonId: Int
        if (team.getId() == coachTeam.getId()) {
            addButtonId = R.id.coachTeamAddPlayerButton
        } else {
            addButtonId = R.id.secondTeamAddPlayerButton
        }

        val addButton = findViewById<TextView>(addButtonId)
        if (players.size >= 3) {
            addButton.visibility = View.GONE
        }
        else {
            addButton.visibility = View.VISIBLE
        }
    }

    @OnClick(R.id.secondTeamAddPlayerButton)
    fun onSecondTeamAddPlayerClick() {
        showPlayerPicker(secondTeam)
    }

    @OnClick(R.id.coachTeamAddPlayerButton)
    fun onCoachTeamAddPlayerClick() {
        showPlayerPicker(coachTeam)
    }

    /**
     * Lists only the team's players not yet on this side of the trade. The dialog index maps back
     * into listAvailablePlayers because the labels are built in the same order. The picker does
     * nothing once the trade is validated.
     */
    private fun showPlayerPicker(team: FootballTeam) {
        if (validated) {
            return
        }

        // Any team id other than the coach's maps to the second side.
        val playerSet = if (team.getId() == coachTeam.getId()) coachPlayers else secondPlayers

        val listPlayers = team.listPlayers
        val listAvailablePlayers = ArrayList<FootballPlayer>()
        for (player in listPlayers) {
            if (!playerSet.contains(player)) {
                listAvailablePlayers.add(player)
            }
        }
        val listPlayersName = ArrayList<String>()
        for (player in listAvailablePlayers) {
            listPlayersName.add(getString(R.string.trade_player_name_formatter, player.name, PlayerDisplayHelper.getPlayerLabel(this@TradeActivity, player), player.currentContract?.money))
        }
        val playerNames = listPlayersName.toTypedArray<String>()

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.trade)
                .setItems(playerNames) { dialog, which ->
                    // By position, not by name: names repeat within a team.
                    addPlayer(team, listAvailablePlayers[which])
                }
        builder.create().show()
    }

    /**
     * The three-player cap is checked again here, so a pick arriving when the side is full is
     * dropped without a message; the feedback is refreshed either way.
     */
    private fun addPlayer(team: FootballTeam, p: FootballPlayer) {
        if (team.getId() == secondTeam.getId()) {
            if (secondPlayers.size < 3) {
                secondPlayers.add(p)

                val layout = findViewById<LinearLayout>(R.id.secondTeamPlayersLayout)
                populatePlayerList(layout, secondTeam, secondPlayers)
            }
        } else {
            if (coachPlayers.size < 3) {
                coachPlayers.add(p)

                val layout = findViewById<LinearLayout>(R.id.coachTeamPlayersLayout)
                populatePlayerList(layout, coachTeam, coachPlayers)
            }
        }

        refreshFeedback()
    }

    /**
     * Cancels the pending completion before it fires, clears validated so editing works again, and
     * brings back the validate button.
     */
    @OnClick(R.id.undoButton)
    fun onUndoClick() {
        if (undoTimer != null) {
            undoTimer?.cancel()
            undoTimer = null
        }
        validated = false

        findViewById<LinearLayout>(R.id.undoLayout).visibility = View.GONE
        findViewById<TextView>(R.id.validateTradeButton).visibility = View.VISIBLE

        ToastUtils.showToast(this, getString(R.string.trade_undo_success))
    }

    /**
     * Decides whether the validate button is offered and what the feedback label says. With an
     * empty side nothing can be validated. When TradeOfferGenerator rejects the trade and both
     * teams can afford it, the stated problem is roster size. Otherwise the coach's current and
     * next payrolls are checked, then the second team's current payroll, and failing those the
     * second team's next-year message is shown. A valid trade is then judged by the rating
     * difference and the offer match.
     */
    internal fun refreshFeedback() {
        if (secondPlayers.isEmpty() || coachPlayers.isEmpty()) {
            findViewById<TextView>(R.id.validateTradeButton).visibility = View.GONE
            findViewById<TextView>(R.id.feedbackTradeLabel).text = ""
        } else {
            // Both sides of the trade have players
            if (! TradeOfferGenerator.isTradeValid(coachTeam, secondTeam, secondPlayers, coachPlayers)) {

                if (TradeOfferGenerator.canAffordTrade(coachTeam, coachPlayers, secondPlayers) && TradeOfferGenerator.canAffordTrade(secondTeam, secondPlayers, coachPlayers)) {
                    findViewById<TextView>(R.id.feedbackTradeLabel).text = getString(R.string.trade_error_roster_size)

                } else {
                    val (currentPayroll, nextPayroll) = TradeOfferGenerator
                            .calculatePayrolls(coachTeam, secondPlayers, coachPlayers)

                    if (currentPayroll > coachTeam.teamMoney) {
                        // The amount passed is teamMoney minus payroll, so it is negative: money
                        // 100 and payroll 120 give -20.
                        findViewById<TextView>(R.id.feedbackTradeLabel).text = getString(R.string.trade_error_money_coach_team, coachTeam.teamMoney - currentPayroll)

                    } else if (nextPayroll > coachTeam.teamMoney) {
                        findViewById<TextView>(R.id.feedbackTradeLabel).text = getString(R.string.trade_error_money_coach_team_next_year, coachTeam.teamMoney - nextPayroll)

                    } else {
                        // Arguments are swapped relative to the coach call: the second team
                        // receives coachPlayers and gives up secondPlayers.
                        val (currentPayroll1, nextPayroll1) = TradeOfferGenerator.calculatePayrolls(secondTeam, coachPlayers, secondPlayers)
                        if (currentPayroll1 > secondTeam.teamMoney) {
                            findViewById<TextView>(R.id.feedbackTradeLabel).text = getString(R.string.trade_error_money_second_team, secondTeam.city, secondTeam.teamMoney - currentPayroll1)

                        } else {
                            // Reached when the second team's current payroll fits, so its
                            // next-year message is the explanation left.
                            findViewById<TextView>(R.id.feedbackTradeLabel).text = getString(R.string.trade_error_money_second_team_next_year, secondTeam.city, secondTeam.teamMoney - nextPayroll1)
                        }
                    }
                }

                findViewById<TextView>(R.id.validateTradeButton).visibility = View.GONE
                findViewById<TextView>(R.id.feedbackTradeTitle).visibility = View.GONE

            } else {
                findViewById<TextView>(R.id.feedbackTradeTitle).visibility = View.VISIBLE
                findViewById<TextView>(R.id.feedbackTradeTitle).text = getString(R.string.trade_feedback_title_formatter, secondTeam.city)

                // A trade matching the pending offer exactly is accepted whatever the rating
                // difference.
                val offerSatisfied = isOfferSatisfied()

                val teamValueDiff = TradeOfferGenerator.compareTeamRatings(coachPlayers, secondPlayers)
                // Only a positive difference can block the trade; zero or negative lets it
                // through. Bands: 5 gives small, 30 high, 60 extreme, and the extreme text has its
                // CITY placeholder replaced by the second team's city.
                if (teamValueDiff > 0 && !offerSatisfied) {
                    // The AI is not satisfied with the trade. The user cannot validate the trade
                    findViewById<TextView>(R.id.validateTradeButton).visibility = View.GONE

                    if (teamValueDiff < 10) {
                        findViewById<TextView>(R.id.feedbackTradeLabel).text = getString(R.string.trade_feedback_ko_small)
                    } else if (teamValueDiff < 25) {
                        findViewById<TextView>(R.id.feedbackTradeLabel).text = getString(R.string.trade_feedback_ko_medium)
                    } else if (teamValueDiff < 50) {
                        findViewById<TextView>(R.id.feedbackTradeLabel).text = getString(R.string.trade_feedback_ko_high)
                    } else {
                        findViewById<TextView>(R.id.feedbackTradeLabel).text = getString(R.string.trade_feedback_ko_extreme).replace("CITY", secondTeam.city)
                    }

                } else {
                    findViewById<TextView>(R.id.feedbackTradeLabel).text = getString(R.string.trade_feedback_okay)
                    findViewById<TextView>(R.id.validateTradeButton).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * If the user has selected the exact players that the trade offer needs
     *
     * @return True if the user trade is valid for the given trade offer
     */
    private fun isOfferSatisfied(): Boolean {
        if (tradeOffer == null) {
            return false
        }

        // Once the second team is switched through the logo picker, the stored offer no longer
        // matches.
        if (tradeOffer!!.proposingTeamId != secondTeam.getId()) {
            return false
        }

        // containsAll alone would accept a subset, so the sizes must match too. Wanted [A, B]
        // against coachPlayers [A] passes containsAll but fails on 2 versus 1; both sides must
        // pass.
        if (tradeOffer!!.listWantedPlayersId.containsAll(coachPlayers.map({ it.id })) && tradeOffer!!.listWantedPlayersId.size == coachPlayers.size) {
            if (tradeOffer!!.listProposingTeamPlayersId.containsAll(secondPlayers.map({ it.id })) && tradeOffer!!.listProposingTeamPlayersId.size == secondPlayers.size) {
                return true
            }
        }

        return false
    }

    /**
     * Swaps the validate button for the undo bar and sets validated, which stops the picker and
     * row removal. Any earlier timer is cancelled so only one completion is pending, and the trade
     * is applied 3500 ms later.
     */
    @OnClick(R.id.validateTradeButton)
    fun onValidateClick() {
        findViewById<LinearLayout>(R.id.undoLayout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.validateTradeButton).visibility = View.GONE

        validated = true

        if (undoTimer != null) {
            undoTimer?.cancel()
            undoTimer = null
        }
        undoTimer = Timer()
        undoTimer?.schedule(object : TimerTask() {
            override fun run() {
                // Timer runs its task on a background thread; completeTrade changes views and
                // finishes the activity, so it is posted to the UI thread.
                runOnUiThread(object : TimerTask() {
                    override fun run() {
                        completeTrade()
                    }
                })
            }
        }, 3500)
    }

    /**
     * Moves each coach player to the second team and each second-team player to the coach,
     * lowering every moved player's morale by 30. It saves the season before the achievements, the
     * persona message and the offer removal. The lists are cleared only after the persona message
     * has read the names.
     */
    internal fun completeTrade() {
        var hasReceivedAllStar = false

        // Actually do the trade.
        for (player in coachPlayers) {
            player.addOrRemoveMorale(-30)

            coachTeam.removePlayerById(player.id)
            secondTeam.addNewPlayer(player)
        }

        for (player in secondPlayers) {
            player.addOrRemoveMorale(-30)

            secondTeam.removePlayerById(player.id)
            coachTeam.addNewPlayer(player)

            // Only incoming players are checked; an all-star the coach gives away does not set the
            // flag.
            if (player.playerLevel == SportsPlayer.PLAYER_LEVEL_ALL_STAR) {
                hasReceivedAllStar = true
            }
        }

        DataContainer.INSTANCE.saveCurrentSeason()

        // The flag is true only when no all-star player came over; golden trade is unlocked only
        // when one did.
        DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_this_is_just_business), !hasReceivedAllStar)
        if (hasReceivedAllStar) {
            DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_golden_trade), true)
        }

        val engine = DataContainer.INSTANCE.getPersonaEngine(this@TradeActivity) as FootballPersonaEngine
        engine.addTradeMessage(coachTeam, secondTeam, coachPlayers.map { it.name }, secondPlayers.map { it.name })

        coachPlayers.clear()
        secondPlayers.clear()

        if (tradeOffer != null) {
            // An applied offer is removed from the stored list so it cannot be accepted again.
            DataContainer.INSTANCE.removeTradeOffer(tradeOffer!!)
        }

        val player = DataContainer.INSTANCE.player
        ChallengeManager.advanceChallenge(player, 32)

        sendTradeEvent()

        ToastUtils.showToast(this@TradeActivity, R.string.trade_success)

        // RESULT_OK, unlike the RESULT_CANCELED from checkGameInProgress, marks a completed trade.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun sendTradeEvent() {
        val bundle = Bundle()
        bundle.putInt("ARG_TRADE_FIRST_TEAM_PLAYERS", coachPlayers.size)
        bundle.putInt("ARG_TRADE_FIRST_TEAM_PLAYERS", secondPlayers.size)
        sendEvent("EVENT_TRADE_SUCCESS", bundle)
    }

    /**
     * Offers every team except the coach's, sorted by city through CityComparator. The chosen
     * index maps into filteredTeams, which is in the same order as teamNames.
     */
    @OnClick(R.id.secondTeamLogo)
    fun onSecondTeamLogoClick() {
        val season = DataContainer.INSTANCE.season

        val teams = season.listTeams
        val filteredTeams = teams.filter { it.id != coachTeam.id }.sortedWith(CityComparator())
        val teamNames = filteredTeams.map { it.teamCompleteName }.toTypedArray()

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.trade)
                .setItems(teamNames) { dialog, which -> setSecondTeam(filteredTeams[which]) }
        builder.create().show()
    }

    /**
     * Changing the opponent empties the second side, since those players belonged to the old team,
     * but keeps the coach's selection. tradeOffer stays set, yet isOfferSatisfied rejects it for a
     * different team.
     */
    private fun setSecondTeam(team: FootballTeam) {
        secondTeam = team
        secondPlayers.clear()

        refreshTeamViews()
    }

    companion object
}
