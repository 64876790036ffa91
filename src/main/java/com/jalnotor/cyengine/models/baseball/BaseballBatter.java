/*
 * Models a baseball batter on top of BaseballPlayer. Each counting stat kept here is split into an
 * "initial" total from earlier seasons (or generated history) and a "season" total. Public getters
 * add the two, so career figures always include the current season. Game events call the increase
 * methods, which bump only season counters and adjust morale. The derived rates (AVG, OBP, SLG,
 * OPS, runs created, wOBA, VORP, WAR) feed the descending comparators, rating, price and level
 * evolution. updatePlayerAfterSeason folds season totals into initial ones and zeroes them, and
 * generateBatter builds a random player from league constants.
 */
package com.jalnotor.cyengine.models.baseball;

import static com.jalnotor.cyengine.BaseballGameConsts.AGE_OLD_PLAYER;
import static com.jalnotor.cyengine.BaseballGameConsts.AVG_AT_BAT;
import static com.jalnotor.cyengine.BaseballGameConsts.AVG_AVG;
import static com.jalnotor.cyengine.BaseballGameConsts.BATTER_GAME_ENERGY_MALUS;
import static com.jalnotor.cyengine.BaseballGameConsts.LEAGUE_BB;
import static com.jalnotor.cyengine.BaseballGameConsts.LEAGUE_DOUBLE;
import static com.jalnotor.cyengine.BaseballGameConsts.LEAGUE_HR;
import static com.jalnotor.cyengine.BaseballGameConsts.LEAGUE_STEALS_ATTEMPTS;
import static com.jalnotor.cyengine.BaseballGameConsts.LEAGUE_STEALS_SUCCESS;
import static com.jalnotor.cyengine.BaseballGameConsts.LEAGUE_STRIKEOUTS;
import static com.jalnotor.cyengine.BaseballGameConsts.LEVEL_BATTER_ELITE_OPS;
import static com.jalnotor.cyengine.BaseballGameConsts.LEVEL_BATTER_REGULAR_OPS;
import static com.jalnotor.cyengine.BaseballGameConsts.MIN_AT_BAT_FOR_EVOLUTION;
import static com.jalnotor.cyengine.GameConsts.ENERGY_REST_BONUS;
import static com.jalnotor.cyengine.GameConsts.MORALE_NOT_PLAYING_MALUS;

