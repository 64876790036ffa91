/*
 * Orders teams by their conference value's natural compareTo order; compare just delegates to
 * compareConference, so both give the same result.
 */
package com.jalnotor.baseball.android.next.adapters

import com.jalnotor.baseball.android.next.models.FootballTeam

import java.util.Comparator

internal object ConferenceComparator : Comparator<FootballTeam> {
    override fun compare(lhs: FootballTeam, rhs: FootballTeam): Int {
        return compareConference(lhs, rhs)
    }

    fun compareConference(lhs: FootballTeam, rhs: FootballTeam): Int {
        return lhs.conference.compareTo(rhs.conference)
    }
}
