/*
 * Holds one team's standing for article text: its conference rank, games behind or lead, the
 * conference leader, and its wins and losses taken from the stats.
 */
package com.jalnotor.cyengine.billy

import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.SportsTeamStats

class BillyTeamStats(stats: SportsTeamStats, val rank: Int, val gb: Int, val lead: Int = 0,
                     val firstRankedTeam: SportsTeam? = null) {
    val wins: Int = stats.wins
    val loses: Int = stats.loses
}
