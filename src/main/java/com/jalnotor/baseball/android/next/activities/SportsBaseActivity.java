package com.jalnotor.baseball.android.next.activities;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.jalnotor.baseball.android.next.SportsApplication;
import com.jalnotor.baseball.android.next.api.analytics.AnalyticsHelper;
import com.jalnotor.baseball.android.next.drawing.ColorUtils;
import com.jalnotor.baseball.android.next.drawing.ToastUtils;
import com.jalnotor.baseball.android.next.interfaces.IAnalyticsSender;
import com.jalnotor.baseball.android.next.models.FootballTeam;
import com.jalnotor.baseball.android.next.models.GameScore;
import com.jalnotor.cyengine.models.GameDay;
import com.jalnotor.cyengine.models.SportsPlayer;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

/**
 * Base for screens. Subclasses supply a layout via getLayoutResId, and views are bound with
 * ButterKnife in onCreate.
 */
public abstract class SportsBaseActivity extends AppCompatActivity
        implements IAnalyticsSender {

    protected ColorDrawable actionBarBackground;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutResId = getLayoutResId();
        // A value of 0 or less skips setContentView, but binding still runs, so that subclass must
        // have no required bound views.
        if (layoutResId > 0) {
            setContentView(layoutResId);
        }

        // Must follow setContentView, because the bindings look views up in the content just set.
        ButterKnife.bind(this);

        // Crashlytics is touched only once Fabric is running. Crash reports then carry the current
        // screen's class name.
        if (Fabric.isInitialized()) {
            Crashlytics.setString("screen_name", this.getClass().getName());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home/up button behaves like back. super is still called, and its result
        // is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Launch a game score associating the game day and the game score.
     *
     * @param gameDay   The game day
     * @param gameScore The game score
     */
    public void openGameScore(GameDay gameDay, GameScore gameScore) {
        // Both arguments are dereferenced and must be non-null. The extra keys must match those
        // the target activity reads.
        Intent intent = new Intent(this, GameScoreActivity.class);
        intent.putExtra("INTENT_GAMEDAY_ID", gameDay.id);
        intent.putExtra("INTENT_GAMESCORE_ID", gameScore.getId());
        startActivity(intent);
    }

    public void openPlayerDetails(FootballTeam team, SportsPlayer player) {
        Intent intent = new Intent(this, PlayerDetailsActivity.class);
        intent.putExtra("INTENT_TEAM_ID", team.getId());
        intent.putExtra("INTENT_PLAYER_ID", player.getId());
        startActivity(intent);
    }

    public void openTeamDetails(final String teamId) {
        final Intent intent = new Intent(this, TeamDetailsActivity.class);
        intent.putExtra("INTENT_TEAM_ID", teamId);
        startActivity(intent);
    }

    /**
     * Launch team lineup activity for the give team id.
     *
     * @param teamId the teamId value
     */
    public void openLineup(final String teamId) {
        final Intent intent = new Intent(this, LineupActivity.class);
        intent.putExtra("INTENT_TEAM_ID", teamId);
        startActivity(intent);
    }

    /**
     * Launch activity to information about arrival of a new player.
     *
     * @param playerId the id of the arriving player
     */
    public void openNewPlayerArrival(final String playerId) {
        final Intent intent = new Intent(this, NewPlayerArrivalActivity.class);
        intent.putExtra("INTENT_PLAYER_ID", playerId);
        startActivity(intent);
    }

    public void openSearch() {
        startActivity(new Intent(this, SearchActivity.class));
    }

    /**
     * Shows the player's own team (TeamFragment's team cards). MainActivity shows it in its
     * manage-team tab; other hosts open its roster, as TeamFragment does for any other team.
     *
     * @param teamId the player's team id
     */
    public void showPlayerTeam(final String teamId) {
        final Intent intent = new Intent(this, RosterActivity.class);
        intent.putExtra("INTENT_TEAM_ID", teamId);
        startActivity(intent);
    }

    /**
     * Sends an analytics event.
     *
     * @param eventName the eventName value
     */
    @Override
    public void sendEvent(final String eventName) {
        // getSportsApplication casts, so the application class must be SportsApplication or this
        // throws ClassCastException.
        AnalyticsHelper.logVersionedEvent(this, getSportsApplication().getAnalytics(), eventName);
    }

    @Override
    public void sendEvent(final String eventName, final Bundle eventBundle) {
        AnalyticsHelper.logVersionedEventWithBundle(this, getSportsApplication().getAnalytics(), eventName, eventBundle);
    }

    @Override
    public void sendTeamStrategyEvent(FootballTeam team) {
        // team and its strategy learner must be non-null. The three favourite strategies are sent
        // as ints under fixed keys.
        final Bundle strategyBundle = new Bundle();
        strategyBundle.putInt("ARG_PASSING", team.getTeamStrategyLearner().getFavoritePassingStrategy());
        strategyBundle.putInt("ARG_RUSHING", team.getTeamStrategyLearner().getFavoriteRunningStrategy());
        strategyBundle.putInt("ARG_DEFENSE", team.getTeamStrategyLearner().getFavoriteDefenseStrategy());
        AnalyticsHelper.logVersionedEventWithBundle(this, getSportsApplication().getAnalytics(),
                "EVENT_STRATEGY_LEARNING", strategyBundle);
    }

    /**
     * Change the action bar title to the given title.
     *
     * @param title the title value
     */
    public void setActionBarTitle(final String title) {
        // Does nothing when the theme provides no support action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Set the action bar title from a string resource.
     *
     * @param titleResId the titleResId value
     */
    private void setTitleFromResource(final int titleResId) {
        setActionBarTitle(getString(titleResId));
    }

    /**
     * Displays action bar home/up button.
     */
    void enableHomeUp() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Displays the up button and sets the title from a string resource.
     *
     * @param resId the resId value
     */
    protected void setupTitledActionBar(final int resId) {
        enableHomeUp();
        setTitleFromResource(resId);
    }

    /**
     * Setup the action bar given the parameters
     *
     * @param customTitle The title to be shown
     */
    protected void setupActionBarTitle(final String customTitle) {
        enableHomeUp();
        setActionBarTitle(customTitle);
    }

    /**
     * If possible, flags the window with
     * {@link android.view.WindowManager.LayoutParams#FLAG_TRANSLUCENT_NAVIGATION}.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void makeNavigationBarTranslucent() {
        // Only the navigation flag is set, and only when ToastUtils reports the navigation bar is
        // not opaque.
        Window window = getWindow();
        if (!ToastUtils.hasOpaqueNavigationBar(this)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Creates a background, transparent drawable for the action bar.
     */
    protected ColorDrawable createTransparentActionBarBackground(final int actionBarColor) {
        // Requires a support action bar, which is used without a null check. Alpha 0 is fully
        // transparent. The drawable is returned so the caller can fade it in with setDrawableAlpha
        // (0 to 255).
        ColorDrawable drawable = new ColorDrawable(actionBarColor);
        drawable.setAlpha(0);
        getSupportActionBar().setBackgroundDrawable(drawable);
        return drawable;
    }

    /**
     * Creates a background, non-transparent drawable for the action bar.
     */
    protected ColorDrawable createActionBarBackground(final int actionBarColor) {
        // Same as above but left opaque. Also requires a support action bar.
        ColorDrawable drawable = new ColorDrawable(actionBarColor);
        getSupportActionBar().setBackgroundDrawable(drawable);
        return drawable;
    }

    protected void setDrawableAlpha(final Drawable drawable, final int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    protected void setStatusBarColor(final int color) {
        // Window.setStatusBarColor exists only from API 21, hence the check.
        if (isLollipopOrLater()) {
            getWindow().setStatusBarColor(ColorUtils.scaleColor(color, 0.8f));
        }
    }

    /**
     * Reveals the view with a circular animation starting from its center.
     */
    public static void revealWithCircularViewFromMiddle(View myView) {
        // get the center for the clipping circle
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Width 200 and height 100 give cx 100, cy 50 and radius hypot(100, 50) ≈ 111.8, which
            // reaches the corners. A view not yet laid out has size 0, so nothing shows. Failures
            // are only printed, and before Lollipop the method does nothing.
            try {
                int cx = myView.getWidth() / 2;
                int cy = myView.getHeight() / 2;

                // get the final radius for the clipping circle
                float finalRadius = (float) Math.hypot(cx, cy);

                // create the animator for this view (the start radius is zero)
                Animator anim =
                        ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, finalRadius);
                anim.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected abstract int getLayoutResId();

    public void lockOrientation() {
        // SCREEN_ORIENTATION_LOCKED keeps the current rotation. The check skips a redundant
        // request.
        if (ActivityInfo.SCREEN_ORIENTATION_LOCKED
                != getRequestedOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    public void unlockOrientation() {
        // Restores UNSPECIFIED, not whatever orientation was requested before locking.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMarshmallowOrLater() {
        // M is API 23.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public SportsApplication getSportsApplication() {
        return (SportsApplication) getApplication();
    }
}
