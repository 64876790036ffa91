/*
 * Tracks a pitcher's statistics, value and progression on top of BaseballPlayer. Each counting
 * stat is kept as an initial total from before the current season plus a season total; career
 * getters add the two, and updatePlayerAfterSeason folds the season into the initial total and
 * zeroes it. generatePitcher builds a starting career record from level and skill. Game events
 * such as finishGame, increaseInningsPlayed, increaseStrikeouts and setLastGameGameScore then
 * build up season numbers. Rates derived from them (ERA, WHIP, VORP, FIP) drive price, rating,
 * promotion and the static comparators that rank pitchers.
 */
package com.jalnotor.cyengine.models.baseball;

import static com.jalnotor.cyengine.BaseballGameConsts.AGE_OLD_PLAYER;
import static com.jalnotor.cyengine.BaseballGameConsts.AVG_PLAYED_INNINGS_PITCHERS;
import static com.jalnotor.cyengine.BaseballGameConsts.LEAGUE_BB;
import static com.jalnotor.cyengine.BaseballGameConsts.LEVEL_PITCHER_ELITE;
import static com.jalnotor.cyengine.BaseballGameConsts.LEVEL_PITCHER_REGULAR;
import static com.jalnotor.cyengine.BaseballGameConsts.PITCHER_INNING_ENERGY_MALUS;

