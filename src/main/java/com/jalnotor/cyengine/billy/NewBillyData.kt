/*
 * Holds the pools of text samples for game articles: titles, intros, conclusions for several
 * contexts, and labels for innings, pitchers, walks, hits, outs and strikeouts. It also keeps
 * nullable pools of persona samples for all-star and power-ranking articles. Nothing in the class
 * assigns any of these fields, so only reflection, as a JSON parser like Gson uses, can fill them.
 * Reading a lateinit list before it is set throws UninitializedPropertyAccessException.
 */
package com.jalnotor.cyengine.billy

import com.jalnotor.cyengine.billy.samples.BillyConclusionSample
import com.jalnotor.cyengine.billy.samples.BillyHitSample
import com.jalnotor.cyengine.billy.samples.BillyKSample
import com.jalnotor.cyengine.billy.samples.BillyOutSample
import com.jalnotor.cyengine.billy.samples.BillyPitcherSample
import com.jalnotor.cyengine.billy.samples.BillySample
import com.jalnotor.cyengine.persona.samples.PersonaBillySample

class NewBillyData {

    lateinit var listArticleTitles: List<BillySample>
        private set

    lateinit var runsInterviews: List<BillySample>
        private set
    lateinit var articleIntros: List<BillySample>
        private set
    lateinit var articleConclusionsSameDivision: List<BillySample>
        private set
    /**
     * Unlike articleConclusionsSameDivision, these three conclusion pools use
     * BillyConclusionSample, not plain BillySample.
     */
    lateinit var articleConclusions: List<BillyConclusionSample>
        private set

    lateinit var articleConclusionsPlayoffs: List<BillyConclusionSample>
        private set
    lateinit var articleConclusionsStanding: List<BillyConclusionSample>
        private set

    lateinit var runsLabels: List<BillySample>
        private set
    lateinit var inningIntros: List<BillySample>
        private set
    lateinit var inningManyRunsLabel: List<BillySample>
        private set
    lateinit var pitcherPerformance: List<BillyPitcherSample>
        private set
    lateinit var pitcherPerformanceExpectations: List<BillyPitcherSample>
        private set
    lateinit var inningAdditionnalInfo: List<BillySample>
        private set
    lateinit var walkLabels: List<BillySample>
        private set
    lateinit var hitsLabels: List<BillyHitSample>
        private set
    lateinit var outsLabels: List<BillyOutSample>
        private set
    lateinit var kLabels: List<BillyKSample>
        private set

    /**
     * These four pools default to null, so their getters return null rather than throwing when the
     * data has not set them.
     */
    private var listAllStarTitles: List<PersonaBillySample>? = null
    private var listAllStarMessages: List<PersonaBillySample>? = null
    private var listPowerRankingsTitles: List<PersonaBillySample>? = null
    private var listPowerRankingsMessages: List<PersonaBillySample>? = null

    fun getListAllStarTitles(): List<PersonaBillySample>? {
        return listAllStarTitles
    }

    fun getListAllStarMessages(): List<PersonaBillySample>? {
        return listAllStarMessages
    }

    fun getListPowerRankingsTitles(): List<PersonaBillySample>? {
        return listPowerRankingsTitles
    }

    fun getListPowerRankingsMessages(): List<PersonaBillySample>? {
        return listPowerRankingsMessages
    }
}
