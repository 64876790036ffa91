/*
 * Shows the store screen of in-app products and turns a completed Google Play purchase into new
 * players on the user's team. onCreate builds the product list (three fixed items plus one
 * optional item from remote config) and hands it to IapAdapter, which calls back onIapClick.
 * onIapClick starts the purchase on the BillingProcessor. The purchase screen's result comes back
 * through onActivityResult to the processor, which then calls onProductPurchased or
 * onBillingError. onProductPurchased changes the shared season in DataContainer, saves it,
 * consumes the purchase, reports analytics and closes the screen.
 */
package com.jalnotor.baseball.android.next.activities

import android.content.Intent
import android.os.Bundle
import android.support.annotation.DrawableRes
import butterknife.OnClick
import com.jalnotor.baseball.android.next.adapters.IapAdapter
import com.jalnotor.baseball.android.next.drawing.ToastUtils
import com.jalnotor.baseball.android.next.extensions.pickRandom
import com.jalnotor.baseball.android.next.interfaces.IIapListener
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.SportsContract
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.cyengine.tools.RandomExtension
import com.jalnotor.football.android.next.R
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.crashlytics.android.Crashlytics
import com.gameanalytics.sdk.GameAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.fabric.sdk.android.Fabric
import kotlinx.android.synthetic.main.activity_iap.*
import java.util.Locale

class IapActivity : SportsBaseActivity(), IIapListener, BillingProcessor.IBillingHandler {

    /**
     * Products in display order; the adapter receives this same list, so every insertion has to
     * happen before the adapter is created in onCreate.
     */
    private lateinit var listInAppItems: MutableList<IapItem>
    /**
     * Nullable, so each billing call goes through ?. and is skipped when no processor is set; the
     * processor is created in onCreate and released in onDestroy.
     */
    private var billingProcessor : BillingProcessor? = null
    private lateinit var adapter: IapAdapter

    override fun getLayoutResId(): Int {
        return R.layout.activity_iap
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        listInAppItems = ArrayList<IapItem>(3)

        listInAppItems.add(IapItem("legendary_player", getString(R.string.iap_legendary_player), getString(R.string.iap_legendary_player_hint), R.drawable.iap_legendary_player))
        listInAppItems.add(IapItem("starter_pack", getString(R.string.iap_starter_pack), getString(R.string.iap_starter_pack_hint), R.drawable.iap_starter_pack))
        listInAppItems.add(IapItem("golden_receivers", getString(R.string.iap_golden_receivers), getString(R.string.iap_golden_receivers_hint), R.drawable.iap_golden_receivers))

        billingProcessor = BillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", this)

        // Runs after the three fixed items are added and before the adapter is built, because it
        // inserts at index 0 so the extra item is listed first.
        addDuelOfLegendsItem()

        adapter = IapAdapter(this, listInAppItems)
        recyclerView.adapter = adapter

        sendEvent("SCREEN_IAP")
    }

    override fun onBackPressed() {
        onCloseClick()
    }

