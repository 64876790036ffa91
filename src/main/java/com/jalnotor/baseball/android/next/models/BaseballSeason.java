package com.jalnotor.baseball.android.next.models;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;

import com.jalnotor.cyengine.tools.Strings;
import com.jalnotor.baseball.android.next.drawing.LogHelper;
import com.jalnotor.baseball.android.next.game.ChallengeManager;
import com.jalnotor.baseball.android.next.game.TeamStats;
import com.jalnotor.baseball.android.next.interfaces.IAnalyticsSender;
import com.jalnotor.cyengine.BaseballGameConsts;
import com.jalnotor.cyengine.billy.BillyEngine;
import com.jalnotor.cyengine.models.ISportsTeam;
import com.jalnotor.cyengine.models.Season;
import com.jalnotor.cyengine.models.SportsPlayer;
import com.jalnotor.cyengine.models.SportsTeam;
import com.jalnotor.cyengine.models.SportsTeamStats;
import com.jalnotor.cyengine.models.baseball.BaseballBatter;
import com.jalnotor.cyengine.models.baseball.BaseballPitcher;
import com.jalnotor.cyengine.models.baseball.BaseballPlayer;
import com.jalnotor.cyengine.models.baseball.SportsContract;
import com.jalnotor.cyengine.persona.PersonaEngine;
import com.jalnotor.cyengine.postman.IPostmanEngine;
import com.jalnotor.cyengine.tools.NumberExtension;
import com.jalnotor.cyengine.tools.RandomExtension;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class BaseballSeason extends Season {
    private List<BaseballTeam> listTeams; //All the teams in the season
    private List<BaseballTeamStats> listTeamsStats; //The stats of all the teams in the season
    private BaseballTeam freeAgentsTeam; //The team handling free agents
    /**
     * Transient cache of team ids, rebuilt from listTeams when needed.
     */
    private transient List<String> listTeamIds;
    /**
     * Transient, so gamedays are kept outside the serialized season and loaded on demand.
     */
    private transient Map<String, BaseballGameDay> listGamedays;

    public BaseballSeason() {
        super();
        listTeams = new ArrayList<>();
        listTeamsStats = new ArrayList<>();
        listGamedays = new HashMap<>();
    }

    /**
     * Checks if the current season is complete
     *
     * @return True if currentDay exceeds the number of days in the season and the season type is Regular Season
     * True if seasonType is Playoffs and the playoffs are finished
     */
    @Override
    public boolean isSeasonComplete() {
        // seasonType 0 is the regular season and 1 the playoffs. The regular season counts as
        // complete only once currentDay is past 82.
        return (currentDay > this.getDaysInSeason() && seasonType == 0)
                || (seasonType == 1 && arePlayoffsFinished);
    }

    /**
     * Creates the team stats object for the new team and adds the new team to the listTeams list
     * @param team the SportsTeam to add
     */
    @Override
    public void addNewTeam(SportsTeam team) {
        // The team must be a BaseballTeam. Its stats are keyed by its id, and lookups return the
        // first match, so ids must be unique.
        listTeams.add((BaseballTeam)team);
        BaseballTeamStats newTeamStats = new BaseballTeamStats(team.getId());
        listTeamsStats.add(newTeamStats);
    }

    /**
     * Returns the listTeamIds list and creates it if needed
     * @return The listTeamIds list but with all Ids in it
     */
    private List<String> getListTeamIds() {
        // Built once on first use from listTeams, so teams added afterwards are not in it.
        if (listTeamIds == null) {
            listTeamIds = new ArrayList<>();
            for(BaseballTeam team : listTeams) {
                listTeamIds.add(team.getId());
            }
        }
        return listTeamIds;
    }

    /**
     * Return the Baseball Team with the corresponding id (otherwise returns null)
     * @param id The team id to look for
     * @return The team with the corresponding id (null if not found)
     */
    public BaseballTeam getTeamById(String id) {
        for (int i = 0; i < listTeams.size(); i++) {
            BaseballTeam team = listTeams.get(i);
            if (team.getId().equals(id)) {
                return team;
            }
        }

        return null;
    }

    /**
     * Return the game score for this team for today's game
     *
     * @param teamId - The team Id
     * @return The game score
     */
    public GameScore getTodayTeamGameScore(String teamId) {
        BaseballGameDay bgd = getCurrentGameDay();

        if (bgd != null) {
            return bgd.getGameScoreByTeamId(teamId);
        }

        return null;
    }

    /**
     * Update the Season with the components of this BaseballGame.
     * This is where the teams are updated with wins or loses.
     * This is also where the ELO ranks are updated after each game
     * @param game - The game which was played
     * @param userTeamId - The user team Id (It is needed to know if it is a computer team we are updating)
     * @param engine - The Postman Engine used to send messages
     */
    public void updateTeamsFromGame(BaseballGame game, String userTeamId, IPostmanEngine engine) {
        if (game == null) {
            return;
        }

        // Elo is updated before the per-team updates and needs a non-null winner, since
        // getWinnerTeam() is dereferenced here and again in updateTeamFromGame.
        updateEloFromGame(game.getHomeTeam(), game.getVisitorTeam(), game.getWinnerTeam().getId());

        //Update the teams in this season
        updateTeamFromGame(game, userTeamId, game.getHomeTeam(), engine);
        updateTeamFromGame(game, userTeamId, game.getVisitorTeam(), engine);
    }

    /**
     * Update the team with the components of this BaseballGame
     *
     * @param game - The Game that happened between the two teams
     * @param userTeamId - The user team Id (It is needed to know if it is a computer team we are updating)
     * @param team - The team to update
     * @param engine - The Postman Engine used to send messages
     */
    private void updateTeamFromGame(BaseballGame game, String userTeamId, BaseballTeam team, IPostmanEngine engine) {
        String teamId = team.getId();
        BaseballTeam realTeam = getTeamById(teamId);
        SportsTeamStats teamStats = getTeamStatsById(teamId);

        // userTeamId must be non-null because equals is called on it. Only the user's team rotates
        // its bullpen and starters here, while computer teams rotate their lineups.
        if (userTeamId.equals(teamId)) {
            //Rotation of Relievers
            team.rotateBullpen();
            //Rotation of starters
            team.rotateStarters();
        } else {
            //Rotation of Lineup
            boolean quickfixLineup = (teamStats != null && currentDay > 12 && (teamStats.getPercentage() < 0.48 || teamStats.getPercentage() > 0.6));
            boolean isTeamInFinale = isInPlayoffs() && listPlayoffsFinaleTeamIds.contains(team.getId());
            team.rotateLineup(quickfixLineup, isTeamInFinale);
            //Update stealing strategy
            team.updateStealsStrategy();
        }

        // The stored team is looked up by id and dereferenced without a check, so the team must be
        // in listTeams. Fresh lists are copied so the stored team does not share list instances
        // with the game's team.
        realTeam.setListBatters(new ArrayList<>(team.getListBatters()));
        realTeam.setListPitchers(new ArrayList<>(team.getListPitchers()));

        //Update wins and loses
        boolean isTeamWinner = game.getWinnerTeam().getId().equals(teamId);

        //Improve coaching with the team building bonus
        if (userTeamId.equals(teamId)) {
            team.applyCoachingTeamBuildingBonus();
            // The minor team is saved right after it reacts to the result, so its change persists
            // with the game.
            if (DataContainer.INSTANCE.getMinorTeam() != null) {
                DataContainer.INSTANCE.getMinorTeam().handleMinorTeam(team, isTeamWinner, engine); //Handle the minor team
                DataContainer.INSTANCE.saveMinorTeam();
            }
        }

        //Update team stats after the game
        if (teamStats != null) {
            updateTeamStatsAfterGame(game, team, teamStats, isTeamWinner);
        }
    }

    /**
     * Updates the ELO rank after a game
     *
     * @param homeTeam - The team where the game happened
     * @param visitorTeam - The visitor team
     * @param winningTeamId - The winner team id
     */
    private void updateEloFromGame(BaseballTeam homeTeam, BaseballTeam visitorTeam, String winningTeamId) {
        boolean isHomeTeamWinner = winningTeamId.equals(homeTeam.getId());
        int k = 32;

        // K is chosen from the home team's rating alone. A rating of exactly 2100 keeps k = 32,
        // above 2100 and below 2400 gives 24, and 2400 or more gives 16.
        if (homeTeam.getElo() > 2100) {
            if (homeTeam.getElo() < 2400) {
                k = 24; //Smaller changes for high ranks
            } else {
                k = 16; //Even smaller changes for the top ranks
            }
        }
        // Expected score of the home team, 1 / (1 + 10^(-(home - visitor) / 400)). For example,
        // home 1600 against visitor 1500 gives 10^-0.25 ≈ 0.562, so EA ≈ 0.64. Equal ratings give
        // exactly 0.5.
        double EA = 1.0 / (1 + Math.pow(10.0, -(homeTeam.getElo() - visitorTeam.getElo()) / 400.0F));
        double eloTransfer = 0; //The amount of ELO to transfer from the losing team to the winning one

        if (isHomeTeamWinner) {
            // Home win with k = 32 and EA ≈ 0.64 gives floor(32 * 0.36) = floor(11.52) = 11 points
            // to the home team.
            eloTransfer = Math.floor(k * (1 - EA));
        } else {
            // Home loss gives floor(32 * -0.64) = floor(-20.48) = -21. Math.floor rounds toward
            // negative infinity, so a home loss moves one point more than the same value would in
            // a win.
            eloTransfer = Math.floor(k * (0 - EA));
        }

        // The transfer is zero-sum: whatever the home team gains, the visitor loses, and the
        // reverse.
        homeTeam.addElo(eloTransfer);
        visitorTeam.addElo(-eloTransfer);
    }

    /**
     * Updates the team
     * @param game - The game that was played between the two teams
     * @param team - The Baseball Team to update
     * @param teamStats - The Team Stats to update
     * @param isTeamWinner - True if this team won the game
     */
    private void updateTeamStatsAfterGame(BaseballGame game, BaseballTeam team, SportsTeamStats teamStats, boolean isTeamWinner) {
        if (isTeamWinner) {
            // The winner gains a tenth of the loser's popularity plus a tenth of its own score.
            // The loser loses a tenth of its own popularity and gains a tenth of its score.
            team.addPopularity(game.getLoserTeam().getPopularity() / 10); //Adds some popularity to the team
            team.addPopularity(game.getWinnerScore() / 10); //Adds some popularity for the final score
            team.updateStreak(true);

            // Playoff results (seasonType 1) are counted apart from regular-season wins and
            // losses, so the regular-season percentage is unchanged by the playoffs.
            if (seasonType == 1) {
                teamStats.setPlayoffsWins(teamStats.getPlayoffsWins() + 1);
            } else {
                teamStats.setWins(teamStats.getWins() + 1);
            }
        } else { //Team is loser
            team.addPopularity(-(team.getPopularity() / 10)); //Removes some popularity from the team
            team.addPopularity(game.getLoserScore() / 10); //Adds some popularity for the final score
            team.updateStreak(false);

            if (seasonType == 1) {
                teamStats.setPlayoffsLoses(teamStats.getPlayoffsLoses() + 1);
            } else {
                teamStats.setLoses(teamStats.getLoses() + 1);
            }
        }

        // Copied after updateStreak so the stats mirror the team's updated streak.
        teamStats.setStreak(team.getStreak());
    }

    /**
     * Updates a game score
     * @param gameScore - The gamescore to update the data from
     */
    public void updateGameScoreForTeamAndDay(GameScore gameScore) {
        GameScore oldGameScore = getGameScoreForTeamAndDay(gameScore);
        // getGameScoreForTeamAndDay can return null. A game with the same home and visitor must
        // exist today, or this dereference fails.
        oldGameScore.copy(gameScore);
    }

    /**
     * Get the game score for this team and this day
     *
     * @param gameScore - Needs an already existing gamescore from the day and the team
     * @return GameScore of the corresponding
     */
    public GameScore getGameScoreForTeamAndDay(GameScore gameScore) {
        // getCurrentGameDay() returns null once currentDay is past the scheduled days, and it is
        // dereferenced here.
        List<GameScore> listGameScore = getCurrentGameDay().getListGameScores();

        for(GameScore score : listGameScore) {
            // Both ids must match in the same roles, so a pairing with home and visitor swapped is
            // not found. Null entries are skipped.
            if (score != null && score.homeTeamId.equals(gameScore.getHomeTeamId()) && score.visitorTeamId.equals(gameScore.getVisitorTeamId()))
                return score;
        }

        return null;
    }

    /**
     * Return the team stats of a team or null (if the team stats doesn't exist)
     * @param teamId The wanted team id
     * @return The team stats associated with the team or null (if the team id was wrong for example)
     */
    public SportsTeamStats getTeamStatsById(String teamId) {
        for(SportsTeamStats teamStats : listTeamsStats) {
            if(teamStats.getTeamId().equals(teamId)) {
                return teamStats;
            }
        }

        return null;
    }

    /**
     * Advance the current day. This also handle the migration from regular season to playoffs day by day
     *
     * @param context - The application context
     * @param userTeamId - The user team id
     * @param engine - The Postman Engine which will send messages such as contract offers
     * @param analyticsSender - The analytics sender allowing us to send analytics events for the new contracts
     */
    public synchronized void finishCurrentGameDay(Context context, String userTeamId, IPostmanEngine engine, IAnalyticsSender analyticsSender) {
        // Built once per day so each simulated game finds its teams by id instead of scanning
        // listTeams.
        ArrayMap<String, BaseballTeam> mapTeams = new ArrayMap<>();
        for(int i = 0; i < listTeams.size(); i++) {
            mapTeams.put(listTeams.get(i).getId(), listTeams.get(i));
        }

        //Manage the Game Scores of the day
        for (GameScore gameScore : this.getCurrentGameDay().getListGameScores()) {
            // A game is simulated only when it has no summary and a 0-0 final score. Games the
            // user played or that already have a score are left as they are.
            boolean isSummaryEmpty = Strings.isNullOrEmpty(gameScore.summary); //Check if it needs to be played (means the user never got involved)

            if (isSummaryEmpty && gameScore.finalHomeTeamScore == 0 && gameScore.finalVisitorTeamScore == 0) {
                generateScoreForGameScore(gameScore, mapTeams); //So the game needs to be simulated
            }
        }

        BaseballTeam userTeam = getTeamById(userTeamId);
        // Contract, trade and draft handling is wrapped in a try, so a failure there is logged and
        // the day still advances below.
        try {
            manageContractOffers(context, userTeamId, engine, analyticsSender);

            if(areTradesOpen() && ! isOffseason()) {
                generateTradeOffers(context, userTeamId, engine, analyticsSender);
            } else {
                //If not good we make sure that we remove those trades
                if( ! DataContainer.INSTANCE.getListTradeOffers().isEmpty()) {
                    DataContainer.INSTANCE.saveTradeOffers(new ArrayList<>()); //We remove the old trade offers
                }
            }

            manageDraftClass(userTeam, engine);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        LogHelper.log("Gamescores are safe");
        // The day advances only after every game of the day has been scored.
        currentDay++;
        hasToFinishDay = false;

        if(seasonType == 1) {
            playoffsDay++;
        }

        if (seasonType == 0) {
            // In the regular season (seasonType 0) the playoffs start once currentDay reaches
            // getDaysInSeason(), which is 82.
            if (currentDay >= getDaysInSeason()) {
                startPlayoffs();
            }
        } else if (seasonType == 1) {
            // Step 2 is the finale, a single game, so the champion is decided on the day it is
            // finished.
            if(currentPlayoffsStep == 2) {
                LogHelper.log("Finishing playoffs");

                //This is the last game, the one that will determine the winner
                if(getTeamStatsById(listPlayoffsFinaleTeamIds.get(0)).getPlayoffsWins() == 1) {
                    playoffsChampionTeamId = listPlayoffsFinaleTeamIds.get(0);
                } else {
                    playoffsChampionTeamId = listPlayoffsFinaleTeamIds.get(1);
                }

                arePlayoffsFinished = true;
            } else {
                checkIfPlayoffsDayIsNeeded();
            }
        }
    }

    /**
     * Generate the score for a specific GameScore
     * @param gameScore The gamescore to apply the score to
     * @param mapTeams The real data for the Teams
     */
    private void generateScoreForGameScore(GameScore gameScore, ArrayMap<String, BaseballTeam> mapTeams) {
        BaseballTeam homeTeam = mapTeams.get(gameScore.homeTeamId);
        BaseballTeam visitorTeam = mapTeams.get(gameScore.visitorTeamId);

        // A pairing whose team id is not in the map is skipped, and its score stays 0-0.
        if (homeTeam == null || visitorTeam == null) {
            return;
        }

        BaseballGame game = new BaseballGame(homeTeam, visitorTeam);
        while(!game.isFinished()) {
            game.playNextPitch(null,null,null);
        }
        gameScore.finalHomeTeamScore = game.homeTeamScore;
        gameScore.finalVisitorTeamScore = game.visitorTeamScore;
        gameScore.summary = "Completed";
        // Passing "" as the user id sends both teams down the computer path. That path never
        // touches the engine, so null is acceptable here.
        updateTeamsFromGame(game, "", null);
    }

    /**
     * Starts the playoffs of the season (only logs it for now)
     */
    private void startPlayoffs() {
        LogHelper.log("Starting the Playoffs");
    }

    /**
     * Generate the Gamedays for the playoffs according to the current playoff step and day
     */
    private void generateGameDaysForPlayoffs() {
        //For the first day of playoffs the bracket is 1-4, 2-3

        if(playoffsDay == 1) {
            LogHelper.log("playoffsDay=1");
            if(currentPlayoffsStep == 1) {
                for(int i = 0; i < 2; i++) {
                    BaseballGameDay aBaseballGameDay = new BaseballGameDay();

                    GameScore bgs = new GameScore();
                    bgs.homeTeamId = listPlayoffsTeamIds.get(0);
                    bgs.visitorTeamId = listPlayoffsTeamIds.get(3);

                    aBaseballGameDay.addGameScore(bgs);

                    bgs = new GameScore();
                    bgs.homeTeamId = listPlayoffsTeamIds.get(1);
                    bgs.visitorTeamId = listPlayoffsTeamIds.get(2);

                    aBaseballGameDay.addGameScore(bgs);

                    addGameDay(aBaseballGameDay);
                }
            }
        } else {
            checkIfPlayoffsDayIsNeeded();
        }
    }

    /**
     * Checks if the third day of the playoffs is needed. Then gets the two teams.
     */
    private void checkIfPlayoffsDayIsNeeded() {
        //For only 2 days, so we need to check if we generate the 3rd day
        if(currentPlayoffsStep == 1 && playoffsDay > 2) {
            BaseballGameDay aBaseballGameDay = new BaseballGameDay();
            boolean isAddingGame = false;
            int firstTeamWins = getTeamStatsById(listPlayoffsTeamIds.get(0)).getPlayoffsWins();
            int secondTeamWins = getTeamStatsById(listPlayoffsTeamIds.get(3)).getPlayoffsWins();

            // A deciding game is added only for a 1-1 split. Once it has been played the counts
            // become 2-1, and the next call moves on to the finale.
            if(firstTeamWins == 1 && secondTeamWins == 1) {
                GameScore bgs = new GameScore();
                bgs.homeTeamId = listPlayoffsTeamIds.get(0);
                bgs.visitorTeamId = listPlayoffsTeamIds.get(3);

                aBaseballGameDay.addGameScore(bgs);

                isAddingGame = true;
            }

            firstTeamWins = getTeamStatsById(listPlayoffsTeamIds.get(1)).getPlayoffsWins();
            secondTeamWins = getTeamStatsById(listPlayoffsTeamIds.get(2)).getPlayoffsWins();

            if(firstTeamWins == 1 && secondTeamWins == 1) {
                GameScore bgs = new GameScore();
                bgs.homeTeamId = listPlayoffsTeamIds.get(1);
                bgs.visitorTeamId = listPlayoffsTeamIds.get(2);

                aBaseballGameDay.addGameScore(bgs);

                isAddingGame = true;
            }

            if(isAddingGame) {
                addGameDay(aBaseballGameDay);
            } else {
                // Reached only when no pairing is tied. The finalists are picked below from the
                // win counts, so the stats reset must stay after these comparisons.
                currentPlayoffsStep = 2; //Now that the two days are finished we can pass to the last playoff day

                //We need to fill the team ids
                firstTeamWins = getTeamStatsById(listPlayoffsTeamIds.get(0)).getPlayoffsWins();
                secondTeamWins = getTeamStatsById(listPlayoffsTeamIds.get(3)).getPlayoffsWins();

                // The team with more playoff wins advances, and a tie sends the second team of the
                // pairing. The winner of the 0-3 pairing is appended first and therefore hosts the
                // finale.
                if(firstTeamWins > secondTeamWins) {
                    listPlayoffsFinaleTeamIds.add(listPlayoffsTeamIds.get(0));
                } else {
                    listPlayoffsFinaleTeamIds.add(listPlayoffsTeamIds.get(3));
                }

                firstTeamWins = getTeamStatsById(listPlayoffsTeamIds.get(1)).getPlayoffsWins();
                secondTeamWins = getTeamStatsById(listPlayoffsTeamIds.get(2)).getPlayoffsWins();

                if(firstTeamWins > secondTeamWins) {
                    listPlayoffsFinaleTeamIds.add(listPlayoffsTeamIds.get(1));
                } else {
                    listPlayoffsFinaleTeamIds.add(listPlayoffsTeamIds.get(2));
                }

                // All four semifinalists are zeroed so the finale's single result can be read as
                // exactly one playoff win in finishCurrentGameDay.
                getTeamStatsById(listPlayoffsTeamIds.get(0)).reinitPlayoffsStats(); //Reinit stats for the finale
                getTeamStatsById(listPlayoffsTeamIds.get(1)).reinitPlayoffsStats(); //Reinit stats for the finale
                getTeamStatsById(listPlayoffsTeamIds.get(2)).reinitPlayoffsStats(); //Reinit stats for the finale
                getTeamStatsById(listPlayoffsTeamIds.get(3)).reinitPlayoffsStats(); //Reinit stats for the finale

                //Now that we have the two teams we can finally create the only game scheduled for the final day
                generatePlayoffsFinale();
            }
        }
    }

    /**
     * Add a new gameday for the last playoffs day
     */
    private void generatePlayoffsFinale() {
        BaseballGameDay aBaseballGameDay = new BaseballGameDay();

        GameScore bgs = new GameScore();
        bgs.homeTeamId = listPlayoffsFinaleTeamIds.get(0);
        bgs.visitorTeamId = listPlayoffsFinaleTeamIds.get(1);

        aBaseballGameDay.addGameScore(bgs);

        addGameDay(aBaseballGameDay);
    }

    /**
     * Give energy after the game to players
     * @param teamId - team Id to relax
     */
    public void relaxTeam(String teamId) {
        // An unknown team id is ignored, and otherwise every batter and pitcher gains 20 energy.
        BaseballTeam team = getTeamById(teamId);

        if (team == null) {
            return;
        }

        List<BaseballBatter> listBatters = team.getListBatters();
        List<BaseballPitcher> listPitchers = team.getListPitchers();

        //Alright now we can relax the team!
        for(BaseballBatter aBaseballBatter : listBatters) {
            aBaseballBatter.addOrRemoveEnergy(20);
        }

        for(BaseballPitcher aBaseballPitcher : listPitchers) {
            aBaseballPitcher.addOrRemoveEnergy(20);
        }
    }

    /**
     * Improve team morale by a certain amount
     *
     * @param teamId - The team to improve
     * @param moraleIncrease - The morale increase to apply
     */
    public void improveTeamMorale(String teamId, int moraleIncrease) {
        // An unknown team id is ignored. A negative moraleIncrease lowers morale for every player.
        BaseballTeam team = getTeamById(teamId);

        if(team == null) {
            return;
        }

        List<BaseballBatter> listBatters = team.getListBatters();
        List<BaseballPitcher> listPitchers = team.getListPitchers();

        //Apply the morale change to every player
        for(BaseballBatter aBaseballBatter : listBatters) {
            aBaseballBatter.addOrRemoveMorale(moraleIncrease);
        }

        for(BaseballPitcher aBaseballPitcher : listPitchers) {
            aBaseballPitcher.addOrRemoveMorale(moraleIncrease);
        }
    }

    /**
     * Upgrade teams after the season.
     */
    void upgradeTeamsAfterSeason() {
        for(BaseballTeam team : listTeams) {
            team.upgradeTeamAfterSeason(true);

            //Reinit team stats
            for(BaseballTeamStats teamStats : listTeamsStats) {
                teamStats.reinitStats();
            }
        }
    }

    /**
     * This function makes the expired players go to free agency
     * @return The list of the players that went to free agency
     */
    private List<BaseballPlayer> expiredPlayersGoToFreeAgency(Context context, BaseballTeam team) {
        List<BaseballPlayer> listGoesToFreeAgency = new ArrayList<>();
        expiredPlayersInListGoToFreeAgency(context, team, team.getListBatters(), listGoesToFreeAgency, true);
        expiredPlayersInListGoToFreeAgency(context, team, team.getListPitchers(), listGoesToFreeAgency, false);

        return listGoesToFreeAgency;
    }

    private void expiredPlayersInListGoToFreeAgency(Context context, ISportsTeam team, List<? extends BaseballPlayer> listPlayers, List<BaseballPlayer> listGoesToFreeAgency, boolean isBatter) {
        List<BaseballPlayer> listExpiredPlayers = new ArrayList<>();
        //Age every contract by one year and collect the players without a contract
        for(BaseballPlayer player : listPlayers) {
            // Contracts are aged before the null check, so a contract ending this year already
            // counts as expired.
            player.addOneYearToContract();

            if(player.getCurrentContract() == null) {
                listExpiredPlayers.add(player);
            }
        }
    }

    private void addPlayersToFreeAgency(Context context, List<? extends SportsPlayer> listExpiredPlayers) {
        BaseballTeam freeAgent = getFreeAgentsTeam(context);

        for(SportsPlayer expiredPlayer : listExpiredPlayers) {
        }

        //We reorganize pitchers
        freeAgent.reorganizePitchers();
        Collections.sort(freeAgent.getListBatters(), SportsPlayer.PRICE_COMPARATOR);
    }

    /**
     * Generate the list of games for a specific day
     *
     * @param day - Not used here
     */
    @Override
    public void generateGameDayForDay(int day) {
        // Teams are shuffled and paired consecutively, and each pair meets on both new gamedays
        // with the same home team. With an odd number of teams, the last one after shuffling gets
        // no game.
        BaseballGameDay firstGameDay = new BaseballGameDay();
        BaseballGameDay secondGameDay = new BaseballGameDay();
        List<String> allTeams = getListTeamIds();
        // The shuffle reorders the cached listTeamIds in place.
        Collections.shuffle(allTeams, new Random(System.currentTimeMillis()));
        String lastElem = allTeams.get(allTeams.size()-1);

        // On day 1 the order is reshuffled once if the first team landed last. The reshuffle can
        // put it last again.
        if (lastElem.equals(listTeams.get(0).getId()) && currentDay == 1) { //Shuffle again when the first team ended up last on the first day
            Collections.shuffle(allTeams, new Random(System.currentTimeMillis()));
        }

        for(int i = 0; i < allTeams.size()-1; i++) {
            GameScore firstAwayGameScore = new GameScore();
            GameScore secondAwayGameScore = new GameScore();

            //Home team of both games
            firstAwayGameScore.homeTeamId = allTeams.get(i);
            secondAwayGameScore.homeTeamId = allTeams.get(i);

            //Next one
            i++;

            //Visitor team of both games
            firstAwayGameScore.visitorTeamId = allTeams.get(i);
            secondAwayGameScore.visitorTeamId = allTeams.get(i);

            //Add them to the gameday
            firstGameDay.addGameScore(firstAwayGameScore);
            secondGameDay.addGameScore(secondAwayGameScore);
        }

        addGameDay(firstGameDay);
        addGameDay(secondGameDay);
    }

    /**
     * Iterates over the loaded gamedays of the season
     */
    @Override
    public void saveGamedays() {
        if (listGamedays != null) {
            for (BaseballGameDay gameDay : listGamedays.values()) {
            }
        }
    }

    /**
     * Adds the gameday to the listGamedays
     *
     * @param aGameDay - The gameday to add
     */
    private void addGameDay(BaseballGameDay aGameDay) {
        // The order of listGamedaysIds defines the day index used by getGameDay. The transient
        // cache is null after deserialization, as in getGameDayById.
        if (listGamedays == null) {
            listGamedays = new HashMap<>();
        }
        listGamedays.put(aGameDay.id, aGameDay);
        listGamedaysIds.add(aGameDay.id);
    }

    /**
     * Get the Gameday associated with an ID
     *
     * @param gamedayId - The gameday Id
     * @return BaseballGameDay with the asked Id. If not cached, it is loaded from the DataContainer.
     */
    public BaseballGameDay getGameDayById(String gamedayId) {
        // listGamedays is transient, so it is null after deserialization and is rebuilt here.
        // Gamedays missing from it are loaded from DataContainer and cached.
        if (listGamedays == null) {
            listGamedays = new HashMap<>();
        }

        BaseballGameDay aBgd = listGamedays.get(gamedayId);
        if (aBgd == null) {
            aBgd = (BaseballGameDay) DataContainer.INSTANCE.getGameDay(gamedayId);

            listGamedays.put(gamedayId, aBgd);
        }

        return aBgd;
    }

    /**
     * Returns BaseballGameDay according to day
     *
     * @return BaseballGameDay - Associated with current day
     */
    public BaseballGameDay getCurrentGameDay() {
        return getGameDay(currentDay);
    }

    /**
     * Returns BaseballGameDay according to day
     * @param theDay - The wanted day index (first day is 0)
     * @return BaseballGameDay associated with the selected day
     */
    public BaseballGameDay getGameDay(int theDay) {
        // A day past the scheduled gamedays returns null instead of throwing.
        if(theDay >= listGamedaysIds.size())
            return null;

        return getGameDayById(listGamedaysIds.get(theDay));
    }

    /**
     * Deletes all saved gamedays.
     */
    void deleteAllGameDays() {
        // The in-memory cache, if loaded, is emptied first, then each stored gameday is deleted by
        // id, then the id list is cleared.
        if (listGamedays != null) {
            listGamedays.clear();
        }

        for(String gamedayId : listGamedaysIds) {
            DataContainer.INSTANCE.deleteGameDay(gamedayId);
        }
        listGamedaysIds.clear();
    }

    /**
     * Compute the offers of the players. They can accept or refuse.
     *
     * @param context - The application context
     * @param userTeamId - The user team id
     * @param engine - The Postman Engine which will send messages such as contract offers
     * @param analyticsSender - The analytics sender allowing us to send analytics events for the new contracts
     */
    private void manageContractOffers(Context context, String userTeamId, IPostmanEngine engine, IAnalyticsSender analyticsSender) {
        // This is a copy, so appending the free agents team does not change listTeams.
        List<BaseballTeam> listAllTeams = new ArrayList<>(listTeams);
        listAllTeams.add(getFreeAgentsTeam(context)); //We need to handle free agents

        for(BaseballTeam aTeam : listAllTeams) {
            boolean isUserTeam = aTeam.getId().equals(userTeamId);

            // The size is re-read on every pass because accepting a contract can add players to a
            // team or remove them from the free agents while this loop runs.
            for(int i = 0; i < aTeam.getListBatters().size(); i++) {
                BaseballBatter aBatter = aTeam.getListBatters().get(i);
                if (!aBatter.getListOfferedContract().isEmpty()) {
                    considerContract(context, aBatter, aTeam, isUserTeam, userTeamId, engine, analyticsSender);
                }
            }

            for(int i = 0; i < aTeam.getListPitchers().size(); i++) {
                BaseballPitcher aPitcher = aTeam.getListPitchers().get(i);

                if (!aPitcher.getListOfferedContract().isEmpty()) {
                    considerContract(context, aPitcher, aTeam, isUserTeam, userTeamId, engine, analyticsSender);
                }
            }
        }
    }

    /**
     * Compute the offers of a specific player
     * @param context - The application context
     * @param aPlayer - The specific player
     * @param aTeam - The current player team if there is one (can be a free agent team)
     * @param isUserTeam - True if the current team is the actual user team
     * @param userTeamId - The user team id (could be used to check if we send a message or not)
     * @param engine - The Postman Engine which will send messages such as contract offers
     * @param analyticsSender - The analytics sender allowing us to send analytics events for the new contracts
     */
    private void considerContract(Context context, BaseballPlayer aPlayer, BaseballTeam aTeam, boolean isUserTeam, String userTeamId, IPostmanEngine engine, IAnalyticsSender analyticsSender) {
        // The chance to evaluate offers drops by 5 points per pending offer, with a floor of 80.
        // For example, 2 offers give 90%, and 4 or more give 80%.
        double possibilityEvaluateOffer = Math.max(100 - aPlayer.getListOfferedContract().size() * 5, 80.0);

        // During the first three offseason days (offseasonDay 0 to 2) offers are always evaluated,
        // whatever the random draw.
        if(Math.random() < possibilityEvaluateOffer / 100 || offseasonDay < 3) {
            SportsContract finalContract = aPlayer.evaluateListOffers();
            // The player counters instead of signing only when all of these hold: he has no
            // current contract, there is more than one offer, offseasonDay is below 31, and the
            // best offer is above 10 but below twice his trade price. For example, a trade price
            // of 20 and a best offer of 30 gives 30 < 40, so he counters.
            boolean justCounter = finalContract != null && aPlayer.getCurrentContract() == null && finalContract.getMoney() > 10 && finalContract.getMoney() < aPlayer.getPlayerPriceForTrade() * 2 && aPlayer.getListOfferedContract().size() > 1 && offseasonDay < 31;

            for (SportsContract contract : aPlayer.getListOfferedContract()) {
                // This is reference identity: finalContract is one of the list's own entries, so
                // every other entry counts as refused. Only offers made by the user team trigger a
                // refusal message.
                if(contract != finalContract) {
                    //These contracts have been refused so we send a refusal message if one of them came from the user team
                    if(Objects.equals(contract.getTeamId(), userTeamId)) {
                        BaseballTeam signingTeam = null;
                        if(finalContract != null) {
                            signingTeam = getTeamById(finalContract.getTeamId());
                        }

                        engine.sendContractOfferRefusal(aPlayer, aTeam.getId(), getTeamById(userTeamId), contract, finalContract, signingTeam, justCounter);
                    }
                }
            }

            //The player accepts the best offer
            if (finalContract != null) {
                // After a counter only the best offer remains, and the asked minimum is set one
                // above its money. The same amount therefore cannot settle the next evaluation.
                if(justCounter) {
                    aPlayer.getListOfferedContract().clear();
                    aPlayer.getListOfferedContract().add(finalContract);

                    aPlayer.setMinAskedPriceForContract(finalContract.getMoney() + 1);
                } else {
                    playerAcceptsContract(context, aPlayer, aTeam, isUserTeam, userTeamId, engine, finalContract, analyticsSender);
                }
            } else { //All contract offers have been refused
                LogHelper.log(aPlayer.getName() + " has refused " + aPlayer.getListOfferedContract().size() + " offers");

                //If the refused offers were extensions, the player loses some morale
                if(!aPlayer.getListOfferedContract().isEmpty() && aPlayer.getListOfferedContract().get(0).isExtension()) {
                    aPlayer.addOrRemoveMorale(BaseballGameConsts.CONTRACT_MORALE_MALUS);
                }

                aPlayer.getListOfferedContract().clear(); //Clear the list of refused contracts
            }
        }
    }

    /**
     * Let's the player accept a contract.
     *
     * @param context - The application context
     * @param aPlayer - The specific player
     * @param aTeam - The current player team if there is one (can be a free agent team)
     * @param isUserTeam - True if the current team is the actual user team
     * @param userTeamId - The user team id (could be used to check if we send a message or not)
     * @param engine - The Postman Engine which will send messages such as contract offers
     * @param finalContract - The final contract to accept
     * @param analyticsSender - The analytics sender allowing us to send analytics events for the new contracts
     */
    private void playerAcceptsContract(Context context, BaseballPlayer aPlayer, BaseballTeam aTeam, boolean isUserTeam, String userTeamId, IPostmanEngine engine, SportsContract finalContract, IAnalyticsSender analyticsSender) {
        // The contract's team is looked up in listTeams and dereferenced, so it must be a league
        // team and not the free agents team.
        LogHelper.log(aPlayer.getName() + " has accepted a contract from " + getTeamById(finalContract.getTeamId()).getCity() + " for " + finalContract.getMoney());
        aPlayer.acceptContract(finalContract);

        BaseballTeam contractTeam = getTeamById(finalContract.getTeamId());

        // An extension keeps the player where he is. A new contract adds him to the signing team
        // and removes him from the free agents by id.
        if (!finalContract.isExtension()) { //New team: the player joins it and leaves the free agents
            contractTeam.addNewPlayer(aPlayer);
            getFreeAgentsTeam(context).removePlayerById(aPlayer.getId());
        }

        // The user is told when the player was on the user's team or when the user's team made the
        // winning offer.
        if(isUserTeam || Objects.equals(finalContract.getTeamId(), userTeamId)) {
            engine.sendContractOfferAcceptation(aPlayer, aTeam.getId(), contractTeam, finalContract);
        }

        if (analyticsSender != null) {
            Bundle params = new Bundle();
            params.putString("ARG_CONTRACT_ACCEPT_POSITION", aPlayer.getPositionLetter());
            params.putBoolean("ARG_CONTRACT_ACCEPT_IS_EXTENSION", finalContract.isExtension());
            params.putDouble("ARG_CONTRACT_ACCEPT_MONEY", finalContract.getMoney());
            analyticsSender.sendEvent("EVENT_CONTRACT_ACCEPTED", params);
        }
    }

    /**
     * Return the FreeAgents Team object if it exists. Otherwise generate a new one.
     *
     * @param context - The application context
     * @return BaseballTeam serving as the free agent team
     */
    public BaseballTeam getFreeAgentsTeam(Context context) {
        // Created on first use. freeAgentsTeam is not transient, so it persists with the season.
        if(freeAgentsTeam == null) {
            generateNewFreeAgentsTeam(context);
        }

        return freeAgentsTeam;
    }

    /**
     * Generate the free agents team with the corresponding name
     *
     * @param context - The application context
     */
    private void generateNewFreeAgentsTeam(Context context) {
        freeAgentsTeam = new BaseballTeam();
        freeAgentsTeam.setName(SportsTeam.FREE_AGENTS_NAME);
        freeAgentsTeam.setCity("Free Agents");
        freeAgentsTeam.setColor("#b0120a");
    }

    /**
     * Calculate the offers of the players. Checks if players accept or refuse.
     *
     * @param context - The application context
     * @param userTeamId - The user team id
     * @param engine - The Postman Engine which will send messages such as contract offers
     * @param analyticsSender - The analytics sender allowing us to send analytics events for the new contracts
     */
    public void advanceOffseason(Context context, String userTeamId, MinorTeam minorTeam, IPostmanEngine engine, IAnalyticsSender analyticsSender) {
        getFreeAgentsTeam(context);

        for (BaseballTeam team : listTeams) {
            team.getId().equals(userTeamId);
        }

        manageContractOffers(context, userTeamId, engine, analyticsSender);
        // Offers are handled first, then the day advances, so contracts are aged once offseasonDay
        // reaches 3.
        offseasonDay++;

        //On Day 3 the expired players go to free agency
        if(offseasonDay == 3) {
            for(BaseballTeam team : listTeams) {
                //Let's expire contracts of the players
                expiredPlayersGoToFreeAgency(context, team);
                team.getId().equals(userTeamId);
            }

        }
    }

    /**
     * Start the offseason. Sets the offseason day to 0, empties the list of batters and pitchers
     * of the free agent team and lets the computer teams offer extensions to their best players
     *
     * @param context - Used to refer the FreeAgentTeam
     * @param userTeamId - The user team id. The user team makes no automatic extension offers
     */
    public void startOffseason(Context context, String userTeamId) {
        offseasonDay = 0;
        setOffseason(true);
        BaseballTeam freeAgents = getFreeAgentsTeam(context);

        // Free agents left from the previous offseason are dropped at the start of each new one.
        freeAgents.getListBatters().clear();
        freeAgents.getListPitchers().clear();

        for(BaseballTeam team : listTeams) {
            boolean isUserTeam = team.getId().equals(userTeamId);

            if (!isUserTeam) {
                team.offersExtensionToBestPlayers();
            }
        }
    }

    /**
     * Finishes the offseason process. Computes every remaining offseason day, fills the empty
     * player spots of every team and creates a new season message.
     *
     * Calls:
     * - Advance Offseason
     *
     * @param context - The application context
     * @param userTeamId - The user team id
     * @param minorTeam - The minor team
     * @param engine - Create a new season message
     * @param manager - The Postman Engine which will send messages such as contract offers
     * @param analyticsSender - The analytics sender allowing us to send analytics events for the new contracts
     */
    public void endOffseason(Context context, String userTeamId, MinorTeam minorTeam, PersonaEngine engine, IPostmanEngine manager, IAnalyticsSender analyticsSender) {
        // advanceOffseason increments offseasonDay once per call, so this runs the remaining days
        // up to 32. For example, from day 5 it makes 27 calls, and from 32 or more it makes none.
        for(int i = offseasonDay; i < 32; i++) {
            advanceOffseason(context, userTeamId, minorTeam, manager, analyticsSender);
        }

        List<String> listLastNames = DataContainer.INSTANCE.getListLastNames(context);

        // Empty spots are filled only after every contract round has been resolved.
        for(BaseballTeam team : listTeams) {
            team.fillEmptyPlayerSpots(listLastNames);
        }

        setOffseason(false);
        offseasonDay = 0;
        engine.createNewSeasonMessage();
    }

    /**
     * Trade offers generation (does nothing yet)
     *
     * @param context - The application context
     * @param userTeamId - The id of the user team
     * @param engine - The Postman Engine which will send messages such as contract offers
     * @param analyticsSender - The analytics sender allowing us to send analytics events for the new contracts
     */
    private void generateTradeOffers(Context context, String userTeamId, IPostmanEngine engine, IAnalyticsSender analyticsSender) {
        if(currentDay % 7 == 0) {
            int tradeDay = currentDay;
        }
    }

    /**
     * Manage the draft class. The draft class may send scouting reports to the user.
     *
     * @param userTeam - The team to use to send scouting report
     * @param engine - Use the Postman engine to send the reports
     */
    private void manageDraftClass(SportsTeam userTeam, IPostmanEngine engine) {
        DraftClass draftClass = DataContainer.INSTANCE.getDraftClass();

        if( draftClass != null) {
            draftClass.potentiallySendScoutReport(userTeam, engine);

            //We save the draft class
            DataContainer.INSTANCE.saveDraftClass(draftClass);
        }
    }

    /**
     * Write new messages for the user: power rankings, trade deadline, draft beginning
     * and, by chance, happy or angry player messages.
     *
     * Calls:
     * - Calculate Everything
     *
     * @param persona - Used to generate the article for power rankings
     * @param billy - Used to write the power rankings article
     * @param manager - Used to send messages to the user
     * @param userTeam - The user team we check if they got the first ELO rank
     */
    private void sendNewsMessages(PersonaEngine persona, BillyEngine billy, IPostmanEngine manager, BaseballTeam userTeam) {
        //No messages during the offseason
        if(isOffseason()) {
            return;
        }

        if (currentDay > 8 && currentDay % 6 == 0 && currentDay < 13) {
            SeasonStatsEngine stats = SeasonStatsEngine.calculateEverything(this);
            List<BaseballPlayer> candidates = null;

            if (RandomExtension.getRandomBoolean()) {
                candidates = new ArrayList<BaseballPlayer>(TeamStats.pickBattersByRc(this));
                candidates.add(0, stats.getBatterMvp(this).second);
            } else {
                candidates = new ArrayList<BaseballPlayer>(TeamStats.pickPitchersByVorp(this, stats.getAverageRuns9Average()));
                candidates.add(0, stats.getMvpPitcher(this).second);
            }
        }

        // Power rankings go out on days 6 and 12, ordered by Elo with the highest first because
        // the comparison is negated.
        if (currentDay > 0 && currentDay % 6 == 0 && currentDay < 14) {
            List<BaseballTeam> listPowerRankings = new ArrayList<>(listTeams);
            Collections.sort(listPowerRankings, new Comparator<BaseballTeam>() {
                @Override
                public int compare(BaseballTeam o1, BaseballTeam o2) {
                    return -NumberExtension.compareTo(o1.getElo(), o2.getElo());
                }
            });

            // The challenge advances only when the user's team ranks first by Elo.
            if ((listPowerRankings.get(0)).getId().equals(userTeam.getId())) {
                ChallengeManager.advanceChallenge(DataContainer.INSTANCE.getPlayer(), 30, true, -1);
            }

            manager.sendPowerRankingsMessage(listPowerRankings, billy.createArticleAboutPowerRankings(persona.getRandomReporter(), listPowerRankings));
        }

        if (currentDay == 7) {
            manager.sendTradeDeadlineMessages(userTeam);
        }

        if (currentDay == 2) {
            manager.sendDraftBeginningMessage(userTeam);
        }

        // Outside the playoffs, a happy player message has a 10% chance on days 9, 18, 27 and so
        // on.
        if (currentDay > 8 && !isInPlayoffs()) { //No happy player messages during the playoffs
            if (currentDay % 9 == 0) {
                if (Math.random() < 0.1) {
                    manager.sendHappyPlayerMessage(userTeam);
                }
            }
        } else if (currentDay > 0 && currentDay < 8) {
            if (currentDay % 8 == 0) {
                if (Math.random() < 0.1) {
                    manager.sendAngryPlayerMessage(userTeam);
                }
            }
        }
    }

    @Override
    public int getDaysInSeason() {
        // The regular season lasts 82 days, which drives both startPlayoffs and isSeasonComplete.
        return BaseballGameConsts.SEASON_LENGTH;
    }

    /**
     * Getters
     **/

    public List<BaseballTeam> getListTeams() {
        return listTeams;
    }

    public List<BaseballTeamStats> getListTeamsStats() {
        return listTeamsStats;
    }

    /**
     * Only listTeams is scanned, so free agents are not included. The same holds for the pitcher
     * and team lookups below.
     */
    public List<BaseballBatter> getAllListBatters() {
        List<BaseballBatter> listAllBatters = new ArrayList<>();

        for (BaseballTeam team : listTeams) {
            listAllBatters.addAll(team.getListBatters());
        }

        return listAllBatters;
    }

    public List<BaseballPitcher> getAllListPitchers() {
        List<BaseballPitcher> listAllPitchers = new ArrayList<>();

        for (BaseballTeam team : listTeams) {
            listAllPitchers.addAll(team.getListPitchers());
        }

        return listAllPitchers;
    }

    public BaseballTeam getBatterTeamById(String batterId) {
        for(BaseballTeam team : listTeams) {
            for(BaseballBatter batter : team.getListBatters()) {
                if(batter.getId().equals(batterId)) {
                    return team;
                }
            }
        }

       return null;
    }

    public BaseballTeam getPitcherTeamById(String pitcherId) {
        for(BaseballTeam team : listTeams) {
            for(BaseballPitcher pitcher : team.getListPitchers()) {
                if(pitcher.getId().equals(pitcherId)) {
                    return team;
                }
            }
        }

        return null;
    }

    /**
     * Batters are searched first, so the pitcher lookup runs only when no batter has this id.
     */
    public BaseballTeam getPlayerTeamById(String playerId) {
        BaseballTeam team = getBatterTeamById(playerId);

        if(team == null) {
            team = getPitcherTeamById(playerId);
        }

        return team;
    }

    public List<BaseballTeamStats> getSortedListTeamStats() {
        List<BaseballTeamStats> listTeamStats = new ArrayList<>(listTeamsStats);
        Collections.sort(listTeamStats, new Comparator<BaseballTeamStats>() {
            @Override
            public int compare(BaseballTeamStats lhs, BaseballTeamStats rhs) {
                // Ascending order, so the lowest win percentage comes first.
                return NumberExtension.compareTo(lhs.getPercentage(), rhs.getPercentage());
            }
        });
        return listTeamStats;
    }
}
