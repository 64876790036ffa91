/*
 * Extends the base sample with read-only flags for whether a line comes from the winner, the loser
 * or a teammate, plus two conditions; all default to false or 0, which equals
 * PERSONA_CONDITION_NONE.
 */
package com.jalnotor.cyengine.persona.samples;

public class PersonaInterviewSample extends PersonaSample {

    private boolean fromWinner                   = false;
    private boolean fromLoser                    = false;
    private boolean fromTeammate                 = false;

    private int condition                        = 0;
    private int condition2                       = 0;

    public boolean isFromWinner() {
        return fromWinner;
    }

    public boolean isFromLoser() {
        return fromLoser;
    }

    public boolean isFromTeammate() {
        return fromTeammate;
    }

    public int getCondition() {
        return condition;
    }

    public int getCondition2() {
        return condition2;
    }
}
