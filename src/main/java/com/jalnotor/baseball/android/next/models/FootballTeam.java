package com.jalnotor.baseball.android.next.models;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalnotor.baseball.android.next.drawing.LogHelper;
import com.jalnotor.cyengine.models.ISportsTeam;
import com.jalnotor.cyengine.models.SportsPlayer;
import com.jalnotor.cyengine.models.SportsTeam;
import com.jalnotor.cyengine.models.baseball.SportsContract;
import com.jalnotor.cyengine.models.football.FootballPlayer;
import com.jalnotor.cyengine.models.football.GameStrategy;
import com.jalnotor.cyengine.models.learning.IStrategyLearner;
import com.jalnotor.cyengine.models.learning.TeamStrategyLearner;
import com.jalnotor.cyengine.postman.IPostmanEngine;
import com.jalnotor.cyengine.tools.RandomExtension;
import com.jalnotor.cyengine.tools.Tuple;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Roster and strategy learner for one football team. listPlayers is the live roster;
 * organizePositions and setListPlayers may replace the list object, so do not hold on to an old
 * reference.
 */
public class FootballTeam extends SportsTeam implements ISportsTeam {

    public static final int DEFAULT_FIELD_POSITION = 100;
    /**
     * List of players
     */
    private List<FootballPlayer> listPlayers = new ArrayList<>();

    private IStrategyLearner teamStrategyLearner = new TeamStrategyLearner();

    public FootballTeam() {
    }

    public FootballTeam(String city, String name, String color) {
        this.city = city;
        this.name = name;
        this.color = color;
    }

    @NonNull
    @Override
    public String getCompleteName() {
        return getTeamCompleteName();
    }

    @Override
    public String getTeamCompleteName() {
        return getTeamCompleteName(false);
    }

    /**
     * Formats the team name with a leading article.
     *
     * @param lowerCaseFirst indicate if 'the' should be lower case or not
     * @return the formatted team name. 'The' or 'the' team name
     */
    @Override
    public String getTeamCompleteName(boolean lowerCaseFirst) {
        // Arguments are name then city, but the pattern prints city first. For example, city
        // "Springfield" and name "Tigers" give "The Springfield Tigers".
        return String.format(lowerCaseFirst ? "the %2$s %1$s" : "The %2$s %1$s", name, city);
    }

    /**
     * Method used to generate/fill the team with players.
     * <p><strong>Players from super stars list</strong></p>
     * If the city has super star players in the given map, up to 17 of them are copied into the team.
     * The rest of the roster is filled with random players.
     *
     * @param listRandomNames list of names for players
     * @param listSuperStars  map of players to add to the teams, by city
     */
    @Override
    public void generateTeam(List<String> listRandomNames, Map<String, List<FootballPlayer>> listSuperStars) {
        Gson gson = new Gson();

        if (listSuperStars != null
                && listSuperStars.containsKey(city)) {
            // This local list shadows the roster field and is the list stored in the map. shuffle
            // reorders that shared list in place, and subList is a view of it.
            List<FootballPlayer> listPlayers = listSuperStars.get(city);

            if (listPlayers != null
                    && !listPlayers.isEmpty()) {

                // Take free agents from available players
                if (name.equals(FREE_AGENTS_NAME)) {
                    Collections.shuffle(listPlayers);
                    listPlayers = listPlayers.subList(0, 1); // Take 1 free agent
                }

                // i and count advance together. The break after count reaches 16 copies at most 17
                // super stars (indexes 0 to 16).
                for (int i = 0, count = 0; i < listPlayers.size(); i++, count++) {
                    FootballPlayer player = listPlayers.get(i);

                    // Clone each player to get a different instance
                    player = gson.fromJson(gson.toJson(player), FootballPlayer.class);

                    // Level 0 players get their potential generated before they join the roster.
                    if (player.getPlayerLevel() == SportsPlayer.PLAYER_LEVEL_ROOKIE) {
                        player.generatePotential();
                    }

                    addContractToPlayerAtTeamGen(player);
                    addNewPlayer(player);

                    if (count >= 16) {
                        break;
                    }
                }
            }
        }

        // Add up to 52 players
        for (int i = listPlayers.size(); i < 52; i++) {
            // The roster field is the loop bound here. i is also the position seed (i % 17), so
            // filled slots cycle through positions.
            addContractToPlayerAtTeamGen(addRandomPlayer(listRandomNames, i));
        }

        // One more random player
        addContractToPlayerAtTeamGen(addRandomPlayer(listRandomNames, 12));

        // Team money is set to the payroll plus 5, which leaves a margin of 5 over the contracts
        // just created.
        setTeamMoney(getCurrentPayroll() + 5);

        // Runs last so that the ordering covers every player added above.
        organizePositions();
    }

