/*
 * Runs the game's main screen, where a bottom navigation bar has four tabs and each tab's fragment
 * is built off the main thread and then swapped into the content frame. onCreate first checks the
 * saved data: it sends the user to team creation when the season fails to load or no player
 * exists, and otherwise sets up navigation, the daily bonus, the social engine and analytics. A
 * tab change goes from selectMenuItem to loadFragmentAsync, then to createFragment on a pool
 * thread, then to showFragment on the main thread, after which any action from the launching
 * intent is run. The selected tab id lives in the companion object, so it is shared by every
 * instance of this activity in the process and decides which options menu items stay visible.
 */
package com.jalnotor.baseball.android.next.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.support.annotation.IdRes
import android.support.design.widget.BottomNavigationView
import android.view.Menu
import android.view.MenuItem
import butterknife.BindView
import com.jalnotor.baseball.android.next.api.social.ISocialEngine
import com.jalnotor.baseball.android.next.api.social.google.GoogleSocialEngine
import com.jalnotor.baseball.android.next.fragments.CachedViewFragment
import com.jalnotor.baseball.android.next.fragments.EndSeasonFragment
import com.jalnotor.baseball.android.next.fragments.ManageTeamFragment
import com.jalnotor.baseball.android.next.fragments.MoreFragment
import com.jalnotor.baseball.android.next.fragments.NextGameFragment
import com.jalnotor.baseball.android.next.fragments.SeasonFragment
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.Player
import com.jalnotor.baseball.android.next.drawing.ToastUtils
import com.jalnotor.football.android.next.R
import com.anjlab.android.iab.v3.BillingProcessor
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import io.paperdb.PaperDbException
import java.util.concurrent.Callable

class MainActivity : SportsBaseActivity() {

    companion object {

        /**
         * Changed only in showFragment, so it always names the tab actually on screen;
         * setupBottomNavigation reselects it with force, so a recreated activity reopens the last
         * shown tab.
         */
        @IdRes
        private var selectedMenuId = R.id.menu_next_game

    }

    // Views

    @BindView(R.id.bottomNavigationView)
    lateinit var bottomNavigationView: BottomNavigationView

    /**
     * Assigned in onCreate only on the branch where a player exists.
     */
    private lateinit var socialEngine: ISocialEngine

    /**
     * Set by showFragment; receives forwarded activity results and is checked by
     * handleIntentAction.
     */
    private var currentFragment: CachedViewFragment? = null

    // The action a notification opened the app with, handled once the first tab is shown.
    private var pendingAction: String? = null

    /**
     * When non-null, it gets first chance at activity results and is released in onDestroy.
     */
    private var billingProcessor: BillingProcessor? = null

    fun getSocialEngine(): ISocialEngine = socialEngine

    private fun setupBottomNavigation() {
        // Returning true lets the view mark the tapped item; showFragment also sets the checked
        // state once the fragment is really shown.
        bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            selectMenuItem(item.itemId)
            true
        }

