/*
 * Shows one player's details screen and the actions a user may take on that player. onCreate reads
 * a team id and a player id from the launching intent, resolves them through the DataContainer
 * singleton's season or minor team, and sets the flags that both the menu and the dialogs read
 * afterwards. Menu actions change the player or the rosters, then save the season in the
 * background and refresh the details view, the action bar title or the menu. Scrolling fades the
 * team-coloured action bar and status bar in. A successful result from the trade screen closes
 * this screen.
 */
package com.jalnotor.baseball.android.next.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.jalnotor.cyengine.tools.Strings
import com.jalnotor.baseball.android.next.drawing.LogHelper
import com.jalnotor.baseball.android.next.drawing.ToastUtils
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.icons.TextFormatter
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.views.ListenableScrollView
import com.jalnotor.baseball.android.next.views.PlayerFootballBaseView
import com.jalnotor.baseball.android.next.views.PlayerFootballDetailsView
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.football.android.next.R

/**
 * Also listens to its own scroll view, so it can tie the action bar's opacity to the scroll
 * offset.
 */
class PlayerDetailsActivity : SportsBaseActivity(), ListenableScrollView.OnScrollChangedListener {

    /**
     * Set once in onCreate. For a minor-team player it holds the user's own team, not the team
     * named by the intent.
     */
    private lateinit var selectedTeam: FootballTeam

    /**
     * Nullable only until onCreate finds the player. onCreate finishes the activity if the lookup
     * returns null, so later code unwraps it with !!.
     */
    private var player: FootballPlayer? = null

    private lateinit var detailsView: PlayerFootballBaseView

    /**
     * True for the user's own team, including its minor team. onPrepareOptionsMenu allows edits
     * only when this is true.
     */
    private var isUserTeam = false

    /**
     * Set when the team id matches the season's free-agents team. It hides the contract menu item.
     */
    private var isFreeAgent = false

    /**
     * Decides where the player is looked up, and which minor-team menu item is shown. The add and
     * remove actions flip it.
     */
    private var isMinorTeam = false

