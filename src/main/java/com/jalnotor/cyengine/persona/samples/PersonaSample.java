package com.jalnotor.cyengine.persona.samples;

public abstract class PersonaSample {

    /**
     * Single-letter persona ids; compare them as strings, not by identity.
     */
    public final static String COMMENTATOR_ID = "c";
    public final static String ANALYTICS_ID = "a";
    public final static String JOURNALIST_ID = "j";
    public final static String FAN_ID = "f";


    /** id for the summary type sample*/
    public final static int PERSONA_TYPE_SUMMARY = 0;
    /** id for the final summary type sample*/
    public final static int PERSONA_TYPE_END_SUMMARY = 1;
    /** id for the inning type sample*/
    public final static int PERSONA_TYPE_INNING = 2;
    /** id for the interview type sample*/
    public final static int PERSONA_TYPE_INTERVIEW = 3;
    /** id for the stats type sample*/
    public final static int PERSONA_TYPE_STATS = 4;
    /** id for the fans type sample*/
    public final static int PERSONA_TYPE_FAN = 5;

    /**
     * Conditions run from 0 to 4, with 0 meaning none. PersonaBillySample uses -1 for none
     * instead.
     */
    public final static int PERSONA_CONDITION_NONE = 0;
    public final static int PERSONA_CONDITION_BATTER = 1;
    public final static int PERSONA_CONDITION_PITCHER = 2;
    public final static int PERSONA_CONDITION_COACH = 3;
    public final static int PERSONA_CONDITION_HOMERUN = 4;

    protected int type;
    protected String message;
    protected int id;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
