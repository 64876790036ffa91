// Stand-in for com.gameanalytics.sdk.GameAnalytics: configuration and events are written to the log only.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class GameAnalytics {
    private static final String TAG = "GameAnalytics";

    private GameAnalytics() {
    }

    public static void configureBuild(String build) {
        Log.d(TAG, "Build " + build);
    }

    public static void configureAvailableResourceCurrencies(String[] resourceCurrencies) {
        Log.d(TAG, "Resource currencies " + Arrays.toString(resourceCurrencies));
    }

    public static void configureAvailableResourceItemTypes(String... resourceItemTypes) {
        Log.d(TAG, "Resource item types " + Arrays.toString(resourceItemTypes));
    }

    /**
     * The keys are ignored and no session starts, whereas the real SDK opens a session with its
     * servers; events here are logged instead of sent.
     */
    public static void initializeWithGameKey(Activity activity, String gameKey, String secretKey) {
        Log.d(TAG, "Initialized for " + activity.getClass().getSimpleName());
    }

    public static void addProgressionEvent(GAProgressionStatus progressionStatus, String progression01) {
        Log.d(TAG, "Progression " + progressionStatus + " " + progression01);
    }

    public static void addBusinessEventWithCurrency(String currency, int amount, String itemType, String itemId,
                                                    String cartType, String receipt, String store, String signature) {
        Log.d(TAG, "Business " + amount + " " + currency + " " + itemType + " " + itemId + " (" + cartType + ", " + store + ")");
    }
}
