package com.jalnotor.cyengine;

/**
 * Holds baseball tuning values only; the private constructor below keeps the class from being
 * instantiated.
 */
public final class BaseballGameConsts
{

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private BaseballGameConsts()
    {
    }


    /** Number of games in a season. */
    public static final int SEASON_LENGTH = 82;

    /** Regular number of innings in a game. */
    public static final int INNINGS_PER_MATCH = 9;

    /** Age from which a player is considered old. */
    public static final int AGE_OLD_PLAYER    = 30;

    /** Number of batters in a team's lineup. */
    public static final int BATTING_LINEUP_COUNT = 9;

    /** Minimum count of players in roster. */
    public static final int MIN_BATTERS_COUNT = 12;

    /** Maximum count of players in roster. */
    public static final int MAX_BATTERS_COUNT = 16;

    /** Minimum count of starters in roster. */
    public static final int MIN_STARTERS_COUNT = 4;

    /** Ideal count of starters in roster. */
    public static final int IDEAL_STARTERS_COUNT = 5;

    /** Minimum count of relievers in roster. */
    public static final int MIN_RELIEVERS_COUNT = 2;

    /** Ideal count of relievers in roster. */
    public static final int IDEAL_RELIEVERS_COUNT = 3;

    /** Maximum count of pitchers in roster. */
    public static final int MAX_PITCHERS_COUNT = 10;

    /** Default average number of at-bats. */
    public static final double AVG_AT_BAT = 225D;

    /** Maximum batting average. */
    public static final double MAX_AVG = .3D;

    /** Default batting average. */
    public static final double AVG_AVG = .245D;

    /** Max number of hits for multi base hits. */
    public static final int MAX_BONUS_HITS = 7;

    /** Default penalty in energy for a batter for every game played. */
    public static final int BATTER_GAME_ENERGY_MALUS = -3;

    /** Default penalty in energy for a pitcher for every inning played. */
    public static final int PITCHER_INNING_ENERGY_MALUS = -12;

    /** Minimum number of innings before a reliever comes in. */
    public static final int INNINGS_MIN_BEFORE_RELIEF = 7;

    /** Number of games of the "celebrity" mode. */
    public static final int GAMES_BEFORE_CELEBRITY = 5;

    /** Average number of innings played by pitchers. */
    public static final float AVG_PLAYED_INNINGS_PITCHERS = 220f;

    public static final int INNING_PITCHER_ROTATION = 8;

    /** Innings thresholds for long games. */
    public static final int INNINGS_BEFORE_LATE_GAME = 12;
    /**
     * Second long-game threshold, above INNINGS_BEFORE_LATE_GAME (16 versus 12).
     */
    public static final int INNINGS_BEFORE_STUPID_GAME = 16;

    /** Minimum number of at-bats needed for a batter to evolve. */
    public static final double MIN_AT_BAT_FOR_EVOLUTION = 80f;

    /**
     * The league rates below are fractions between 0 and 1, not percentages; for example 0.1559 is
     * 15.59 percent.
     */
    public static final float LEAGUE_SINGLE = 0.1559f;
    public static final float LEAGUE_DOUBLE = 0.0395f;
    public static final float LEAGUE_TRIPLE = 0.0064f;
    public static final float LEAGUE_HR     = 0.0193f;
    public static final float LEAGUE_BB     = 0.0737f;
    /**
     * Declared double but given a float literal, so the stored value is the float nearest 0.2
     * widened to double, about 0.2000000030, not exactly 0.2.
     */
    public static final double LEAGUE_STRIKEOUTS = 0.2f;
    public static final float LEAGUE_STEALS_SUCCESS = 0.7f;
    public static final float LEAGUE_STEALS_ATTEMPTS = 0.30f;

    /** Minimum number of stolen bases attempted. */
    public static final int MIN_STEALS_ATTEMPTS = 5;

    /**
     * A fraction between 0 and 1, so 0.18 stands for 18 percent.
     */
    public static final double DOUBLE_PLAY_PROBABILITY = 0.18d;

    /** Daily morale boost bonus. */
    public static final int DAILY_BONUS_MORALE_BOOST = 20;

    /** Morale boost when a contract is signed. */
    public static final int CONTRACT_MORALE_BONUS = 25;

    /** Morale loss related to a contract. */
    public static final int CONTRACT_MORALE_MALUS = -20;

    /** Morale loss when a player is traded. */
    public static final int TRADE_MORALE_MALUS = 30;

    /** Morale bonus given by coaching. */
    public static final int COACHING_MORALE_BONUS = 5;

    /** Coaching bonus for pitchers. */
    public static final float COACHING_PITCHER_BONUS = 5f;

    /** Coaching bonus for batters. */
    public static final float COACHING_BATTER_BONUS = 5f;

    /** Maximum year for a contract. */
    public static final int MAX_CONTRACT_DURATION = 5;

    /** Maximum player rounds in draft. */
    public static final int DRAFT_ROUNDS_COUNT = 3;

    /** Energy bonus given by a challenge. */
    public static final int CHALLENGE_ENERGY_BONUS = 20;
    /** Money bonus given by an in-app purchase. */
    public static final int IN_APP_MONEY_BONUS = 500;
    /** Hits gained by training. */
    public static final int TRAINING_HITS = 1;
    /** Fans bonus given by a player. */
    public static final int PLAYER_FANS_BONUS = 1;

    /* Scouting system. */
    /** Price of making a new scout report on a player. */
    public static final int SCOUT_REPORT_PRICE = 5;
    /** Success rate for a scout report. */
    public static final int SCOUT_SUCCESS_RATE = 70;
    /** Error rate for a scout report. */
    public static final int SCOUT_ERROR_RATE = 20;

    /**
     * Pitcher level thresholds rise from elite (2.3) through regular (2.8) to rookie (4), so elite
     * holds the lowest value.
     */
    public static final double LEVEL_PITCHER_ELITE = 2.3d;
    public static final double LEVEL_PITCHER_REGULAR = 2.8d;
    public static final double LEVEL_PITCHER_ROOKIE = 4d;
    /**
     * Batter thresholds pair a main value with an OPS value: 0.29 and 0.833 for elite, 0.25 and
     * 0.766 for regular.
     */
    public static final double LEVEL_BATTER_ELITE = 0.29d;
    public static final double LEVEL_BATTER_ELITE_OPS = 0.833d;
    public static final double LEVEL_BATTER_REGULAR = 0.25d;
    public static final double LEVEL_BATTER_REGULAR_OPS = 0.766d;
}
