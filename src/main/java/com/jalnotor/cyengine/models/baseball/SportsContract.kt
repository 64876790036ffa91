/*
 * Contract terms with a countdown of years left; major-team contracts run down once per addOneYear
 * and expire at zero, while minor-team contracts never count down or expire.
 */
package com.jalnotor.cyengine.models.baseball

import java.io.Serializable

class SportsContract(val duration: Int,
                     val money: Double,
                     var isExtension: Boolean = false,
                     var isMinorTeam: Boolean = false) : Serializable {

    var remainingDuration: Int = 0

    var teamId: String? = null
    var fanFactor: Int = 50

    /**
     * Lets a stored contract resume mid-term: remainingDuration is passed as the duration and set
     * again after init.
     */
    constructor(remainingDuration: Int, money: Double, isExtension: Boolean = false, isMinorTeam: Boolean = false, teamId: String, fanFactor: Int) : this(remainingDuration, money, isExtension, isMinorTeam) {
        this.remainingDuration = remainingDuration
        this.teamId = teamId
        this.fanFactor = fanFactor
    }

    init {
        this.remainingDuration = duration
    }

    val isExpired: Boolean
        get() = remainingDuration == 0 && !isMinorTeam

    fun addOneYear() {
        if (!isMinorTeam) {
            remainingDuration--
        }
    }
}
