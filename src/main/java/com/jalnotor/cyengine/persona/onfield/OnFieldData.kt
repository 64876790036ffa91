/*
 * Holds the commentary template pools, one list of samples per game event, filled by Gson from a
 * JSON asset that OnFieldPersonaEngine loads. Gson matches JSON keys to these field names. A key
 * missing from the JSON leaves its list unset, and reading that property then throws.
 */
package com.jalnotor.cyengine.persona.onfield

import com.jalnotor.cyengine.persona.samples.PersonaOnFieldSample

class OnFieldData {

    lateinit var listPassSuccessfulMessages: List<PersonaOnFieldSample>
    lateinit var listPassFailedMessages: List<PersonaOnFieldSample>
    lateinit var listPassAndRushMessages: List<PersonaOnFieldSample>
    lateinit var listTouchdownMessages: List<PersonaOnFieldSample>
    lateinit var listTurnChangeMessages: List<PersonaOnFieldSample>
    lateinit var listTurnoverMessages: List<PersonaOnFieldSample>
    lateinit var listRushFailedMessages: List<PersonaOnFieldSample>
    lateinit var listRunningPlaysMessages: List<PersonaOnFieldSample>
    lateinit var listSackMessages: List<PersonaOnFieldSample>
    lateinit var listInterceptionMessages: List<PersonaOnFieldSample>
    lateinit var listReceptionFailedMessages: List<PersonaOnFieldSample>
    lateinit var listPuntMessages: List<PersonaOnFieldSample>
    lateinit var listFieldGoalMessages: List<PersonaOnFieldSample>
    /**
     * The success and fail pools hold endings that onFieldGoal attaches to a template drawn from
     * listFieldGoalMessages, not standalone lines.
     */
    lateinit var listFieldGoalSuccessMessages: List<PersonaOnFieldSample>
    lateinit var listFieldGoalFailMessages: List<PersonaOnFieldSample>
}
