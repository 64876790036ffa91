package com.jalnotor.cyengine;

/**
 * Football tuning values; every member is static, and the private constructor limits instances to
 * INSTANCE.
 */
public final class FootballGameConsts
{

    /**
     * The only instance, since the constructor is private; it carries no state of its own.
     */
    public static final FootballGameConsts INSTANCE = new FootballGameConsts();


    private FootballGameConsts()
    {
    }

    /** Duration of a quarter. */
    public static final int QUARTER_DURATION = 800;
    /** Number of plays per game. */
    public static final int PLAYS_PER_GAME = 160;

    /**
     * Patterns for String.format: "%.3f" turns 0.5 into "0.500" and "%.1f" into "0.5"; the decimal
     * separator follows the locale used.
     */
    public static final String PERCENTAGE_FORMATTER = "%.3f";
    public static final String SIMPLE_PERCENTAGE_FORMATTER = "%.1f";

    // Team global stats:
    /** Average rushing yards over a season. */
    public static final int AVERAGE_RUSHING_YARDS = 1801;
    /** Average number of rushes over a season. */
    public static final int AVERAGE_RUSHING_MADE = 347;
    /** Average number of passing yards over a season. */
    public static final int AVERAGE_PASSING_YARDS = 5208;
    /** Average number of passes made over a season. */
    public static final int AVERAGE_PASSING_MADE = 500;
    /** Average number of passes attempted (incomplete and made) over a season. */
    public static final int AVERAGE_PASSING_ATTEMPTS = 673;
    /** Average number of sacks suffered over a season. */
    public static final int AVERAGE_PASSING_SACKS = 27;
    /** Average number of passing touch downs over a season. */
    public static final int AVERAGE_PASSING_TD = 37;
    /** Average number of intercepted passes over a season. */
    public static final int AVERAGE_PASSING_INT = 15;
    /** Average number of receiving yards over a season. */
    public static final int AVERAGE_RECEIVING_YARDS = 1023;
    /** Average number of receptions over a season. */
    public static final int AVERAGE_RECEIVING_RECEPTIONS = 120;
    /** Average number of passes targeted over a season. */
    public static final int AVERAGE_RECEIVING_TARGETS = 150;
    /**
     * Per-season averages like those above; yard totals divide by made counts into rates, e.g.
     * 1030 / 34 is about 30.3 field-goal yards per make.
     */
    public static final int AVERAGE_DEFENSE_TKL = 108;
    public static final int AVERAGE_DEFENSE_TKL_AST = 37;
    public static final int AVERAGE_DEFENSE_YARDS = 38;
    public static final int AVERAGE_DEFENSE_SACKS = 3;
    public static final int AVERAGE_DEFENSE_INTERCEPTIONS = 1;
    public static final int AVERAGE_DEFENSE_FUMBLES = 1;
    public static final int AVERAGE_FG_YARDS = 1030;
    public static final int AVERAGE_FG_MADE = 34;
    public static final int AVERAGE_FG_ATTEMPTS = 42;
    public static final int AVERAGE_PUNTS_YARDS = 195;
    public static final int AVERAGE_PUNTS_MADE = 28;

    public static final int MIN_PLAYERS_COUNT = 35;
    public static final int MIN_SQUAD_PLAYERS_COUNT = 12;
}