    /**
     * Adds random players until the offense, defense and special team slots are filled.
     */
    void fillEmptyPlayerSpots(List<String> listRandomNames) {
        // Tops up to at least 12 offensive, 12 defensive and 4 special team players. Fillers are
        // level 0 with a 0.85 starting percentage, a one-year contract worth 0 and potential 0.
        for (int i = getListPlayersOnOffense().size(); i < 12; i++) {
            FootballPlayer player = addRandomPlayer(listRandomNames, RandomExtension.nextInt(0, 7), 0, 0.85f);
            player.setCurrentContract(new SportsContract(1, 0, false, false));
            player.setPotential(0);
        }

        for (int i = getListPlayersOnDefense().size(); i < 12; i++) {
            FootballPlayer player = addRandomPlayer(listRandomNames, RandomExtension.nextInt(10, 14), 0, 0.85f);
            player.setCurrentContract(new SportsContract(1, 0, false, false));
            player.setPotential(0);
        }

        for (int i = getListPlayersOnSpecialTeam().size(); i < 4; i++) {
            FootballPlayer player = addRandomPlayer(listRandomNames, RandomExtension.nextInt(15, 16), 0, 0.85f);
            player.setCurrentContract(new SportsContract(1, 0, false, false));
            player.setPotential(0);
        }
    }

    /**
     * Random level with a starting percentage of 0.
     */
    private FootballPlayer addRandomPlayer(List<String> listRandomNames, int positionSeed) {
        return addRandomPlayer(listRandomNames, positionSeed, FootballPlayer.getRandomPlayerLevel(), 0);
    }

    private FootballPlayer addRandomPlayer(List<String> listRandomNames, int positionSeed, int playerLevel, double startingPercentage) {
        String name = RandomExtension.getRandomElementOfList(listRandomNames);
        // Positions repeat every 17 seeds. For example, seed 20 gives 3, and seed 25 gives 8,
        // which is then rerolled.
        int position = positionSeed % 17;

        // Positions 8 and 9 are replaced by a random position between 0 and 7
        if (position == 8 || position == 9) {
            position = RandomExtension.nextInt(0, 7);
        }

        FootballPlayer player = FootballPlayer.Companion.generatePlayer(name, position, playerLevel, startingPercentage);

        addNewPlayer(player);
        return player;
    }

    @Override
    public FootballPlayer getPlayerById(String id) {
        // Case-insensitive match that returns the first hit, or null if there is none.
        for (FootballPlayer player : listPlayers) {
            if (player.getId().equalsIgnoreCase(id)) {
                return player;
            }
        }

        return null;
    }

    @Override
    public FootballPlayer getPlayerByName(String name) {
        for (FootballPlayer player : listPlayers) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }

