/*
 * Tracks which reliever from a bullpen list is pitching and picks the next one when asked.
 * getNextReliever is the central call: it reads the run counts raised by increaseAllowedRuns and
 * any pending request set by callToBullpen, then decides whether to keep the current reliever,
 * move to the next list position, or jump to the requested id. It records the chosen id as current
 * and as used, and that state carries over between calls. Callers should pass the same list order
 * each time, because the current reliever is found by id and then advanced by index.
 */
package com.jalnotor.baseball.android.next.models

import com.jalnotor.cyengine.models.baseball.BaseballPitcher

class BullpenManager {
    companion object {
        /**
         * A change is forced once a reliever's runs exceed this value, which means on the third
         * run.
         */
        private const val RUNS_BEFORE_RELIEVER_CHANGE = 2
    }

    /**
     * Holds the id of each reliever returned by getNextReliever, with no duplicates;
     * hasRelieverPlayed reads it.
     */
    private val listUsedRelieversId = arrayListOf<String>()

    private var currentRelieverId: String? = null
    private var requestPitcherId: String? = null
    private var isChangedRequested = false
    private var hasBullpenBeenCalled = false
    private var bullpenAllowedRuns = 0
    private var currentRelieverAllowedRuns = 0

    fun getNextReliever(listBullpenPitchers: List<BaseballPitcher>): BaseballPitcher {
        // The first call starts at position 0; later calls find the current reliever by id and
        // fall back to 0 if it is missing.
        var nextRelieverIndex = if (currentRelieverId == null) 0 else getPitcherIndex(listBullpenPitchers, currentRelieverId)
        val currentReliever = if (currentRelieverId != null) getPitcherById(listBullpenPitchers, currentRelieverId) else null
        // Switch if the current reliever has allowed more than 2 runs, has zero energy, or a
        // change was requested. For example, with 3 runs counted, the index moves from position 1
        // to 2.
        if (
            currentRelieverAllowedRuns > RUNS_BEFORE_RELIEVER_CHANGE ||
            (currentRelieverId != null && currentReliever?.energy == 0 || isChangedRequested)
        ) {
            if (isChangedRequested && requestPitcherId != null) {
                nextRelieverIndex = listBullpenPitchers.indexOfFirst { it.id == requestPitcherId }
            } else if (nextRelieverIndex + 1 < listBullpenPitchers.size && currentRelieverId != null) {
                nextRelieverIndex += 1
            }
            // The request is cleared here, so it applies to only one call.
            if (isChangedRequested) {
                isChangedRequested = false
                requestPitcherId = null
            }
        }

        hasBullpenBeenCalled = true

        val pitcher = listBullpenPitchers[nextRelieverIndex]
        // The run counter resets only when a different pitcher takes over, so a reliever who stays
        // keeps adding runs.
        if (currentRelieverId != null && currentRelieverId != pitcher.id) {
            currentRelieverAllowedRuns = 0
        }

        currentRelieverId = pitcher.id

        currentRelieverId!!.let {
            if (!listUsedRelieversId.contains(it)) {
                listUsedRelieversId.add(it)
            }
        }

        return pitcher
    }

    private fun getPitcherIndex(list: List<BaseballPitcher>, id: String?): Int {
        return list.indices.firstOrNull { list[it].id == id } ?: 0
    }

    private fun getPitcherById(list: List<BaseballPitcher>, id: String?): BaseballPitcher? {
        return list.indices.firstOrNull { list[it].id == id }?.let { index -> list[index] }
    }

    fun increaseAllowedRuns() {
        // Runs scored before any reliever is chosen are not counted against the bullpen.
        if (currentRelieverId != null) {
            bullpenAllowedRuns++
            currentRelieverAllowedRuns++
        }
    }

    fun callToBullpen(relieverId: String) {
        isChangedRequested = true
        requestPitcherId = relieverId
    }

    fun hasRelieverFinished(listBullpenPitchers: List<BaseballPitcher>, pitcher: BaseballPitcher): Boolean {
        // True only for the pitcher at the current reliever's position; with no current reliever,
        // that is position 0.
        return listBullpenPitchers.indexOf(pitcher) == getPitcherIndex(listBullpenPitchers, currentRelieverId)
    }

    fun hasRelieverPlayed(pitcher: BaseballPitcher): Boolean {
        return listUsedRelieversId.contains(pitcher.id)
    }

    fun hasCalledForPitchingChange(): Boolean = isChangedRequested

    fun hasBullpenBeenCalled(): Boolean = hasBullpenBeenCalled
}
