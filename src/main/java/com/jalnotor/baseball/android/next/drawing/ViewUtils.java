package com.jalnotor.baseball.android.next.drawing;

import android.app.Activity;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

public final class ViewUtils {

    private ViewUtils() { }

    /**
     * A device with neither a menu key nor a back key draws an on-screen navigation bar.
     */
    public static boolean hasNavigationBar(Activity activity) {
        return !ViewConfiguration.get(activity).hasPermanentMenuKey()
                && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    /**
     * The largest text size in [low, high] (in pixels, found to within precision) at which text
     * fits on one line of targetWidth pixels. paint is left unchanged; the sizes are already in
     * pixels, so metrics is not needed.
     */
    public static float fitTextSize(String text, TextPaint paint, float targetWidth, float low,
                                    float high, float precision, DisplayMetrics metrics) {
        TextPaint measurePaint = new TextPaint(paint);
        while (high - low > precision) {
            float mid = (low + high) / 2f;
            measurePaint.setTextSize(mid);
            if (measurePaint.measureText(text) > targetWidth) {
                high = mid;
            } else {
                low = mid;
            }
        }
        return low;
    }
}
