/*
 * Shows the terms of use, a bundled HTML page, in a WebView under a titled action bar.
 */
package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import android.webkit.WebView

import butterknife.BindView

import com.jalnotor.football.android.next.R

class TermsActivity : SportsBaseActivity() {

    @BindView(R.id.webView)
    internal lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupTitledActionBar(R.string.terms_of_use)

        // The android_asset path reads from the app's packaged assets, not the network.
        webView.loadUrl("file:///android_asset/about/terms.html")
    }

    override fun getLayoutResId() = R.layout.activity_webview

}