import com.jalnotor.cyengine.tools.Logger;
import com.jalnotor.cyengine.tools.NumberExtension;
import com.jalnotor.cyengine.tools.RandomExtension;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class BaseballBatter extends BaseballPlayer {

	private static final long serialVersionUID = -2664769652966913402L;

	// Positions
	public static final String[] POSITIONS = new String[]{
		"1B", "1B", // First Base
		"2B", "2B", // Second Base
		"3B", "3B", // Third Base
		"RF", "RF", // Right Field
		"CF", "CF", // Center Field
		"LF", "LF", // Left Field
		"C", // Catcher
		"SS" // Shortstops
	};
	/**
	 * These position codes are not in POSITIONS. OF and UT matter only as a preferedPosition in
	 * isPlayingAtUtilitySpot, and DH is given to generated batters whose nextInt(0, 100) draw is
	 * below 7.
	 */
	public static final String MI_POSITION = "MI";
	public static final String CI_POSITION = "CI";
	public static final String DH_POSITION = "DH";
	public static final String OF_POSITION = "OF";
	public static final String UT_POSITION = "UT"; // Utility

	// Titles
	public static final int BATTER_TITLE_PLAYER_WEEK = 1;
	public static final int BATTER_TITLE_PLAYER_MONTH = 2;
	public static final int BATTER_TITLE_CUP_MVP = 4;
	public static final int BATTER_TITLE_ALL_STAR = 5;
	public static final int BATTER_TITLE_BATTING_TITLE = 7;
	public static final int BATTER_TITLE_RBI_TITLE = 8;
	public static final int BATTER_TITLE_HR_TITLE = 9;
	public static final int BATTER_TITLE_ROOKIE_YEAR = 10;
	/**
	 * In addTitle, MVP and MVP candidate set the level to all-star. getPlayerPrice puts these
	 * titles into price bands.
	 */
	public static final int BATTER_TITLE_MVP_CANDIDATE = 11;
	public static final int BATTER_TITLE_MVP = 12;

	/**
	 * Set only by generateBatter and dereferenced without a null check in isPlayingAtUtilitySpot,
	 * so it must be non-null before that call.
	 */
	private String preferedPosition;
	/**
	 * Starts as an empty string rather than null, which matches no position, so
	 * getRealDefenseRating treats an unplaced batter as a mismatch.
	 */
	private String currentPosition = "";

	// AB
	private double initialAtBat;
	/**
	 * Each initial/season pair follows one rule: increase methods touch only the season field,
	 * getters return the sum, and updatePlayerAfterSeason moves season into initial.
	 */
	private double seasonAtBat;

	// Double hits
	private double initialDoubleHits;
	private double seasonDoubleHits;

	// Triple hits
	private double initialTripleHits;
	private double seasonTripleHits;

	// RBI
	private double initialRbi;
	private double seasonRbi;

	private double initialStealsAttempts;
	private double seasonStealsAttempts;

	private double initialSteals;
	/**
	 * Attempts include successful steals, so caught stealing is attempts minus steals, as used by
	 * runs created and wOBA.
	 */
	private double seasonSteals;

	// Stats for this load
	private int lastGameGameScore;

	/**
	 * Every comparator negates NumberExtension.compareTo, reversing its order so that sorting
	 * ranks players by the chosen stat in the opposite direction.
	 */
	public static final Comparator<BaseballBatter> AVERAGE_COMPARATOR = new Comparator<BaseballBatter>() {

		@Override
		public int compare(BaseballBatter player1, BaseballBatter player2) {
			return -NumberExtension.compareTo(player1.getSeasonAverage(), player2.getSeasonAverage());
		}
	};

	public static final Comparator<BaseballBatter> OPS_COMPARATOR = new Comparator<BaseballBatter>() {

		@Override
		public int compare(BaseballBatter player1, BaseballBatter player2) {
			return -NumberExtension.compareTo(player1.getSeasonOps(), player2.getSeasonOps());
		}
	};

	public static final Comparator<BaseballBatter> LINEUP_WOBA_COMPARATOR = new Comparator<BaseballBatter>() {

		@Override
		public int compare(BaseballBatter player1, BaseballBatter player2) {
			// A batter with more than 24 season at-bats is ranked by season wOBA, otherwise by
			// career wOBA. For example, 24 at-bats uses career and 25 uses season.
			return -NumberExtension.compareTo(player1.getSeasonAtBat() > 24 ? player1.getSeasonWoba() : player1.getCareerWoba(), player2.getSeasonAtBat() > 24 ? player2.getSeasonWoba() : player2.getCareerWoba());
		}
	};

	public static final Comparator<BaseballBatter> RBI_COMPARATOR = new Comparator<BaseballBatter>() {

		@Override
		public int compare(BaseballBatter player1, BaseballBatter player2) {
			return -NumberExtension.compareTo(player1.getSeasonRbi(), player2.getSeasonRbi());
		}
	};

	public static final Comparator<BaseballBatter> RUNS_COMPARATOR = new Comparator<BaseballBatter>() {

		@Override
		public int compare(BaseballBatter player1, BaseballBatter player2) {
			return -NumberExtension.compareTo(player1.getSeasonRuns(), player2.getSeasonRuns());
		}
	};

	public static final Comparator<BaseballBatter> OBP_COMPARATOR = new Comparator<BaseballBatter>() {

		@Override
		public int compare(BaseballBatter player1, BaseballBatter player2) {
			return -NumberExtension.compareTo(player1.getSeasonObp(), player2.getSeasonObp());
		}
	};

	public static final Comparator<BaseballBatter> HR_COMPARATOR = new Comparator<BaseballBatter>() {

		@Override
		public int compare(BaseballBatter player1, BaseballBatter player2) {
			return -NumberExtension.compareTo(player1.getSeasonHomeruns(), player2.getSeasonHomeruns());
		}
	};

	public static final Comparator<BaseballBatter> SLG_COMPARATOR = new Comparator<BaseballBatter>() {

		@Override
		public int compare(BaseballBatter player1, BaseballBatter player2) {
			return -NumberExtension.compareTo(player1.getSeasonSluggingAverage(), player2.getSeasonSluggingAverage());
		}
	};

	public static final Comparator<BaseballBatter> RC_COMPARATOR = new Comparator<BaseballBatter>() {

		@Override
		public int compare(BaseballBatter player1, BaseballBatter player2) {
			return -NumberExtension.compareTo(player1.getSeasonRunsCreated(), player2.getSeasonRunsCreated());
		}
	};

	public static final Comparator<BaseballBatter> STL_COMPARATOR = new Comparator<BaseballBatter>() {

		@Override
		public int compare(BaseballBatter player1, BaseballBatter player2) {
			return -NumberExtension.compareTo(player1.getSeasonSteals(), player2.getSeasonSteals());
		}
	};

	/**
	 * Holds one league runs-per-out value and passes it to getSeasonWar for both players, so a
	 * single instance compares everyone on the same baseline.
	 */
	public static class WarComparator implements Comparator<BaseballBatter> {

		private double leagueAverageRunsPerOut;

		public WarComparator(double leagueAverageRunsPerOut) {
			this.leagueAverageRunsPerOut = leagueAverageRunsPerOut;
		}

		@Override
		public int compare(BaseballBatter player1, BaseballBatter player2) {
			return -NumberExtension.compareTo(player1.getSeasonWar(leagueAverageRunsPerOut), player2.getSeasonWar(leagueAverageRunsPerOut));
		}
	}

	public static BaseballBatter generateBatter(String name, String prefered, int level) {
		// A modifier of 0 makes the full overload fall back to the level coefficient.
		return generateBatter(name, prefered, level, 0);
	}

	public static BaseballBatter generateBatter(String name, String prefered, int level, double talentModifier) {
		BaseballBatter newPlayer = new BaseballBatter();

		// Basic info
		newPlayer.setName(name);

		// Level
		newPlayer.setPlayerLevel(level);

		// Params
		newPlayer.preferedPosition = prefered;

		// Apply talent
		if (talentModifier <= 0) {
			// Any non-positive modifier is replaced by the level-based coefficient, so callers
			// cannot produce negative or zero-talent stats.
			talentModifier = newPlayer.getCoeffByLevel();
		}

		// Set values
		newPlayer.initialAtBat = (int) (AVG_AT_BAT * talentModifier * RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE));
		newPlayer.setInitialGames((int) (newPlayer.initialAtBat / RandomExtension.nextInt(2, 4)));

		// Hits
		newPlayer.setInitialHits((int) (newPlayer.initialAtBat * (AVG_AVG * talentModifier * RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE))));

		// Runs come to about hits / 2.5 before randomization; for example, 100 hits gives 40 times
		// the random amplitude.
		newPlayer.setInitialRuns((int) (newPlayer.getInitialHits() / 2.5f * RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE)));

		// Doubles and triples are fixed fractions of hits with no randomness. For triples, 150
		// hits gives (int) 9.6 = 9.
		newPlayer.initialDoubleHits = (int) (newPlayer.getInitialHits() * LEAGUE_DOUBLE);
		newPlayer.initialTripleHits = (int) (newPlayer.getInitialHits() * 0.064f);

		// Homeruns use LEAGUE_HR scaled by a random factor between 1.7 and 2.3.
		newPlayer.setInitialHomeruns((int) (newPlayer.getInitialHits() * LEAGUE_HR * RandomExtension.nextDouble(1.7f, 2.3f)));

		newPlayer.initialRbi = (int) (newPlayer.getInitialHits() / 2f * RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE));

		// Walks are at-bats times LEAGUE_BB with no random factor.
		newPlayer.setInitialBaseOnBall((int) (newPlayer.initialAtBat * LEAGUE_BB));

		// Stolen bases
		newPlayer.initialStealsAttempts = (int) newPlayer.getInitialGames() * LEAGUE_STEALS_ATTEMPTS * RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE) * talentModifier;
		// The cast binds only to initialStealsAttempts (and to getInitialGames in the line above),
		// not to the whole product, so steals stay fractional. Talent scales steals twice: once
		// through attempts and once here.
		newPlayer.initialSteals = (int) newPlayer.initialStealsAttempts * LEAGUE_STEALS_SUCCESS * RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE) * talentModifier;

		// Strikeouts
		newPlayer.setInitialStrikeouts((double)(int) (newPlayer.getAtBat() - newPlayer.getHits() - newPlayer.getDoubleHits() - newPlayer.getTripleHits() - newPlayer.getHomeruns()) * LEAGUE_STRIKEOUTS * RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE) * (2.0f - talentModifier));

		// Batting hand
		if (RandomExtension.nextInt(0, 10) < 4) {
			// A draw from nextInt(0, 10) below 4 makes the batter left-handed; otherwise the
			// inherited hand is kept.
			newPlayer.setHand(HAND_LEFT);
		}

		// Only rookies get potential. After generatePotential, a modifier of exactly 1 lifts it to
		// max(p + 1, 4) and a higher one to max(p + 2, 5). For example, p = 2 with modifier 1
		// gives 4, and p = 5 gives 6.
		if (newPlayer.getPlayerLevel() == PLAYER_LEVEL_ROOKIE) {
			newPlayer.generatePotential();
			if (talentModifier == 1) {
				newPlayer.setPotential(Math.max(newPlayer.getPotential() + 1, 4));
			} else if (talentModifier > 1) {
				newPlayer.setPotential(Math.max(newPlayer.getPotential() + 2, 5));
			}
		}

		// Rare batters
		if (RandomExtension.nextInt(0, 100) < 7) newPlayer.preferedPosition = DH_POSITION;

		return newPlayer;
	}

	@Override
	public void finishGame(boolean won, boolean played) {
		// The base class finishes the game first, then batter-specific energy and morale changes
		// follow.
		super.finishGame(won, played);

		// A batter who played loses 3 energy; one who sat out gains 20 energy and loses 1 morale.
		if (played) {
			this.addOrRemoveEnergy(BATTER_GAME_ENERGY_MALUS);
		} else {
			this.addOrRemoveEnergy(ENERGY_REST_BONUS);
			this.addOrRemoveMorale(MORALE_NOT_PLAYING_MALUS);
		}
	}

	/**
	 * Level weighs 35 per step and potential 7 per point; morale and energy are added raw. For
	 * example, level 2, morale 50, energy 80 and potential 3 give 70 + 50 + 80 + 21 = 221.
	 */
	public int getLineupValue() {
		return getPlayerLevel() * 35 + getMorale() + getEnergy() + getPotential() * 7;
	}

    public boolean isPlayingAtUtilitySpot() {
        return isPlayingAtUtilitySpot(currentPosition);
    }

	/**
	 * Utility means an OF-preferred batter placed at RF, CF or LF (POSITIONS indexes 6, 8, 10), or
	 * a UT-preferred batter at 1B, 2B, 3B or SS (indexes 0, 2, 4, 13). Reordering POSITIONS
	 * changes this result. A null current position yields false.
	 */
	private boolean isPlayingAtUtilitySpot(String currentPosition) {
		// Outfield
		if (preferedPosition.equals(OF_POSITION)) {
			if (currentPosition != null && (currentPosition.equals(POSITIONS[6]) || currentPosition.equals(POSITIONS[8]) || currentPosition.equals(POSITIONS[10]))) {
				return true;
			}
		}

		if (!preferedPosition.equals(UT_POSITION) || currentPosition == null) return false;
		return (currentPosition.equals(POSITIONS[0]) || currentPosition.equals(POSITIONS[2]) || currentPosition.equals(POSITIONS[4]) || currentPosition.equals(POSITIONS[13]));
	}

	/**
	 * With no season at-bats the average is 0, not NaN.
	 */
	public double getSeasonAverage() {
		if (seasonAtBat == 0) return 0;
		return getSeasonHits() / seasonAtBat;
	}

	public double getAverage() {
		if (getAtBat() == 0) return 0;
		return getHits() / getAtBat();
	}

	@Override
	public void evolvePlayerIfNeeded() {
		Logger.log("Trying to evolve player " + getName());

		// Did he got enough at bat ?
		if (getSeasonAtBat() > MIN_AT_BAT_FOR_EVOLUTION) {
			if (getPlayerLevel() == PLAYER_LEVEL_ROOKIE) {
				addOrRemoveHitsBonus(2f);
				setPlayerLevel(PLAYER_LEVEL_NORMAL);
			} else if (getPlayerLevel() == PLAYER_LEVEL_NORMAL && getSeasonOps() > LEVEL_BATTER_REGULAR_OPS) {
				addOrRemoveHitsBonus(1f);
				setPlayerLevel(PLAYER_LEVEL_ELITE);
			} else if (getPlayerLevel() == PLAYER_LEVEL_ALL_STAR && getSeasonOps() > LEVEL_BATTER_ELITE_OPS && getBonusHits() == 0 && getAge() <= AGE_OLD_PLAYER) {
				addOrRemoveHitsBonus(1f);
			}
		}
	}

	@Override
	public void updatePlayerAfterSeason() {
		super.updatePlayerAfterSeason();

		// Update hit batter
		this.initialAtBat += this.seasonAtBat;
		// Season totals are added before the reset below; zeroing first would lose the season.
		// Only the counters kept in this class are handled here, after super has run.
		this.initialDoubleHits += this.seasonDoubleHits;
		this.initialRbi += this.seasonRbi;
		this.initialTripleHits += this.seasonTripleHits;
		this.initialStealsAttempts += this.seasonStealsAttempts;
		this.initialSteals += this.seasonSteals;

		// Reset data
		this.seasonAtBat = 0;
		this.seasonDoubleHits = 0;
		this.seasonRbi = 0;
		this.seasonTripleHits = 0;
		this.seasonStealsAttempts = 0;
		this.seasonSteals = 0;

		// Remove previous game score
		this.lastGameGameScore = 0;
	}

	@Override
	public boolean isReadyForRetirement() {
		// A batter qualifies with more than 1600 career at-bats (season included) or while still
		// at rookie level.
		return (getAtBat() > 1600 || getPlayerLevel() == PLAYER_LEVEL_ROOKIE);
	}

	@Override
	public int getPlayerPrice() {
		float fBase = getBasePrice();
		// The quadratic in rating bottoms out near rating 56.5. Rating 60 adds about -1.15 and
		// rating 80 adds about 6.82. Non-rookies are then floored at 1.
		fBase += 0.0148 * Math.pow(getPlayerRating(), 2) - 1.6738 * getPlayerRating() + 46;
		if (getPlayerLevel() > PLAYER_LEVEL_ROOKIE) fBase = Math.max(fBase, 1);

		// For titles
		List<Integer> listOfTitles = getListTitles();
		// The else-if chain counts only the highest title band: MVP +5, MVP
		// candidate/all-star/rookie of year +3, stat titles +2.
		if (listOfTitles.contains(BaseballBatter.BATTER_TITLE_MVP)) {
			fBase += 5;
		} else if (listOfTitles.contains(BaseballBatter.BATTER_TITLE_MVP_CANDIDATE) || listOfTitles.contains(BaseballBatter.BATTER_TITLE_ALL_STAR) || listOfTitles.contains(BaseballBatter.BATTER_TITLE_ROOKIE_YEAR)) {
			fBase += 3;
		} else if (listOfTitles.contains(BaseballBatter.BATTER_TITLE_HR_TITLE) || listOfTitles.contains(BaseballBatter.BATTER_TITLE_RBI_TITLE) || listOfTitles.contains(BaseballBatter.BATTER_TITLE_BATTING_TITLE)) {
			fBase += 2;
		}

		// Holding a unique id adds a flat 2.
		if (getUniqueId() != null) {
			fBase += 2;
		}

		if (isHot()) fBase *= 1.05;

		// Negative prices clip to 0 before rounding the float to an int.
		return Math.round(Math.max(0, fBase));
	}

	@Override
	public void becomesAllStar() {
		super.becomesAllStar();
		this.addTitle(BaseballBatter.BATTER_TITLE_ALL_STAR);
	}

	@Override
	public void addTitle(int titleId) {
		// Non-positive ids are ignored entirely and are not stored.
		if (titleId <= 0) return;

		// Save title
		super.addTitle(titleId);

		// Calculate parameters
		switch (titleId) {
			// MVP and MVP candidate set the level to all-star regardless of the current level.
			case BATTER_TITLE_MVP_CANDIDATE:
			case BATTER_TITLE_MVP:
				this.setPlayerLevel(PLAYER_LEVEL_ALL_STAR);
				break;
		}
	}

	@Override
	public boolean isMvp() {
		return getListTitles().contains(BaseballBatter.BATTER_TITLE_MVP);
	}

	@Override
	public String getNotableFactsAboutPlayer() {
		StringBuilder stringBuilder = new StringBuilder();

		// Locale.US keeps a dot as the decimal separator. The average is always printed, for
		// example "0.287 AVG ".
		stringBuilder
				.append(String.format(Locale.US, "%.3f", getSeasonAverage()))
				.append(" AVG ");

		// Homeruns are shown only above one per six games; for example, 25 HR in 120 games beats
		// 20.
		if (getSeasonHomeruns() > getSeasonGames() / 6.0) {
			stringBuilder.append(Long.toString(Math.round(getSeasonHomeruns()))).append("HR ");
		}

		// Runs are shown above one per three games; otherwise hits take their place, so exactly
		// one of the two appears.
		if (getSeasonRuns() > getSeasonGames() / 3.0) {
			stringBuilder.append(Long.toString(Math.round(getSeasonRuns()))).append("R ");
		} else {
			stringBuilder.append(Long.toString(Math.round(getSeasonHits()))).append("H ");
		}

		// OPS appears only above .900.
		if (getSeasonOps() > 0.9) {
			stringBuilder.append(String.format(Locale.US, "%.3f", getSeasonOps())).append(" OPS");
		}

		if (getListTitles().contains(BaseballBatter.BATTER_TITLE_MVP)) {
			stringBuilder.append(" - MVP");
		}

		return stringBuilder.toString();
	}

	public double getAtBat() {
		return this.initialAtBat + this.seasonAtBat;
	}

	public void increaseAtBat() {
		this.seasonAtBat++;
	}

	public void decreaseAtBat() {
		this.seasonAtBat--;
	}

	/**
	 * Singles are hits minus extra-base hits, so the hit count must include every double, triple
	 * and homerun.
	 */
	private float getSingles() {
		return (float) (getHits() - getDoubleHits() - getTripleHits() - getHomeruns());
	}

	public double getDoubleHits() {
		return this.initialDoubleHits + this.seasonDoubleHits;
	}

	public void increaseDoubleHits() {
		this.seasonDoubleHits++;
		// Each event method adjusts morale by a fixed amount: double +3, triple +5, RBI +1, hit
		// +1, run +2, homerun +10, strikeout -2.
		addOrRemoveMorale(3);
	}

	public double getTripleHits() {
		return this.initialTripleHits + this.seasonTripleHits;
	}

	public void increaseTripleHits() {
		this.seasonTripleHits++;
		addOrRemoveMorale(5);
	}

	public double getRbi() {
		return this.initialRbi + this.seasonRbi;
	}

	public void increaseRbi() {
		this.seasonRbi++;
		addOrRemoveMorale(1);
	}

	@Override
	public void increaseHits() {
		super.increaseHits();
		addOrRemoveMorale(1);
	}

	@Override
	public void increaseRuns() {
		super.increaseRuns();
		addOrRemoveMorale(2);
	}

	@Override
	public void increaseHomeruns() {
		super.increaseHomeruns();
		addOrRemoveMorale(10);
	}

	public double getObp() {
		if (getAtBat() == 0) return 0;
		// OBP is (H + BB) / (AB + BB). The guard checks only at-bats, so walks with no at-bats
		// give 0. For example, 30 H, 10 BB and 100 AB give 40 / 110 = .364.
		return (getHits() + getWalks()) / (getAtBat() + getWalks());
	}

	public double getSeasonObp() {
		if (getSeasonAtBat() == 0) return 0;
		return (getSeasonHits() + getSeasonWalks()) / (getSeasonAtBat() + getSeasonWalks());
	}

	public double getSluggingAverage() {
		if (getAtBat() == 0) return 0;
		// Total bases are singles + 2D + 3T + 4HR over at-bats. For example, 30 H with 6 D, 1 T
		// and 4 HR give 19 + 12 + 3 + 16 = 50, and 50 / 100 AB = .500.
		return ((float) (getHits() - getDoubleHits() - getTripleHits() - getHomeruns()) + 2 * getDoubleHits() + 3 * getTripleHits() + 4 * getHomeruns()) / getAtBat();
	}

	public double getSeasonSluggingAverage() {
		if (getSeasonAtBat() == 0) return 0;
		// Reads the season fields directly so career totals do not leak into the season figure.
		return ((float) (getSeasonHits() - seasonDoubleHits - seasonTripleHits - getSeasonHomeruns()) + 2 * seasonDoubleHits + 3 * seasonTripleHits + 4 * getSeasonHomeruns()) / getSeasonAtBat();
	}

	public double getCareerOps() {
		return getObp() + getSluggingAverage();
	}

	public double getSeasonOps() {
		return getSeasonObp() + getSeasonSluggingAverage();
	}

	/**
	 * Runs Created formula
	 */
	public double getSeasonRunsCreated() {
		// Returns 0 only when both at-bats and walks are zero, since AB + BB is the divisor.
		if (getSeasonAtBat() == 0 && getSeasonWalks() == 0) return 0;

		final double hits = getSeasonHits();
		final double stealsSuc = getSeasonSteals();
		final double stealsCs = getSeasonStealsAttempts() - stealsSuc;
		final double doublesH = getSeasonDoubleHits();
		final double triplesH = getSeasonTripleHits();
		final double hr = getSeasonHomeruns();
		final double bb = getSeasonWalks();
		final double ab = getSeasonAtBat();

		// ((H + BB - CS) * (TB + 0.26 BB) + 0.52 SB) / (AB + BB). For example, H 30, BB 10, CS 2,
		// TB 50, SB 5 and AB 100 give (38 * 52.6 + 2.6) / 110 ≈ 18.19.
		return ((hits + bb - stealsCs) * ((float) (hits - doublesH - triplesH - hr) + 2 * doublesH + 3 * triplesH + 4 * hr + .26 * bb) + .52 * stealsSuc) / (ab + bb);
	}

	/**
	 * Runs Created formula
	 */
	public double getCareerRunsCreated() {
		if (getAtBat() == 0 && getWalks() == 0) return 0;

		final double hits = getHits();
		final double doublesH = getDoubleHits();
		final double triplesH = getTripleHits();
		final double hr = getHomeruns();
		final double bb = getWalks();
		final double stealsSuc = getSteals();
		final double stealsCs = getStealsAttempts() - stealsSuc;
		final double ab = getAtBat();

		return ((hits + bb - stealsCs) * ((float) (hits - doublesH - triplesH - hr) + 2 * doublesH + 3 * triplesH + 4 * hr + .26 * bb) + .52 * stealsSuc) / (ab + bb);
	}

	/**
	 * Stats increase functions
	 */
	public void increaseStrikeouts() {
		// Strikeouts live in the base class, so they go through its season setter.
		setSeasonStrikeouts(getSeasonStrikeouts() + 1);
		addOrRemoveMorale(-2);
	}

	/**
	 * Value over replacement player
	 * @param averageLeagueRunsPerOut Average league runs per out
	 */
	public double getSeasonVorp(double averageLeagueRunsPerOut) {
		if (getSeasonAtBat() == 0) return 0;

		// Outs are at-bats minus hits, valued at 80% of league runs per out. For example, 0.17 *
		// 70 * 0.8 = 9.52; against 18.19 runs created that gives VORP ≈ 8.67.
		double runsBelowReplacement = averageLeagueRunsPerOut * (getSeasonAtBat() - getSeasonHits()) * 0.8f;
		return getSeasonRunsCreated() - runsBelowReplacement;
	}

	/**
	 * Player's wins above replacement value
	 * @param averageLeagueRunsPerOut Average league runs per out
	 */
	@Override
	public double getSeasonWar(double averageLeagueRunsPerOut) {
		final double vorp = getSeasonVorp(averageLeagueRunsPerOut);
		if (vorp == 0) return 0;

		// Ten runs make one win, so the VORP above yields WAR ≈ 0.87.
		return vorp / 10;
	}

	/**
	 * Steals and steals percentage
	 */
	public double getStealPercentage() {
		// No attempts gives 0 rather than NaN.
		if (getStealsAttempts() == 0) return 0;
		return getSteals() / getStealsAttempts();
	}

	public double getSeasonStealPercentage() {
		if (getSeasonStealsAttempts() == 0) return 0;
		return getSeasonSteals() / getSeasonStealsAttempts();
	}

	public void increaseStealAttempts(boolean success) {
		// Every call counts an attempt; only a success also counts a steal.
		this.seasonStealsAttempts++;
		if (success) this.seasonSteals++;
	}

	/**
	 * Weighted on-base average
	 */
	public double getSeasonWoba() {
		if (getSeasonAtBat() + getSeasonWalks() == 0) return 0;

		// Weights hits and walks by value, adds 0.25 per steal and subtracts 0.5 per caught
		// stealing, all over AB + BB.
		return (
				0.72 * getSeasonWalks() +
				0.9 * getSeasonSingles() +
				1.24 * getSeasonDoubleHits() +
				1.56 * getSeasonTripleHits() +
				1.95 * getSeasonHomeruns() +
				0.25 * getSeasonSteals() -
				0.5 * (getSeasonStealsAttempts() - getSeasonSteals())
			) / (getSeasonAtBat() + getSeasonWalks());
	}

	/**
	 * Same weights as the season version, but over career totals that include the current season.
	 * getPlayerRating and the lineup comparator rely on it.
	 */
	public double getCareerWoba() {
		return (
				0.72 * getWalks() +
				0.9 * getSingles() +
				1.24 * getDoubleHits() +
				1.56 * getTripleHits() +
				1.95 * getHomeruns() +
				0.25 * getSteals() -
				0.5 * (getStealsAttempts() - getSteals())
		) / (getAtBat() + getWalks());
	}

	private float getSeasonSingles() {
		return (float) (getSeasonHits() - getSeasonDoubleHits() - getSeasonTripleHits() - getSeasonHomeruns());
	}

	public boolean isHot() {
		// Season OPS is compared with career OPS, which already contains this season. Hot needs
		// more than 50 season at-bats and an OPS above 110% of career; cold needs one below 90%.
		return seasonAtBat > 50 && getSeasonOps() > (getCareerOps() * 1.1);
	}

	public boolean isCold() {
		return seasonAtBat > 50 && getSeasonOps() < (getCareerOps() * 0.9);
	}

	/**
	 * Get player rating
	 * @return A value of at most 99
	 */
	@Override
	public int getPlayerRating() {
		// 250 * wOBA - 1, capped at 99 and truncated by the int cast. For example, wOBA .320 gives
		// 79, and .420 would give 104, capped to 99.
		return (int) Math.min(99, (250f * getCareerWoba()) - 1);
	}

	/**
	 * Getters
	 */
	public double getSeasonAtBat() {
		return seasonAtBat;
	}

	private double getSeasonDoubleHits() {
		return seasonDoubleHits;
	}

	private double getSeasonTripleHits() {
		return seasonTripleHits;
	}

	public double getSeasonRbi() {
		return seasonRbi;
	}

	public String getPreferedPosition() {
		return preferedPosition;
	}

	public String getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(String currentPosition) {
		this.currentPosition = currentPosition;
	}

	public double getSeasonStealsAttempts() {
		return seasonStealsAttempts;
	}

	public double getSeasonSteals () {
		return seasonSteals;
	}

	private double getStealsAttempts() {
		return this.initialStealsAttempts + this.seasonStealsAttempts;
	}

	private double getSteals() {
		return this.initialSteals + this.seasonSteals;
	}

	public void setLastGameGameScore(int gameScore) {
		// Keeps the highest score seen since the last reset, and passing 0 clears it. For example,
		// 12 then 8 keeps 12, and then 0 resets it.
		if (gameScore == 0 || lastGameGameScore < gameScore) {
			lastGameGameScore = gameScore;
		}
	}

	public int getLastGameGameScore() {
		return lastGameGameScore;
	}

	@Override
	public void checkForTitles() {
	}

	@Override
    public String getPositionLetter() {
		return preferedPosition;
	}

	@Override
	public int getRealDefenseRating() {
		// A non-catcher placed at catcher (POSITIONS[12]) defends at 0, and any other mismatch
		// costs 10. Exact string equality is required, so an OF-preferred batter at RF counts as
		// mismatched. Objects.equals tolerates null positions.
		if (!Objects.equals(preferedPosition, POSITIONS[12]) && Objects.equals(currentPosition, POSITIONS[12])) {
			return 0;
		} else if (!Objects.equals(preferedPosition, currentPosition)) {
			return getDefenseRating() - 10;
		} else {
			return getDefenseRating();
		}
	}
}
