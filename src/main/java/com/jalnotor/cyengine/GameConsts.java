package com.jalnotor.cyengine;

/**
 * Shared game values; the private constructor at the bottom keeps the class from being
 * instantiated.
 */
public final class GameConsts
{

    /** Change in motivation when the team wins. */
    public static final int MORAL_WIN_BONUS = 10;

    /** Change in motivation when the team loses. */
    public static final int MORAL_LOSS_MALUS = -7;

    /** Energy regain when players rest. */
    public static final int ENERGY_REST_BONUS = 20;

    /** Change in motivation when the player does not play. */
    public static final int MORALE_NOT_PLAYING_MALUS = -1;

    /**
     * The offseason spans at least 32 days, so OFFSEASON_FREE_AGENCY_DAY (3) falls well inside it.
     */
    public static final int OFFSEASON_MIN_DAYS = 32;

    /** The day of the offseason when the free agency begins. */
    public static final int OFFSEASON_FREE_AGENCY_DAY = 3;
    /** The day of the season when the trade period ends. */
    public static final int TRADE_PERIOD_END_DAY = 9;
    /** Draft day. */
    public static final int DRAFT_DAY = 11;
    /** The day of the season when the All Star game happens. */
    public static final int ALL_STAR_DAY = 8;
    /** The day of the season when the MVP award is given. */
    public static final int MVP_ELECTION_DAY = 14;
    /** The day of the season when the ROTY award is given. */
    public static final int ROTY_ELECTION_DAY = 13;
    /** The day of the season when the Crowns Race occurs. */
    public static final int CROWNS_ELECTION_DAY = 81;
    /** Payroll bonus at game start. */
    public static final int GAME_START_PAYROLL_BONUS = 5;

    public static final String NUMBER_FORMATTER = "%d";
    /**
     * Takes two ints, e.g. 3 and 5 give "3/5".
     */
    public static final String RATIO_FORMATTER = "%d/%d";
    public static final String PERCENTAGE_FORMATTER = "%.3f";
    public static final String SIMPLE_PERCENTAGE_FORMATTER = "%.1f";
    /**
     * Seconds in one day: 60 * 60 * 24 = 86400.
     */
    public static final int ONE_DAY_S = 60*60*24;

    private GameConsts()
    {
    }
}
