/*
 * Orders tuples by their Double second value, highest first, by comparing the negated values.
 */
package com.jalnotor.baseball.android.next.activities

import com.jalnotor.cyengine.tools.Tuple
import java.util.Comparator

class NeedScoreComparator : Comparator<Tuple<Int, Double>> {
    override fun compare(o1: Tuple<Int, Double>, o2: Tuple<Int, Double>): Int {
        return compareValues(-o1.second, -o2.second)
    }
}