        updateTeamColors()
        // Force is needed because selectedMenuId already equals the id being selected here, so
        // without it selectMenuItem would return early and no fragment would load.
        selectMenuItem(selectedMenuId, true)
    }

    fun updateTeamColors() {
        val season = DataContainer.INSTANCE.season

        // Colors change only when both a season and a player team id exist; the team lookup is
        // assumed to succeed. A team color such as "#FF0000" gives opaque red for the nav text,
        // icons, action bar and status bar.
        if (season != null && DataContainer.INSTANCE.getPlayerTeamId() != null) {
            val team = season.getTeamById(DataContainer.INSTANCE.getPlayerTeamId())

            val teamColor = Color.parseColor(team!!.color)

            bottomNavigationView.itemTextColor = ColorStateList.valueOf(teamColor)
            bottomNavigationView.itemIconTintList = ColorStateList.valueOf(teamColor)
            createActionBarBackground(teamColor)
            setStatusBarColor(teamColor)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

        // Check player
        var player: Player? = DataContainer.INSTANCE.player

        // The season is read only for the load it triggers. A PaperDbException resets the game and
        // leaves for team creation, while any other exception is swallowed and startup goes on.
        try {
            // Loading the season fails on corrupted save data
            DataContainer.INSTANCE.season
        } catch (e: Exception) {
            if (e is PaperDbException) {
                DataContainer.INSTANCE.startNewGame()

                startSplashScreen()
                return
            }
        }

        if (player == null) {
            startSplashScreen()
        } else {
            setupBottomNavigation()

            // Check daily bonus
            checkDailyBonus()

            socialEngine = GoogleSocialEngine()
            socialEngine.init(this)

            initGameAnalytics()

            sendEvent("SCREEN_MAIN_PAGE")

            if (ToastUtils.isLandscape(this)) {
                sendEvent("EVENT_ORIENTATION_LANDSCAPE")
            } else {
                sendEvent("EVENT_ORIENTATION_PORTRAIT")
            }

            val actionValue: String
            // The action is stored rather than run now, because the first fragment loads
            // asynchronously; loadFragmentAsync runs it after that fragment is shown.
            if (intent.hasExtra("INTENT_ACTION")) {
                actionValue = intent.getStringExtra("INTENT_ACTION")

                pendingAction = actionValue
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Achievements queued while playing are retried on every resume.
        syncAchievements()
    }

    override fun onStart() {
        super.onStart()

        // Connect and disconnect are gated by the same flag, so they stay paired across onStart
        // and onStop.
        if (DataContainer.INSTANCE.hasEnabledPlayGames()) {
            socialEngine.blockingConnect(this, PlayGamesCallback)
        }
    }

    override fun onStop() {
        super.onStop()

        if (DataContainer.INSTANCE.hasEnabledPlayGames()) {
            socialEngine.disconnect(this)
        }
    }

    override fun onDestroy() {

        if (billingProcessor != null) {
            billingProcessor!!.release()
        }

        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // super gets the result only when a billing processor exists and declines it; the current
        // fragment always receives it afterwards.
        if (billingProcessor != null) {
            if (!billingProcessor!!.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }

        if (currentFragment != null) {
            currentFragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_main_menu, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {

        // Schedule and search appear only on the season tab, and debug is always removed, so
        // openDebug cannot be reached from this menu. showFragment calls invalidateOptionsMenu so
        // this runs again after each tab change.
        if (selectedMenuId != R.id.menu_season) {
            menu.removeItem(R.id.action_schedule)
            menu.removeItem(R.id.action_search)
        }

        menu.removeItem(R.id.action_debug)

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_schedule -> openSchedule()
            R.id.action_search -> openSearch()
            R.id.action_debug -> openDebug()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Ids map to indexes 0 to 3. Any other id gives -1, so createFragment returns null and nothing
     * is shown, though a pending action still runs. Reselecting the current tab without force is
     * ignored.
     */
    fun selectMenuItem(@IdRes menuItemId: Int, force: Boolean = false) {

        // Skip if this menu item is already selected and not forced
        if (selectedMenuId == menuItemId && !force) {
            return
        }

        var fragmentIndex = -1

        when (menuItemId) {
            R.id.menu_next_game -> fragmentIndex = 0
            R.id.menu_season -> fragmentIndex = 1
            R.id.menu_coaching -> fragmentIndex = 2
            R.id.menu_settings -> fragmentIndex = 3
        }

        loadFragmentAsync(fragmentIndex, menuItemId)
    }

    private fun loadFragmentAsync(fragmentIndex: Int, @IdRes menuItemId: Int) {
        // Tasks.call builds the fragment on the pool executor, and the continuation runs on the
        // main thread, where fragment transactions and view changes are made.
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable {
            createFragment(fragmentIndex)
        }).continueWith(TaskExecutors.MAIN_THREAD, com.google.android.gms.tasks.Continuation<CachedViewFragment?, Any?> { task ->
            val fragment = task.result

            if (fragment != null) {
                showFragment(fragment, menuItemId)
            }
            // The field is cleared before handling, so the action runs at most once. For example,
            // "season" lets the next-game tab show first and then selectMenuItem loads tab 1 as a
            // second load.
            pendingAction?.let { pendingAction = null; handleIntentAction(it) }

            null
        })
    }

    private fun createFragment(fragmentIndex: Int): CachedViewFragment? {
        var fragment: CachedViewFragment? = null

        when (fragmentIndex) {
            0 -> {
                val currentSeason = DataContainer.INSTANCE.season
                // When the season is complete, the first tab shows EndSeasonFragment in place of
                // NextGameFragment.
                if (currentSeason != null &&  currentSeason.isSeasonComplete() ) {
                    fragment = EndSeasonFragment()
                } else {
                    fragment = NextGameFragment()
                }
            }
            1 -> fragment = SeasonFragment()
            2 -> fragment = ManageTeamFragment()
            3 -> fragment = MoreFragment()
        }

        return fragment
    }

    private fun showFragment(fragment: CachedViewFragment, @IdRes menuItemId: Int) {
        // The activity may be destroyed while the fragment was being built on the pool thread, and
        // then the result is dropped.
        if(isDestroyed) {
            return
        }

        // While the current fragment reports isEnabled as true, the new fragment is discarded and
        // selectedMenuId keeps its old value.
        if (currentFragment != null && currentFragment!!.isEnabled) {
            return
        }

        selectedMenuId = menuItemId
        this@MainActivity.currentFragment = fragment

        val menuItem: MenuItem = bottomNavigationView.menu.findItem(menuItemId)
        menuItem.isChecked = true

        val fragmentTransaction = supportFragmentManager.beginTransaction()

        fragmentTransaction.setCustomAnimations(R.anim.fadein, 0)
        // commitAllowingStateLoss is used because this continuation can run after the state is
        // saved, and a plain commit would throw then.
        fragmentTransaction.replace(R.id.contentFrame, fragment).commitAllowingStateLoss()

        invalidateOptionsMenu()
    }

    private fun syncAchievements() {
        if (DataContainer.INSTANCE.hasEnabledPlayGames()) {
            // On a successful sign-in, each queued achievement is tried. The successes are marked
            // in a second pass, after the loop over the queued list ends, and the queue is saved
            // only if at least one succeeded. With a queue of [a, b] where only a succeeds, a is
            // marked and the queue is saved once.
            Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable {

                getSocialEngine().blockingConnect(this, OnCompleteListener<GoogleSignInAccount> { task ->
                    if (task.isSuccessful) {
                        val toUnlock = mutableListOf<String>()

                        var hasUnlockedAchievement = false

                        for (achievement in DataContainer.INSTANCE.listAchievementsToUnlock) {

                            // Try to unlock
                            val result = unlockAchievement(achievement)

                            if (result) {
                                toUnlock.add(achievement)
                            }

                            // This accumulates success over all attempts, so one unlock is enough
                            // to trigger the save.
                            hasUnlockedAchievement = hasUnlockedAchievement or result
                        }

                        for (achievement in toUnlock) {
                            DataContainer.INSTANCE.onAchievementUnlocked(achievement, false)
                        }

                        if (hasUnlockedAchievement) {
                            DataContainer.INSTANCE.saveAchievementsToUnlock()
                        }
                    }
                })

                null
            })
        }
    }

    private fun unlockAchievement(achievement: String): Boolean {
        return socialEngine.unlockAchievement(this, achievement)
    }

    private fun startSplashScreen() {
        // The activity finishes after starting team creation, so Back does not return to an
        // uninitialised main screen.
        val startIntent = Intent(this@MainActivity, CreateTeamActivity::class.java)

        startActivity(startIntent, null)
        finish()
    }

    private fun handleIntentAction(action: String) {
        // Only the strings "season", "lineup" and "game" have an effect; any other action is
        // ignored.
        if (action == "season") {
            selectMenuItem(R.id.menu_season)
        } else if (action == "lineup") {
            val intent = Intent(this@MainActivity, LineupActivity::class.java)
            intent.putExtra("INTENT_TEAM_ID", DataContainer.INSTANCE.getPlayerTeamId())
            startActivity(intent)
        } else if (action == "game") {
            // This only acts if a NextGameFragment is current, which it is once the first tab is
            // shown on the next-game tab.
            if (currentFragment is NextGameFragment) {
                (currentFragment as NextGameFragment).requestAutoPlay()
            }
        }
    }

    fun openSchedule() {
        val intent = Intent(this, ScheduleActivity::class.java)
        startActivity(intent)
    }

    /**
     * The team id is not used; this always switches to the coaching tab.
     */
    override fun showPlayerTeam(teamId: String) {
        selectMenuItem(R.id.menu_coaching)
    }

    fun openDebug() {
    }

    // region Daily bonus

    private fun checkDailyBonus() {
        // The bonus is offered only when a season exists and no game is in progress, and it is due
        // once the remaining time is zero or less.
        if (DataContainer.INSTANCE.season != null && DataContainer.INSTANCE.getCurrentGame() == null) {
            val timeBeforeNextBonus = DataContainer.INSTANCE.timeBeforeNextBonus

            if (timeBeforeNextBonus <= 0) {
                val startIntent = Intent(this, DailyBonusActivity::class.java)

                startActivity(startIntent, null)
            }
        }
    }

    // endregion

    // region GamesAnalytics

    private fun initGameAnalytics() {
        // All four SDK calls run on a pool thread, with the build, currency and item types
        // configured before initializeWithGameKey.
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable<Void?> {
            com.gameanalytics.sdk.GameAnalytics.configureBuild("android " + "1.22")
            com.gameanalytics.sdk.GameAnalytics.configureAvailableResourceCurrencies(arrayOf("Money"))
            com.gameanalytics.sdk.GameAnalytics.configureAvailableResourceItemTypes("Game")
            com.gameanalytics.sdk.GameAnalytics.initializeWithGameKey(this, getString(R.string.game_analytics_key), getString(R.string.game_analytics_secret))
            null
        })
    }

    // endregion

    // The connection result is not used here
    private object PlayGamesCallback : OnCompleteListener<GoogleSignInAccount> {
        /**
         * The empty body is what lets onStart connect without reacting to the sign-in result.
         */
        override fun onComplete(task: Task<GoogleSignInAccount>) {
        }
    }
}
