/*
 * Shows a bundled HTML help page in a WebView, choosing the multiplayer page when the intent
 * carries that extra. Web and mail links are handed to LinkHelper instead of loading inside the
 * view. Opening the screen also advances a challenge and logs a screen event.
 */
package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import butterknife.BindView
import com.jalnotor.baseball.android.next.drawing.LinkHelper
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R

class HelpActivity : SportsBaseActivity() {

  @BindView(R.id.webView) lateinit var webView: WebView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setupTitledActionBar(R.string.help)

    // Only the presence of the extra matters, not its value.
    val pageUrl = if (intent.hasExtra("INTENT_MULTIPLAYER")) "file:///android_asset/about/help_mp.html"
                   else "file:///android_asset/about/help.html"
    webView.loadUrl(pageUrl)
    webView.webViewClient = object : WebViewClient() {
      override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // "http" also matches https. Returning true stops the WebView from loading the link
        // itself, and other URLs get the default handling.
        if (url.startsWith("http") || url.startsWith("mailto")) {
          LinkHelper.openLink(this@HelpActivity, url)
          return true
        }
        return super.shouldOverrideUrlLoading(view, url)
      }
    }

    // - Advance challenge
    val player = DataContainer.INSTANCE.player
    ChallengeManager.advanceChallenge(player, 26)

    sendEvent("SCREEN_HELP")
  }

  override fun getLayoutResId() = R.layout.activity_webview

  companion object
}
