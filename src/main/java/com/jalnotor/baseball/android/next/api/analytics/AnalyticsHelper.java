/*
 * Wraps Firebase Analytics calls: setting user properties and logging events. Logged events carry
 * the app's version name, read from the package manager, under ARG_APP_VERSION.
 */
package com.jalnotor.baseball.android.next.api.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Helper for logging to Firebase Analytics.
 */
public final class AnalyticsHelper {

    public static void setUserProperty(FirebaseAnalytics tracker, String key, String value) {
        tracker.setUserProperty(key, value);
    }

    public static void logVersionedEventWithBundle(Context context, FirebaseAnalytics tracker, String eventName, @NonNull Bundle bundle) {
        // Adding the version and sending the event share one try block, so if the package lookup
        // fails, this event is not logged at all. The caller's bundle is changed in place.
        try {
            bundle.putString("ARG_APP_VERSION", context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName);
            tracker.logEvent(eventName, bundle);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void logVersionedEvent(Context context, FirebaseAnalytics tracker, String eventName) {
        Bundle bundle = new Bundle();
        // Unlike the bundle variant, a failed version lookup here only leaves the key out, and the
        // event is still logged below.
        try {
            bundle.putString("ARG_APP_VERSION", context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tracker.logEvent(eventName, bundle);
    }

    public static void joinWithColons(String first, String... other) {
        StringBuilder builder = new StringBuilder(first);
        for (String str : other) {
            builder.append(":");
            builder.append(str);
        }
    }

    public static void setCityProperty(FirebaseAnalytics tracker, String city) {
        tracker.setUserProperty( "PROPERTY_CITY_NAME", city);
    }
}
