package com.jalnotor.baseball.android.next.activities

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.fragments.SeasonSteps
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J34: the shop. No store answers here, so nothing is ever paid. */
@RunWith(RobolectricTestRunner::class)
class IapActivityTest {
    @After
    fun leave() = GridSteps.leave()

    /** The request code under which the billing library starts the store's purchase flow. */
    private val purchaseFlow = 32459

    private fun items(shop: IapActivity): RecyclerView = shop.findViewById(R.id.recyclerView)

    @Test
    fun j34_purchase_endsUnpaidWithTheShopsMessage() {
        val shop = GridSteps.open<IapActivity>(GridSteps.start(), 4)
        val items = items(shop)
        assertEquals(3, items.adapter!!.itemCount)
        assertEquals(shop.getString(R.string.iap_legendary_player), SeasonSteps.row(items, 0).findViewById<TextView>(R.id.iapName).text.toString())
        val roster = ManageSteps.team.listPlayers.size

        ManageSteps.tap(items, 0)
        Driver.settle(5)
        // No store is bound: the billing processor opens no purchase flow.
        assertNull(Driver.nextStarted())

        // A purchase result the store did not sign is refused, and the shop says so.
        val unsigned = Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", """{"productId":"legendary_player","purchaseToken":"token","developerPayload":"inapp:legendary_player"}""")
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl")
        shadowOf(shop).callOnActivityResult(purchaseFlow, Activity.RESULT_OK, unsigned)
        Driver.settle(5)
        assertEquals("The purchase could not be completed", ManageSteps.toast())
        assertEquals(roster, ManageSteps.team.listPlayers.size)
        assertNull(Driver.nextStarted())
        assertFalse(shop.isFinishing)

        // A flow the user cancelled ends with no message.
        ShadowToast.reset()
        shadowOf(shop).callOnActivityResult(purchaseFlow, Activity.RESULT_CANCELED, Intent().putExtra("RESPONSE_CODE", 1))
        Driver.settle(5)
        assertNull(ManageSteps.toast())
        assertEquals(roster, ManageSteps.team.listPlayers.size)
    }

    @Test
    fun j34_purchaseRefusedDuringAGame() {
        val main = GridSteps.start()
        GridSteps.startGame(main)
        val shop = GridSteps.open<IapActivity>(main, 4)
        ManageSteps.tap(items(shop), 1)
        assertEquals("Finish the game in progress first", ManageSteps.toast())
    }
}