        return null;
    }

    @Override
    public void addNewPlayer(SportsPlayer newPlayer) {
        // Throws ClassCastException for players that are not FootballPlayer. There is no duplicate
        // check, and the player is stamped with this team's id.
        FootballPlayer player = (FootballPlayer) newPlayer;
        player.setTeamId(getId());
        listPlayers.add(player);
    }

    public void removePlayerById(String playerId) {
        FootballPlayer player = getPlayerById(playerId);

        if (player != null) {
            listPlayers.remove(player);
        }
    }

    public void releasePlayer(FootballPlayer p) {
        removePlayerById(p.getId());
    }

    /**
     * Use this method to reorganize team players
     * Organize players by position
     */
    public void organizePositions() {
        FootballTeamHelper.INSTANCE.organizeTeam(this);
    }

    /**
     * Replaces the roster with the given list object itself.
     */
    public void onTeamOrganized(List<FootballPlayer> listPlayers) {
        this.listPlayers = listPlayers;
    }

    /**
     * Returns a new list of players at the given position, excluding the given player by id.
     */
    public List<FootballPlayer> getPotentialReplacementPlayers(FootballPlayer player, int position) {
        List<FootballPlayer> listPlayers = new ArrayList<>();

        for (FootballPlayer p : this.listPlayers) {
            if (p.getPlayerPosition() == position
                    && !p.getId().equals(player.getId())) {
                listPlayers.add(p);
            }
        }

        return listPlayers;
    }

    public void swapPlayers(FootballPlayer player, FootballPlayer replacement) {
        try {
            // If either player is missing, indexOf gives -1 and swap throws. The roster then stays
            // unchanged and the error is only logged, reported only once Fabric is initialized.
            Collections.swap(listPlayers, listPlayers.indexOf(player), listPlayers.indexOf(replacement));
        } catch (Exception e) {
            e.printStackTrace();
            if (Fabric.isInitialized()) {
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * AI should search for a batter they want to trade.
     *
     * @return FootballPlayer to trade
     */
    public FootballPlayer getBatterForTrade() {
        // Scans from the end and stops before index 0, falling back to the last player. An empty
        // roster throws IndexOutOfBoundsException.
        for (int i = listPlayers.size() - 1; i > 0; i--) {
            FootballPlayer player = listPlayers.get(i);

            if (player.getPlayerLevel() > 0 && player.getPlayerRating() > 75) {
                return player;
            }
        }

        return listPlayers.get(listPlayers.size() - 1);
    }

    /**
     * Allow to upgrade team players after a full season plus offseason.
     *
     * @param isEndOfSeason whether players get the end-of-season update instead of the regular evolution
     */
    public void upgradeTeamAfterSeason(boolean isEndOfSeason) {
        for (FootballPlayer player : getListPlayers()) {
            if (isEndOfSeason) {
                player.updatePlayerAfterSeason();
            } else {
                player.evolvePlayerIfNeeded();
            }
        }

        // Elo is reset after every player is updated, whichever branch ran.
        reinitElo();
    }

    public GameStrategy getOffensiveStrategy(int currentDown, int distance, List<GameStrategy> availableStrategies) {
        return teamStrategyLearner.getOffensiveStrategy(currentDown, distance, availableStrategies);
    }

    public GameStrategy getDefensiveStrategy(int currentDown, int distance, List<GameStrategy> availableStrategies) {
        return teamStrategyLearner.getDefensiveStrategy(currentDown, distance, availableStrategies);
    }

    public void removeWorstPlayersFromTeam() {

    }

    /**
     * Returns the live roster, so changes made by callers change the team.
     */
    public List<FootballPlayer> getListPlayers() {
        return listPlayers;
    }

    public void setListPlayers(List<FootballPlayer> listPlayers) {
        this.listPlayers = listPlayers;
    }

    /**
     * Builds a new list on each call. The same holds for the defense and special team lists.
     */
    public List<FootballPlayer> getListPlayersOnOffense() {
        List<FootballPlayer> players = new ArrayList<>();

        for (FootballPlayer player : listPlayers) {
            if (player.isOffensive()) {
                players.add(player);
            }
        }

        return players;
    }

    public List<FootballPlayer> getListPlayersOnDefense() {
        List<FootballPlayer> players = new ArrayList<>();

        for (FootballPlayer player : listPlayers) {
            if (player.isDefensive()) {
                players.add(player);
            }
        }

        return players;
    }

    public List<FootballPlayer> getListPlayersOnSpecialTeam() {
        List<FootballPlayer> players = new ArrayList<>();

        for (FootballPlayer player : listPlayers) {
            if (player.isInSpecialTeam()) {
                players.add(player);
            }
        }

        return players;
    }

    void applyCoachingTeamBuildingBonus() {
        // Coaching style 0 gives every player a morale bonus
        if (coachingStyle == COACHING_TEAM_BUILDING) {
            for (FootballPlayer player : listPlayers) {
                player.addOrRemoveMorale(5);
            }
        }
    }

    /**
     * Remove the given players from the team.
     *
     * @param playersToRemove players to remove from the team
     */
    @Override
    public void removeGivenPlayers(@NonNull List<FootballPlayer> playersToRemove) {
        // Removal uses equals(); entries not on the roster are ignored.
        getListPlayers().removeAll(playersToRemove);
    }

    /**
     * Get the team needs based on their players' ratings.
     *
     * @return a list of tuple with first position and value of team need based on players around this position
     */
    @SuppressLint("UseSparseArrays")
    public List<Tuple<Integer, Double>> getListTeamNeeds() {
        // Only positions that have a player become keys, so empty positions get no entry.
        Map<Integer, List<FootballPlayer>> mapOfPlayers = new HashMap<>();

        for (FootballPlayer player : listPlayers) {
            if (!mapOfPlayers.containsKey(player.getPlayerPosition())) {
                mapOfPlayers.put(player.getPlayerPosition(), new ArrayList<FootballPlayer>());
            }

            mapOfPlayers.get(player.getPlayerPosition()).add(player);
        }

        List<Tuple<Integer, Double>> listTeamNeeds = new ArrayList<>();

        for (int position : mapOfPlayers.keySet()) {
            // 200 is the ideal sum of ratings at one position.
            double teamNeeds = calculateTeamNeedsForPlayersAtPosition(mapOfPlayers.get(position), 200.0);
            listTeamNeeds.add(new Tuple<>(position, teamNeeds));
        }

        return listTeamNeeds;
    }

    private double calculateTeamNeedsForPlayersAtPosition(@Nullable List<? extends FootballPlayer> listPlayers, double idealRating) {
        if (listPlayers == null || listPlayers.isEmpty()) {
            return 2.0;
        }

        double sum = 0;

        for (FootballPlayer player : listPlayers) {
            sum += player.getPlayerRating();
        }

        // Example: ratings 80 and 70 give (200 - 150) / 100 = 0.5. Three players rated 90 give
        // -0.7, so crowded positions go negative. The cap of 2.5 applies only when the sum is
        // below -50.
        return Math.min(2.5, (idealRating - sum) / 100.0);
    }

    /**
     * Offers a contract extension to every player whose contract is soon expiring
     * and who is rated high enough.
     */
    public void offersExtensionToBestPlayers() {
        for (FootballPlayer player : listPlayers) {
            if (player.isContractSoonExpiring() && isPlayerWorthyOfExtension(player)) {
                // The offer is capped at a quarter of the extension money. For example, 40
                // available gives at most 10, or less if the trade price is lower.
                double maxMoneyForPlayer = Math.min(player.getPlayerPriceForTrade(), getMoneyForExtension() * 0.25);

                SportsContract contract = new SportsContract(player.getYearsWantedForContract(), maxMoneyForPlayer, true, false, getId(), getPopularity());
                player.getListOfferedContract().add(contract);

                LogHelper.log(city + " is offering a contract to " + player.getName());
            }
        }
    }

    private boolean isPlayerWorthyOfExtension(FootballPlayer player) {
        // A rating of 85 is inclusive.
        return player.getPlayerRating() >= 85;
    }

    /**
     * Gives a starting contract to a player added while generating the team.
     */
    private void addContractToPlayerAtTeamGen(SportsPlayer player) {
        // Level 0 players sign for 0. Others sign for their price, capped at 25.
        addContractToPlayerAtTeamGen(player, Math.min(player.getPlayerLevel() == SportsPlayer.PLAYER_LEVEL_ROOKIE ? 0 : player.getPlayerPrice(), 25));
    }

    private void addContractToPlayerAtTeamGen(SportsPlayer player, double minimumMoney) {
        int minYear = 1;

        // Level 2 starts at 2 years and level 3 at 3; any other level starts at 1. The random
        // bonus below gives 1 to 4 years.
        switch (player.getPlayerLevel()) {
            case 2:
                minYear = 2;
                break;
            case 3:
                minYear = 3;
                break;
        }

        minYear += RandomExtension.getRandomBoolean() ? 1 : 0;

        player.setCurrentContract(new SportsContract(minYear, minimumMoney, false, false));
    }

    /**
     * Return the amount of money that is going to be spent this current season.
     */
    public double getCurrentPayroll() {
        double payroll = 0;

        for (FootballPlayer player : listPlayers) {
            // Players with no contract add nothing.
            if (player.getCurrentContract() != null) {
                payroll += player.getCurrentContract().getMoney();
            }
        }

        // Player is adding to his payroll all his minor team
        if (getId().equals(DataContainer.INSTANCE.getPlayerTeamId())
                && DataContainer.INSTANCE.getMinorTeam() != null) {
            // Only the user's own team counts the minor team payroll.
            payroll += DataContainer.INSTANCE.getMinorTeam().getCurrentPayroll();
        }

        return payroll;
    }

    public double getNextYearPayroll() {
        double payroll = 0;

        for (FootballPlayer player : listPlayers) {
            payroll += player.getNextYearMoneyContract();
        }

        // Player is adding to his payroll all his minor team
        if (getId().equals(DataContainer.INSTANCE.getPlayerTeamId())
                && DataContainer.INSTANCE.getMinorTeam() != null) {
            payroll += DataContainer.INSTANCE.getMinorTeam().getNextYearPayroll();
        }

        return payroll;
    }

    void sendMessagesForExpiringContract(IPostmanEngine postmanEngine) {
        for (FootballPlayer player : listPlayers) {
            // Each player with a soon expiring contract has a 10% chance to complain
            if (player.isContractSoonExpiring() && Math.random() < 0.1f) {
                // Every message sent also costs that player 20 morale.
                postmanEngine.sendContractExpiringMessage(this, player);
                player.addOrRemoveMorale(-20);
            }
        }
    }

    public double getMoneyForFreeAgents() {
        // Negative when the payroll exceeds the team money.
        return getTeamMoney() - getCurrentPayroll();
    }

    public double getMoneyForExtension() {
        return getTeamMoney() - getNextYearPayroll();
    }

    public IStrategyLearner getTeamStrategyLearner() {
        return teamStrategyLearner;
    }
}
