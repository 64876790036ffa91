/*
 * Opens the help screen from the more tab and checks how its WebView's client routes links. The
 * help page loads from the app's assets, and a link taken from that page is handed off to an
 * ACTION_VIEW intent. An asset page, by contrast, stays inside the view.
 */
package com.jalnotor.baseball.android.next.activities

import android.content.Intent
import android.webkit.WebView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.fragments.MoreSteps
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J40: the help page from the more tab; its links open outside the app. */
@RunWith(RobolectricTestRunner::class)
class HelpActivityTest {
    private fun openHelp(): HelpActivity {
        MoreSteps.tap(MoreSteps.moreTab(), R.id.helpLayout)
        return Driver.launch(Driver.nextStarted()!!)
    }

    @Test
    fun j40_helpShowsTheHelpPageAndItsLinkOpensOutside() {
        val help = openHelp()
        val web = help.findViewById<WebView>(R.id.webView)
        assertEquals("Help", help.supportActionBar!!.title)
        assertEquals("file:///android_asset/about/help.html", shadowOf(web).lastLoadedUrl)

        val page = help.assets.open("about/help.html").reader().readText()
        // The first href in the bundled help page is the link tried. A true result from
        // shouldOverrideUrlLoading means the client took the link and started an outside viewer
        // with it.
        val link = Regex("href=\"([^\"]+)\"").find(page)!!.groupValues[1]
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
        val outside = Driver.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals(link, outside.dataString)
    }

    @Test
    fun j40_pagesOfTheAppStayInsideTheView() {
        val help = openHelp()
        val web = help.findViewById<WebView>(R.id.webView)

        // False means the WebView loads the asset page itself, so no intent may be started.
        assertFalse(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "file:///android_asset/about/terms.html"))
        assertNull(Driver.nextStarted())
    }
}
