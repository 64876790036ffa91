/*
 * Pitcher variant of NerdStatsPlayer that adds the season era, copied at construction.
 */
package com.jalnotor.baseball.android.next.models.nerdstats

import com.jalnotor.cyengine.models.baseball.BaseballPitcher

class NerdStatsPitcher(player: BaseballPitcher): NerdStatsPlayer(player) {
    var era: Double = player.seasonEra
}
