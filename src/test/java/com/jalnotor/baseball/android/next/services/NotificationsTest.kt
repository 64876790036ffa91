/*
 * Checks the daily bonus reminder and push notifications under Robolectric: claiming the bonus
 * schedules an alarm whose broadcast posts the reminder, pushes fed to SportsGcmListenerService
 * become notifications only while pref_mp_notifications is on, and each notification's tap intent
 * must open the expected screen. Driver launches activities, waits for conditions and hands back
 * started intents one per nextStarted call. Notifications are read through the shadow
 * NotificationManager, and the Firebase services must post none.
 */
package com.jalnotor.baseball.android.next.services

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.activities.DailyBonusActivity
import com.jalnotor.baseball.android.next.activities.GameActivity
import com.jalnotor.baseball.android.next.activities.LineupActivity
import com.jalnotor.baseball.android.next.activities.MainActivity
import com.jalnotor.baseball.android.next.activities.SplashActivity
import com.jalnotor.baseball.android.next.fragments.MoreSteps
import com.jalnotor.baseball.android.next.fragments.SeasonFragment
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J42-J44: the daily-bonus reminder and the pushes, as Android delivers them. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    /**
     * A getter, so each read uses the NotificationManager of the current test's application.
     */
    private val notifications get() = shadowOf(Driver.app.getSystemService(NotificationManager::class.java))

    private fun push(vararg data: Pair<String, String>) {
        val bundle = Bundle().apply { data.forEach { (key, value) -> putString(key, value) } }
        // A new service is built and created for each push, and the Bundle goes straight to
        // onMessageReceived with sender as the source.
        Robolectric.buildService(SportsGcmListenerService::class.java).create().get().onMessageReceived("sender", bundle)
    }

    /**
     * commit writes at once, so the setting is in place before the next push is handled.
     */
    private fun allowPushes(allowed: Boolean) = PreferenceManager.getDefaultSharedPreferences(Driver.app).edit()
            .putBoolean("pref_mp_notifications", allowed).commit()

    /**
     * Title and text are read back from the extras stored with the notification.
     */
    private val Notification.title get() = extras.getCharSequence(Notification.EXTRA_TITLE).toString()
    private val Notification.text get() = extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    @Test
    fun j42_claimedBonusSetsTheAlarmWhoseBroadcastPostsTheReminder() {
        Driver.startWithTeam()
        // Back in the app a moment later: the day's bonus is due.
        Driver.launch<MainActivity>(Intent(Driver.app, MainActivity::class.java))
        // Other intents may come before the bonus screen's, so started intents are read until
        // DailyBonusActivity's; if none is queued the sequence ends and first throws.
        val bonus = generateSequence { Driver.nextStarted() }.first { it.component?.className == DailyBonusActivity::class.java.name }
        Driver.launch<DailyBonusActivity>(bonus)
        // Opening the bonus screen must have scheduled an alarm, while nothing is posted yet.
        val alarm = shadowOf(Driver.app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertTrue(notifications.allNotifications.isEmpty())

        // Sending the alarm's PendingIntent plays the moment the alarm goes off; settle then lets
        // the broadcast post the reminder.
        alarm.operation!!.send()
        Driver.settle(2)
        val reminder = notifications.allNotifications.single()
        assertEquals("Daily bonus", reminder.title)
        assertEquals("Your daily bonus is ready", reminder.text)
        // A tap opens the app at its start, as the launcher icon does.
        val tapped = shadowOf(reminder.contentIntent).savedIntent
        // The tap must target the same component as the launcher intent.
        assertEquals(Driver.launcherIntent().component, tapped.component)
        Driver.launch<SplashActivity>(tapped)
        // SplashActivity must pass on to MainActivity.
        assertEquals(MainActivity::class.java.name, Driver.nextStarted()!!.component!!.className)
    }

    @Test
    fun j43_allowedPushesPostNotificationsThatOpenTheAppWithTheirAction() {
        Driver.startWithTeam()
        allowPushes(true)
        push("title" to "Lineup", "message" to "Set your lineup for the next game", "action" to "lineup", "actionId" to "7")
        push("title" to "Game day", "message" to "Your game is ready", "action" to "game", "actionId" to "1")
        push("title" to "Standings", "message" to "See the standings", "action" to "season", "actionId" to "1")
        push("title" to "News", "message" to "No action")
        // A push with an action is posted under the hash of action plus actionId, here of lineup7.
        val shown = notifications.getNotification(("lineup" + "7").hashCode())
        assertEquals("Lineup", shown.title)
        assertEquals("Set your lineup for the next game", shown.text)
        fun open(title: String): MainActivity {
            // Intents left by earlier screens are drained first so started only sees what this tap
            // leads to.
            while (Driver.nextStarted() != null) Unit
            val intent = shadowOf(notifications.allNotifications.first { it.title == title }.contentIntent).savedIntent
            assertEquals(MainActivity::class.java.name, intent.component!!.className)
            return Driver.launch(intent)
        }
        fun started(type: Class<*>): Intent {
            var found: Intent? = null
            // Waits until an intent for the given class appears; other intents read meanwhile are
            // dropped.
            Driver.waitUntil { found = generateSequence { Driver.nextStarted() }.firstOrNull { it.component?.className == type.name }; found != null }
            return found!!
        }

        open("Lineup")
        // The lineup screen must receive the user's team id in INTENT_TEAM_ID.
        assertEquals(DataContainer.INSTANCE.playerTeamId, started(LineupActivity::class.java).getStringExtra("INTENT_TEAM_ID"))
        open("Game day")
        started(GameActivity::class.java)
        // A push with no action still opens MainActivity, which must stay open.
        assertFalse(open("News").isFinishing)
        val main = open("Standings")
        // The season fragment may be attached later, so the test waits for it in contentFrame
        // before asserting.
        Driver.waitUntil { main.supportFragmentManager.findFragmentById(R.id.contentFrame) is SeasonFragment }
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.contentFrame) is SeasonFragment)
    }

    @Test
    fun j43_pushesNeedTheSettingAndStackWithoutAnAction() {
        // With the setting not yet on, the push posts nothing.
        push("title" to "News", "message" to "Hidden")
        assertTrue(notifications.allNotifications.isEmpty())

        allowPushes(true)
        push("title" to "News", "message" to "One")
        push("title" to "News", "message" to "Two")
        push("title" to "Game", "message" to "Old", "action" to "game", "actionId" to "3")
        push("title" to "Game", "message" to "New", "action" to "game", "actionId" to "3")
        // The two pushes without an action give two notifications, and the two game pushes share
        // the hash of game3, so New replaces Old, leaving three texts.
        assertEquals(listOf("New", "One", "Two"), notifications.allNotifications.map { it.text }.sorted())
    }

    @Test
    fun j44_firebaseTokenRefreshAndMessageAreTakenQuietly() {
        // Both Firebase services get a token refresh and an empty RemoteMessage, and neither may
        // post a notification.
        Robolectric.buildService(FirebaseIdService::class.java).create().get().onTokenRefresh()
        Robolectric.buildService(FirebaseReceiverService::class.java).create().get().onMessageReceived(RemoteMessage())

        assertTrue(notifications.allNotifications.isEmpty())
    }
}
