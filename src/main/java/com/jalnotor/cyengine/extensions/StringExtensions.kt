package com.jalnotor.cyengine.extensions

import android.os.Build
import android.text.Html
import android.text.Spanned

fun String.bold(): String = "<b>$this</b>"

fun String.toHtml(): Spanned {
    // Html.fromHtml(String) is deprecated from API 24; FROM_HTML_MODE_LEGACY keeps the same
    // parsing on both paths.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }
}
