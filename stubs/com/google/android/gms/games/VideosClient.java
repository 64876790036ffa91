// Stand-in for com.google.android.gms.games.VideosClient: the capture overlay task fails (not signed in).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class VideosClient {

    VideosClient() {
    }

    /**
     * Always fails with SIGN_IN_REQUIRED here, while Play Games gives a signed-in player an
     * intent.
     */
    public Task<Intent> getCaptureOverlayIntent() {
        return notSignedIn();
    }

    private static <T> Task<T> notSignedIn() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }
}
