package com.jalnotor.baseball.android.next.activities

import com.jalnotor.cyengine.tools.Tuple
import java.util.Comparator

/**
 * Orders need tuples by score, highest first, by negating both scores.
 */
class NeedScoreComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val t1 = o1 as Tuple<Int, Double>
        val t2 = o2 as Tuple<Int, Double>

        return compareValues(-t1.second, -t2.second)
    }
}
