/*
 * Sets up crash reporting, storage and engine data synchronously when the process starts, then
 * starts analytics on a background pool and fetches remote configuration asynchronously. onCreate
 * runs these steps in a fixed order: Fabric first, then Paper and Realm, then the DataContainer
 * engines and challenges, then local data, analytics and remote config. The remote config callback
 * later overwrites ChallengeManager.isEnabled, so that flag may hold its earlier value until the
 * fetch succeeds.
 */
package com.jalnotor.baseball.android.next

import android.os.AsyncTask
import android.support.multidex.MultiDexApplication
import com.jalnotor.baseball.android.next.api.analytics.AnalyticsApi
import com.jalnotor.baseball.android.next.api.analytics.AnalyticsHelper
import com.jalnotor.baseball.android.next.drawing.AppInitializer
import com.jalnotor.baseball.android.next.drawing.RateAppHelper
import com.jalnotor.baseball.android.next.drawing.ToastUtils
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R
import com.crashlytics.android.Crashlytics
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.fabric.sdk.android.Fabric
import io.paperdb.Paper
import io.realm.Realm

class SportsApplication : MultiDexApplication() {

  /**
   * Stays uninitialized, and throws on read, if initRemoteConfig fails before this assignment.
   */
  lateinit var remoteConfig: FirebaseRemoteConfig
    private set
  /**
   * Assigned on a pool thread, so a read made before that task runs throws
   * UninitializedPropertyAccessException.
   */
  lateinit var analytics: FirebaseAnalytics
    private set

  override fun onCreate() {
    super.onCreate()

    // Registered before everything else so failures in the later steps can be reported through
    // Crashlytics.
    Fabric.with(this, Crashlytics())

    AppInitializer.initialize(this)

    // Prepare data
    Paper.init(this)
    Realm.init(this)

    // Init cy engines
    DataContainer.INSTANCE.getTeamData(this)
    DataContainer.INSTANCE.getPersonaEngine(this)
    DataContainer.INSTANCE.getBillyEngine(this)
    DataContainer.INSTANCE.getOnFieldPersonaEngine(this)
    ChallengeManager
        .loadChallenges(this)

    initLocalData()

    initAnalytics()
    initRemoteConfig()

  }

  private fun initAnalytics() {
    Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR) {
      analytics = FirebaseAnalytics.getInstance(this@SportsApplication)
      AnalyticsApi.tracker = analytics
      AnalyticsHelper.setUserProperty(analytics, "PROPERTY_TABLET", ToastUtils.isTablet(this@SportsApplication).toString())
      null
    }
  }

  private fun initRemoteConfig() {
    try {
      FirebaseApp.initializeApp(this)
      remoteConfig = FirebaseRemoteConfig.getInstance()
      val configSettings = FirebaseRemoteConfigSettings.Builder()
          .setDeveloperModeEnabled(false)
          .build()
      remoteConfig.setConfigSettings(configSettings)
      remoteConfig.setDefaults(R.xml.remote_config_defaults)

      // 600 seconds, passed to fetch as the cache expiration.
      val cacheExpiration = 10 * 60.toLong() // 10 minutes
      val task = remoteConfig.fetch(cacheExpiration)
      task.addOnCompleteListener {
        // On failure nothing is activated, so values from the defaults XML stay and isEnabled
        // keeps its prior value.
        if (task.isSuccessful) {
          remoteConfig.activateFetched()
          ChallengeManager.isEnabled = remoteConfig.getBoolean(getString(R.string.config_challenges_enabled))
        }
      }

    } catch (e: Exception) {
      e.printStackTrace()
      Crashlytics.logException(e)
    }
  }

  private fun initLocalData() {
    RateAppHelper(this).start()
  }
}