    override fun getLayoutResId(): Int {
        return R.layout.activity_player_details
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Both window changes happen before super.onCreate, so they come before anything the base
        // class does with the window.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        makeNavigationBarTranslucent()
        super.onCreate(savedInstanceState)
        // Both ids are required. Without either one, the screen logs the problem and closes before
        // it reads any team data.
        if (intent.extras == null || !intent.hasExtra("INTENT_TEAM_ID") || !intent.hasExtra("INTENT_PLAYER_ID")) {
            LogHelper.log("No correct extras")
            finish()
            return
        }

        val season = DataContainer.INSTANCE.season
        val teamId = intent.extras!!.getString("INTENT_TEAM_ID") ?: run {
            finish()
            return
        }

        // There are three cases. A free-agents id gives a free agent. An INTENT_MINOR_TEAM extra,
        // whatever its value, ignores teamId and uses the user's team. Any other id is looked up
        // directly and is marked as the user's team when it equals playerTeamId.
        if (teamId == season.getFreeAgentsTeam(this).id) {
            selectedTeam = season.getFreeAgentsTeam(this)
            isUserTeam = false
            isFreeAgent = true
        } else if (intent.hasExtra("INTENT_MINOR_TEAM")) {
            selectedTeam = season.getTeamById(DataContainer.INSTANCE.playerTeamId)
            isMinorTeam = true
            isUserTeam = true
        } else {
            selectedTeam = season.getTeamById(teamId)
            isUserTeam = selectedTeam.id == DataContainer.INSTANCE.playerTeamId
        }

        val playerId = intent.extras!!.getString("INTENT_PLAYER_ID")
        // A minor-team player is searched in the minor team, which is created if it does not exist
        // yet. All other players are searched in selectedTeam.
        player = if (isMinorTeam) {
            DataContainer.INSTANCE.getMinorTeamOrCreateIt(this).getPlayerById(playerId)
        } else {
            selectedTeam.getPlayerById(playerId)
        }
        if (player == null) {
            finish()
            return
        }

        // The title starts out empty. Only a rename sets it, in applyRename.
        setupActionBarTitle("")
        setStatusBarColor(selectedTeam.colorAsInt)

        // The field is kept because onScrollChanged later changes its alpha and reads its colour.
        actionBarBackground = createTransparentActionBarBackground(selectedTeam.colorAsInt)

        findViewById<ListenableScrollView>(R.id.listenableScrollView).setOnScrollChangedListener(this)

        detailsView = PlayerFootballDetailsView(this)
        // The details view needs both flags, so it is bound only after the team and the player
        // have been resolved.
        detailsView.bind(selectedTeam, player!!, isFreeAgent, isMinorTeam)

        val container = findViewById<LinearLayout>(R.id.container)
        container.addView(detailsView)

        sendEvent("SCREEN_PLAYER_DETAILS")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_player_details, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Each recognised item runs its action, and then every item still goes to super, whose result
     * is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_rename) {
            showRenameDialog()
        } else if (item.itemId == R.id.action_contract) {
            showContractDialog()
        } else if (item.itemId == R.id.action_minor_team_add) {
            addToMinorTeam()
        } else if (item.itemId == R.id.action_minor_team_remove) {
            removeFromMinorTeam()
        } else if (item.itemId == R.id.action_release_player) {
            confirmRelease()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Editing needs both no game in progress and the user's team. Example: a free agent has
        // isUserTeam false, so rename, minor-team and release are removed. The contract item is
        // hidden only by isFreeAgent, which is checked only when canEdit is true.
        val canEdit = DataContainer.INSTANCE.currentGame == null && isUserTeam
        if (player != null) {
            if (!canEdit) {
                menu.removeItem(R.id.action_rename)
                menu.removeItem(R.id.action_minor_team_add)
                menu.removeItem(R.id.action_minor_team_remove)
                menu.removeItem(R.id.action_release_player)
            } else {
                // On an editable screen, release is offered only when the player is ready for
                // retirement.
                if (!player!!.isReadyForRetirement()) {
                    menu.removeItem(R.id.action_release_player)
                }
                if (isFreeAgent) {
                    menu.removeItem(R.id.action_contract)
                }
                // For a minor-team player, only recall and the contract item can stay. For a
                // main-roster player, recall is removed, so sending to the minor team is offered
                // instead.
                if (isMinorTeam) {
                    menu.removeItem(R.id.action_minor_team_add)
                    menu.removeItem(R.id.action_rename)
                    menu.removeItem(R.id.action_release_player)
                } else {
                    menu.removeItem(R.id.action_minor_team_remove)
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 301 is the request code openTrade uses, so a completed trade closes this screen too.
        if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    private fun showRenameDialog() {
        val builder = AlertDialog.Builder(this, R.style.DialogTheme)
        @SuppressLint("InflateParams")
        val dialogView = layoutInflater.inflate(R.layout.dialog_rename, null)

        val editText = dialogView.findViewById<EditText>(R.id.playerNameField)
        editText.setText(player!!.name)
        dialogView.findViewById<TextView>(R.id.playerName).text = player!!.name
        val nicknameEditText = dialogView.findViewById<EditText>(R.id.playerNicknameField)
        // The nickname field is pre-filled only when a nickname exists. The nickname row is shown
        // only for players at or above the all-star level.
        if (!Strings.isNullOrEmpty(player!!.nickname)) nicknameEditText.setText(player!!.nickname)

        if (player!!.playerLevel >= SportsPlayer.PLAYER_LEVEL_ALL_STAR) {
            dialogView.findViewById<View>(R.id.playerNicknameFieldLayout).visibility = View.VISIBLE
        }

        // Place the cursor after the name without its surrounding blanks
        try {
            // Characters up to ' ' count as blanks, so "Bob " gives 3 and an all-blank name 0.
            editText.setSelection(player!!.name.trim { it <= ' ' }.length)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        builder.setView(dialogView)

        val alertDialog = builder.create()

        dialogView.findViewById<View>(R.id.renameValidateButton).setOnClickListener {
            val name = editText.text.toString()
            val nickname = nicknameEditText.text.toString()
            // The length limits include both ends and are checked before any characters are
            // stripped. Example: "Al" (2) is rejected, "Bob" (3) is accepted, and 17 characters
            // are rejected. The dialog stays open after a rejection.
            if (name.length < 3 || name.length > 16) {
                ToastUtils.show(this@PlayerDetailsActivity, getString(R.string.player_rename_invalid))
                return@setOnClickListener
            }
            // A save happens only when the name or the nickname differs from the stored value.
            // Otherwise the dialog just closes.
            if (name != player!!.name) {
                applyRename(name, nickname)
            } else if (nickname != player!!.nickname) {
                applyRename(name, nickname)
            }
            alertDialog.dismiss()
        }

        alertDialog.show()

        // The background colour and the reveal are applied after show(). The reveal is posted so
        // it runs once the view has been laid out.
        if (isLollipopOrLater()) {
            alertDialog.window!!.setBackgroundDrawable(ColorDrawable(selectedTeam.colorAsInt))
            dialogView.post { revealWithCircularViewFromMiddle(dialogView) }
        }
    }

    private fun applyRename(name: String, nickname: String) {
        // Double quotes, backslashes and slashes are removed from both the name and the nickname.
        val cleanedName = name.replace("\"", "").replace("\\", "").replace("/", "")
        val cleanedNickname = nickname.replace("\"", "").replace("\\", "").replace("/", "")
        player!!.name = cleanedName
        // An empty nickname leaves the old one as it is, so clearing the field does not erase a
        // nickname.
        if (!Strings.isNullOrEmpty(cleanedNickname)) {
            player!!.nickname = cleanedNickname
        }
        DataContainer.INSTANCE.saveCurrentSeasonInBackground(false)
        detailsView.updateView()
        setActionBarTitle(cleanedName)
        sendEvent("EVENT_RENAME")
    }

    fun openTrade() {
        val intent = Intent(this, TradeActivity::class.java)
        intent.putExtra("INTENT_TEAM_ID", selectedTeam.id)
        intent.putExtra("INTENT_PLAYER_ID", player!!.id)
        // The result comes back in onActivityResult under code 301.
        startActivityForResult(intent, 301)
    }

    fun openContractOffer() {
        val playerTeamId = DataContainer.INSTANCE.playerTeamId!!
        // An offer from the user's team can be sent only once. A repeat shows a toast instead of
        // opening the offer screen.
        if (player!!.hasAlreadyReceivedOfferFromTeam(playerTeamId)) {
            ToastUtils.show(this, getString(R.string.contract_offer_already_sent, player!!.name))
            return
        }
        val intent = Intent(this, ContractOfferActivity::class.java)
        intent.putExtra("INTENT_TEAM_ID", selectedTeam.id)
        intent.putExtra("INTENT_PLAYER_ID", player!!.id)
        startActivity(intent)
    }

    private fun addToMinorTeam() {
        val minorTeam = DataContainer.INSTANCE.getMinorTeamOrCreateIt(this)
        // Sending a player down is refused while selectedTeam has 35 players or fewer.
        if (selectedTeam.listPlayers.size <= 35) {
            ToastUtils.show(this, getString(R.string.minor_team_limit_error_batters))
            return
        }
        minorTeam.addPlayerToMinorTeam(selectedTeam, player!!)
        DataContainer.INSTANCE.saveCurrentSeasonInBackground(false)
        DataContainer.INSTANCE.saveMinorTeam()
        isMinorTeam = true
        // invalidateOptionsMenu rebuilds the menu, so onPrepareOptionsMenu now shows recall
        // instead of add.
        invalidateOptionsMenu()
        ToastUtils.show(this, getString(R.string.minor_team_add_success, player!!.name))
        DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_school_of_baseball), true)
        ChallengeManager.advanceChallenge(DataContainer.INSTANCE.player, 31)
        sendEvent("EVENT_PLAYER_SEND_MINOR_TEAM")
    }

    private fun removeFromMinorTeam() {
        val minorTeam = DataContainer.INSTANCE.getMinorTeamOrCreateIt(this)
        // Mirrors addToMinorTeam: it recalls the player, saves both the season and the minor team,
        // clears the flag and rebuilds the menu.
        minorTeam.recallPlayerToMinorTeam(selectedTeam, player!!)
        DataContainer.INSTANCE.saveCurrentSeasonInBackground(false)
        DataContainer.INSTANCE.saveMinorTeam()
        isMinorTeam = false
        invalidateOptionsMenu()
        ToastUtils.show(this, getString(R.string.minor_team_remove_success, player!!.name))
        DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_a_new_hope), true)
        sendEvent("EVENT_PLAYER_RELEASE_MINOR_TEAM")
    }

    fun showContractDialog() {
        // The dialog needs a current contract. Without one, the menu item does nothing.
        if (player == null || player?.currentContract == null) return
        @SuppressLint("InflateParams")
        val view = View.inflate(this, R.layout.dialog_contract, null)
        view.findViewById<TextView>(R.id.playerName).text = player!!.name
        view.findViewById<TextView>(R.id.playerAge).text = getString(R.string.contract_player_age_formatter, player!!.age)

        val contract = player!!.currentContract
        view.findViewById<TextView>(R.id.contractMoney).text = TextFormatter.toSpanned(getString(R.string.contract_money_formatter, contract!!.money))
        // The current contract shows remainingDuration. The extension section below shows the next
        // contract's full duration. Both use Strings.pluralize with the contract_year word.
        view.findViewById<TextView>(R.id.contractDuration).text = TextFormatter.toSpanned(getString(R.string.contract_duration_formatter, contract.remainingDuration,
                Strings.pluralize(getString(R.string.contract_year), contract.remainingDuration)))

        val builder = AlertDialog.Builder(this, R.style.DialogTheme)
        builder.setView(view)

        if (player!!.nextContract != null) {
            view.findViewById<View>(R.id.contractExtensionTitle).visibility = View.VISIBLE
            val extensionMoney = view.findViewById<TextView>(R.id.contractExtensionMoney)
            val extensionDuration = view.findViewById<TextView>(R.id.contractExtensionDuration)
            extensionMoney.visibility = View.VISIBLE
            extensionDuration.visibility = View.VISIBLE
            val nextContract = player!!.nextContract
            extensionMoney.text = TextFormatter.toSpanned(getString(R.string.contract_money_formatter, nextContract!!.money))
            extensionDuration.text = TextFormatter.toSpanned(getString(R.string.contract_duration_formatter, nextContract.duration,
                    Strings.pluralize(getString(R.string.contract_year), nextContract.duration)))
        }

        val alertDialog = builder.create()
        alertDialog.show()

        // The offer button appears only for the user's team when the player can get an extension.
        // The padding is cleared only in that case.
        if (isUserTeam) {
            if (player!!.isEligibleForExtension) {
                view.findViewById<View>(R.id.offerContractButton).visibility = View.VISIBLE
                view.findViewById<View>(R.id.offerContractButton).setOnClickListener {
                    sendContractOffer()
                    alertDialog.dismiss()
                }
                view.setPadding(0, 0, 0, 0)
            }
        }

        if (isLollipopOrLater()) {
            alertDialog.window!!.setBackgroundDrawable(ColorDrawable(selectedTeam.colorAsInt))
            view.post { revealWithCircularViewFromMiddle(view) }
        }
    }

    private fun sendContractOffer() {
        // There are three refusal rules, checked in order: a game in progress, an offer already
        // sent, and a morale below 25 when a contract exists. Example: morale 24 is refused and
        // morale 25 goes on to the offer screen.
        if (DataContainer.INSTANCE.currentGame != null) {
            ToastUtils.show(this, getString(R.string.contract_offer_game_error, player!!.name))
            return
        }
        val playerTeamId = DataContainer.INSTANCE.playerTeamId!!
        if (player!!.hasAlreadyReceivedOfferFromTeam(playerTeamId)) {
            ToastUtils.show(this, getString(R.string.contract_offer_already_sent, player!!.name))
            return
        }
        if (player?.currentContract != null) {
            if (player!!.morale < 25) {
                ToastUtils.show(this, getString(R.string.contract_offer_low_morale, player!!.name))
                return
            }
        }

        val intent = Intent(this, ContractOfferActivity::class.java)
        intent.putExtra("INTENT_TEAM_ID", selectedTeam.id)
        intent.putExtra("INTENT_PLAYER_ID", player!!.id)
        startActivity(intent)
    }

    private fun confirmRelease() {
        // Nothing changes until the user confirms. Cancel only dismisses the dialog.
        AlertDialog.Builder(this, R.style.DialogTheme)
                .setTitle(player!!.name)
                .setMessage(getString(R.string.release_player_message, player!!.name))
                .setPositiveButton(R.string.validate) { _, _ -> releasePlayer() }
                .setNegativeButton(android.R.string.cancel) { _, _ -> }
                .create()
                .show()
    }

    private fun releasePlayer() {
        // The player is removed from the user's team, looked up again by playerTeamId. The toast,
        // however, names selectedTeam.
        val playerTeam = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId)
        playerTeam!!.releasePlayer(player)
        DataContainer.INSTANCE.saveCurrentSeasonInBackground()
        ToastUtils.show(this, getString(R.string.release_player_success, player!!.name, selectedTeam.getTeamCompleteName(true)))
        // RESULT_OK lets the screen that launched this one react to the release.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onScrollChanged(source: ScrollView, x: Int, y: Int, oldX: Int, oldY: Int) {
        // The alpha grows by one for every 1.5 pixels scrolled and is clamped to 0..255. Example:
        // y=300 gives 200, and any y of 383 or more gives 255. The status bar then copies the
        // faded colour.
        var alpha = (y.toDouble() / 1.5).toInt()
        if (alpha > 255) {
            alpha = 255
        } else if (alpha < 0) {
            alpha = 0
        }
        setDrawableAlpha(actionBarBackground, alpha)
        setStatusBarColor(actionBarBackground.color)
    }
}
