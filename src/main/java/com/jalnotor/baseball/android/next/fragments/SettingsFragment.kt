/*
 * Shows the preferences screen and ties its new-game entry to a confirmation dialog. Confirming
 * resets the game on a background thread; when that finishes and the activity is still attached,
 * it logs an analytics event, shows a success toast, returns RESULT_OK and finishes the activity.
 */
package com.jalnotor.baseball.android.next.fragments

import android.app.Activity
import android.os.AsyncTask
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.preference.Preference
import android.support.v7.preference.PreferenceFragmentCompat
import com.jalnotor.baseball.android.next.SportsApplication
import com.jalnotor.baseball.android.next.api.analytics.AnalyticsHelper
import com.jalnotor.baseball.android.next.drawing.ToastUtils
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Callable

class SettingsFragment : PreferenceFragmentCompat() {
    /**
     * A Callable of Void can only return null, so the reset's result is its side effect on
     * DataContainer.
     */
    private object NewGameTask : Callable<Void> {
        override fun call(): Void? {
            DataContainer.INSTANCE.startNewGame()
            return null
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Looked up after super.onCreate, which builds the preference tree through
        // onCreatePreferences; before that the preference would not be found.
        val newGame = findPreference(getString(R.string.pref_new_game))
        // Returning true marks the click as handled.
        newGame.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            showNewGameDialog()
            true
        }
    }

    private fun showNewGameDialog() {
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(R.string.pref_new_game_title).setMessage(R.string.pref_new_game_hint)
                .setPositiveButton(R.string.pref_new_game_confirm) { _, _ -> startNewGame() }
                .setNegativeButton(R.string.cancel, null)
        builder.create().show()
    }

    private fun startNewGame() {
        // Tasks.call runs the reset on the thread pool, keeping it off the main thread.
        val task = Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, NewGameTask)
        // Binding the listener to the activity removes it when the activity stops, and it runs on
        // the main thread, so it can touch views and finish the activity.
        task.addOnCompleteListener(activity!!, object : OnCompleteListener<Void> {
            override fun onComplete(result: Task<Void>) {
                if (activity != null) {
                    AnalyticsHelper.logVersionedEvent(activity, (activity?.application as SportsApplication).analytics, "EVENT_SETTINGS_RESTART")
                    ToastUtils.showToast(activity, getString(R.string.new_game_success))
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
            }
        })
    }
}
