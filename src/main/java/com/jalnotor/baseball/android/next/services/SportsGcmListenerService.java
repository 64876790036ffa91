/*
 * Turns each incoming GCM push into a notification that opens MainActivity, but only when the
 * pref_mp_notifications preference is on. The title, message and action fields come straight from
 * the push Bundle.
 */
package com.jalnotor.baseball.android.next.services;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalnotor.baseball.android.next.activities.MainActivity;
import com.jalnotor.baseball.android.next.drawing.NotificationHelper;
import com.jalnotor.cyengine.tools.RandomExtension;
import com.jalnotor.football.android.next.R;
import com.google.android.gms.gcm.GcmListenerService;

public class SportsGcmListenerService extends GcmListenerService {
  @Override
  public void onMessageReceived(String from, Bundle data) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

    Log.d("BLL", "Receiving a push!");

    // The preference defaults to false, so pushes are ignored until the setting has been turned
    // on.
    if (preferences.getBoolean(getString(R.string.pref_mp_notifications), false)) {
      String title = data.getString("title");
      String message = data.getString("message");
      String action = data.getString("action");
      String actionId = data.getString("actionId");

      Log.d("BLL", "Message from GCM: " + message);

      int notificationId;

      // A push carrying both action and actionId gets a stable id: action "game" with actionId
      // "42" always hashes "game42" to the same value. If either is missing,
      // RandomExtension.sNextInt(10000) supplies the id instead.
      if (action == null || actionId == null) {
        notificationId = RandomExtension.sNextInt(10000);
      } else {
        notificationId = (action + actionId).hashCode();
      }

      NotificationHelper.showNotification(this,
                           title,
                           message,
                           notificationId,
                           action, actionId, MainActivity.class);
    }
  }
}
