/*
 * Runs a football league season: it holds the teams with their stats, builds and simulates each
 * game day, and moves the league through the regular season, a four-team playoff and an offseason
 * of contracts and free agency. The caller drives it: generateGameDayForDay adds a shuffled
 * regular-season day, and finishCurrentGameDay simulates every unplayed game on the current day.
 * It then applies results to Elo, popularity, streaks and standings, runs contract, trade, draft,
 * news and award steps, and advances currentDay, which may open or advance the playoffs. Game days
 * are stored through DataContainer by id and cached in memory, with listGamedaysIds giving their
 * order. The offseason is startOffseason, then advanceOffseason per day, then endOffseason to run
 * the remaining days and refill rosters.
 */
package com.jalnotor.baseball.android.next.models;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.jalnotor.baseball.android.next.drawing.LogHelper;
import com.jalnotor.baseball.android.next.adapters.StandingsAdapter;
import com.jalnotor.baseball.android.next.game.ChallengeManager;
import com.jalnotor.baseball.android.next.game.FootballOffers;
import com.jalnotor.baseball.android.next.game.SeasonAwards;
import com.jalnotor.baseball.android.next.game.TradeOfferGenerator;
import com.jalnotor.baseball.android.next.game.persona.FootballPersonaEngine;
import com.jalnotor.baseball.android.next.interfaces.IAnalyticsSender;
import com.jalnotor.cyengine.billy.INewBillyEngine;
import com.jalnotor.cyengine.models.ISportsTeam;
import com.jalnotor.cyengine.models.Season;
import com.jalnotor.cyengine.models.SportsPlayer;
import com.jalnotor.cyengine.models.SportsTeam;
import com.jalnotor.cyengine.models.SportsTeamStats;
import com.jalnotor.cyengine.models.baseball.SportsContract;
import com.jalnotor.cyengine.models.football.FootballPlayer;
import com.jalnotor.cyengine.persona.PersonaEngine;
import com.jalnotor.cyengine.persona.onfield.IOnFieldPersonaEngine;
import com.jalnotor.cyengine.postman.IPostmanEngine;
import com.jalnotor.cyengine.tools.NumberExtension;
import com.jalnotor.cyengine.tools.RandomExtension;
import com.jalnotor.cyengine.tools.Strings;
import com.jalnotor.football.android.next.R;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class FootballSeason extends Season {

    /**
     * Teams of the league, excluding the free agents team; stats are matched to teams by id, not
     * by list position.
     */
    private List<FootballTeam> listTeams = new ArrayList<>();
    /**
     * One stats entry per team, created in addNewTeam and found by team id through
     * getTeamStatsById.
     */
    private List<FootballTeamStats> listTeamsStats = new ArrayList<>();
    /**
     * Transient cache of loaded game days keyed by id; it can be null after deserialization, so
     * getGameDayById recreates it on demand.
     */
    private transient Map<String, FootballGameDay> listGamedays = new HashMap<>();
    /**
     * Pool of unsigned players, created lazily by getFreeAgentsTeam and kept outside listTeams so
     * it never plays games.
     */
    private FootballTeam freeAgentsTeam;
    /**
     * Transient cache of team ids built once from listTeams; generateGameDayForDay shuffles it in
     * place, so its order changes between calls.
     */
    private transient List<String> listTeamIds;

    /**
     * Regular season (seasonType 0) ends once currentDay passes 16; playoffs (seasonType 1) end
     * only when arePlayoffsFinished is set after the finale.
     */
    @Override
    public boolean isSeasonComplete() {
        return (currentDay > getDaysInSeason() && seasonType == 0) ||
                (seasonType == 1 && arePlayoffsFinished);
    }

    /**
     * The team must be a FootballTeam or the cast throws; a matching zero-stats entry is added so
     * every team has standings.
     */
    @Override
    public void addNewTeam(SportsTeam team) {
        this.listTeams.add((FootballTeam) team);

        FootballTeamStats footballTeamStats = new FootballTeamStats(team.getId());
        listTeamsStats.add(footballTeamStats);
    }

    /**
     * Pairs consecutive ids from the shuffled list as home and visitor, so the list needs an even
     * length; with 4 ids a, b, c, d after shuffling, games are a vs b and c vs d. The playoffDays
     * argument is not read.
     */
    @Override
    public void generateGameDayForDay(int playoffDays) {
        FootballGameDay gameDay = new FootballGameDay();
        List<String> teamIds = getListTeamIds();

        // Shuffles the cached id list itself, so later callers of getListTeamIds see this new
        // order.
        Collections.shuffle(teamIds, new Random(System.currentTimeMillis()));
        // On day 1 only, if the first team in listTeams landed in the last slot, the list is
        // shuffled once more; the second shuffle can still leave it there.
        if (teamIds.get(teamIds.size() - 1).equals(listTeams.get(0).getId()) && currentDay == 1) {
            Collections.shuffle(teamIds, new Random(System.currentTimeMillis()));
        }

        // The loop index moves by two per game: once here and once inside the body.
        for (int i = 0; i < teamIds.size(); i++) {
            GameScore gameScore = new GameScore();
            gameScore.homeTeamId = teamIds.get(i);
            i++;
            gameScore.visitorTeamId = teamIds.get(i);

            gameDay.addGameScore(gameScore);
        }

        addGameDay(gameDay);
    }

    /**
     * Persists only days currently in the cache; days never loaded stay as they were stored.
     */
    @Override
    public void saveGamedays() {
        if (listGamedays != null) {
            for (FootballGameDay footballGameDay : listGamedays.values()) {
                DataContainer.INSTANCE.saveGameDay(footballGameDay);
            }
        }
    }

    /**
     * Linear scan by id; returns null for an unknown id, including the free agents team, which is
     * not in listTeams.
     */
    public FootballTeam getTeamById(String teamId) {
        for (FootballTeam footballTeam : listTeams) {
            if (footballTeam.getId().equals(teamId)) {
                return footballTeam;
            }
        }

        return null;
    }

    /**
     * Same scan over stats; a team without a stats entry yields null, which callers here check
     * before updating standings.
     */
    public SportsTeamStats getTeamStatsById(String playerTeamId) {
        for (SportsTeamStats footballTeamStats : listTeamsStats) {
            if (footballTeamStats.getTeamId().equals(playerTeamId)) {
                return footballTeamStats;
            }
        }

        return null;
    }

    /**
     * The result is the team holding the player with this id, or null.
     */
    public FootballTeam getPlayerTeamById(String playerId) {
        for (FootballTeam team : listTeams) {
            for (FootballPlayer player : team.getListPlayers()) {
                if (player.getId().equals(playerId)) {
                    return team;
                }
            }
        }

        return null;
    }

    /**
     * Collects players from league teams only; free agents are not included.
     */
    public List<FootballPlayer> getAllListPlayers() {
        List<FootballPlayer> players = new ArrayList<>();

        for (FootballTeam footballTeam : this.listTeams) {
            players.addAll(footballTeam.getListPlayers());
        }

        return players;
    }

    /**
     * Sorts a copy, leaving listTeamsStats in insertion order, using NumberExtension.compareTo on
     * win percentage.
     */
    public List<FootballTeamStats> getSortedListTeamStats() {
        List<FootballTeamStats> sortedListTeamStats = new ArrayList<>(listTeamsStats);
        java.util.Collections.sort(sortedListTeamStats, new Comparator<FootballTeamStats>() {
            @Override
            public int compare(FootballTeamStats team1, FootballTeamStats team2) {
                return NumberExtension.compareTo(team1.getPercentage(), team2.getPercentage());
            }
        });

        return sortedListTeamStats;
    }

    /**
     * Every team gets its season upgrade; every team except the given one also drops its worst
     * players.
     */
    public void upgradeTeamsAfterSeason(String myTeamId) {
        for (FootballTeam footballTeam : listTeams) {
            footballTeam.upgradeTeamAfterSeason(true);

            if (!footballTeam.getId().equals(myTeamId)) {
                footballTeam.removeWorstPlayersFromTeam();
            }

            // This reset sits inside the team loop, so all stats are reset once per team; each
            // pass leaves the same zeroed result.
            for (FootballTeamStats footballTeamStats : listTeamsStats) {
                footballTeamStats.reinitStats();
            }
        }
    }

    /**
     * Simulates one game from its ids; if either id is missing from the map the game is skipped
     * and the score stays untouched.
     */
    private void generateScoreForGameScore(GameScore gameScore, ArrayMap<String, FootballTeam> teamMap, IOnFieldPersonaEngine personaEngine, Strategies gameStrategies, IAnalyticsSender sender) {
        FootballTeam home = teamMap.get(gameScore.homeTeamId);
        FootballTeam visitors = teamMap.get(gameScore.visitorTeamId);

        if (home != null && visitors != null) {
            FootballGame game = new FootballGame(home, visitors);

            int i = 0;
            while (!game.isFinished()) {
                // Both the offensive and the defensive strategy are asked of the current offense
                // team, using the drive number and distance to goal.
                game.playNextAction(personaEngine,
                        game.getCurrentOffenseTeam().getOffensiveStrategy(game.getDriveNumber(), game.getDistanceToGoal(), gameStrategies.getListOffenseStrategies()),
                        game.getCurrentOffenseTeam().getDefensiveStrategy(game.getDriveNumber(), game.getDistanceToGoal(), gameStrategies.getListDefenseStrategies()));

                // Forces a final score when a simulated game runs too long
                i++;
                if (i > 400) {
                    game.setHomeTeamScore(3);
                    game.setVisitorTeamScore(0);
                }
            }


            // Results are copied into the game day's score before team updates, so the day holds
            // the final score even if the updates fail.
            gameScore.initFromGame(game);

            // Passes an empty player team id and no postman engine, so teams whose ids are not
            // empty take the computer-team branch, which only needs the analytics sender.
            updateTeamsFromGame(game, "", null, sender);
        }
    }

    /**
     * Returns null when no game day exists for currentDay, or whatever the day reports for a team
     * with no game.
     */
    public GameScore getTodayTeamGameScore(String teamId) {
        FootballGameDay gameDay = getCurrentGameDay();

        if (gameDay != null) {
            return gameDay.getGameScoreByTeamId(teamId);
        }

        return null;
    }

    /**
     * Elo is updated before the per-team updates; both sides are then handled in turn, home first,
     * with the winner known from the game.
     */
    public void updateTeamsFromGame(FootballGame game, String playerTeamId, IPostmanEngine postmanEngine, IAnalyticsSender sender) {
        if (game == null) {
            return;
        }

        updateEloFromGame(game.getHomeTeam(), game.getVisitorTeam(), game.getWinnerTeam().getId());
        updateTeamFromGame(game, playerTeamId, game.getHomeTeam(), postmanEngine, sender);
        updateTeamFromGame(game, playerTeamId, game.getVisitorTeam(), postmanEngine, sender);
    }

    /**
     * Copies the roster as it stands after the game back into the season's team object, so player
     * changes made during the game are kept.
     */
    private void updateTeamFromGame(FootballGame game, String playerTeamId, FootballTeam currentGameTeam, IPostmanEngine postmanEngine, IAnalyticsSender sender) {
        String teamId = currentGameTeam.getId();
        FootballTeam footballTeam = getTeamById(teamId);
        SportsTeamStats footballTeamStats = getTeamStatsById(teamId);
        boolean isWinner = game.getWinnerTeam().getId().equals(teamId);
        footballTeam.setListPlayers(new ArrayList<>(currentGameTeam.getListPlayers()));

        // Teams other than the player's reorganize positions, feed the result to their strategy
        // learner and report it; this path needs a non-null sender.
        if (!playerTeamId.equals(teamId)) {

            if (footballTeamStats != null) {
                // Only after day 12 and only for teams at or above a 0.48 win percentage; the
                // branches on 0.60 have no body, so this block changes nothing.
                if (currentDay > 12 && !(footballTeamStats.getPercentage() < 0.48)) {
                    double percentage = footballTeamStats.getPercentage();

                    if (percentage > 0.60) {
                    } else if (percentage == 0.60) {
                    } else {
                    }
                }
            }

            currentGameTeam.organizePositions();

            currentGameTeam.getTeamStrategyLearner().onGameEnd(isWinner);
            sender.sendTeamStrategyEvent(currentGameTeam);
        }

        // The player's team gets the coaching bonus, and the minor team, when one exists, reacts
        // to the result and is saved at once.
        if (playerTeamId.equals(teamId)) {
            currentGameTeam.applyCoachingTeamBuildingBonus();

            if (DataContainer.INSTANCE.getMinorTeam() != null) {
                DataContainer.INSTANCE.getMinorTeam().handleMinorTeam(currentGameTeam, isWinner, postmanEngine);
                DataContainer.INSTANCE.saveMinorTeam();
            }
        }

        if (footballTeamStats != null) {
            updateTeamStatsAfterGame(game, footballTeam, footballTeamStats, isWinner);
        }
    }

    /**
     * Zero-sum Elo update where only the home rating picks the K factor: 32 up to 2100, 24 above
     * 2100 and below 2400, 16 from 2400. Example: home 1600, visitors 1400 gives p1 about 0.76. A
     * home win adds floor(32 * 0.24) = 7, while a home loss adds floor(-24.3) = -25, so visitors
     * gain 25.
     */
    private void updateEloFromGame(FootballTeam homeTeam, FootballTeam visitorsTeam, String winnerTeamId) {
        boolean isHomeWinner = winnerTeamId.equals(homeTeam.getId());

        int kFactor = 32;
        if (homeTeam.getElo() > 2100) {
            if (homeTeam.getElo() < 2400) {
                kFactor = 24;
            } else {
                kFactor = 16;
            }
        }

        // Expected score of the home team
        double p1 = 1 / (1 + Math.pow(10, -(homeTeam.getElo() - visitorsTeam.getElo()) / 400f));

        double newElo;
        if (isHomeWinner) {
            newElo = Math.floor(kFactor * (1 - p1));
        } else {
            newElo = Math.floor(kFactor * (0 - p1));
        }

        // The visitors get the exact negative of the home change, so total Elo is kept.
        homeTeam.addElo(newElo);
        visitorsTeam.addElo(-newElo);
    }

    /**
     * Winners gain a tenth of the loser's popularity plus a tenth of their own score; losers lose
     * a tenth of their popularity, then gain a tenth of their own score. Wins and losses go to
     * playoff counters when seasonType is 1, otherwise to regular-season counters.
     */
    private void updateTeamStatsAfterGame(FootballGame game, FootballTeam footballTeam, SportsTeamStats footballTeamStats, boolean isWinner) {
        if (isWinner) {
            SportsTeamStats loserStats = getTeamStatsById(game.getLoserTeam().getId());

            footballTeam.addPopularity(game.getLoserTeam().getPopularity() / 10);
            footballTeam.addPopularity(game.getWinnerScore() / 10);
            footballTeam.updateStreak(true);

            if (seasonType == 1) {
                footballTeamStats.setPlayoffsWins(footballTeamStats.getPlayoffsWins() + 1);
            } else {
                footballTeamStats.setWins(footballTeamStats.getWins() + 1);
            }
        } else {
            SportsTeamStats winnerStats = getTeamStatsById(game.getWinnerTeam().getId());

            footballTeam.addPopularity(-(footballTeam.getPopularity() / 10));
            footballTeam.addPopularity(game.getLoserScore() / 10);
            footballTeam.updateStreak(false);

            if (seasonType == 1) {
                footballTeamStats.setPlayoffsLoses(footballTeamStats.getPlayoffsLoses() + 1);
            } else {
                footballTeamStats.setLoses(footballTeamStats.getLoses() + 1);
            }
        }

        // The stats streak mirrors the team's streak after updateStreak has run.
        footballTeamStats.setStreak(footballTeam.getStreak());
    }

    /**
     * The pairing must exist in the current game day; the stored score is overwritten field by
     * field from the given one.
     */
    public void updateGameScoreForTeamAndDay(GameScore gameScore) {
        GameScore existingGameScore = getGameScoreForTeamAndDay(gameScore);
        existingGameScore.copy(gameScore);
    }

    /**
     * Matches on both home and visitor id, so a reversed pairing is not found; returns null when
     * no score matches.
     */
    public GameScore getGameScoreForTeamAndDay(GameScore gameScore) {
        FootballGameDay gameDay = getCurrentGameDay();

        for (GameScore score : gameDay.getListGameScores()) {
            if (score != null && score.homeTeamId.equals(gameScore.getHomeTeamId()) && score.visitorTeamId.equals(gameScore.getVisitorTeamId())) {
                return score;
            }
        }

        return null;
    }

    /**
     * The id's position in listGamedaysIds becomes the day index used by getGameDay, and the day
     * is persisted at once.
     */
    private void addGameDay(FootballGameDay gameDay) {
        this.listGamedays.put(gameDay.id, gameDay);
        this.listGamedaysIds.add(gameDay.id);

        DataContainer.INSTANCE.saveGameDay(gameDay);
    }

    /**
     * Synchronized so two calls on the same season cannot interleave the simulation with the day
     * counter and playoff state.
     */
    public synchronized void finishCurrentGameDay(Context context, String playerTeamId, IPostmanEngine postmanEngine, IAnalyticsSender sender) {
        // Id-to-team map built once so each simulated game finds its teams without scanning
        // listTeams.
        ArrayMap<String, FootballTeam> teamMap = new ArrayMap<>();

        for (int i = 0; i < listTeams.size(); i++) {
            FootballTeam footballTeam = listTeams.get(i);
            teamMap.put(footballTeam.getId(), footballTeam);
        }

        IOnFieldPersonaEngine personaEngine = DataContainer.INSTANCE.getOnFieldPersonaEngine(context);
        Strategies gameStrategies = DataContainer.INSTANCE.getGameStrategies(context);

        FootballGameDay gameDay = getCurrentGameDay();

        for (GameScore gameScore : gameDay.getListGameScores()) {
            // A score counts as unplayed only if it has no summary and is 0 to 0; scores already
            // recorded, such as a game played by the user, are skipped.
            if (Strings.isNullOrEmpty(gameScore.summary) && gameScore.finalHomeTeamScore == 0 && gameScore.finalVisitorTeamScore == 0) {
                generateScoreForGameScore(gameScore, teamMap, personaEngine, gameStrategies, sender);
            }
        }

        FootballTeam playerTeam = getTeamById(playerTeamId);

        // Contract, trade, draft and news steps share one catch, so a failure there is logged and
        // the day still advances.
        try {
            manageContractOffers(context, playerTeamId, postmanEngine, sender);

            // Trade offers are generated only while trades are open outside the offseason;
            // otherwise any stored offers are replaced by an empty list.
            if (areTradesOpen() && !isOffseason()) {
                generateTradeOffers(context, playerTeamId, postmanEngine, sender);
            } else if (!DataContainer.INSTANCE.getListTradeOffers().isEmpty()) {
                DataContainer.INSTANCE.saveTradeOffers(new ArrayList<TradeOffer>());
            }

            manageDraftClass(playerTeam, postmanEngine);
            sendNewsMessages(DataContainer.INSTANCE.getPersonaEngine(context), null, postmanEngine, playerTeam);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        Log.d("BS", "Gamescores are safe");
        // The day counter moves before the phase checks, so they see the next day; playoffsDay
        // counts playoff days already finished.
        currentDay++;
        hasToFinishDay = false;

        if (seasonType == 1) {
            playoffsDay++;
        }

        if (seasonType == 0) {
            // Day 16 or later starts the playoffs, switching seasonType to 1 so later calls take
            // the playoff path.
            if (currentDay >= getDaysInSeason()) {
                startPlayoffs();
            }
        } else if (seasonType == 1) {
            if (currentPlayoffsStep == 2) {
                Log.d("BS", "Finishing playoffs");
                // Finale stats were reset when the finalists were chosen, so after the single
                // finale game the first finalist has one playoff win only if it won.
                if (getTeamStatsById(listPlayoffsFinaleTeamIds.get(0)).getPlayoffsWins() == 1) {
                    playoffsChampionTeamId = listPlayoffsFinaleTeamIds.get(0);
                } else {
                    playoffsChampionTeamId = listPlayoffsFinaleTeamIds.get(1);
                }

                arePlayoffsFinished = true;
            } else {
                checkIfPlayoffsDayIsNeeded();
            }
        }

        // Runs after the day advanced and after any switch to playoffs, so awards use the new day
        // and season type.
        manageAwardsForPlayers(context, DataContainer.INSTANCE.getBillyEngine(context), postmanEngine, playerTeamId);
    }

    public FootballGameDay getCurrentGameDay() {
        return getGameDay(currentDay);
    }

    /**
     * Returns null on day 0, since no day precedes it.
     */
    @Nullable
    public FootballGameDay getLastGameDay() {
        if (currentDay == 0) {
            return null;
        }

        return getGameDay(currentDay - 1);
    }

    /**
     * Index into the ordered id list; a day not yet generated returns null.
     */
    public FootballGameDay getGameDay(int day) {
        if (day >= listGamedaysIds.size()) {
            return null;
        }

        return getGameDayById(listGamedaysIds.get(day));
    }

    /**
     * Checks the cache first, then loads from DataContainer and caches the result, even a null
     * one, so later lookups skip the store.
     */
    public FootballGameDay getGameDayById(String gameDayId) {
        if (listGamedays == null) {
            listGamedays = new HashMap<>();
        }

        FootballGameDay gameDay = listGamedays.get(gameDayId);

        if (gameDay == null) {
            gameDay = (FootballGameDay) DataContainer.INSTANCE.getGameDay(gameDayId);
            listGamedays.put(gameDayId, gameDay);
        }

        return gameDay;
    }

    /**
     * Clears the cache, deletes each stored day by id, then drops the ids, leaving no days for
     * getGameDay.
     */
    public void deleteAllGameDays() {
        listGamedays.clear();

        for (String gameDayId : listGamedaysIds) {
            DataContainer.INSTANCE.deleteGameDay(gameDayId);
        }

        listGamedaysIds.clear();
    }

    /**
     * Seeds come from the standings adapter at rows 0, 1, 10 and 11, so the adapter must have at
     * least 12 rows. They are stored in that order, and listPlayoffsTeamIds index 0 later plays 3
     * while 1 plays 2.
     */
    private void startPlayoffs() {
        Log.d("BS", "Starting the Playoffs");
        StandingsAdapter adapter = new StandingsAdapter(listTeams, listTeamsStats, false);

        SportsTeam team1 = adapter.getTeam(0);
        SportsTeam team2 = adapter.getTeam(1);
        SportsTeam teamC1 = adapter.getTeam(10);
        SportsTeam teamC2 = adapter.getTeam(11);

        // Resets every playoff field before seeding so state from an earlier playoff cannot leak
        // in.
        seasonType = 1;
        arePlayoffsFinished = false;
        currentPlayoffsStep = 1;
        playoffsDay = 1;
        playoffsChampionTeamId = null;

        listPlayoffsTeamIds.clear();
        listPlayoffsTeamIds.add(team1.getId());
        listPlayoffsTeamIds.add(team2.getId());
        listPlayoffsTeamIds.add(teamC1.getId());
        listPlayoffsTeamIds.add(teamC2.getId());

        generateGameDaysForPlayoffs();
    }

    /**
     * On the first playoff day of step 1 it adds two identical game days, the first two games of
     * each best-of-three semifinal.
     */
    private void generateGameDaysForPlayoffs() {
        if (playoffsDay == 1) {
            Log.d("BS", "playoffsDay=1");
            if (currentPlayoffsStep == 1) {
                for (int i = 0; i < 2; i++) {
                    FootballGameDay gameDay = new FootballGameDay();

                    GameScore gameScore1 = new GameScore();
                    gameScore1.homeTeamId = listPlayoffsTeamIds.get(0);
                    gameScore1.visitorTeamId = listPlayoffsTeamIds.get(3);

                    gameDay.addGameScore(gameScore1);

                    GameScore gameScore2 = new GameScore();
                    gameScore2.homeTeamId = listPlayoffsTeamIds.get(1);
                    gameScore2.visitorTeamId = listPlayoffsTeamIds.get(2);

                    gameDay.addGameScore(gameScore2);

                    addGameDay(gameDay);
                }
            }
        } else {
            checkIfPlayoffsDayIsNeeded();
        }
    }

    /**
     * Runs once playoffsDay passes 2, meaning both first semifinal days are done. Any series tied
     * at one win each gets a third game on a new day; with no tie, the winners go to the finale.
     */
    private void checkIfPlayoffsDayIsNeeded() {
        Log.d("BS", "checkIfPlayoffsDayIsNeeded");
        if (currentPlayoffsStep == 1 && playoffsDay > 2) {
            Log.d("BS", "Playoffs day 3");
            int wins1 = getTeamStatsById(listPlayoffsTeamIds.get(0)).getPlayoffsWins();
            int wins2 = getTeamStatsById(listPlayoffsTeamIds.get(3)).getPlayoffsWins();
            boolean isGameNeeded = false;

            // Built up front but added only if at least one series needs a third game.
            FootballGameDay gameDay = new FootballGameDay();

            if (wins1 == 1 && wins2 == 1) {
                GameScore gameScore1 = new GameScore();
                gameScore1.homeTeamId = listPlayoffsTeamIds.get(0);
                gameScore1.visitorTeamId = listPlayoffsTeamIds.get(3);

                gameDay.addGameScore(gameScore1);

                isGameNeeded = true;
            }

            int wins3 = getTeamStatsById(listPlayoffsTeamIds.get(1)).getPlayoffsWins();
            int wins4 = getTeamStatsById(listPlayoffsTeamIds.get(2)).getPlayoffsWins();

            if (wins3 == 1 && wins4 == 1) {
                GameScore gameScore2 = new GameScore();
                gameScore2.homeTeamId = listPlayoffsTeamIds.get(1);
                gameScore2.visitorTeamId = listPlayoffsTeamIds.get(2);

                gameDay.addGameScore(gameScore2);

                isGameNeeded = true;
            }

            if (isGameNeeded) {
                Log.d("BS", "Game 3");
                addGameDay(gameDay);
            } else {
                Log.d("BS", "Finale game");
                // No series is tied here, so each pair's wins differ and the higher count picks
                // the finalist; after a third game a series is 2 to 1.
                currentPlayoffsStep = 2;

                if (wins1 > wins2) {
                    listPlayoffsFinaleTeamIds.add(listPlayoffsTeamIds.get(0));
                } else {
                    listPlayoffsFinaleTeamIds.add(listPlayoffsTeamIds.get(3));
                }

                if (wins3 > wins4) {
                    listPlayoffsFinaleTeamIds.add(listPlayoffsTeamIds.get(1));
                } else {
                    listPlayoffsFinaleTeamIds.add(listPlayoffsTeamIds.get(2));
                }

                // Playoff wins for all four semifinalists are zeroed so the finale is judged on
                // its own single game.
                this.getTeamStatsById(listPlayoffsTeamIds.get(0)).reinitPlayoffsStats();
                this.getTeamStatsById(listPlayoffsTeamIds.get(1)).reinitPlayoffsStats();
                this.getTeamStatsById(listPlayoffsTeamIds.get(2)).reinitPlayoffsStats();
                this.getTeamStatsById(listPlayoffsTeamIds.get(3)).reinitPlayoffsStats();

                generatePlayoffsFinale();
            }
        }
    }

    /**
     * The finale is one game between the two finalists, with the first finalist at home.
     */
    private void generatePlayoffsFinale() {
        FootballGameDay gameDay = new FootballGameDay();

        GameScore gameScore1 = new GameScore();
        gameScore1.homeTeamId = listPlayoffsFinaleTeamIds.get(0);
        gameScore1.visitorTeamId = listPlayoffsFinaleTeamIds.get(1);

        gameDay.addGameScore(gameScore1);

        addGameDay(gameDay);
    }

    /**
     * Works on a copy of the team list extended with the free agents team, so free agents are
     * considered alongside signed players.
     */
    private void manageContractOffers(Context context, String playerTeamId, IPostmanEngine postmanEngine, IAnalyticsSender sender) {
        List<FootballTeam> listTeams = new ArrayList<>(this.listTeams);
        listTeams.add(getFreeAgentsTeam(context));

        for (FootballTeam footballTeam : listTeams) {
            boolean isPlayerTeam = footballTeam.getId().equals(playerTeamId);

            // Index-based loop; an accepted contract can remove the player from the free agents
            // team during this pass, which a for-each loop would reject.
            for (int i = 0; i < footballTeam.getListPlayers().size(); i++) {
                FootballPlayer currentPlayer = footballTeam.getListPlayers().get(i);

                if (!currentPlayer.getListOfferedContract().isEmpty()) {
                    considerContract(context, currentPlayer, footballTeam, isPlayerTeam, playerTeamId, postmanEngine, sender);
                }
            }
        }
    }

    /**
     * The acceptance chance drops by 5 points per offer but never below 80: 1 offer gives 95, 4
     * offers give 80, 6 give 80. During the first three offseason days a decision is made every
     * time.
     */
    private void considerContract(Context context, FootballPlayer currentPlayer, FootballTeam footballTeam, boolean isPlayerTeam, String playerTeamId, IPostmanEngine postmanEngine, IAnalyticsSender sender) {
        double acceptContractChance = Math.max(100 - currentPlayer.getListOfferedContract().size() * 5, 80);

        if (Math.random() < acceptContractChance / 100 || offseasonDay < 3) {
            SportsContract playerAcceptedContract = currentPlayer.evaluateListOffers();
            boolean informPlayerTeamOfAcceptedContract = false;

            // A clear best offer is held back instead of signed when all of these hold: the player
            // has no contract, the offer is above 10 and below twice the trade price, there are
            // several offers, and it is before offseason day 31.
            if (playerAcceptedContract != null && currentPlayer.getCurrentContract() == null && playerAcceptedContract.getMoney() > 10 && playerAcceptedContract.getMoney() < currentPlayer.getPlayerPriceForTrade() * 2 && currentPlayer.getListOfferedContract().size() > 1 && offseasonDay < 31) {
                informPlayerTeamOfAcceptedContract = true;
            }

            // Every losing offer from the player's team gets a refusal message, naming the signing
            // team when one was chosen.
            for (SportsContract contract : currentPlayer.getListOfferedContract()) {
                if (contract != playerAcceptedContract && Objects.equals(contract.getTeamId(), playerTeamId)) {
                    FootballTeam signingTeam = null;
                    if (playerAcceptedContract != null) {
                        signingTeam = getTeamById(playerAcceptedContract.getTeamId());
                    }
                    postmanEngine.sendContractOfferRefusal(currentPlayer, footballTeam.getId(), getTeamById(playerTeamId), contract, playerAcceptedContract, signingTeam, informPlayerTeamOfAcceptedContract);
                }
            }

            if (playerAcceptedContract != null) {
                // A held-back offer becomes the only offer and the minimum price rises to one
                // above it. On a later pass the list has one entry, so the hold condition fails
                // and the player signs.
                if (informPlayerTeamOfAcceptedContract) {
                    currentPlayer.getListOfferedContract().clear();
                    currentPlayer.getListOfferedContract().add(playerAcceptedContract);
                    currentPlayer.setMinAskedPriceForContract(playerAcceptedContract.getMoney() + 1);
                } else {
                    playerAcceptsContract(context, currentPlayer, footballTeam, isPlayerTeam, playerTeamId, postmanEngine, playerAcceptedContract, sender);
                }
            } else {
                LogHelper.log(currentPlayer.getName() + " has refused " + currentPlayer.getListOfferedContract().size() + " offers");
                // Refusing an extension costs the player 20 morale; the offers are then cleared,
                // so the player is not reconsidered until new ones arrive.
                if (!currentPlayer.getListOfferedContract().isEmpty() && currentPlayer.getListOfferedContract().get(0).isExtension()) {
                    currentPlayer.addOrRemoveMorale(-20);
                }

                currentPlayer.getListOfferedContract().clear();
            }
        }
    }

    /**
     * The accepted contract's team must exist in listTeams, since its city is logged and the
     * player may be added to it.
     */
    private void playerAcceptsContract(Context context, FootballPlayer currentPlayer, FootballTeam footballTeam, boolean isPlayerTeam, String playerTeamId, IPostmanEngine postmanEngine, SportsContract playerAcceptedContract, IAnalyticsSender sender) {
        LogHelper.log(currentPlayer.getName() + " has accepted a contract from " + getTeamById(playerAcceptedContract.getTeamId()).getCity() + " for " + playerAcceptedContract.getMoney());
        currentPlayer.acceptContract(playerAcceptedContract);

        SportsTeam otherTeam = getTeamById(playerAcceptedContract.getTeamId());

        // A new contract moves the player into the signing team and out of free agency; an
        // extension keeps the player where they are.
        if (!playerAcceptedContract.isExtension()) {
            otherTeam.addNewPlayer(currentPlayer);
            getFreeAgentsTeam(context).removePlayerById(currentPlayer.getId());
        }

        // A message is sent only when the player's own team is involved, either as the current
        // team or as the signing team.
        if (isPlayerTeam || Objects.equals(playerAcceptedContract.getTeamId(), playerTeamId)) {
            postmanEngine.sendContractOfferAcceptation(currentPlayer, footballTeam.getId(), otherTeam, playerAcceptedContract);
        }

        // The analytics event is optional and is sent only when a sender is given.
        if (sender != null) {
            Bundle params = new Bundle();
            params.putInt("ARG_CONTRACT_ACCEPT_POSITION", currentPlayer.getPlayerPosition());
            params.putBoolean("ARG_CONTRACT_ACCEPT_IS_EXTENSION", playerAcceptedContract.isExtension());
            params.putDouble("ARG_CONTRACT_ACCEPT_MONEY", playerAcceptedContract.getMoney());

            sender.sendEvent("EVENT_CONTRACT_ACCEPTED", params);
        }
    }

    public FootballTeam getFreeAgentsTeam(Context context) {
        if (freeAgentsTeam == null) {
            generateNewFreeAgentsTeam(context);
        }

        return freeAgentsTeam;
    }

    /**
     * Generates a full roster, then clears every contract so each generated player starts
     * unsigned.
     */
    private void generateNewFreeAgentsTeam(Context context) {
        this.freeAgentsTeam = new FootballTeam();
        this.freeAgentsTeam.setName(SportsTeam.FREE_AGENTS_NAME);
        this.freeAgentsTeam.setCity("Free Agents");
        this.freeAgentsTeam.setColor("#b0120a");
        this.freeAgentsTeam.generateTeam(DataContainer.INSTANCE.getListLastNames(context), DataContainer.INSTANCE.getExistingPlayers(context));

        for (FootballPlayer footballPlayer : this.freeAgentsTeam.getListPlayers()) {
            footballPlayer.setCurrentContract(null);
        }
    }

    /**
     * Each offseason day, computer teams with fewer than 40 players make offers to free agents,
     * then all pending offers are decided and the day counter moves on.
     */
    public void advanceOffseason(Context context, String playerTeamId, MinorTeam minorTeam, IPostmanEngine engine, IAnalyticsSender sender) {
        FootballTeam freeAgentsTeam = getFreeAgentsTeam(context);

        for (FootballTeam footballTeam : listTeams) {
            if (!footballTeam.getId().equals(playerTeamId) && footballTeam.getListPlayers().size() < 40) {
                FootballOffers.makeOffers(footballTeam, freeAgentsTeam.getListPlayers());
            }
        }

        manageContractOffers(context, playerTeamId, engine, sender);
        offseasonDay++;

        // On offseason day 3 expired contracts move to free agency; the player's team is told
        // which players left. With a minor team, its expired players and the opening of free
        // agency are announced too.
        if (offseasonDay == 3) {
            for (FootballTeam footballTeam : listTeams) {
                List<FootballPlayer> playersGoneToFreeAgency = expiredPlayersGoToFreeAgency(context, footballTeam);

                if (footballTeam.getId().equals(playerTeamId)) {
                    engine.sendNewFreeAgentsMessage(footballTeam, playersGoneToFreeAgency);
                }
            }

            if (minorTeam != null) {
                List<FootballPlayer> minorExpiredPlayerList = new ArrayList<>();
                expiredPlayersInListGoToFreeAgency(context, minorTeam, minorTeam.getListPlayers(), minorExpiredPlayerList);
                engine.sendNewFreeAgentsMessage(getTeamById(playerTeamId), minorExpiredPlayerList);

                engine.sendFreeAgencyOpeningMessage();
            }
        }
    }

    /**
     * Empties the free agent pool and lets computer teams offer extensions to their best players
     * before any offseason day runs.
     */
    public void startOffseason(Context context, String playerTeamId) {
        offseasonDay = 0;
        setOffseason(true);
        getFreeAgentsTeam(context).getListPlayers().clear();

        for (FootballTeam footballTeam : listTeams) {
            if (!footballTeam.getId().equals(playerTeamId)) {
                footballTeam.offersExtensionToBestPlayers();
            }
        }
    }

    /**
     * Plays out the offseason days left up to 32, e.g. from day 5 it runs 27 more, then fills
     * empty roster spots and resets the offseason state.
     */
    public void endOffseason(Context context, String playerTeamId, MinorTeam minorTeam, PersonaEngine personaEngine, IPostmanEngine engine, IAnalyticsSender sender) {
        for (int i = offseasonDay; i < 32; i++) {
            advanceOffseason(context, playerTeamId, minorTeam, engine, sender);
        }

        List<String> lastNames = DataContainer.INSTANCE.getListLastNames(context);
        for (FootballTeam footballTeam : listTeams) {
            footballTeam.fillEmptyPlayerSpots(lastNames);
        }

        setOffseason(false);
        offseasonDay = 0;
        personaEngine.createNewSeasonMessage();
    }

    /**
     * Only on every seventh day after day 0. Offers aimed at the player's team are kept for the
     * player, and all others are executed at once between computer teams.
     */
    private void generateTradeOffers(Context context, String playerTeamId, IPostmanEngine engine, IAnalyticsSender sender) {
        if (currentDay % 7 == 0 && currentDay > 0) {
            try {
                LogHelper.log("Creating new trade offers");
                List<TradeOffer> listTradeOffers = TradeOfferGenerator.generateTradeOffers(listTeams, playerTeamId, sender);
                List<TradeOffer> listApplicableTradeOffers = new ArrayList<>();

                for (int i = 0; i < listTradeOffers.size(); i++) {
                    TradeOffer tradeOffer = listTradeOffers.get(i);

                    if (tradeOffer.getSecondTeamId().equals(playerTeamId)) {
                        listApplicableTradeOffers.add(tradeOffer);
                    } else {
                        TradeOfferGenerator.executeTrade(tradeOffer, getTeamById(tradeOffer.getProposingTeamId()), getTeamById(tradeOffer.getSecondTeamId()));
                    }
                }

                // More than three offers for the player are cut to a leading slice whose length
                // comes from RandomExtension.nextInt(1, 3).
                if (listApplicableTradeOffers.size() > 3) {
                    listApplicableTradeOffers = listApplicableTradeOffers.subList(0, RandomExtension.nextInt(1, 3));
                }

                if (!listApplicableTradeOffers.isEmpty()) {
                    String senderName = context.getString(R.string.trade_inbox_sender, getTeamById(playerTeamId).getCity());
                    String subject = context.getString(R.string.trade_offers);
                    String content = "";

                    if (listApplicableTradeOffers.size() == 1) {
                        content += context.getString(R.string.trade_one_offer);
                    } else {
                        content += context.getString(R.string.trade_several_offers, listApplicableTradeOffers.size());
                    }

                    engine.sendGenericMessage(senderName, subject, content, "Trades");
                }

                // The saved list replaces earlier offers even when it is empty.
                DataContainer.INSTANCE.saveTradeOffers(listApplicableTradeOffers);
            } catch (Exception e) {
                e.printStackTrace();
                if (Fabric.isInitialized()) {
                    Crashlytics.logException(e);
                }
            }
        }
    }

    /**
     * Returns the players that left so the caller can tell the player's team about them.
     */
    private List<FootballPlayer> expiredPlayersGoToFreeAgency(Context context, FootballTeam footballTeam) {
        List<FootballPlayer> playersGoneToFreeAgency = new ArrayList<>();
        expiredPlayersInListGoToFreeAgency(context, footballTeam, footballTeam.getListPlayers(), playersGoneToFreeAgency);
        return playersGoneToFreeAgency;
    }

    /**
     * Every listed player ages their contract by a year, and those left with no current contract
     * are moved. Players are collected first and removed afterwards, so the list is not changed
     * while it is being iterated.
     */
    private void expiredPlayersInListGoToFreeAgency(Context context, ISportsTeam team, List<? extends FootballPlayer> listPlayers, List<FootballPlayer> playersGoneToFreeAgency) {
        List<FootballPlayer> listPlayersToMove = new ArrayList<>();

        for (FootballPlayer player : listPlayers) {
            player.addOneYearToContract();

            if (player.getCurrentContract() == null) {
                listPlayersToMove.add(player);
            }
        }

        team.removeGivenPlayers(listPlayersToMove);
        addPlayersToFreeAgency(context, listPlayersToMove);

        playersGoneToFreeAgency.addAll(listPlayersToMove);
    }

    /**
     * After the new players are added, the whole pool is re-sorted with
     * SportsPlayer.PRICE_COMPARATOR.
     */
    private void addPlayersToFreeAgency(Context context, List<? extends SportsPlayer> listPlayersToMove) {
        FootballTeam freeAgencyTeam = getFreeAgentsTeam(context);

        for (SportsPlayer footballPlayer : listPlayersToMove) {
            freeAgencyTeam.addNewPlayer(footballPlayer);
        }

        java.util.Collections.sort(freeAgencyTeam.getListPlayers(), SportsPlayer.PRICE_COMPARATOR);
    }


    /**
     * Does nothing when no draft class is stored; otherwise the draft class may send a scout
     * report and is saved back.
     */
    private void manageDraftClass(SportsTeam playerTeam, IPostmanEngine engine) {
        DraftClass draftClass = DataContainer.INSTANCE.getDraftClass();

        if (draftClass != null) {
            draftClass.potentiallySendScoutReport(playerTeam, engine);

            DataContainer.INSTANCE.saveDraftClass(draftClass);
        }
    }

    /**
     * Skipped in the offseason. During days 1 to 13 the player's team advances a challenge when it
     * leads the league in Elo, and fixed days trigger the trade deadline (7) and draft (2)
     * messages.
     */
    private void sendNewsMessages(PersonaEngine personaEngine, INewBillyEngine billyEngine, IPostmanEngine engine, FootballTeam footballTeam) {
        if (isOffseason()) {
            return;
        }

        if (currentDay > 0 && currentDay < 14) {
            List<FootballTeam> sortedTeams = new ArrayList<>(listTeams);
            java.util.Collections.sort(sortedTeams, new Comparator<FootballTeam>() {
                @Override
                public int compare(FootballTeam team1, FootballTeam team2) {
                    // Negating NumberExtension.compareTo reverses its order; index 0 is then taken
                    // as the Elo leader.
                    return -NumberExtension.compareTo(team1.getElo(), team2.getElo());
                }
            });

            if (sortedTeams.get(0).getId().equals(footballTeam.getId())) {
                ChallengeManager.advanceChallenge(DataContainer.INSTANCE.getPlayer(), 30, true, -1);
            }
        }

        if (currentDay == 7) {
            engine.sendTradeDeadlineMessages(footballTeam);
        }

        if (currentDay == 2) {
            engine.sendDraftBeginningMessage(footballTeam);
        }

        // Expiring-contract reminders go out on regular-season days that are multiples of 7 after
        // day 8, such as 14.
        if (!isOffseason() && currentDay % 7 == 0 && currentDay > 8 && !isInPlayoffs()) {
            footballTeam.sendMessagesForExpiringContract(engine);
        }

        // On multiples of 9 after day 8 outside the playoffs, a happy-player message is sent with
        // a 10 percent chance.
        if (currentDay > 8 && !isInPlayoffs() && currentDay % 9 == 0) {
            if (Math.random() < 0.1) {
                engine.sendHappyPlayerMessage(footballTeam);
            }
        } else if (currentDay > 0 && currentDay < 8 && currentDay % 8 == 0) {
            if (Math.random() < 0.1) {
                engine.sendAngryPlayerMessage(footballTeam);
            }
        }
    }

    /**
     * Regular season only. Days before 14 get a player of the month on multiples of 4 and a player
     * of the week otherwise, so day 8 gets both the monthly award and the All-Stars; day 13 names
     * the rookie and day 14 the MVP.
     */
    private void manageAwardsForPlayers(Context context, INewBillyEngine billyEngine, IPostmanEngine engine, String playerTeamId) {
        if (seasonType == 0) {
            FootballPersonaEngine footballPersonaEngine = (FootballPersonaEngine) DataContainer.INSTANCE.getPersonaEngine(context);
            if (currentDay < 14) {
                if (currentDay % 4 == 0) {
                    SeasonAwards.announcePlayerOfTheMonth(context, this, footballPersonaEngine, playerTeamId, engine);
                } else {
                    SeasonAwards.announcePlayerOfTheWeek(context, this, footballPersonaEngine, playerTeamId, engine);
                }
            }

            if (currentDay == 8) {
                SeasonAwards.announceAllStars(this, footballPersonaEngine, billyEngine, engine, playerTeamId);
            }

            if (currentDay == 14) {
                SeasonAwards.announceMvp(context, this, footballPersonaEngine, playerTeamId);
            }

            if (currentDay == 13) {
                SeasonAwards.announceRookieOfTheYear(context, this, footballPersonaEngine, playerTeamId);
            }
        }
    }

    /**
     * Gives every player on the given team 20 energy; an unknown team id does nothing.
     */
    public void relaxTeam(String playerTeamId) {
        FootballTeam footballTeam = getTeamById(playerTeamId);
        if (footballTeam != null) {
            for (SportsPlayer footballPlayer : footballTeam.getListPlayers()) {
                footballPlayer.addOrRemoveEnergy(20);
            }
        }
    }

    /**
     * Adds the given amount to each player's morale on the team; an unknown team id does nothing.
     */
    public void improveTeamMorale(String playerTeamId, int moraleIncrease) {
        FootballTeam footballTeam = getTeamById(playerTeamId);
        if (footballTeam != null) {
            for (SportsPlayer footballPlayer : footballTeam.getListPlayers()) {
                footballPlayer.addOrRemoveMorale(moraleIncrease);
            }
        }
    }

    public List<FootballTeam> getListTeams() {
        return listTeams;
    }

    public List<FootballTeamStats> getListTeamsStats() {
        return listTeamsStats;
    }

    /**
     * Built on first use from listTeams; teams added later are not in it until the transient cache
     * is rebuilt after deserialization.
     */
    public List<String> getListTeamIds() {
        if (listTeamIds == null) {
            listTeamIds = new ArrayList<>();

            for (FootballTeam team : this.listTeams) {
                listTeamIds.add(team.getId());
            }
        }

        return listTeamIds;
    }

    /**
     * The regular season has 16 days, which sets when playoffs start and when isSeasonComplete
     * checks the regular-season end.
     */
    @Override
    public int getDaysInSeason() {
        return 16;
    }
}
