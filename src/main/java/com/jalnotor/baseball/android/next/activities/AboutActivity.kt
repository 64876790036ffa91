package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import android.widget.TextView
import com.jalnotor.football.android.next.R

/**
 * A plain about screen: the app's name, its version and a short text. MoreFragment opens it with
 * a scene transition, which back reverses.
 */
class AboutActivity : SportsBaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_about

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupTitledActionBar(R.string.about_screen_title)

        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        findViewById<TextView>(R.id.aboutVersion).text = getString(R.string.about_screen_version, versionName)

        sendEvent("SCREEN_ABOUT")
    }
}
