/*
 * A play strategy with its type, player positions and run and pass modifiers; the passing malus is
 * picked by distance.
 */
package com.jalnotor.cyengine.models.football

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class GameStrategy {

    var id: Int = 0

    lateinit var name: String

    lateinit var description: String

    var type: Int = 0

    var distanceType: Int = 0

    /**
     * Filled from the JSON key playerPositions when read with Gson.
     */
    @SerializedName("playerPositions")
    var listPlayerPositions: List<Int>? = ArrayList()

    private var malusShortPass: Int = 0
    private var malusMediumPass: Int = 0
    private var malusLongPass: Int = 0

    var runBonus: Int = 0
    var passBonus: Int = 0
    var malusRun: Int = 0

    fun getPassingMalus(distance: Int): Int {
        // 0 is short, 1 medium, and any other value, including negatives, falls to the long-pass
        // malus.
        return when (distance) {
            0 -> malusShortPass
            1 -> malusMediumPass
            else -> malusLongPass
        }
    }

    companion object {

        const val TYPE_RUNNING_PLAY = 0
        const val TYPE_PASSING_PLAY = 1
        const val TYPE_PUNT = 2
        const val TYPE_FG = 3
    }
}
