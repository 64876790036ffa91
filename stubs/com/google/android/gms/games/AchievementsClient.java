// Stand-in for com.google.android.gms.games.AchievementsClient: nothing is unlocked; the UI task fails (not signed in).
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AchievementsClient {

    AchievementsClient() {
    }

    public Task<Intent> getAchievementsIntent() {
        return notSignedIn();
    }

    /**
     * Only logs, whereas the library's client sends the unlock to Play Games for the signed-in
     * player.
     */
    public void unlock(String id) {
        Log.d("AchievementsClient", "Not signed in: achievement " + id + " not unlocked");
    }

    private static <T> Task<T> notSignedIn() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }
}
