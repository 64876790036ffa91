/*
 * Lets the user set the years and money of a contract offer to one player and records it, either
 * as an extension for a player on the user's own team or as an offer to a player on the
 * free-agents team. onCreate reads the team and player ids from the intent, resolves them against
 * the shared season in DataContainer, and seeds the offer from the player's asking values. Each
 * step button changes offerMoney or yearsWanted and then refreshes its field or label, which calls
 * updateOfferSummary to recheck the budget and show or hide the validate button. Validation adds a
 * SportsContract to the player's offered list, saves the season and finishes with RESULT_OK, while
 * scrolling fades in the action bar background.
 */
package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import butterknife.OnClick

import com.jalnotor.baseball.android.next.drawing.TeamLogoHelper
import com.jalnotor.baseball.android.next.drawing.ToastUtils
import com.jalnotor.baseball.android.next.drawing.pluralize
import com.jalnotor.baseball.android.next.icons.PlayerDisplayHelper
import com.jalnotor.baseball.android.next.icons.TextFormatter
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballSeason
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.views.ListenableScrollView
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.SportsContract
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.football.android.next.R
import com.flaviofaria.kenburnsview.KenBurnsView

import kotlin.math.max
import kotlin.math.min

class ContractOfferActivity : SportsBaseActivity(), ListenableScrollView.OnScrollChangedListener {

    companion object {}

    lateinit var playerTeam: FootballTeam
    lateinit var selectedTeam: SportsTeam
    lateinit var season: FootballSeason

    /**
     * The buttons keep this between 1 and 5, but the starting value is copied from the player's
     * yearsWantedForContract without clamping.
     */
    private var yearsWanted: Int = 1
    /**
     * The buttons move this in steps of 1.0 and 0.1, capped at 100.0 and floored at 0.5.
     * onValidateClick still rejects anything below 1.
     */
    private var offerMoney: Double = 1.0

    private var isExtension: Boolean = false

    /**
     * Set on the first accepted validation so that repeated taps before finish() takes effect
     * cannot add a second contract.
     */
    private var offerSubmitted = false

    private lateinit var selectedPlayer: SportsPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before the content view is set, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        makeNavigationBarTranslucent()

        super.onCreate(savedInstanceState)

        // Both ids are required. Without either one, the screen closes with no result set.
        if (!intent.hasExtra("INTENT_TEAM_ID") || !intent.hasExtra("INTENT_PLAYER_ID")) {
            finish()
            return
        }

        setupActionBarTitle("")

        season = DataContainer.INSTANCE.season
        playerTeam = season.getTeamById(DataContainer.INSTANCE.playerTeamId)

        val cityLogoResId = TeamLogoHelper.TeamLogoUtils.cityLogoResId(this, playerTeam.city)
        findViewById<KenBurnsView>(R.id.teamBackground).setImageResource(cityLogoResId)

        val teamId = intent.getStringExtra("INTENT_TEAM_ID")
        // The free-agents team is matched by id and taken from getFreeAgentsTeam rather than
        // looked up through getTeamById.
        selectedTeam = if (teamId == season.getFreeAgentsTeam(this).id)
            season.getFreeAgentsTeam(this)
        else
            season.getTeamById(teamId)

        val playerId = intent.getStringExtra("INTENT_PLAYER_ID")
        // An id not found on the selected team closes the screen. The return inside run exits
        // onCreate, so no views are bound.
        selectedPlayer = selectedTeam.getPlayerById(playerId) ?: run {
            finish()
            return
        }

        // This flag picks the budget pool in getRemainingBudget, the starting price and the shape
        // of the contract built in onValidateClick.
        isExtension = selectedTeam.id == playerTeam.id

        // Update remaining budget display
        if (isExtension) {
            findViewById<TextView>(R.id.totalRemainingMoney).text =
                TextFormatter.toSpanned(getString(R.string.contract_remaining_budgect_extension, getRemainingBudget()))
        } else {
            findViewById<TextView>(R.id.totalRemainingMoney).text =
                TextFormatter.toSpanned(getString(R.string.contract_remaining_budgect, getRemainingBudget()))
        }

