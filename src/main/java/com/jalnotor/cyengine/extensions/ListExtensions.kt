package com.jalnotor.cyengine.extensions

import com.jalnotor.cyengine.tools.RandomExtension

/**
 * Get a random element of the List.
 */
fun <T> List<T>.sample(): T {
    // Delegates to RandomExtension, which decides what happens on an empty list.
    return RandomExtension.getRandomElementOfList(this)
}
