/*
 * Shared base that copies a player's id, name, level and contract money, using 0.0 when there is
 * no current contract.
 */
package com.jalnotor.baseball.android.next.models.nerdstats

import com.jalnotor.cyengine.models.baseball.BaseballPlayer

abstract class NerdStatsPlayer(player: BaseballPlayer) {
    var id: String = player.id
    var name: String = player.name
    var contract: Double = player.currentContract?.money ?: 0.0
    var level: Int = player.playerLevel
}
