/*
 * Holds one play event that cannot change once built: a hitter id and a result code from the
 * constants below.
 */
package com.jalnotor.cyengine.models.baseball;

import java.io.Serializable;

public class GameHit implements Serializable {
    public static final int OUT = 0;
    public static final int WALK = 1;
    public static final int SINGLE = 2;
    public static final int DOUBLE = 3;
    public static final int TRIPLE = 4;
    public static final int HOMERUN = 5;
    public static final int RUN = 6;
    public static final int PITCHING = 7;
    public static final int STRIKEOUT = 8;
    public static final int STEAL = 9;
    public static final int RBI = 10;
    private static final long serialVersionUID = 8973178105980538266L;
    public final String hitterId;
    /**
     * One of the codes declared above, from OUT to RBI.
     */
    public final int result;

    public GameHit(String hitterId, int result) {
        this.hitterId = hitterId;
        this.result = result;
    }
}
