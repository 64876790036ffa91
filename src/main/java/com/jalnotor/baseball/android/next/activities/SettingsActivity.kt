package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import com.jalnotor.football.android.next.R

/**
 * Hosts SettingsFragment (declared in the layout). A confirmed new game there wipes the save,
 * sets RESULT_OK and finishes this screen, for MoreFragment to open team creation.
 */
class SettingsActivity : SportsBaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_settings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupTitledActionBar(R.string.settings_screen_title)

        sendEvent("SCREEN_SETTINGS")
    }
}