        // asked price
        offerMoney = if (isExtension)
            // A free agent starts at the minimum asked price when it is positive, otherwise at the
            // trade price. For example, a minimum of 0 with a trade price of 4 starts the offer at
            // 4.0.
            selectedPlayer.getPlayerPrice().toDouble()
        else
            if (selectedPlayer.minAskedPriceForContract > 0) selectedPlayer.minAskedPriceForContract else selectedPlayer.playerPriceForTrade.toDouble()

        yearsWanted = selectedPlayer.yearsWantedForContract

        // These run only after offerMoney and yearsWanted are seeded, because updateOfferSummary
        // reads both values.
        bindPlayerHeader()
        updateYearsLabel()
        updateMoneyField()
        updateOfferSummary()

        findViewById<ListenableScrollView>(R.id.listenableScrollview)
            .setOnScrollChangedListener(this)

        // Transition
        val statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
        setStatusBarColor(statusBarColor)
        // Kept so that onScrollChanged can change its alpha later.
        actionBarBackground = createTransparentActionBarBackground(statusBarColor)

        sendEvent("SCREEN_CONTRACT_OFFER")
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_contract_offer
    }

    private fun bindPlayerHeader() {
        // Icon
        val playerIcon: ImageView = findViewById(R.id.playerLevelIcon)
        playerIcon.setImageResource(PlayerDisplayHelper.getPlayerIcon(selectedPlayer.playerLevel))

        // Name
        val playerName: TextView = findViewById(R.id.playerName)
        playerName.text = selectedPlayer.name

        // Title
        val player = selectedPlayer as FootballPlayer
        val levelsList = resources.getStringArray(R.array.player_level)
        // The player level and position are used directly as indexes into the string arrays. A
        // value outside an array's range throws.
        val level = levelsList[selectedPlayer.playerLevel]

        val positionsList = resources.getStringArray(R.array.player_positions)
        val position = positionsList[player.playerPosition]

        val playerTitle: TextView = findViewById(R.id.playerTitle)
        playerTitle.text = getString(
            R.string.contract_player_header,
            level,
            position,
            selectedPlayer.age
        )
    }

    private fun getRemainingBudget(): Double {
        // This is the budget pool minus every offer the user's team has already made from that
        // pool: extensions to its own players, or offers to free agents. The offer being edited is
        // not included. Example: a pool of 20 with offers of 5 and 3 leaves 12.
        val remainingBudget = if (isExtension) {
            playerTeam.moneyForExtension - offeredMoneyTotal(playerTeam)
        } else {
            playerTeam.moneyForFreeAgents - offeredMoneyTotal(season.getFreeAgentsTeam(this))
        }

        return remainingBudget
    }

    /**
     * Sums the money of the offers the user's team has already made to each player of the given
     * team. The !! relies on hasAlreadyReceivedOfferFromTeam having just returned true for that
     * same team id.
     */
    private fun offeredMoneyTotal(team: FootballTeam): Double {
        var total = 0.0
        team.listPlayers.forEach { p ->
            if (p.hasAlreadyReceivedOfferFromTeam(playerTeam.id)) {
                total += p.getContractOfferedByTeam(playerTeam.id)!!.money
            }
        }
        return total
    }

    private fun updateMoneyField() {
        val contractMoneyField = findViewById<EditText>(R.id.contractMoneyField)
        // Shows one decimal, so 2.3 displays as "2.3". The cursor is then moved to the end of the
        // text.
        contractMoneyField.setText(String.format("%.1f", offerMoney))
        contractMoneyField.setSelection(contractMoneyField.text.length)
        updateOfferSummary()
    }

    @OnClick(R.id.addMillionToContractButton)
    fun onAddMillionToContractClick() {
        // Near the cap the step is cut short: 99.5 plus 1.0 becomes 100.0.
        offerMoney = min(100.0, offerMoney + 1.0)
        updateMoneyField()
    }

    @OnClick(R.id.removeMillionToContractButton)
    fun onRemoveMillionToContractClick() {
        // The floor applies here: 1.2 minus 1.0 gives 0.2, which is raised to 0.5.
        offerMoney = max(0.5, offerMoney - 1.0)
        updateMoneyField()
    }

    @OnClick(R.id.addHundredToContractButton)
    fun onAddHundredToContractClick() {
        offerMoney = min(100.0, offerMoney + 0.1)
        updateMoneyField()
    }

    @OnClick(R.id.removeHundredToContractButton)
    fun onRemoveHundredToContractClick() {
        offerMoney = max(0.5, offerMoney - 0.1)
        updateMoneyField()
    }

    @OnClick(R.id.increaseYearsButton)
    fun onIncreaseYearsClick() {
        yearsWanted = min(yearsWanted + 1, 5)
        updateYearsLabel()
    }

    @OnClick(R.id.decreaseYearsButton)
    fun onDecreaseYearsClick() {
        yearsWanted = max(yearsWanted - 1, 1)
        updateYearsLabel()
    }

    private fun updateYearsLabel() {
        val contractYearsLabel = findViewById<TextView>(R.id.contractYearsLabel)
        contractYearsLabel.text = yearsWanted.toString()
        updateOfferSummary()
    }

    private fun updateOfferSummary() {
        val info = getString(R.string.contract_offer_formatter,
            selectedPlayer.name,
            yearsWanted,
            pluralize(getString(R.string.contract_year), yearsWanted),
            offerMoney
        )

        val builder = StringBuilder(info)
        // The remaining budget leaves out the offer being edited, so an offer equal to it passes.
        // With 12 remaining, 12.0 keeps the button visible and 12.1 hides it and adds the warning.
        if (getRemainingBudget() < offerMoney) {
            builder.append("<br/>")
            builder.append(getString(R.string.contract_not_enough_money))
            findViewById<TextView>(R.id.validateButton).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.validateButton).visibility = View.VISIBLE
        }

        // The "<br/>" is markup, which TextFormatter.toSpanned turns into a line break.
        findViewById<TextView>(R.id.contractPlayerInfo).text = TextFormatter.toSpanned(builder.toString())
    }

    @OnClick(R.id.validateButton)
    fun onValidateClick() {
        val remainingBudget = getRemainingBudget()

        // Offers from 0.5 to just under 1 can be reached with the buttons but are refused here
        // with a toast.
        if (offerMoney < 1) {
            ToastUtils.showToast(this, getString(R.string.contract_offer_money_error, selectedPlayer.name))
            return
        }

        // The budget is checked again because the button is normally hidden in this case. If the
        // check fails, nothing is recorded.
        if (remainingBudget < offerMoney) {
            // Not enough money, normally should never happens
            return
        }

        if (!offerSubmitted) {
            offerSubmitted = true

            if (isExtension) {
                // An extension gets its team id assigned after construction. A free-agent offer
                // passes the team id and popularity to the constructor instead.
                val contract = SportsContract(yearsWanted, offerMoney, true, false)
                contract.teamId = playerTeam.id
                selectedPlayer.listOfferedContract.add(contract)
            } else {
                val contract = SportsContract(yearsWanted, offerMoney, false, false, playerTeam.id, playerTeam.popularity)
                selectedPlayer.listOfferedContract.add(contract)
            }

            // Persists the season after the player's offered list has changed.
            DataContainer.INSTANCE.saveCurrentSeasonInBackground(false)

            sendOfferEvent()

            ToastUtils.showToast(this, getString(R.string.contract_offer_sent, selectedPlayer.name))
            // Tells the caller that an offer was added, so it can refresh its own view.
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun sendOfferEvent() {
        val bundle = Bundle()
        // Casts to FootballPlayer in the same way bindPlayerHeader does.
        bundle.putInt("ARG_CONTRACT_OFFER_POSITION", (selectedPlayer as FootballPlayer).playerPosition)
        bundle.putBoolean("ARG_CONTRACT_OFFER_IS_EXTENSION", isExtension)
        bundle.putDouble("ARG_CONTRACT_OFFER_MONEY", offerMoney)
        sendEvent("EVENT_CONTRACT_OFFER_MADE", bundle)
    }

    override fun onScrollChanged(scrollView: ScrollView, x: Int, y: Int, oldX: Int, oldY: Int) {
        // Alpha grows with scroll distance and is clamped to 0..255. For example, y = 300 gives
        // 200, and any y of 383 or more gives 255.
        var alpha = (y / 1.5).toInt()

        if (alpha > 255) {
            alpha = 255
        } else if (alpha < 0) {
            alpha = 0
        }

        setDrawableAlpha(actionBarBackground, alpha)
        // Sets the status bar to the faded action bar colour so the two stay the same.
        setStatusBarColor(actionBarBackground.color)
    }
}
