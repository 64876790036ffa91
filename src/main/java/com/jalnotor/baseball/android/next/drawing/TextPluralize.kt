package com.jalnotor.baseball.android.next.drawing

import com.jalnotor.cyengine.tools.Strings

/**
 * The word for a count of 1, otherwise the word followed by "s".
 */
fun pluralize(word: String, count: Int): String = Strings.pluralize(word, count)
