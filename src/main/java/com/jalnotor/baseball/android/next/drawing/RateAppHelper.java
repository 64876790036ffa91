package com.jalnotor.baseball.android.next.drawing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

/**
 * Counts the app launches and asks for a store rating once the app has been used a few times,
 * until the user either rates it or declines.
 */
public final class RateAppHelper {

    private static final String PREFS_NAME = "rate_app";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_DONE = "done";
    private static final int MIN_LAUNCHES = 3;

    private final SharedPreferences preferences;

    public RateAppHelper(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Counts one launch.
     */
    public void start() {
        preferences.edit().putInt(KEY_LAUNCH_COUNT, preferences.getInt(KEY_LAUNCH_COUNT, 0) + 1).apply();
    }

    public boolean shouldAskForRating() {
        return !preferences.getBoolean(KEY_DONE, false)
                && preferences.getInt(KEY_LAUNCH_COUNT, 0) >= MIN_LAUNCHES;
    }

    /**
     * Yes opens the store page and no thanks stops the asking; later leaves it to a next time.
     */
    public void showRateDialog(final Context context, int titleResId, int messageResId,
                               int noThanksResId, int laterResId, int yesResId) {
        new AlertDialog.Builder(context)
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setPositiveButton(yesResId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(KEY_DONE, true).apply();
                        LinkHelper.openAppStore(context);
                    }
                })
                .setNegativeButton(noThanksResId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(KEY_DONE, true).apply();
                    }
                })
                .setNeutralButton(laterResId, null)
                .show();
    }
}
