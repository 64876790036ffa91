/*
 * Simulates one baseball game between two teams, pitch by pitch, and keeps the score, inning,
 * outs, runners, current batter and pitcher, plus a per-inning event log for each batting side. A
 * caller keeps invoking playNextPitch until isFinished turns true. Each call first lets
 * manageSteals try a steal, then rolls an at-bat outcome through BaseballOutcomeCalculator and
 * sends hits and walks to manageRuns, or counts outs directly. Three outs or a walk-off lead to
 * startNextTurn, which clears the bases, switches sides, advances the inning when the visitors
 * come up again, and then either ends the game through closingGame or picks the next pitcher and
 * batter. Every event is appended to the batting side's log under the current inning, and
 * closingGame reads those logs to settle each player's totals, game scores and titles. Most
 * helpers derive offense and defense from currentTurn, so calling them before or after a side
 * switch changes which team they act on.
 */
package com.jalnotor.baseball.android.next.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;

import com.jalnotor.baseball.android.next.game.BaseballOutcomeCalculator;
import com.jalnotor.baseball.android.next.game.persona.FootballPersonaEngine;
import com.jalnotor.cyengine.BaseballGameConsts;
import com.jalnotor.cyengine.models.baseball.BaseballBatter;
import com.jalnotor.cyengine.models.baseball.BaseballPitcher;
import com.jalnotor.cyengine.models.baseball.GameHit;
import com.jalnotor.cyengine.tools.Tuple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BaseballGame {

    private BaseballTeam homeTeam;
    private BaseballTeam visitorTeam;

    /**
     * Side that bats first, set to the away turn by the constructor; startNextTurn starts a new
     * inning each time the turn returns to it.
     */
    private int startTurn;
    public int currentTurn;
    public int currentInning;
    /**
     * Outs in the current half-inning, reset only by startNextTurn; any step that brings it to 3
     * or more must end the half-inning.
     */
    private int numberOfOuts;

    public int homeTeamScore;
    public int visitorTeamScore;

    /**
     * Ids of the runners on each base, null when empty; they are resolved with getBatterById on
     * the team at bat, so they only mean something during that team's half-inning.
     */
    public String playerIdOnFirstBase;
    public String playerIdOnSecondBase;
    public String playerIdOnThirdBase;

    /**
     * Both are replaced at each half-inning switch, and the batter also after each completed plate
     * appearance.
     */
    public BaseballPitcher currentPitcher;
    public BaseballBatter currentBatter;

    private boolean isFinished;
    /**
     * Lineup position of the last batter sent up by each side; home starts at -1 so its first
     * prepareNextBatter lands on 0, while the visitors start at 0 because the constructor sends
     * their first batter directly.
     */
    private int homeCurrentBatterIndex;
    private int visitorCurrentBatterIndex;

    /**
     * Set in prepareNextPitcher when a reliever is brought in to close a game his side leads, then
     * passed to closeGameForPitcher for that side's pitchers.
     */
    private boolean isHomeClosing;
    private boolean isVisitorClosing;

    private BullpenManager homeBullpenManager;
    private BullpenManager visitorBullpenManager;

    private boolean isEasyMode;
    private @Nullable String userTeamId;

    /**
     * Event logs keyed by inning number that record what each side did while batting; home
     * pitchers are judged from visitorHitResults and visitor pitchers from homeHitResults.
     */
    @SuppressLint("UseSparseArrays") private Map<Integer, ArrayList<GameHit>> homeHitResults;
    @SuppressLint("UseSparseArrays") private Map<Integer, ArrayList<GameHit>> visitorHitResults;

    /**
     * Shared by all games; only getRunScoreForPlayer draws from it, while steals and double plays
     * use Math.random.
     */
    private static final Random rnd = new Random();

    /**
     * Starts the top of the first with the visitors batting against the home team's first listed
     * starter; the first batter is charged an at-bat at once, and the pitcher becomes the opening
     * entry of the visitors' inning-1 log.
     */
    public BaseballGame(BaseballTeam home, BaseballTeam visitor) {
        currentInning = 1;
        this.homeTeamScore = 0;
        this.visitorTeamScore = 0;
        this.isFinished = false;

        this.homeCurrentBatterIndex = -1;
        this.visitorCurrentBatterIndex = 0;

        this.isHomeClosing = false;
        this.isVisitorClosing = false;

        this.homeBullpenManager = new BullpenManager();
        this.visitorBullpenManager = new BullpenManager();

        this.isEasyMode = false;

        this.playerIdOnFirstBase = null;
        this.playerIdOnSecondBase = null;
        this.playerIdOnThirdBase = null;

        this.homeHitResults = new HashMap<>();
        this.visitorHitResults = new HashMap<>();

        this.homeTeam = home;
        this.visitorTeam = visitor;

        this.startTurn = GameScore.GAME_TURN_AWAY;
        this.currentTurn = this.startTurn;

        this.currentPitcher = home.getListStarters().get(0);
        this.currentBatter  = visitor.getListBatters().get(0);
        this.currentBatter.increaseAtBat();

        this.addPitchResult(this.currentPitcher);
    }

    /**
     * Plays one plate appearance and returns its GameHit result, or 0 when a caught steal ended
     * the half-inning before the batter finished; context, gameScore and the persona engine only
     * reach manageRuns, which skips the home-run message if any of them is null.
     */
    public int playNextPitch(@Nullable Context context, @Nullable GameScore gameScore, FootballPersonaEngine footballPersonaEngine) {
        if (!manageSteals()) {
            // The batter did not finish his at-bat: it is not charged, and he leads off his team's
            // next inning.
            this.currentBatter.decreaseAtBat();
            if (this.getCurrentTeamAtBat() == this.homeTeam) {
                // Stepping the index back makes the next prepareNextBatter for this side pick the
                // same batter again; an index of 0 becomes -1, which prepareNextBatter wraps back
                // to 0.
                this.homeCurrentBatterIndex--;
            } else {
                this.visitorCurrentBatterIndex--;
            }
            // Outs are already 3 or more here, so this only clears the bases and switches sides.
            startNextTurn();
            return 0;
        }

        // Team bonuses feed the roll; the easy-mode bonus needs easy mode on, a user team id set,
        // and that team at bat.
        float batterCoeff = this.getCurrentTeamAtBat().getBatterBonus();
        float pitcherCoeff = this.getCurrentTeamPitch().getPitcherBonus();

        // Easymode bonus
        if (isEasyMode && userTeamId != null && getCurrentTeamAtBat().getId().equals(userTeamId)) {
            batterCoeff = batterCoeff + 15f;
        }

        // Any result other than STRIKEOUT or OUT counts as reaching base, and manageRuns then
        // handles runners, runs, outs on the bases and the next batter by itself.
        int result = BaseballOutcomeCalculator.rollAtBatOutcome(currentBatter, currentPitcher, batterCoeff, pitcherCoeff, currentInning, getCurrentTeamPitch().getTeamDefenseRating());

        if (result != GameHit.STRIKEOUT && result != GameHit.OUT) {
            this.manageRuns(context, gameScore, result, footballPersonaEngine);
        } else {
            // Add to hit result
            this.addHitResult(result, currentBatter);

            if (result == GameHit.STRIKEOUT) {
                // Strikeouts are credited to both the pitcher and the batter, while a plain OUT
                // only adds to the out count.
                this.currentPitcher.increaseStrikeouts();
                this.currentBatter.increaseStrikeouts();
            }
            this.numberOfOuts++;

            // Three outs, then next play
            if (this.numberOfOuts >= 3) {
                this.startNextTurn();
            } else {
                // Double play
                // If a player is on first base, and a batter get an out
                // Chance for the runner to be put out too
                if (this.playerIdOnFirstBase != null && result == GameHit.OUT && this.getRunScoreForPlayer(this.playerIdOnFirstBase) == 1) {
                    // The runner is at risk only when his fresh run roll is exactly 1, and even
                    // then only if the draw falls below DOUBLE_PLAY_PROBABILITY; rolls of 0, 2 or
                    // 3 leave him on first.
                    double random = Math.random();

                    if (random < BaseballGameConsts.DOUBLE_PLAY_PROBABILITY) {
                        addHitResult(GameHit.OUT, this.getCurrentTeamAtBat().getBatterById(this.playerIdOnFirstBase));
                        this.playerIdOnFirstBase = null;
                        this.numberOfOuts++;
                    }
                }

                // Double play and still too much numberOfOuts
                if (this.numberOfOuts >= 3) {
                    this.startNextTurn();
                    return result;
                }

                // Fewer than three outs: the same half-inning goes on with the next batter in this
                // side's order.
                this.prepareNextBatter();
            }
        }

        return result;
    }

    /**
     * Advances the batting side's lineup index, wrapping back to 0 when it reaches
     * BATTING_LINEUP_COUNT or is negative, and charges the new batter an at-bat up front; walks
     * and unfinished at-bats take it back later.
     */
    private void prepareNextBatter() {
        BaseballTeam currentTeam = this.getCurrentTeamAtBat();
        int batterIndex = (currentTeam == this.getHomeTeam()) ? homeCurrentBatterIndex : visitorCurrentBatterIndex;

        // Next Batter
        batterIndex++;

        // If it's the end of the lineup
        // Set it back to the first batter
        if (batterIndex >= BaseballGameConsts.BATTING_LINEUP_COUNT || batterIndex < 0) {
            batterIndex = 0;
        }

        this.currentBatter = currentTeam.getListBatters().get(batterIndex);
        this.currentBatter.increaseAtBat();

        // Save current batter index
        if (currentTeam == this.getHomeTeam()) {
            this.homeCurrentBatterIndex = batterIndex;
        } else {
            this.visitorCurrentBatterIndex = batterIndex;
        }
    }

    /**
     * Applies a hit or walk: it updates batter and pitcher stats, moves existing runners from
     * third down to first, places or scores the batter, and then ends the half-inning on three
     * outs, ends it as a walk-off when the home side takes the lead in its half of the last
     * regulation inning or later, or brings up the next batter.
     */
    private void manageRuns(@Nullable Context context, @Nullable GameScore gameScore, int result, FootballPersonaEngine footballPersonaEngine) {

        // Extra bases the batter takes beyond first: 0 for any result that is not DOUBLE, TRIPLE
        // or HOMERUN, 1 for a double, 2 for a triple, and 4 for a home run, which pushes every
        // runner's target past home.
        int advancedBases = 0;

        // If not walk
        // Increase hits
        if (result != GameHit.WALK) {
            this.currentPitcher.increaseHits();
            this.currentBatter.increaseHits();
        }

        if (result == GameHit.DOUBLE) {
            advancedBases = 1;
            this.currentBatter.increaseDoubleHits();
        } else if (result == GameHit.TRIPLE) {
            advancedBases = 2;
            this.currentBatter.increaseTripleHits();
        } else if (result == GameHit.HOMERUN) {
            advancedBases = 4;

            this.currentBatter.increaseHomeruns();
            this.currentBatter.increaseRbi();
            this.currentPitcher.increaseHomeruns();
        } else if (result == GameHit.WALK) {
            // Walk
            // Just advance if place is taken
            this.currentBatter.decreaseAtBat();
            this.currentBatter.increaseBaseOnBall();
            this.currentPitcher.increaseBaseOnBall();
        }

        // Add pitching result
        this.addHitResult(result, this.currentBatter);

        // If not walk result
        if (result != GameHit.WALK) {
            // Manage partial advance and Runs increase
            if (this.playerIdOnThirdBase != null) {
                // Runners are handled from third down, so each lead base is cleared before a
                // trailing runner can move into it; a runner on third always leaves, out on a
                // single with roll 0 and otherwise scoring, e.g. a single with roll 1 gives 3+0+1
                // = 4.
                int score = this.getRunScoreForPlayer(this.playerIdOnThirdBase);
                int toBase = 3 + advancedBases + score;

                if (advancedBases == 0 && score == 0) {
                    addHitResult(GameHit.OUT, this.getCurrentTeamAtBat().getBatterById(this.playerIdOnThirdBase));

                    this.playerIdOnThirdBase = null;
                    this.numberOfOuts++;
                } else if (toBase >= 4) {
                    this.increaseAtBatTeamScore(this.getCurrentTeamAtBat().getBatterById(this.playerIdOnThirdBase));
                    this.playerIdOnThirdBase = null;
                    this.currentBatter.increaseRbi();
                }
            }

            if (this.playerIdOnSecondBase != null) {
                // From second, a roll of 0 on a single or double is an out; a single with roll 1
                // reaches 3 and takes third, already emptied above; anything else reaches 4 or
                // more and scores, e.g. a triple with roll 0 gives 2+2+0 = 4.
                int score = this.getRunScoreForPlayer(this.playerIdOnSecondBase);
                int toBase = 2 + advancedBases + score;

                if (score == 0 && advancedBases < 2) {
                    addHitResult(GameHit.OUT, this.getCurrentTeamAtBat().getBatterById(this.playerIdOnSecondBase));
                    this.playerIdOnSecondBase = null;
                    this.numberOfOuts++;
                }

                else if (toBase == 3) {
                    this.playerIdOnThirdBase = this.playerIdOnSecondBase;
                    this.playerIdOnSecondBase = null;
                } else if (toBase >= 4) {
                    this.increaseAtBatTeamScore(this.getCurrentTeamAtBat().getBatterById(this.playerIdOnSecondBase));
                    this.playerIdOnSecondBase = null;
                    this.currentBatter.increaseRbi();
                }
            }

            if (this.playerIdOnFirstBase != null) {
                // Beyond the holds described below, a double with roll 1 reaches exactly 3 and
                // stops at third, while a double with roll 2 or more, or a triple with any nonzero
                // roll, scores, e.g. 1+2+1 = 4.
                int score = this.getRunScoreForPlayer(this.playerIdOnFirstBase);
                int toBase = 1 + advancedBases + score;

                // A runner on first with a roll of 0 is out on anything but a home run. With no
                // extra bases he is held at third even on a roll of 3, or at second when the runner
                // from second stopped at third.
                if (score == 0 && advancedBases < 4) {
                    addHitResult(GameHit.OUT, this.getCurrentTeamAtBat().getBatterById(this.playerIdOnFirstBase));
                    this.playerIdOnFirstBase = null;
                    this.numberOfOuts++;
                }

                else if (toBase == 2 || this.playerIdOnThirdBase != null) {
                    this.playerIdOnSecondBase = this.playerIdOnFirstBase;
                    this.playerIdOnFirstBase = null;
                } else
                    if (toBase == 3 || (advancedBases == 0 && toBase >= 4)) {
                    this.playerIdOnThirdBase = this.playerIdOnFirstBase;
                    this.playerIdOnFirstBase = null;
                } else if (toBase >= 4) {
                    this.increaseAtBatTeamScore(this.getCurrentTeamAtBat().getBatterById(this.playerIdOnFirstBase));
                    this.playerIdOnFirstBase    = null;
                    this.currentBatter.increaseRbi();
                }
            }
        } else { // walk
            // Only forced runners move: with first empty the batter just takes it and the others
            // stay; with first and second filled everyone shifts one base, and a runner on third
            // is forced home with an RBI.
            if (this.playerIdOnFirstBase == null) { // No first base runner
                this.playerIdOnFirstBase = this.currentBatter.getId();
            } else {
                if (this.playerIdOnSecondBase != null) { // Runner on second too
                    if (this.playerIdOnThirdBase != null) {
                        this.increaseAtBatTeamScore(this.getCurrentTeamAtBat().getBatterById(this.playerIdOnThirdBase));
                        this.currentBatter.increaseRbi();
                    }

                    this.playerIdOnThirdBase = this.playerIdOnSecondBase;
                    this.playerIdOnSecondBase = this.playerIdOnFirstBase;
                    this.playerIdOnFirstBase = this.currentBatter.getId();
                } else {
                    this.playerIdOnSecondBase = this.playerIdOnFirstBase;
                    this.playerIdOnFirstBase = this.currentBatter.getId();
                }
            }
        }

        // The batter is placed last, according to advancedBases; on a home run he scores through
        // increaseAtBatTeamScore, which also logs his RUN entry.
        if (result != GameHit.WALK) {
            if (advancedBases == 0) {
                this.playerIdOnFirstBase = this.currentBatter.getId();
            } else if (advancedBases == 1) {
                this.playerIdOnSecondBase = this.currentBatter.getId();
            } else if (advancedBases == 2) {
                this.playerIdOnThirdBase = this.currentBatter.getId();
            } else {
                this.increaseAtBatTeamScore(this.getCurrentTeamAtBat().getBatterById(this.currentBatter.getId()));
            }

            // The in-game message is only sent for home runs, and only when context, game score and
            // engine are all present.
            if (footballPersonaEngine != null && context != null && gameScore != null) {
                if (result == GameHit.HOMERUN) {
                    footballPersonaEngine.createInGameMessage(this, gameScore, homeTeam.getTeamCompleteName(true), visitorTeam.getTeamCompleteName(true), this.currentBatter, this.currentPitcher);
                }
            }
        }

        // If too much outs, start next turn
        if (this.numberOfOuts >= 3)
            this.startNextTurn();
        else if (currentTurn == GameScore.GAME_TURN_HOME && currentInning >= BaseballGameConsts.INNINGS_PER_MATCH && homeTeamScore > visitorTeamScore) {
            // WALKOFF HERE !!!!
            this.startNextTurn();
        } else
            this.prepareNextBatter();
    }

    // Return a score for given and current batter
    // 0 => no advance
    // 1 => 1 base advance
    // 2 => 2 bases advance
    // 3 => 3 bases advance
    private int getRunScoreForPlayer(String playerId) {
        // Runners are looked up on the team at bat, so this must be called during that team's
        // half-inning.
        BaseballBatter batter = getCurrentTeamAtBat().getBatterById(playerId);

        int score = 0;

        // A runner who cannot be found always gets 0.
        if (batter != null) {
            // Example: runScore 0.2 gives twoBasesPart 0.04 and thresholds 0.008, 0.048 and 0.248;
            // with a runner coefficient of 1 the roll is uniform below 0.55, so about 1.5% of
            // rolls give 3, 7% give 2, 36% give 1 and the rest 0.
            double runScore = (batter.getRuns() / batter.getPlayedGames()) * 1.5d;

            double twoBasesPart = Math.min(runScore, 0.8d) * runScore;
            double thirdThreshold = twoBasesPart * runScore;
            double secondThreshold = twoBasesPart + thirdThreshold;
            double firstThreshold = runScore + secondThreshold;

            double result = rnd.nextDouble() * 0.55d;
            // A larger runner coefficient scales the roll up and so lowers every chance of
            // advancing.
            result *= getCurrentTeamAtBat().getRunnerCoeff();

            if (result < thirdThreshold) {
                score = 3;
            } else if (result < secondThreshold) {
                score = 2;
            } else if (result < firstThreshold) {
                score = 1;
            }
        }

        return score;
    }

    /**
     * Ends the current half-inning; the side switch comes first, so afterwards getCurrentTeamAtBat
     * is the side whose pitcher just finished and getCurrentTeamPitch is the side choosing its
     * next pitcher.
     */
    private void startNextTurn() {
        // Reset the inning state
        this.numberOfOuts                   = 0;

        this.playerIdOnFirstBase    = null;
        this.playerIdOnSecondBase   = null;
        this.playerIdOnThirdBase    = null;

        // Switch team
        if (this.currentTurn == GameScore.GAME_TURN_HOME) {
            this.currentTurn = GameScore.GAME_TURN_AWAY;
        } else {
            this.currentTurn = GameScore.GAME_TURN_HOME;
        }

        // If currentTeam has just batted
        if (this.currentTurn == this.startTurn) {
            // Only the return to the visitors starts a new inning, so the home half keeps the
            // inning number of the top half before it.
            this.currentInning++;
        }

        // Manage current innings
        this.currentPitcher.increaseInningsPlayed();

        // Write the pitcher back into his team's list
        if (this.currentPitcher != this.getCurrentTeamAtBat().getPitcherById(this.currentPitcher.getId())) {
            // The side now at bat was the one pitching, so the finished pitcher is looked up there
            // by id; if the list holds a different object with that id, it is replaced by the one
            // whose stats were just updated.
            BaseballPitcher listedPitcher = this.getCurrentTeamAtBat().getPitcherById(this.currentPitcher.getId());
            int index = this.getCurrentTeamAtBat().getListPitchers().indexOf(listedPitcher);

            this.getCurrentTeamAtBat().getListPitchers().set(index, this.currentPitcher);
        }

        // IF home team leads in the bottom of the 9th inning
        // OR
        // IF more than 9th innings and round equal to startRound AND teams scores are different
        // CLOSE THE GAME
        if (((this.currentInning > BaseballGameConsts.INNINGS_PER_MATCH && this.homeTeamScore != this.visitorTeamScore) && this.currentTurn == this.startTurn) ||
                (this.currentInning == BaseballGameConsts.INNINGS_PER_MATCH && this.currentTurn == GameScore.GAME_TURN_HOME && this.homeTeamScore > this.visitorTeamScore)) {
            // Ends when the visitors would open an inning past INNINGS_PER_MATCH with the scores
            // apart, which covers a finished regulation or extra inning and a walk-off from
            // manageRuns, or when the home side would bat in the last regulation inning while
            // already ahead.
            this.closingGame();
        } else {
            // The fielding side picks its pitcher, then the batting side its batter, and the
            // pitcher is logged as the first entry of the new half-inning.
            this.prepareNextPitcher();
            this.prepareNextBatter();

            this.addPitchResult(this.currentPitcher);
        }
    }

    /**
     * Chooses the pitcher for the coming half-inning for the side now in the field: a reliever
     * when the bullpen conditions hold and relievers exist, otherwise the first listed starter.
     */
    private void prepareNextPitcher() {
        BaseballTeam team = this.getCurrentTeamPitch();

        boolean isHome = team.getId().equals(this.homeTeam.getId());
        List<BaseballPitcher> listRelievers = team.getListRelievers();

        BullpenManager bullpenManager = this.getCurrentBullpen();
        List<BaseballPitcher> listStarters = team.getListStarters();
        BaseballPitcher starter = listStarters.get(0);

        // Check if there is a need to call the bullpen
        // Manage change between pitchers
        boolean isWinner = team.getId().equals(this.getWinnerTeam().getId());
        // The opposing team's score is what this staff allowed.
        int runsAllowed = isHome ? this.visitorTeamScore : this.homeTeamScore;

        int runsScored = isHome ? this.homeTeamScore : this.visitorTeamScore;

        // True for starters of level 2 or 3 unless they hold a shutout with at least a two-run
        // lead; e.g. level 3 with 0 allowed and 3 scored gives false.
        boolean needToBeChanged = (starter.getPlayerLevel() == 3 || starter.getPlayerLevel() == 2) && !(runsAllowed <= 0 && runsScored >= 2);

        // Check if bullpen has been called
        // Check if there is some score for the bullpen to be called
        boolean hasBullpen      =
                !(!bullpenManager.hasCalledForPitchingChange() && !bullpenManager.hasBullpenBeenCalled() &&
                        runsAllowed < 6 && !(runsAllowed > starter.getEra() * 2.0 && runsAllowed >= 4) && (this.currentInning < 8 || starter.getPlayerLevel() >= 2 && !needToBeChanged));

        boolean relieverToCloseTheGame = false;

        // There should be someone to relieve !
        // List Starters always contains at less 1 pitcher
        if (hasBullpen && !listRelievers.isEmpty()) {
            // Reached when a change was requested, the bullpen was already called, the starter
            // allowed 6 or more, allowed at least 4 and more than twice his ERA, or it is the
            // eighth inning or later without a level of 2 or more and needToBeChanged false; e.g.
            // ERA 1.5 with 4 allowed gives 4 > 3.0, so a reliever comes in.
            this.currentPitcher = bullpenManager.getNextReliever(listRelievers);

            // Walkoff assignation or Save assignation
            if (this.currentInning == BaseballGameConsts.INNINGS_PER_MATCH && Math.abs(this.homeTeamScore - this.visitorTeamScore) <= 3 && isWinner) {
                // A reliever is marked as closer only in the last regulation inning, with a margin
                // of 3 or less, for the side getWinnerTeam returns, which is the visitors on a
                // tie.
                relieverToCloseTheGame = true;
            }
        } else {
            // Keep the starter
            this.currentPitcher = team.getListStarters().get(0);
        }

        if (relieverToCloseTheGame) {
            // On a tie the visitors pass the isWinner check above, yet neither flag is set here
            // because neither side leads.
            if (team.getId().equals(this.homeTeam.getId()) && this.homeTeamScore > this.visitorTeamScore) {
                this.isHomeClosing = true;
            } else if (this.homeTeamScore < this.visitorTeamScore) {
                this.isVisitorClosing = true;
            }
        }
    }

    /**
     * Marks the game finished and settles every player on both teams; the closing conditions in
     * startNextTurn only fire with unequal scores, so getWinnerTeam names the real winner here.
     */
    private void closingGame() {
        this.isFinished = true;

        boolean homeWin = this.getWinnerTeam() == this.getHomeTeam();
        boolean visitorWin = !homeWin;

        // HOME TEAM
        int gameScore;

        Map<String, List<Integer>> groupedResults = BaseballOutcomeCalculator.groupResultsByHitter(this.homeHitResults);

        int i = 0;
        for (BaseballBatter batter : this.homeTeam.getListBatters()) {
            // The second flag is true only for the first BATTING_LINEUP_COUNT batters in list
            // order.
            batter.finishGame(homeWin, i < BaseballGameConsts.BATTING_LINEUP_COUNT);

            gameScore = BaseballOutcomeCalculator.computeHitterScore(groupedResults.get(batter.getId()));
            batter.setLastGameGameScore(gameScore);

            ++i;
        }

        i = 0;
        for (BaseballPitcher pitcher : this.homeTeam.getListPitchers()) {
            // Home pitchers are settled against what the visitors did at bat and the runs the
            // visitors scored.
            this.closeGameForPitcher(this.homeTeam, this.homeBullpenManager, visitorHitResults, this.visitorTeamScore,
                    homeWin, i, pitcher, this.isHomeClosing);

            ++i;
        }

        groupedResults = BaseballOutcomeCalculator.groupResultsByHitter(this.visitorHitResults);

        i = 0;
        for (BaseballBatter batter : this.visitorTeam.getListBatters()) {
            batter.finishGame(visitorWin, i < BaseballGameConsts.BATTING_LINEUP_COUNT);

            gameScore = BaseballOutcomeCalculator.computeHitterScore(groupedResults.get(batter.getId()));
            batter.setLastGameGameScore(gameScore);

            i++;
        }

        i = 0;
        for (BaseballPitcher pitcher : this.visitorTeam.getListPitchers()) {
            this.closeGameForPitcher(this.visitorTeam, this.visitorBullpenManager, homeHitResults, this.homeTeamScore, visitorWin, i, pitcher, this.isVisitorClosing);
            i++;
        }
    }

    /**
     * Settles one pitcher by his position in the team's pitcher list: index 0 counts as the
     * starter and is the only one given a pitching score and, on a shutout, checked for no-hitter
     * and perfect-game titles.
     */
    private void closeGameForPitcher(BaseballTeam team, BullpenManager bullpenManager,
                                     Map<Integer, ArrayList<GameHit>> hitResults, int runsMade,
                                     boolean win, int teamIndex, BaseballPitcher pitcher, boolean isClosing) {

        boolean hasReliever = bullpenManager.hasRelieverFinished(team.getListRelievers(), pitcher);
        boolean isReliever  = teamIndex != 0;

        // Finishing credit also needs this side to have flagged a closer in prepareNextPitcher.
        hasReliever         = hasReliever && isClosing;

        boolean isStarter   = teamIndex == 0;

        // He counts as having played if he is the starter or the bullpen manager reports that he
        // pitched.
        pitcher.finishGame(win, isStarter || bullpenManager.hasRelieverPlayed(pitcher), isStarter, hasReliever, true);

        // Increase score for starters once the game is over
        if (!isReliever) {
            // Computed from the whole opposing log for the game.
            int gameScore = BaseballOutcomeCalculator.computePitchingScore(hitResults);
            pitcher.setLastGameGameScore(gameScore);

            // Title checks run only when the opponents scored no runs.
            if (runsMade == 0) {
                Tuple<Boolean, Boolean> noHitPerfect =  BaseballOutcomeCalculator.checkNoHitterAndPerfectGame(hitResults);

                if (noHitPerfect.first) {
                    pitcher.addTitle(BaseballPitcher.PITCHER_TITLE_NO_HITTER);
                }

                if (noHitPerfect.second) {
                    pitcher.addTitle(BaseballPitcher.PITCHER_TITLE_PERFECT_GAME);
                }
            }
        }
    }

    /**
     * Picks the fielding side's bullpen manager by comparing team ids.
     */
    private BullpenManager getCurrentBullpen() {
        BaseballTeam team = this.getCurrentTeamPitch();
        return team.getId().equals(this.homeTeam.getId()) ? this.homeBullpenManager : this.visitorBullpenManager;
    }

    // ADD A RUN AND CHANGE THE SCORE
    private void increaseAtBatTeamScore(BaseballBatter batter) {
        // A runner id that getBatterById could not resolve scores nothing.
        if (batter == null) {
            return;
        }

        // The run is charged to whoever is pitching now and to the fielding side's bullpen, and it
        // is logged as a RUN entry after the play that produced it.
        this.currentPitcher.increaseRuns();
        batter.increaseRuns();

        if (this.getCurrentTeamAtBat() == this.homeTeam) {
            this.homeTeamScore++;
        } else {
            this.visitorTeamScore++;
        }

        this.getCurrentBullpen().increaseAllowedRuns();

        // Add to pitch result for allowed runs when scoring
        this.addHitResult(GameHit.RUN, batter);
    }

    /**
     * Appends to the batting side's log under the current inning and creates that inning's list on
     * first use; entries stay in event order.
     */
    private void addHitResult(int hit, BaseballBatter batter) {
        Map<Integer, ArrayList<GameHit>> teamResult  = (this.getCurrentTeamAtBat() == this.homeTeam) ? this.homeHitResults : this.visitorHitResults;
        ArrayList<GameHit> list        = teamResult.containsKey(this.currentInning) ? teamResult.get(this.currentInning) : new ArrayList<GameHit>();

        list.add(new GameHit(batter.getId(), hit));
        teamResult.put(this.currentInning, list);
    }

    /**
     * Called only at the start of each half-inning, so each inning list of a batting side begins
     * with a PITCHING entry naming the pitcher it faced.
     */
    private void addPitchResult(BaseballPitcher pitcher) {
        // Add pitcher presence in hitResult
        Map<Integer, ArrayList<GameHit>> teamResult  = (this.getCurrentTeamAtBat() == this.homeTeam) ? this.homeHitResults : this.visitorHitResults;
        ArrayList<GameHit> list        = teamResult.containsKey(this.currentInning) ? teamResult.get(this.currentInning) : new ArrayList<GameHit>();

        list.add(new GameHit(pitcher.getId(), GameHit.PITCHING));
        teamResult.put(this.currentInning, list);
    }

    /**
     * Passes a bullpen call for the given player to the chosen side's manager; any id other than
     * the home team's selects the visitors.
     */
    public void coachCallsForBullpen(String teamId, String playerId) {
        BaseballTeam coachedTeam = this.getPlayerTeam(teamId);
        BullpenManager bullpenManager = this.getBullpenManager(coachedTeam);
        bullpenManager.callToBullpen(playerId);
    }

    public BullpenManager getBullpenManager(BaseballTeam team) {
        return team.getId().equals(this.homeTeam.getId()) ? this.homeBullpenManager : this.visitorBullpenManager;
    }

    /**
     * Before each pitch, at most one runner may go: the runner on second toward an empty third is
     * checked first, then a runner on first toward an empty second. Example: steal strategy 5
     * gives stealBonus 2, so steals happen only with a margin of 4 or less and coachesCoeff is 70;
     * a runner with a career or season rate above 70% goes, and one with fewer than
     * MIN_STEALS_ATTEMPTS season attempts has a 30% chance to go.
     */
    private boolean manageSteals() {
        if ((this.playerIdOnFirstBase != null && this.playerIdOnSecondBase == null) ||
                (this.playerIdOnSecondBase != null && this.playerIdOnThirdBase == null)) {
            int stealBonus = this.getCurrentTeamAtBat().getStealStrategy() - 3;

            // Steal only in close games
            if (this.getWinnerScore() - this.getLoserScore() <= stealBonus + 2) {
                final double coachesCoeff = 80 - stealBonus * 5;

                // Runner on second tries to steal third
                if (this.playerIdOnSecondBase != null && this.playerIdOnThirdBase == null) {
                    BaseballBatter batter = this.getCurrentTeamAtBat().getBatterById(this.playerIdOnSecondBase);
                    double stealPercentage = batter.getStealPercentage() * 100d;
                    double seasonStealPercentage = batter.getSeasonStealPercentage() * 100d;

                    if (stealPercentage > coachesCoeff || seasonStealPercentage > coachesCoeff
                            || (Math.random() < 0.3d && batter.getSeasonStealsAttempts() < BaseballGameConsts.MIN_STEALS_ATTEMPTS)) {
                        return tryToStealBase(batter, stealPercentage, 2);
                    }
                }

                // With first and second both filled this never runs, so only the runner on second
                // can try.
                if (this.playerIdOnFirstBase != null && this.playerIdOnSecondBase == null) {
                    BaseballBatter batter = this.getCurrentTeamAtBat().getBatterById(this.playerIdOnFirstBase);
                    double stealPercentage = batter.getStealPercentage() * 100d;
                    double seasonStealPercentage = batter.getSeasonStealPercentage() * 100d;

                    if (stealPercentage > coachesCoeff || seasonStealPercentage > coachesCoeff
                            || (Math.random() < 0.3d && batter.getSeasonStealsAttempts() < BaseballGameConsts.MIN_STEALS_ATTEMPTS)) {
                        return tryToStealBase(batter, stealPercentage, 1);
                    }
                }
            }
        }

        // No steal ended the inning
        return true;
    }

    // Return FALSE only if an unsuccessful steal ends the inning
    private boolean tryToStealBase(BaseballBatter batter, double percentage, int baseNumber) {
        // Success is rolled against the fielding side's catcher; the attempt is logged as STEAL
        // either way, and a caught runner also gets an OUT entry and leaves the bases.
        BaseballBatter catcher = this.getCurrentTeamPitch().getBatterByPosition("C");

        if (BaseballOutcomeCalculator.rollSuccessChance(catcher, percentage)) {
            batter.increaseStealAttempts(true);
            // Add To hit results
            addHitResult(GameHit.STEAL, batter);

            // Advance players
            if (baseNumber == 1) {
                this.playerIdOnSecondBase = this.playerIdOnFirstBase;
                this.playerIdOnFirstBase = null;
            } else if (baseNumber == 2) {
                this.playerIdOnThirdBase = this.playerIdOnSecondBase;
                this.playerIdOnSecondBase = null;
            }

            return true;
        } else {
            batter.increaseStealAttempts(false);
            // Add To hit results
            addHitResult(GameHit.STEAL, batter);
            addHitResult(GameHit.OUT, batter);

            // Caught runner leaves the base
            if (baseNumber == 1) {
                this.playerIdOnFirstBase = null;
            } else if (baseNumber == 2) {
                this.playerIdOnSecondBase = null;
            }

            this.numberOfOuts++;

            return this.numberOfOuts < 3;
        }
    }

    /**
     * Both sides are derived from currentTurn alone: the home team bats on GAME_TURN_HOME and the
     * visitors otherwise.
     */
    private BaseballTeam getCurrentTeamAtBat() {
        return (this.currentTurn == GameScore.GAME_TURN_HOME) ? this.homeTeam : this.visitorTeam;
    }

    private BaseballTeam getCurrentTeamPitch() {
        return (this.currentTurn == GameScore.GAME_TURN_HOME) ? this.visitorTeam : this.homeTeam;
    }

    public BaseballTeam getHomeTeam() {
        return homeTeam;
    }

    public BaseballTeam getVisitorTeam() {
        return visitorTeam;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public Map<Integer, ArrayList<GameHit>> getHomeHitResults() {
        return homeHitResults;
    }

    public Map<Integer, ArrayList<GameHit>> getVisitorHitResults() {
        return visitorHitResults;
    }

    /**
     * On a tie the visitors are returned here and the home team by getLoserTeam.
     */
    public BaseballTeam getWinnerTeam() {
        return (this.homeTeamScore > this.visitorTeamScore) ? this.getHomeTeam() : this.getVisitorTeam();
    }

    public BaseballTeam getLoserTeam() {
        return (this.homeTeamScore > this.visitorTeamScore) ?  this.getVisitorTeam() : this.getHomeTeam();
    }

    /**
     * On a tie both return the same score, so the margin in manageSteals is 0.
     */
    public int getWinnerScore() {
        return this.homeTeamScore > this.visitorTeamScore ? this.homeTeamScore : this.visitorTeamScore;
    }

    public int getLoserScore() {
        return this.homeTeamScore > this.visitorTeamScore ? this.visitorTeamScore : this.homeTeamScore;
    }

    public BaseballTeam getPlayerTeam(String teamId) {
        return (this.getHomeTeam().getId().equals(teamId)) ? this.getHomeTeam() : this.getVisitorTeam();
    }

    public int getCurrentInning() {
        return currentInning;
    }

    public int getNumberOfOuts() {
        return numberOfOuts;
    }

    /**
     * Walks back over the trailing RUN entries of the batting side's current-inning log and
     * reports whether the entry before them is HOMERUN; e.g. HOMERUN then RUN gives true, a base
     * hit then RUN gives false, and a missing, empty or non-RUN-ending list gives false.
     */
    public boolean isLastHitHomerun() {
        ArrayList<GameHit> list = (currentTurn == GameScore.GAME_TURN_HOME) ? this.homeHitResults.get(this.getCurrentInning()) : this.visitorHitResults.get(this.getCurrentInning());
        if (list == null || list.isEmpty()) {
            return false;
        }

        int i = 1;

        int type = list.get(list.size() - i).result;

        // Skip the runs scored on the last hit
        while (type == GameHit.RUN) {
            i++;
            type = list.get(list.size() - i).result;

            if (type != GameHit.RUN) {
                return type == GameHit.HOMERUN;
            }
        }

        // Last entry is not a scored run
        return false;
    }

    /**
     * Has an effect only when setUserTeamId also names the team at bat.
     */
    public void setEasyMode(boolean easyMode) {
        this.isEasyMode = easyMode;
    }

    public void setUserTeamId(@Nullable String userTeamId) {
        this.userTeamId = userTeamId;
    }
}
