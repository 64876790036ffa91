/*
 * A shared Intent callback object whose invoke ignores the intent and does nothing.
 */
package com.jalnotor.baseball.android.next.extensions

import android.content.Intent

object IntentNoOp: (Intent) -> Unit {
    override fun invoke(intent: Intent) {}
}
