package com.jalnotor.baseball.android.next.drawing;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.jalnotor.baseball.android.next.activities.SplashActivity;
import com.jalnotor.football.android.next.R;

/**
 * Posts the game's notifications. A notification with the same id replaces the earlier one.
 */
public final class NotificationHelper {

    private static final String CHANNEL_ID = "game";
    private static final int DEFAULT_NOTIFICATION_ID = 1;

    private NotificationHelper() { }

    /**
     * A tap opens the app at its start, as the launcher icon does.
     */
    public static void showNotification(Context context, String title, String message) {
        showNotification(context, title, message, DEFAULT_NOTIFICATION_ID, null, null, SplashActivity.class);
    }

    /**
     * A tap opens target with the extras INTENT_ACTION and INTENT_ACTION_ID, each put only when given.
     */
    public static void showNotification(Context context, String title, String message, int notificationId,
                                        String action, String actionId, Class<? extends Activity> target) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true);

        Intent intent = new Intent(context, target);
        if (action != null) intent.putExtra("INTENT_ACTION", action);
        if (actionId != null) intent.putExtra("INTENT_ACTION_ID", actionId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        builder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        manager.notify(notificationId, builder.build());
    }
}
