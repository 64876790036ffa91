/*
 * Handles a broadcast by logging its arrival and posting a notification whose title and text come
 * from the daily-bonus string resources. The Intent's contents are never read, so every broadcast
 * produces the same notification.
 */
package com.jalnotor.baseball.android.next.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnotor.baseball.android.next.drawing.LogHelper;
import com.jalnotor.baseball.android.next.drawing.NotificationHelper;
import com.jalnotor.football.android.next.R;

public class DailyBonusReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    LogHelper.log("I got the broadcast!");

    NotificationHelper.showNotification(context,
                         context.getString(R.string.daily_bonus_notification_title),
                         context.getString(R.string.daily_bonus_notification_message));
  }
}
