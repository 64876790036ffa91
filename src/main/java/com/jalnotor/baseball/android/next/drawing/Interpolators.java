package com.jalnotor.baseball.android.next.drawing;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public final class Interpolators {

    private Interpolators() { }

    public static Interpolator fastOutSlowIn(Context context) {
        return AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in);
    }
}
