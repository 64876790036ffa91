package com.jalnotor.baseball.android.next.icons;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.jalnotor.football.android.next.R;

public final class TextFormatter {

    public static Spanned toSpanned(String textWithHtml) {
        // Html.fromHtml(String) is deprecated from API 24; FROM_HTML_MODE_LEGACY keeps the same
        // parsing on both paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(textWithHtml, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(textWithHtml);
        }
    }

    /**
     * Examples: 1 gives 1st, 22 gives 22nd, 112 gives 112th, 113 gives 113th. Negative input gives
     * negative remainders, so it always falls to th.
     */
    public static String withOrdinalSuffix(int originalNumber) {
        // 11, 12 and 13 take "th" whatever their last digit
        int lastTwoDigits = originalNumber % 100;
        if (lastTwoDigits >= 11 && lastTwoDigits <= 13) {
            return originalNumber + "th";
        }
        switch (originalNumber % 10) {
            case 1:
                return originalNumber + "st";
            case 2:
                return originalNumber + "nd";
            case 3:
                return originalNumber + "rd";
            default:
                return originalNumber + "th";
        }
    }

    /**
     * Get the adjective to describe the margin between two scores.
     *
     * @param context The context used to retrieve the list of description adjectives.
     * @param scoreA The score of the first team.
     * @param scoreB The score of the second team.
     * @param isBaseball     Selects which set of margin thresholds is used.
     * @return The word adjective summarizing the margin.
     */
    public static String getMarginAdjective(Context context, int scoreA, int scoreB,
                                            boolean isBaseball) {
        // The array needs at least six entries; the margin bands use indices in the order 1, 0, 3,
        // 4, 2, 5, not sequentially.
        String[] gameAdjectives = context.getResources().getStringArray(R.array.game_adjectives);
        // The order of the scores doesn't matter. Example: a margin of 10 gives index 2 when
        // isBaseball and index 3 otherwise.
        int margin = Math.abs(scoreA - scoreB);

        if (!isBaseball) {
            if (margin <= 3) {
                return gameAdjectives[1];
            } else if (margin <= 7) {
                return gameAdjectives[0];
            } else if (margin <= 12) {
                return gameAdjectives[3];
            } else if (margin <= 20) {
                return gameAdjectives[4];
            } else if (margin <= 25) {
                return gameAdjectives[2];
            } else {
                return gameAdjectives[5];
            }
        } else {
            if (margin <= 1) {
                return gameAdjectives[1];
            } else if (margin <= 2) {
                return gameAdjectives[0];
            } else if (margin <= 4) {
                return gameAdjectives[3];
            } else if (margin <= 6) {
                return gameAdjectives[4];
            } else if (margin <= 10) {
                return gameAdjectives[2];
            } else {
                return gameAdjectives[5];
            }
        }
    }
}