    override fun onDestroy() {
        billingProcessor?.release()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The purchase flow's result goes to the billing processor, which then reports the
        // purchase or the error to this screen.
        if (billingProcessor?.handleActivityResult(requestCode, resultCode, data) != true) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @OnClick(R.id.closeButton)
    fun onCloseClick() {
        // On Lollipop and later the activity's transition plays before it closes; older versions
        // simply finish.
        if (isLollipopOrLater()) finishAfterTransition() else finish()
    }

    /**
     * Called by the adapter with the product id of the tapped row.
     */
    override fun onIapClick(productId: String) {

        // Purchases are refused while DataContainer holds a current game, so no roster changes
        // land mid-game; nothing is sent to billing or analytics in that case.
        if (DataContainer.INSTANCE.currentGame != null) {
            ToastUtils.showToast(this, getString(R.string.iap_game_progress_error))
            return
        }

        // The events below are sent as soon as the flow starts, whether or not the purchase later
        // completes.
        billingProcessor?.purchase(this, productId)

        val bundle = Bundle()
        bundle.putString("ARG_IN_APP_ID", productId)
        sendEvent("EVENT_IAP", bundle)

        // The per-product event name carries the id, for example starter_pack gives
        // EVENT_IAP_DET_starter_pack; Locale.US keeps the formatting independent of the device
        // locale.
        val eventName = String.format(Locale.US, "EVENT_IAP_DET_%s", productId)
        sendEvent(eventName)
    }

    /**
     * Each product id adds players to the user's team (some also add one to a random other team),
     * then opens one arrival screen per player added to the user's team. An id not listed in the
     * when adds nothing but is still saved, consumed and reported as a success.
     */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {

        val currentSeason = DataContainer.INSTANCE.season
        // All players below are added in place to teams of the current season, which is why the
        // season is saved after the when.
        val playerTeam = currentSeason.getTeamById(DataContainer.INSTANCE.playerTeamId)

        val listNames = DataContainer.INSTANCE.getListLastNames(this)

        when (productId) {

            "duel_of_legends" -> {

                // duel_of_legends repeats the legendary_player steps twice: two players for the
                // user's team, each paired with one for a randomly chosen other team, and two
                // arrival screens.
                val playerForPlayerTeam = createPlayerForTeam(playerTeam)

                // The user's team is filtered out, so the paired player always goes to a different
                // team.
                val listTeamsWithoutPlayerTeam = currentSeason.listTeams.filter { it.id != playerTeam.id }
                val randomTeam = RandomExtension.getRandomElementOfList(listTeamsWithoutPlayerTeam)

                val playerForOtherTeam = createPlayerForTeam(randomTeam)

                openNewPlayerArrival(playerForPlayerTeam.id)

                val playerForPlayerTeam2 = createPlayerForTeam(playerTeam)

                val listTeamsWithoutPlayerTeam2 = currentSeason.listTeams.filter { it.id != playerTeam.id }
                val randomTeam2 = RandomExtension.getRandomElementOfList(listTeamsWithoutPlayerTeam2)

                val playerForOtherTeam2 = createPlayerForTeam(randomTeam2)

                openNewPlayerArrival(playerForPlayerTeam2.id)

            }

            "starter_pack" -> {

                val lastName1 = listNames.pickRandom()
                // starter_pack adds two players whose second generator argument is drawn by
                // nextInt from the bounds 0,7 and 10,14; with createUniqueId false their uniqueId
                // is left untouched.
                val player1 = FootballPlayer.generatePlayer(lastName1, RandomExtension.nextInt(0, 7), 3)

                addPlayerToTeam(player1, playerTeam, false)

                val lastName2 = listNames.pickRandom()
                val player2 = FootballPlayer.generatePlayer(lastName2, RandomExtension.nextInt(10, 14), 3)

                addPlayerToTeam(player2, playerTeam, false)

                openNewPlayerArrival(player1.id)
                openNewPlayerArrival(player2.id)

            }

            "legendary_player" -> {

                val playerForPlayerTeam = createPlayerForTeam(playerTeam)

                val listTeamsWithoutPlayerTeam = currentSeason.listTeams.filter { it.id != playerTeam.id }
                val randomTeam = RandomExtension.getRandomElementOfList(listTeamsWithoutPlayerTeam)

                val playerForOtherTeam = createPlayerForTeam(randomTeam)

                openNewPlayerArrival(playerForPlayerTeam.id)

            }

            "golden_receivers" -> {

                val lastName1 = listNames.pickRandom()
                // golden_receivers adds two players generated with the same fixed second argument
                // 6.
                val player1 = FootballPlayer.generatePlayer(lastName1, 6, 3)

                addPlayerToTeam(player1, playerTeam, false)

                val lastName2 = listNames.pickRandom()
                val player2 = FootballPlayer.generatePlayer(lastName2, 6, 3)

                addPlayerToTeam(player2, playerTeam, false)

                openNewPlayerArrival(player1.id)
                openNewPlayerArrival(player2.id)

            }

        }

        // Saved before consuming, so the new players are stored even if consumption throws.
        DataContainer.INSTANCE.saveCurrentSeason()

        // Consumption lets the same product be bought again; a failure is logged to Crashlytics
        // only when Fabric is initialized and does not undo the players already saved.
        try {
            billingProcessor?.consumePurchase(productId)
        }
        catch (e: Exception) {
            e.printStackTrace()
            if (Fabric.isInitialized()) {
                Crashlytics.logException(e)
            }
        }
        finally {
            // This block runs whether or not consumption succeeded, so the user sees the success
            // toast, analytics record it and the screen closes in both cases.
            ToastUtils.showToast(this, R.string.inapp_success)
            trackPurchaseSuccess(productId, details)
            finish()
        }

    }

    /**
     * Generates a player from a random last name, passing an extra 1.5 argument that the pack
     * players don't get, then adds it to the given team. The uniqueId copied from the id on the
     * next lines is replaced inside addPlayerToTeam, since createUniqueId is true, so the player
     * ends up with its upper-cased name as uniqueId.
     */
    private fun createPlayerForTeam(playerTeam: SportsTeam): SportsPlayer {

        val listNames = DataContainer.INSTANCE.getListLastNames(this)
        val lastName = listNames.pickRandom()

        val player = FootballPlayer.generatePlayer(lastName, RandomExtension.sNextInt(7), 3, 1.5) as SportsPlayer

        player.uniqueId = player.id

        addPlayerToTeam(player, playerTeam, true)

        return player

    }

    /**
     * Every added player gets a SportsContract built from 5 and 0.0. With createUniqueId the
     * uniqueId becomes the name in upper case, for example Smith becomes SMITH; otherwise it keeps
     * whatever it had.
     */
    private fun addPlayerToTeam(player: SportsPlayer, playerTeam: SportsTeam, createUniqueId: Boolean) {
        player.currentContract = SportsContract(5, 0.0)

        if (createUniqueId) {
            player.uniqueId = player.name.uppercase()
        }

        playerTeam.addNewPlayer(player)
    }

    /**
     * Sends the generic and per-product success events, and a GameAnalytics business event only
     * when transaction details came back; that event always records 1 in USD whatever the product,
     * along with the receipt data and signature from the purchase info.
     */
    private fun trackPurchaseSuccess(inAppId: String, details: TransactionDetails?) {

        val bundle = Bundle()
        bundle.putString("ARG_IN_APP_ID", inAppId)
        sendEvent("EVENT_IAP_SUCCESS", bundle)

        val eventName = String.format(Locale.US, "EVENT_IAP_SUCCESS_DET_%s", inAppId)
        sendEvent(eventName)

        if (details != null) {

            GameAnalytics.addBusinessEventWithCurrency("USD", 1, "item", inAppId, javaClass.name, details.purchaseInfo.responseData, "google_play", details.purchaseInfo.signature)

        }

    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {

        // 1 is the billing response code for a purchase cancelled by the user
        if (errorCode != 1) {
            ToastUtils.showToast(this, getString(R.string.inapp_error))
            error?.printStackTrace()
        }

    }

    private fun addDuelOfLegendsItem() {

        // The remote config boolean whose key is R.string.config_predicted_will_spend decides
        // whether duel_of_legends is offered.
        val config = FirebaseRemoteConfig
                .getInstance()
                .getBoolean(getString(R.string.config_predicted_will_spend))

        if (config) {

            // The item reuses the legendary player picture.
            listInAppItems.add(0, IapItem(
                    "duel_of_legends",
                    getString(R.string.iap_duel_legends),
                    getString(R.string.iap_duel_legends_hint),
                    R.drawable.iap_legendary_player))

        }


    }

    /**
     * Restored history is not used here; each completed purchase is applied as it arrives and
     * consumption is attempted right away.
     */
    override fun onPurchaseHistoryRestored() {
    }

    override fun onBillingInitialized() {
    }

    /**
     * One store row: the product id sent to billing, the display texts and the picture.
     */
    class IapItem(val id: String, val name: String, val description: String, @DrawableRes val drawableRes: Int)

}
