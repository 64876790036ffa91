/*
 * Launches the terms screen directly and checks its title, that its web view last loaded the
 * bundled terms page, and that this asset exists and holds the title heading.
 */
package com.jalnotor.baseball.android.next.activities

import android.content.Intent
import android.webkit.WebView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J41: the terms page, when something starts it (nothing in the app does). */
@RunWith(RobolectricTestRunner::class)
class TermsActivityTest {

    @Test
    fun j41_termsShowTheBundledTermsPage() {
        val terms = Driver.launch<TermsActivity>(Intent(Driver.app, TermsActivity::class.java))

        assertEquals("Terms of use", terms.supportActionBar!!.title)
        assertEquals("file:///android_asset/about/terms.html", shadowOf(terms.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // Reads the asset itself, so a missing or renamed file fails here.
        assertTrue(terms.assets.open("about/terms.html").reader().readText().contains("<h1>Terms of use</h1>"))
    }
}
