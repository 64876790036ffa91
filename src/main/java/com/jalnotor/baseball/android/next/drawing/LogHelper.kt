/*
 * Offers a static log function that discards every message it receives.
 */
package com.jalnotor.baseball.android.next.drawing

class LogHelper {
  companion object {
    @JvmStatic
    fun log(message: String) {
      // No-op
    }
  }
}
