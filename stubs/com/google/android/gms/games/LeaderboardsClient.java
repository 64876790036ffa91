// Stand-in for com.google.android.gms.games.LeaderboardsClient: no score is sent; the UI task fails (not signed in).
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {

    LeaderboardsClient() {
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return notSignedIn();
    }

    /**
     * Only logs the score, which the library's client submits to the leaderboard for the signed-in
     * player.
     */
    public void submitScore(String leaderboardId, long score) {
        Log.d("LeaderboardsClient", "Not signed in: score " + score + " not sent to " + leaderboardId);
    }

    private static <T> Task<T> notSignedIn() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }
}
