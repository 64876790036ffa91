/*
 * Extends the base sample with two condition slots and a feeling, all starting at -1 for none,
 * unlike the 0 used by PERSONA_CONDITION_NONE in PersonaSample.
 */
package com.jalnotor.cyengine.persona.samples;

public class PersonaBillySample extends PersonaSample {

    public final static int CONDITION_NONE = -1;
    public final static int CONDITION_BATTER = 1;
    public final static int CONDITION_PITCHER = 2;
    public final static int CONDITION_ALL_STAR = 11;
    public final static int CONDITION_ROOKIE = 10;
    public final static int CONDITION_MVP = 12;

    public final static int FEELING_NONE = -1;

    public int condition = CONDITION_NONE;
    public int condition2 = CONDITION_NONE;
    public int feeling = FEELING_NONE;

    public int getCondition() {
        return condition;
    }
}
