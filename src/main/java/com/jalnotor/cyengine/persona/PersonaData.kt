/*
 * Holds the persona text pools as plain lists that PersonaEngine fills in one step by parsing an
 * asset JSON with Gson. The private setters leave writing to that reflection-based parse, so the
 * engine and others only read. Any list missing from the JSON stays null, so readers must check or
 * assert first.
 */
package com.jalnotor.cyengine.persona

import com.jalnotor.cyengine.persona.samples.PersonaBillySample
import com.jalnotor.cyengine.persona.samples.PersonaInterviewSample
import com.jalnotor.cyengine.persona.samples.PersonaStatsSample
import com.jalnotor.cyengine.persona.samples.PersonaSummarySample

class PersonaData {
    /**
     * Searched by id in PersonaEngine.getCommentatorById, whose !! throws if this stayed null.
     */
    var listCommentators: MutableList<PersonaCommentator>? = null
        private set

    /**
     * Source for both the random reporter pick and getJournalistById, so it must be present and
     * non-empty for those calls.
     */
    var listJournalists: MutableList<PersonaCommentator>? = null
        private set

    /**
     * Searched by id in PersonaEngine.getAnalystById.
     */
    var listAnalysts: MutableList<PersonaCommentator>? = null
        private set

    var listFans: MutableList<String>? = null
        private set

    var listBillyIntroductions: MutableList<PersonaBillySample>? = null
        private set

    var listMessagesSummary: MutableList<PersonaSummarySample>? = null
        private set

    var listMessagesPlayoffsSummary: MutableList<PersonaSummarySample>? = null
        private set

    var listMessagesEndSummary: MutableList<PersonaSummarySample>? = null
        private set

    var listMessagesPlayoffsEndSummary: MutableList<PersonaSummarySample>? = null
        private set

    var listMessagesInterview: MutableList<PersonaInterviewSample>? = null
        private set

    var listMessagesFan: MutableList<PersonaInterviewSample>? = null
        private set

    var listStats: MutableList<PersonaStatsSample>? = null
        private set

    var listPitcherStats: MutableList<PersonaStatsSample>? = null
        private set

    var listInGameResults: MutableList<PersonaStatsSample>? = null
        private set

    var listPlayersWeekMessages: MutableList<String>? = null
        private set

    var listPlayersMonthMessages: MutableList<String>? = null
        private set

    var listMvpMessages: MutableList<String>? = null
        private set

    var listEndSeasonMessages: MutableList<String>? = null
        private set

    var listOffseasonMessages: MutableList<String>? = null
        private set
    /**
     * Unlike its neighbours this is lateinit with a public setter: reading it before the parse or
     * a caller assigns it throws UninitializedPropertyAccessException rather than yielding null.
     */
    lateinit var listRookiePlayerYearMessages: MutableList<String>
    var listDraftMessages: MutableList<String>? = null
        private set
    var listAllStarMessages: MutableList<String>? = null
        private set

    var listTradeMessages: MutableList<String>? = null
        private set
}
