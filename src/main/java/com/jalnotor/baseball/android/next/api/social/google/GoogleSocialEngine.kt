/*
 * Puts the social engine on top of Google Play Games sign-in. Each action reads the last signed-in
 * account and, only if there is one, builds a Games client for it. The UI actions fetch an intent
 * asynchronously, and a small listener object then starts it with a fixed request code: 501, 502,
 * 700, 701 or 777. Sign-in is started with request code 121, so the calling Activity must handle
 * that result. The save and load pickers first need signInWithGames, which adds the app-folder
 * scope, to have run on this instance. writeGameSave and loadGameSave block on their tasks and
 * move GameSave through AppUtils serialization.
 */
package com.jalnotor.baseball.android.next.api.social.google

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jalnotor.baseball.android.next.api.social.ISocialEngine
import com.jalnotor.baseball.android.next.drawing.AppUtils
import com.jalnotor.baseball.android.next.drawing.LogHelper
import com.jalnotor.baseball.android.next.models.GameSave
import com.jalnotor.football.android.next.R
import com.crashlytics.android.Crashlytics
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.drive.Drive
import com.google.android.gms.games.Games
import com.google.android.gms.games.snapshot.SnapshotMetadataChange
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSocialEngine: ISocialEngine, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener  {
    /**
     * Only signInWithGames sets this, and nothing here resets it. So the first showLoadGameUi or
     * showSaveGameUi call on each new instance starts sign-in, even if an account is already
     * signed in.
     */
    private var signInRequested: Boolean = false
    /**
     * Plain games sign-in with no app-folder scope. Its result comes back under request code 121,
     * the same code signInWithGames uses, so the request code alone does not show which sign-in it
     * was.
     */
    override fun connect(context: Activity) {
        val signInClient = GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
        context.startActivityForResult(signInClient.signInIntent, 121)
    }

    /**
     * Adds Drive.SCOPE_APPFOLDER to games sign-in for snapshot access. The flag is set as soon as
     * the intent starts, so it stays true even if the user cancels.
     */
    private fun signInWithGames(activity: Activity) {
        val signInClient = GoogleSignIn.getClient(activity,
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestScopes(
                        Drive.SCOPE_APPFOLDER).build())
        activity.startActivityForResult(signInClient.signInIntent, 121)
        signInRequested = true
    }

    /**
     * Silent sign-in with no UI. The listener gets either the account or a failed task, and it is
     * tied to the Activity's lifecycle.
     */
    override fun blockingConnect(context: Activity, listener: OnCompleteListener<GoogleSignInAccount>) {
        val client = GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
        client.silentSignIn().addOnCompleteListener(context, listener)
    }

    /**
     * The sign-out result goes to SignOutCallback, which does nothing with it.
     */
    override fun disconnect(context: Activity) {
        val client = GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
        client.signOut().addOnCompleteListener(context, SignOutCallback)
    }

    /**
     * Only checks that a cached account exists. It does not check granted scopes or whether the
     * token is still valid.
     */
    override fun isConnected(context: Activity): Boolean {
        return GoogleSignIn.getLastSignedInAccount(context) != null
    }

    /**
     * Does nothing when no account is signed in. Otherwise the achievements screen opens under
     * code 501 once the intent task succeeds, and a failed task is ignored.
     */
    override fun seeAchievements(context: Activity) {

        if(isConnected(context)) {
            val account = GoogleSignIn.getLastSignedInAccount(context)!!

            val achievementsClient = Games.getAchievementsClient(context, account)
            achievementsClient.achievementsIntent.addOnSuccessListener(
                    GoogleSocialEngine.AchievementsIntentListener(context))

        }
    }

    /**
     * Returns true once the unlock is requested, not once it completes. The unlock task's result
     * is never observed.
     */
    override fun unlockAchievement(context: Activity, achievementId: String): Boolean {
        if (isConnected(context)) {
            val account = GoogleSignIn.getLastSignedInAccount(context)!!

            Games.getAchievementsClient(context, account).unlock(achievementId)
            return true
        }
        return false
    }

    override fun seeLeaderboards(context: Activity) {
        if(isConnected(context)) {
            val account = GoogleSignIn.getLastSignedInAccount(context)!!
            val leaderboardsClient = Games.getLeaderboardsClient(
                    context, account)
            leaderboardsClient.allLeaderboardsIntent.addOnSuccessListener(
                    GoogleSocialEngine.LeaderboardsIntentListener(context))

        }
    }

    /**
     * The Int score is widened to Long for submitScore. The submit task is not observed, so
     * failures go unnoticed.
     */
    override fun postLeaderboardScore(context: Activity, leaderboardId: String, score: Int) {
        if(isConnected(context)) {
            val account = GoogleSignIn.getLastSignedInAccount(context)!!
            val client = Games.getLeaderboardsClient(
                    context, account)
            client.submitScore(leaderboardId, score.toLong())
        }
    }

    /**
     * Opens the capture overlay under code 777 when signed in, and does nothing otherwise.
     */
    override fun startVideoRecording(context: Activity) {
        if(isConnected(context)) {
            val account = GoogleSignIn.getLastSignedInAccount(context)!!
            val videosClient = Games.getVideosClient(context, account)
            videosClient.captureOverlayIntent.addOnSuccessListener(
                    GoogleSocialEngine.VideosIntentListener(context))

        }
    }

    /**
     * The picker allows adding and deleting snapshots and lists at most 5. Its result comes back
     * under code 700.
     */
    override fun showLoadGameUi(context: Activity) {
        if(isConnected(context) && signInRequested) {
            val account = GoogleSignIn.getLastSignedInAccount(context)!!
            val client = Games.getSnapshotsClient(context, account)
            client.getSelectSnapshotIntent(context.getString(R.string.load_game), true, true, 5)
                    .addOnSuccessListener(GoogleSocialEngine.LoadGameIntentListener(context))
        } else {
            signInWithGames(context)
        }
    }

    /**
     * Uses the same picker as showLoadGameUi, but with a save title and code 701. The caller tells
     * load from save by that request code.
     */
    override fun showSaveGameUi(context: Activity) {
        if(isConnected(context) && signInRequested) {
            val account = GoogleSignIn.getLastSignedInAccount(context)!!
            val client = Games.getSnapshotsClient(context, account)
            client.getSelectSnapshotIntent(context.getString(R.string.save_your_progress), true, true, 5)
                    .addOnSuccessListener(GoogleSocialEngine.SaveGameIntentListener(context))
        } else {
            signInWithGames(context)
        }
    }

    /**
     * Requires a signed-in account, else the !! throws. Opening creates the save if the name is
     * new. It waits for the open and the commit, so it must not run on the main thread; open,
     * write and commit failures are caught, returning false.
     */
    override fun writeGameSave(context: Activity, saveName: String, gameSave: GameSave, saveDescription: String): Boolean {
        // The !! sits outside the try, so calling this with no signed-in account throws instead of
        // returning false.
        val account = GoogleSignIn.getLastSignedInAccount(context)!!
        val client = Games.getSnapshotsClient(context, account)
        var success = true
        try {
            // The second argument true creates the snapshot if the name is new. On a conflict,
            // data is null, and the !! throws into the catch, which gives false.
            val snapshot = Tasks.await(client.open(saveName, true)).data!!

            snapshot.snapshotContents.writeBytes(AppUtils.serialize(gameSave))

            // The description is the only metadata change. If this commit fails, the catch turns
            // success to false.
            Tasks.await(client.commitAndClose(snapshot, SnapshotMetadataChange.Builder().setDescription(saveDescription).build()))
        } catch (ex: Exception) {
            ex.printStackTrace()
            Crashlytics.logException(ex)
            success = false
        }
        return success
    }

    /**
     * Waits for the open, so it must not run on the main thread. A failed open or read is caught
     * and gives null.
     */
    override fun loadGameSave(context: Activity, saveName: String): GameSave? {
        var gameSave: GameSave? = null
        try {
            val account = GoogleSignIn.getLastSignedInAccount(context)
            // Here the !! is inside the try, so a missing account yields null rather than an
            // exception.
            val client = Games.getSnapshotsClient(context, account!!)
            // The failure listener only logs. Tasks.await still throws on failure, and the catch
            // below handles it.
            val data = Tasks.await(client.open(saveName, true, 3).addOnFailureListener(
                    GoogleSocialEngine.OpenSnapshotFailureListener))
            val snapshot = data.data
            // A conflict leaves data null, which makes the !! throw, so the method returns null.
            val bytes = snapshot?.snapshotContents?.readFully()!!
            // If the bytes deserialize to some other type, the cast throws, which is also caught
            // and gives null.
            gameSave = AppUtils.deserialize(bytes) as GameSave
        } catch (ex: Exception) {
            ex.printStackTrace()
            Crashlytics.logException(ex)
        }

        return gameSave
    }

    /**
     * These GoogleApiClient callbacks are empty, and nothing in this class registers them with a
     * client.
     */
    override fun onConnectionSuspended(cause: Int) {

    }

    override fun onConnected(connectionHint: Bundle?) {

    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    override fun init(context: Context) {
    }

    private object SignOutCallback : OnCompleteListener<Void> {

        override fun onComplete(task: Task<Void>) {
        }
    }

    /**
     * Logs the failure only; loadGameSave then catches the same failure and returns null.
     */
    private object OpenSnapshotFailureListener : OnFailureListener {

        override fun onFailure(ex: Exception) {
            LogHelper.log("Error while opening Snapshot: " + ex.toString())
        }
    }

    /**
     * Each intent listener holds the Activity and starts the fetched intent with its own fixed
     * request code.
     */
    private class AchievementsIntentListener constructor(private val activity: Activity):
            OnSuccessListener<Intent> {

        override fun onSuccess(intent: Intent) {
            activity.startActivityForResult(intent, 501)
        }
    }

    private class LeaderboardsIntentListener constructor(private val activity: Activity):
            OnSuccessListener<Intent> {

        override fun onSuccess(intent: Intent) {
            activity.startActivityForResult(intent, 502)
        }
    }

    private class LoadGameIntentListener constructor(private val activity: Activity):
            OnSuccessListener<Intent> {

        override fun onSuccess(intent: Intent) {
            activity.startActivityForResult(intent, 700)
        }
    }

    private class SaveGameIntentListener constructor(private val activity: Activity) :
            OnSuccessListener<Intent> {

        override fun onSuccess(intent: Intent) {
            activity.startActivityForResult(intent, 701)
        }
    }
    private class VideosIntentListener constructor(private val activity: Activity):
            OnSuccessListener<Intent> {

        override fun onSuccess(intent: Intent) {
            activity.startActivityForResult(intent, 777)
        }
    }
}
