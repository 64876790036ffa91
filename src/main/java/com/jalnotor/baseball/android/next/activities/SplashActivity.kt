/*
 * Forwards to MainActivity, copying an "action" extra as INTENT_ACTION when opened by an
 * ACTION_VIEW intent, then finishes so it leaves no screen on the back stack.
 */
package com.jalnotor.baseball.android.next.activities

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.action == Intent.ACTION_VIEW && intent.hasExtra("action")) {
            val action = intent.getStringExtra("action")

            // This local shadows the activity's intent property.
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("INTENT_ACTION", action)

            startActivity(intent)
        } else {
            startActivity(Intent(this, MainActivity::class.java), null)
        }

        finish()
    }

    companion object
}
