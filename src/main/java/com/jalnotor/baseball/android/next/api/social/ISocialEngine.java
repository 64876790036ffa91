/*
 * Declares the operations of a Google sign-in based social service: connecting, achievements,
 * leaderboards, video recording, and saving or loading a GameSave. init takes only a Context;
 * every other method takes the current Activity. blockingConnect reports the sign-in result
 * through an OnCompleteListener.
 */
package com.jalnotor.baseball.android.next.api.social;

import android.app.Activity;
import android.content.Context;

import com.jalnotor.baseball.android.next.models.GameSave;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;

public interface ISocialEngine {

    void init(Context context);

    void blockingConnect(Activity activity, OnCompleteListener<GoogleSignInAccount> task);

    void connect(Activity activity);

    void disconnect(Activity activity);

    boolean isConnected(Activity activity);

    void seeAchievements(Activity activity);

    void seeLeaderboards(Activity activity);

    boolean unlockAchievement(Activity activity, String achievementId);

    void startVideoRecording(Activity activity);

    void postLeaderboardScore(Activity activity, String leaderboardKey, int score);

    void showSaveGameUi(Activity activity);

    boolean writeGameSave(Activity activity, String saveGameName, GameSave currentGameSave, String saveGameMetadata);

    void showLoadGameUi(Activity activity);

    GameSave loadGameSave(Activity activity, String saveName);
}
