/*
 * Picks a random element of a list by delegating to RandomExtension.getRandomElementOfList.
 */
package com.jalnotor.baseball.android.next.extensions

import com.jalnotor.cyengine.tools.RandomExtension

fun <T> List<T>.pickRandom(): T {
    return RandomExtension.getRandomElementOfList(this)
}