import com.jalnotor.cyengine.tools.NumberExtension;
import com.jalnotor.cyengine.tools.RandomExtension;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class BaseballPitcher extends BaseballPlayer {
    /**
     * Title ids passed to addTitle; getPlayerPrice, isMvp and addTitle check a pitcher's titles
     * against these values.
     */
    public static final int PITCHER_TITLE_CUP_MVP = 4;
    public static final int PITCHER_TITLE_CLOSER_YEAR = 13;
    public static final int PITCHER_TITLE_MVP = 12;
    public static final int PITCHER_TITLE_MVP_CANDIDATE = 11;
    public static final int PITCHER_TITLE_K_TITLE = 8;
    public static final int PITCHER_TITLE_PLAYER_WEEK = 1;
    public static final int PITCHER_TITLE_PLAYER_MONTH = 2;
    public static final int PITCHER_TITLE_ERA_TITLE = 9;
    public static final int PITCHER_TITLE_WINS_TITLE = 7;
    public static final int PITCHER_TITLE_ALL_STAR = 5;
    public static final int PITCHER_TITLE_ROOKIE_YEAR = 10;
    public static final int PITCHER_TITLE_NO_HITTER = 14;
    public static final int PITCHER_TITLE_PERFECT_GAME = 15;
    private static final long serialVersionUID = 1947607486374870123L;
    public static final String STARTER_POSITION_LETTERS = "SP";
    public static final String RELIEVER_POSITION_LETTERS = "RP";

    /**
     * Negates NumberExtension.compareTo to reverse its order, as the wins, saves and quality-start
     * comparators also do.
     */
    public static final Comparator<BaseballPitcher> SO_COMPARATOR = new Comparator<BaseballPitcher>() {
        @Override
        public int compare(BaseballPitcher x, BaseballPitcher y) {
            return -NumberExtension.compareTo(x.getSeasonStrikeouts(), y.getSeasonStrikeouts());
        }
    };
    /**
     * Not negated, unlike the strikeout comparator; a pitcher with no season innings is compared
     * using the 0 that getSeasonEra returns.
     */
    public static final Comparator<BaseballPitcher> ERA_COMPARATOR = new Comparator<BaseballPitcher>() {
        @Override
        public int compare(BaseballPitcher x, BaseballPitcher y) {
            return NumberExtension.compareTo(x.getSeasonEra(), y.getSeasonEra());
        }
    };
    public static final Comparator<BaseballPitcher> STARTERS_ERA_COMPARATOR = new Comparator<BaseballPitcher>() {
        @Override
        public int compare(BaseballPitcher x, BaseballPitcher y) {
            // An active starter is one with isStarter true and isSetAsReliever false. Such a
            // pitcher is placed ahead of any pitcher whose isStarter is false, and every other
            // pair falls through to the ERA comparison.
            if (x.isStarter() && !x.isSetAsReliever() && !y.isStarter()) {
                return -1;
            } else if (y.isStarter() && !y.isSetAsReliever() && !x.isStarter()) {
                return 1;
            }

            return NumberExtension.compareTo(x.getSeasonEra(), y.getSeasonEra());
        }
    };
    public static final Comparator<BaseballPitcher> BULLPEN_ERA_COMPARATOR = new Comparator<BaseballPitcher>() {
        @Override
        public int compare(BaseballPitcher x, BaseballPitcher y) {
            // Bullpen arms (non-starters, or starters set as relievers) are placed ahead of active
            // starters; pairs in the same group fall through to ERA.
            if ((!x.isStarter() || x.isSetAsReliever()) && y.isStarter() && !y.isSetAsReliever()) {
                return -1;
            } else if ((!y.isStarter() || y.isSetAsReliever()) && !x.isSetAsReliever() && x.isStarter()) {
                return 1;
            }

            return NumberExtension.compareTo(x.getSeasonEra(), y.getSeasonEra());
        }
    };
    public static final Comparator<BaseballPitcher> BULLPEN_ALL_STAR_COMPARATOR = new Comparator<BaseballPitcher>() {
        @Override
        public int compare(BaseballPitcher x, BaseballPitcher y) {
            if ((!x.isStarter() || x.isSetAsReliever()) && y.isStarter() && !y.isSetAsReliever()) {
                return -1;
            } else if ((!y.isStarter() || y.isSetAsReliever()) && !x.isSetAsReliever() && x.isStarter()) {
                return 1;
            }

            // Same grouping as BULLPEN_ERA_COMPARATOR, but a pitcher with 12 or fewer season
            // innings is compared as if his ERA were 10, so a 1.80 ERA over 10 innings ranks as
            // 10.00.
            return NumberExtension.compareTo(x.getSeasonInningsPlayed() > 12 ? x.getSeasonEra() : 10, y.getSeasonInningsPlayed() > 12 ? y.getSeasonEra() : 10);
        }
    };
    public static final Comparator<BaseballPitcher> WHIP_COMPARATOR = new Comparator<BaseballPitcher>() {
        @Override
        public int compare(BaseballPitcher x, BaseballPitcher y) {
            return NumberExtension.compareTo(x.getSeasonWhip(), y.getSeasonWhip());
        }
    };
    public static final Comparator<BaseballPitcher> WINS_COMPARATOR = new Comparator<BaseballPitcher>() {
        @Override
        public int compare(BaseballPitcher x, BaseballPitcher y) {
            return -NumberExtension.compareTo(x.getSeasonWins(), y.getSeasonWins());
        }
    };
    public static final Comparator<BaseballPitcher> SAVES_COMPARATOR = new Comparator<BaseballPitcher>() {
        @Override
        public int compare(BaseballPitcher x, BaseballPitcher y) {
            return -NumberExtension.compareTo(x.getSeasonSaves(), y.getSeasonSaves());
        }
    };
    public static final Comparator<BaseballPitcher> BULLPEN_COMPARATOR = new Comparator<BaseballPitcher>() {
        @Override
        public int compare(BaseballPitcher x, BaseballPitcher y) {
            // Active starters go ahead of bullpen arms. Returning 0 for pairs in the same group
            // leaves their order to the sort, so a stable sort such as List.sort keeps the
            // existing order within each group.
            if (x.isStarter() && !x.isSetAsReliever() && (!y.isStarter() || y.isSetAsReliever())) {
                return -1;
            } else if ((!x.isStarter() || x.isSetAsReliever()) && y.isStarter() && !y.isSetAsReliever()) {
                return 1;
            }

            return 0;
        }
    };
    public static final Comparator<BaseballPitcher> QUALITY_STARTS_COMPARATOR = new Comparator<BaseballPitcher>() {
        @Override
        public int compare(BaseballPitcher x, BaseballPitcher y) {
            return -NumberExtension.compareTo(x.getSeasonQualityStartsCount(), y.getSeasonQualityStartsCount());
        }
    };
    /**
     * Game score at or above which setLastGameGameScore counts a quality start.
     */
    public static final int QUALITY_START_TRESHOLD = 60;

    /**
     * Starter = true is a starting pitcher, false is a relief/closer
     */
    private boolean isStarter = true;
    /**
     * Marks a starter moved to the bullpen; setIsSetAsReliever only changes it while isStarter is
     * true, and the comparators and getMvpScore then treat the pitcher as a reliever.
     */
    private boolean isSetAsReliever = false;

    /**
     * Totals from before the current season, set at generation and grown by
     * updatePlayerAfterSeason.
     */
    private double initialInningsPlayed;
    private int initialWins;
    private int initialLoses;
    private int initialSaves;
    private int initialSavesAttempts;

    /**
     * Current-season totals, raised by game events and zeroed after each season.
     */
    private double seasonInningsPlayed;
    private int seasonWins;
    private int seasonLoses;
    private int seasonSaves;
    private int seasonSavesAttempts;
    /**
     * Highest game score stored since the value was last reset with 0, following the rule in
     * setLastGameGameScore.
     */
    private int lastGameGameScore;
    private int seasonQualityStartsCount = 0;

    /**
     * A skill level of 0 makes the full overload take its coefficient from getCoeffByLevel.
     */
    public static BaseballPitcher generatePitcher(String playerName, int playerLevel, boolean isStarter) {
        return generatePitcher(playerName, playerLevel, isStarter, 0);
    }

    /**
     * Generates a new pitcher according to how good the players are
     *
     * @param playerName  name for this new player
     * @param playerLevel pitcher level
     * @param isStarter   true if he's a starter, false for a relieve
     * @param skillLevel  skill level
     * @return the newly created pitcher
     */
    public static BaseballPitcher generatePitcher(String playerName, int playerLevel, boolean isStarter, double skillLevel) {
        BaseballPitcher pitcher = new BaseballPitcher();
        pitcher.setName(playerName);
        // The level has to be set before getCoeffByLevel and getInningsPlayedByLevel run, since
        // both depend on it.
        pitcher.setPlayerLevel(playerLevel);

        if (skillLevel <= 0) {
            skillLevel = pitcher.getCoeffByLevel();
        }
        // realLevel rises as skillLevel falls: skillLevel 0.8 gives 1.2. It scales hits, wins and
        // saves and decides the rookie potential bump, while skillLevel itself scales strikeouts.
        double realLevel = (2 - skillLevel);

        pitcher.initialInningsPlayed = pitcher.getInningsPlayedByLevel();
        // Is he a closer ?
        if (!isStarter) {
            pitcher.setStarter(false);
            // Relievers get half the innings drawn for their level.
            pitcher.initialInningsPlayed /= 2;
            // The cast applies before the division, so 55.7 innings give 55 / 2 = 27 games.
            pitcher.setInitialGames((int) pitcher.initialInningsPlayed / 2);
            // Probability for the game to be opportunity for saves
            pitcher.initialSavesAttempts = (int) ((pitcher.getInitialGames() / 2.0) * RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE));
            // initialSavesAttempts / 2 is integer division, so 7 attempts give a base of 3 before
            // the level and random factors.
            pitcher.initialSaves = (int) ((pitcher.initialSavesAttempts / 2) * realLevel * RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE));
        } else {
            pitcher.setStarter(true);
            // Games are innings divided by seven times a random factor; losses are all games that
            // are not wins, so no no-decisions are generated.
            pitcher.setInitialGames((pitcher.initialInningsPlayed / 7) * RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE));
            pitcher.initialWins = (int) (pitcher.getInitialGames() * 0.50 * realLevel * RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE));
            pitcher.initialLoses = (int) (pitcher.getInitialGames() - pitcher.initialWins);
        }

        pitcher.setInitialHits(pitcher.initialInningsPlayed * realLevel * RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE));
        pitcher.setInitialBaseOnBall((int) (pitcher.initialInningsPlayed * 3 * LEAGUE_BB * RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE)));
        // The (int) cast binds to the hit count only, so hits are truncated before the 0.42 factor
        // and the product stays fractional; strikeouts below are built the same way from truncated
        // innings.
        pitcher.setInitialRuns((int) pitcher.getInitialHits() * 0.42 * RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE));
        pitcher.setInitialHomeruns((int) (pitcher.getInitialHits() * 0.1 * RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE)));
        pitcher.setInitialStrikeouts((int) pitcher.initialInningsPlayed * skillLevel * RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE));

        if (pitcher.getPlayerLevel() == PLAYER_LEVEL_ROOKIE) {
            pitcher.generatePotential();

            // realLevel equals 1 only when skillLevel is exactly 1. realLevel 1.2 raises potential
            // by 2, but to no less than 5. Values under 1 leave the generated potential unchanged.
            if (realLevel == 1) {
                pitcher.setPotential(Math.max(pitcher.getPotential() + 1, 4));
            } else if (realLevel > 1) {
                pitcher.setPotential(Math.max(pitcher.getPotential() + 2, 5));
            }
        }

        // A draw below 4 makes the pitcher left-handed; otherwise the hand keeps its default.
        if (RandomExtension.nextInt(0, 10) < 4) {
            pitcher.setHand(HAND_LEFT);
        }

        return pitcher;
    }

    @Override
    public void evolvePlayerIfNeeded() {
        // At most one step is taken per call. A rookie becomes normal after 24 season innings, or
        // more than 12 as a reliever. A normal pitcher with ERA under LEVEL_PITCHER_REGULAR
        // becomes elite after more than 80 innings, 8 wins, or more than 24 relief innings. Each
        // promotion also lowers the hits bonus.
        if (getPlayerLevel() == PLAYER_LEVEL_ROOKIE && (getSeasonInningsPlayed() >= 24 || (getSeasonInningsPlayed() > 12 && !isStarter()))) {
            addOrRemoveHitsBonus(-2);
            setPlayerLevel(PLAYER_LEVEL_NORMAL);
        } else if (getPlayerLevel() == PLAYER_LEVEL_NORMAL && getSeasonEra() < LEVEL_PITCHER_REGULAR &&
                (getSeasonInningsPlayed() > 80 || getSeasonWins() >= 8 || (!isStarter() && getSeasonInningsPlayed() > 24))) {
            addOrRemoveHitsBonus(-1);
            setPlayerLevel(PLAYER_LEVEL_ELITE);
        } else if (getPlayerLevel() == PLAYER_LEVEL_ALL_STAR && getSeasonEra() < LEVEL_PITCHER_ELITE && getBonusHits() == 0 && getAge() <= AGE_OLD_PLAYER) {
            addOrRemoveHitsBonus(-1);
        }
    }

    @Override
    public void updatePlayerAfterSeason() {
        super.updatePlayerAfterSeason();

        // Adding each season total into the initial one before zeroing it keeps every career
        // getter unchanged across the rollover; zeroing first would lose the season.
        this.initialInningsPlayed += this.seasonInningsPlayed;
        seasonInningsPlayed = 0;

        this.initialWins += this.seasonWins;
        this.seasonWins = 0;
        this.initialLoses += this.seasonLoses;
        this.seasonLoses = 0;

        this.initialSaves += this.seasonSaves;
        this.seasonSaves = 0;
        this.initialSavesAttempts += this.seasonSavesAttempts;
        this.seasonSavesAttempts = 0;

        // Quality starts and the last game score have no initial counterpart, so they are only
        // cleared.
        seasonQualityStartsCount = 0;
        lastGameGameScore = 0;
    }

    @Override
    public int getPlayerPrice() {
        float price = getBasePrice();

        // Net effect is career VORP divided by ten times the season count: VORP 40 over 2 seasons
        // gives 40 / 20 / 2 / 2 * 4 = 2.
        price += getCareerVorp() / 20 / (float) getSeasonsCount() / 2.0f * 4.0f;

        // Non-rookies are worth at least 1 before the bonuses below.
        if (getPlayerLevel() > PLAYER_LEVEL_ROOKIE) {
            price = Math.max(price, 1);
        }

        List<Integer> listTitles = getListTitles();
        // Only the best tier counts: 5 for MVP, CLOSER_YEAR or perfect game, else 3, else 2;
        // holding titles from several tiers still adds just the highest.
        if (listTitles.contains(PITCHER_TITLE_MVP) || listTitles.contains(PITCHER_TITLE_CLOSER_YEAR)
                || listTitles.contains(PITCHER_TITLE_PERFECT_GAME)) {
            price += 5;
        } else if (listTitles.contains(PITCHER_TITLE_MVP_CANDIDATE) || listTitles.contains(PITCHER_TITLE_ALL_STAR)
                || listTitles.contains(PITCHER_TITLE_NO_HITTER) || listTitles.contains(PITCHER_TITLE_ROOKIE_YEAR)) {
            price += 3;
        } else if (listTitles.contains(PITCHER_TITLE_ERA_TITLE) || listTitles.contains(PITCHER_TITLE_K_TITLE)
                || listTitles.contains(PITCHER_TITLE_WINS_TITLE)) {
            price += 2;
        }

        // The reliever discount comes after the title bonus, so 4 points become 3, and the
        // unique-id bonus added after it is not discounted.
        if (!isStarter()) {
            price *= 0.75f;
        }

        if (getUniqueId() != null) {
            price += 2;
        }

        return Math.round(price);
    }

    @Override
    public boolean isMvp() {
        return this.getListTitles().contains(PITCHER_TITLE_MVP);
    }

    @Override
    public boolean isReadyForRetirement() {
        // Rookies always qualify; otherwise the limit is 800 career innings, or 160 for relievers.
        return (getInningsPlayed() > 800 || getPlayerLevel() == PLAYER_LEVEL_ROOKIE || (!isStarter && getInningsPlayed() > 160));
    }

    @Override
    public void becomesAllStar() {
        super.becomesAllStar();
        addTitle(PITCHER_TITLE_ALL_STAR);
    }

    @Override
    public void addTitle(int titleId) {
        // Non-positive ids return before reaching the parent, so they never enter the title list.
        if (titleId <= 0) return;

        super.addTitle(titleId);

        // An MVP or MVP-candidate title sets the level to all-star whatever it was before.
        if (titleId == PITCHER_TITLE_MVP || titleId == PITCHER_TITLE_MVP_CANDIDATE) {
            this.setPlayerLevel(PLAYER_LEVEL_ALL_STAR);
        }
    }

    @Override
    public void checkForTitles() {
    }

    /**
     * Used only during generation. Levels other than rookie, elite and all-star, normal included,
     * use AVG_PLAYED_INNINGS_PITCHERS. Each case is scaled by RandomExtension.nextDouble with the
     * generation amplitude bounds.
     */
    private double getInningsPlayedByLevel() {
        switch (getPlayerLevel()) {
            case PLAYER_LEVEL_ROOKIE:
                return 110 * RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE);
            case PLAYER_LEVEL_ELITE:
                return 660 * RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE);
            case PLAYER_LEVEL_ALL_STAR:
                return 770 * RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE);
            default:
                return AVG_PLAYED_INNINGS_PITCHERS * RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE);
        }
    }

    @Override
    public String getNotableFactsAboutPlayer() {
        String result = "";

        // Yields text such as "12-5 187K 3.210ERA" for a starter or "30/34 SV 70K 2.100ERA" for a
        // reliever, plus " - MVP" when that title is held; Locale.US keeps the decimal point a
        // dot.
        if (isStarter()) {
            result += getSeasonWins() + "-" + getSeasonLoses() + " ";
        } else {
            result += getSeasonSaves() + "/" + getSeasonSavesAttempts() + " SV ";
        }

        result += Long.toString(Math.round(getSeasonStrikeouts())) + "K ";
        result += String.format(Locale.US, "%.3f", getSeasonEra()) + "ERA";

        List<Integer> listTitles = getListTitles();
        if (listTitles.contains(PITCHER_TITLE_MVP)) {
            result += " - MVP";
        }
        return result;
    }

    public double getEra() {
        // Career runs per nine innings: 20 runs over 60 innings gives 3.0. getPlayerRating and
        // getCareerVorp build on this value.
        return this.getRuns() / getInningsPlayed() * 9;
    }

    public double getSeasonEra() {
        // With no season innings the ERA is reported as 0 instead of dividing by zero.
        if (seasonInningsPlayed == 0) {
            return 0;
        }

        return this.getSeasonRuns() / seasonInningsPlayed * 9d;
    }

    /**
     * The more homeruns, the more mental scar
     */
    @Override
    public void increaseHomeruns() {
        super.increaseHomeruns();
        // Each homer allowed costs 4 morale on top of the parent's handling; increaseRuns costs 2
        // and increaseStrikeouts adds 2.
        addOrRemoveMorale(-4);
    }

    /**
     * The more runs, the more mental scar
     */
    @Override
    public void increaseRuns() {
        super.increaseRuns();
        addOrRemoveMorale(-2);
    }

    @Override
    public double getSeasonWar(double averageEra) {
        // Season VORP divided by ten: 14.7 VORP gives 1.47.
        return getSeasonVorp(averageEra) / 10;
    }

    /**
     * @return the innings played in the career
     */
    public double getInningsPlayed() {
        return initialInningsPlayed + seasonInningsPlayed;
    }

    public void increaseInningsPlayed() {
        this.seasonInningsPlayed += 1;
        // Every inning costs PITCHER_INNING_ENERGY_MALUS, and relievers lose a further 24.
        addOrRemoveEnergy(PITCHER_INNING_ENERGY_MALUS);

        if (!this.isStarter) {
            addOrRemoveEnergy(-24);
        }
    }

    public double getSeasonWhip() {
        if (seasonInningsPlayed == 0) {
            return 0;
        }

        // Walks plus hits per season inning, or 0 with no innings: 10 walks and 40 hits over 50
        // innings give 1.0.
        return (getSeasonWalks() + getSeasonHits()) / seasonInningsPlayed;
    }

    public double getWhip() {
        if (this.getInningsPlayed() == 0) {
            return 0;
        }
        return (getWalks() + getHits()) / this.getInningsPlayed();
    }

    public void increaseStrikeouts() {
        this.setSeasonStrikeouts(this.getSeasonStrikeouts() + 1);
        addOrRemoveMorale(2);
    }

    /**
     * Starter events count a win or loss only when gotDecision is true. Relief events always add a
     * save attempt, plus a save on a win. If both event flags are true, only the starter branch
     * runs.
     */
    public void finishGame(boolean won, boolean played, boolean isStartingPitcherEvent, boolean isReliefPitcherEvent, boolean gotDecision) {
        super.finishGame(won, played);

        // Wins and Loses
        if (isStartingPitcherEvent) {
            if (gotDecision) {
                if (won) {
                    this.seasonWins++;
                } else {
                    this.seasonLoses++;
                }
            }
        } else if (isReliefPitcherEvent) {
            this.seasonSavesAttempts++;
            if (won) {
                this.seasonSaves++;
            }
        }
    }

    /**
     * Returns the pitcher value over replacement player
     *
     * @return the pitcher value over replacement player
     */
    public double getSeasonVorp(double averageEra) {
        if (this.getSeasonInningsPlayed() == 0) {
            return 0.0;
        }

        // With averageEra 4.0 a starter's replacement level is 4.82 and a reliever's 4.53. A
        // starter at 3.50 over 100 innings gets (4.82 - 3.50) / 9 * 100 ≈ 14.7.
        double replacementLevelRa9 = ((isStarter) ? averageEra * 1.37 - 0.66 : averageEra * 1.70 - 2.27);

        return (replacementLevelRa9 - this.getSeasonEra()) / 9 * this.getSeasonInningsPlayed();
    }

    public double getCareerVorp() {
        // Fixes the league ERA at 4.30 instead of taking a parameter, giving about 5.23 for
        // starters and 5.04 for relievers; the float literal adds a tiny rounding difference.
        double replacementLevelRa9 = ((isStarter) ? 4.30f * 1.37 - 0.66 : 4.30f * 1.70 - 2.27);

        return (replacementLevelRa9 - this.getEra()) / 9 * this.getInningsPlayed();
    }

    public double getSeasonK9() {
        if (seasonInningsPlayed == 0) {
            // Returns 0 with no innings; 30 strikeouts over 45 innings give 6.0.
            return 0.0f;
        }

        // (Strikeouts * 9 innings) / Innings
        return (this.getSeasonStrikeouts() * 9f) / seasonInningsPlayed;
    }

    public double getCareerK9() {
        if (getInningsPlayed() == 0) {
            return 0.0f;
        }

        // (Strikeouts * 9 innings) / Innings
        return (this.getStrikeouts() * 9f) / this.getInningsPlayed();
    }

    public double getSeasonBb9() {
        if (seasonInningsPlayed == 0) {
            return 0.0f;
        }

        // (Walks * 9 innings) / Innings
        return (this.getSeasonWalks() * 9f) / seasonInningsPlayed;
    }

    public double getCareerBb9() {
        if (getInningsPlayed() == 0) {
            return 0.0f;
        }

        // (Walks * 9 innings) / Innings
        return (this.getWalks() * 9f) / this.getInningsPlayed();
    }

    @Override
    public int getPlayerRating() {
        // Exponential curve on career ERA, capped at 99
        double firstFactor = 0.1708;
        // ERA 3.0 gives exp(7 * 0.1708) * 25.177 ≈ 83.2, truncated to 83. ERA 2.0 gives about 98,
        // ERAs near 1.9 or lower reach the 99 cap, and ERA 10 gives 25.
        double secondFactor = 10 - getEra();
        double thirdFactor = 25.177;

        return Math.min((int) (Math.exp(secondFactor * firstFactor) * thirdFactor), 99);
    }

    @Override
    public int getRealDefenseRating() {
        return getDefenseRating();
    }

    public String toStringComplete() {
        return getName() + " " + getSeasonInningsPlayed() + "IP " + getSeasonHits() + "H " + getSeasonRuns() + "R";
    }

    @Override
    public String getPositionLetter() {
        return (isStarter) ? STARTER_POSITION_LETTERS : RELIEVER_POSITION_LETTERS;
    }

    /**
     * @param isStarter is starter
     */
    public void setStarter(boolean isStarter) {
        this.isStarter = isStarter;
    }

    /**
     * @return the innings played in this season
     */
    public double getSeasonInningsPlayed() {
        return seasonInningsPlayed;
    }

    public int getSeasonWins() {
        return seasonWins;
    }

    public int getSeasonLoses() {
        return seasonLoses;
    }

    public int getSeasonSaves() {
        return seasonSaves;
    }

    public int getSeasonSavesAttempts() {
        return seasonSavesAttempts;
    }

    public boolean isStarter() {
        return isStarter;
    }

    public int getCareerWins() {
        return initialWins + seasonWins;
    }

    public int getCareerLoses() {
        return initialLoses + seasonLoses;
    }

    public int getCareerSaves() {
        return initialSaves + seasonSaves;
    }

    public int getCareerSaveAttempts() {
        return initialSavesAttempts + seasonSavesAttempts;
    }

    public double getCareerStrikeouts() {
        return getInitialStrikeouts() + getSeasonStrikeouts();
    }

    public int getLastGameGameScore() {
        return lastGameGameScore;
    }

    public int getSeasonQualityStartsCount() {
        return seasonQualityStartsCount;
    }

    // Calculator

    public double getWalksPerNine() {
        // Gives the same value as getCareerBb9 whenever career innings are positive.
        return getWalks() / getInningsPlayed() * 9;
    }

    public double getStrikeoutsPerNine() {
        return getStrikeouts() / getInningsPlayed() * 9;
    }

    public void setLastGameGameScore(int score) {
        // A score of 0 resets the value; otherwise only a higher score replaces the stored one
        if (score == 0 || this.lastGameGameScore < score) {
            this.lastGameGameScore = score;
        }

        // Counted separately from the replacement rule above: every call with a score of 60 or
        // more adds a quality start, even when the stored score stays unchanged.
        if (score >= QUALITY_START_TRESHOLD) {
            seasonQualityStartsCount++;
        }
    }

    public boolean isCloser() {
        // More than 10 season attempts uses the season rate; otherwise the career rate is used, so
        // 8 of 10 season attempts falls back to career. With no career attempts, 0.0 / 0 is NaN,
        // which compares false.
        double saveRate = (getSeasonSavesAttempts() > 10 ? (double) getSeasonSaves() / getSeasonSavesAttempts() :
                (double) getCareerSaves() / getCareerSaveAttempts());
        return saveRate > 0.75;
    }

    public boolean isSetAsReliever() {
        return isSetAsReliever;
    }

    public void setIsSetAsReliever(boolean setAsReliever) {
        // Calls on non-starters leave the flag unchanged, so it can only be set while isStarter is
        // true.
        if (!isStarter) {
            return;
        }
        this.isSetAsReliever = setAsReliever;
    }

    public double getMvpScore() {
        // Only active starters get an MVP score; it is 10 minus FIP, so a lower FIP scores higher.
        if (!isStarter() || isSetAsReliever()) {
            return 0;
        }

        return 10 - getFip();
    }

    public double getFip() {
        // No league constant is added: 2 homers, 10 walks and 30 strikeouts over 50 innings give
        // (26 + 30 - 60) / 50 = -0.08.
        return ((getSeasonHomeruns() * 13) + (getSeasonWalks() * 3) - (getSeasonStrikeouts() * 2)) / getSeasonInningsPlayed();
    }

    public int getSeasonSavesScore() {
        if (seasonSavesAttempts == 0) {
            return 0;
        }

        int score = 50 + seasonSaves;
        // Adds 2 per save beyond 15, subtracts 4 per blown save and the truncated ERA minus 3: 20
        // saves in 24 attempts at 2.50 gives 50 + 20 + 10 - 16 - (2 - 3) = 65.
        score += (seasonSaves > 15 ? ((seasonSaves - 15) * 2) : 0) - ((seasonSavesAttempts - seasonSaves) * 4) - ((int) getSeasonEra() - 3);

        return score;
    }
}
