/*
 * Formats a Double with a dot decimal separator under Locale.US, to three places or to one place.
 */
package com.jalnotor.baseball.android.next.extensions

import java.util.Locale

fun formatThreeDecimals(value: Double) = String.format(Locale.US, "%.3f", value)
fun formatOneDecimal(value: Double) = String.format(Locale.US, "%.1f", value)
