package com.jalnotor.baseball.android.next.api.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs an event with a single value to the app's analytics, once SportsApplication has set the
 * tracker; before that the event is dropped.
 */
object AnalyticsApi {

  var tracker: FirebaseAnalytics? = null

  @JvmStatic
  fun logEvent(eventName: String, value: String) {
    val bundle = Bundle()
    bundle.putString("value", value)
    tracker?.logEvent(eventName, bundle)
  }
}
