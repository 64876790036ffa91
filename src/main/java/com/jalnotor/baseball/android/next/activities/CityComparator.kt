/*
 * Orders teams by their city with compareValues, so the trade screen's team picker can list teams
 * sorted by city.
 */
package com.jalnotor.baseball.android.next.activities

import com.jalnotor.baseball.android.next.models.FootballTeam

internal class CityComparator : Comparator<FootballTeam> {
    override fun compare(o1: FootballTeam, o2: FootballTeam) : Int {
        return compareValues(o1.city, o2.city)
    }
}
