/*
 * Adds a final condition that the only constructor fixes at PERSONA_CONDITION_NONE, which is 0.
 */
package com.jalnotor.cyengine.persona.samples;

public class PersonaStatsSample extends PersonaSample {

    public static final String STATS_ANALYST_NAME = "Jenny";

    public final int condition;

    public PersonaStatsSample() {
        condition = PERSONA_CONDITION_NONE;
    }

}
