/*
 * Hides a view by setting it to GONE, so it also stops taking layout space.
 */
package com.jalnotor.baseball.android.next.extensions

import android.view.View

fun View.hide() {
    visibility = View.GONE
}
