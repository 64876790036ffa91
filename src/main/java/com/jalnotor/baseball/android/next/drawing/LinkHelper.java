package com.jalnotor.baseball.android.next.drawing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class LinkHelper {

    private LinkHelper() { }

    /**
     * Opens the url (http or mailto) in whatever app handles it.
     */
    public static void openLink(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void shareText(Context context, String chooserTitle, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /**
     * Opens this app's page in the Play Store.
     */
    public static void openAppStore(Context context) {
        openLink(context, "market://details?id=" + context.getPackageName());
    }
}
