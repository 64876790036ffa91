/*
 * Holds a baseball club's roster as two ordered lists, batters and pitchers, and keeps their order
 * meaningful. Pitchers are sorted into rotation and bullpen groups. Batters are sorted into a
 * batting order whose leading slots get fielding positions. Starters and relievers are not stored
 * apart: they are derived on each call from every pitcher's starter and reliever-override flags,
 * so setting a flag and re-sorting is how a pitcher moves between groups. The generation paths
 * give each new player a starting contract through one helper, and the payroll, team-needs and
 * extension methods read those same lists to guide roster decisions.
 */
package com.jalnotor.baseball.android.next.models;

import android.support.annotation.Nullable;

import com.jalnotor.baseball.android.next.drawing.LogHelper;
import com.jalnotor.baseball.android.next.game.TeamStats;
import com.jalnotor.cyengine.BaseballGameConsts;
import com.jalnotor.cyengine.models.ISportsTeam;
import com.jalnotor.cyengine.models.SportsPlayer;
import com.jalnotor.cyengine.models.SportsTeam;
import com.jalnotor.cyengine.models.baseball.BaseballBatter;
import com.jalnotor.cyengine.models.baseball.BaseballPitcher;
import com.jalnotor.cyengine.models.baseball.BaseballPlayer;
import com.jalnotor.cyengine.models.baseball.SportsContract;
import com.jalnotor.cyengine.models.football.FootballPlayer;
import com.jalnotor.cyengine.tools.NumberExtension;
import com.jalnotor.cyengine.tools.RandomExtension;
import com.jalnotor.cyengine.tools.Strings;
import com.jalnotor.cyengine.tools.Tuple;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BaseballTeam extends SportsTeam implements ISportsTeam {

    /**
     * Shared with BaseballBatter, so position indexes used in addRandombatter and the position
     * keys in getListTeamNeeds match the batter model's own table.
     */
    public static final String[] POSITIONS = BaseballBatter.POSITIONS;

    /**
     * Order matters: after rotateBattersLineup the first BATTING_LINEUP_COUNT entries form the
     * batting order returned by getBattingLineup.
     */
    private List<BaseballBatter> listBatters = new ArrayList<>();
    /**
     * Kept sorted so the starters sit at the front, which addNewPitcher and rotateStarters both
     * rely on; re-sorted through reorganizePitchers after most changes.
     */
    private List<BaseballPitcher> listPitchers = new ArrayList<>();

    // refreshed by updateStealsStrategy()
    private int stealStrategy = 3;

    /**
     * Both draft strategies are drawn once per instance and have no setter, so they stay fixed for
     * the life of the object.
     */
    private int draftBattersStrategy = RandomExtension.nextInt(0, 5);
    private int draftPitchersStrategy = RandomExtension.nextInt(0, 5);

    public BaseballTeam() {
    }

    /**
     * Only sets the naming fields; the roster lists start empty until players are generated or
     * added.
     */
    public BaseballTeam(String teamCity, String teamName, String teamColor){
        this.city = teamCity;
        this.name = teamName;
        this.color = teamColor;
    }

    @Override
    public String getTeamCompleteName() {
        return getTeamCompleteName(false);
    }

    /**
     * @param lowerCaseFirst true if the method should return the correct team name in middle of a sentence, otherwise false
     * @return the complete name of team, including city name (e.g. The Tacoma Aerial Weenies)
     */
    @Override
    public String getTeamCompleteName(boolean lowerCaseFirst) {
        // Arguments are passed as name then city, but the positional specifiers print city first,
        // e.g. name "Aerial Weenies", city "Tacoma" gives "The Tacoma Aerial Weenies".
        String template = lowerCaseFirst? "the %2$s %1$s" : "The %2$s %1$s";
        return String.format(template, name, city);
    }

    /**
     * @return the complete name of team, including city name (e.g. The Tacoma Aerial Weenies)
     */
    @Override
    public String getCompleteName() {
        return getTeamCompleteName();
    }

    /**
     * Generates players until the team has at least 12 batters, 4 starters and 2 relievers
     *
     * @param listFirstNames to generate players
     */
    void fillEmptyPlayerSpots(List<String> listFirstNames) {
        // if we have less players we need to generate new ones
        int batterCount = Math.max(BaseballGameConsts.MIN_BATTERS_COUNT - listBatters.size(), 0);
        int starterCount = Math.max(BaseballGameConsts.MIN_STARTERS_COUNT - getListStarters().size(), 0);
        int relieverCount = Math.max(BaseballGameConsts.MIN_RELIEVERS_COUNT - getListRelievers().size(), 0);
        // The shortfalls are clamped at zero so a surplus in one group cannot hide a shortage in
        // another; the sum only decides whether any work is needed.
        int missingCount = batterCount + starterCount + relieverCount;

        if (missingCount <= 0) return;

        // generate missing batters
        for (int i = listBatters.size(); i < BaseballGameConsts.MIN_BATTERS_COUNT; i++) {
            // Fillers are generated at level 0 with a 0.85 skill multiplier and zero potential. A
            // random index past the end of POSITIONS falls back to "SS" inside addRandombatter.
            addRandombatter(listFirstNames, RandomExtension.nextInt(0, 9), 0, 0.85f)
                    .setPotential(0);
        }

        boolean pitchersAdded = false;

        // generate missing starters
        for (int i = getListStarters().size(); i < BaseballGameConsts.MIN_STARTERS_COUNT; i++) {
            addRandomPitcher(listFirstNames, true, 0, 0.85f)
                    .setPotential(0);
            pitchersAdded = true;
        }

        // generate missing relievers
        for (int i = getListRelievers().size(); i < BaseballGameConsts.MIN_RELIEVERS_COUNT; i++) {
            addRandomPitcher(listFirstNames, false, 0, 0.85f)
                    .setPotential(0);
            pitchersAdded = true;
        }

        // addRandomPitcher already sorts by bullpen group; this extra pass also orders each group
        // by energy, as a regular-season rotation would.
        if (pitchersAdded)
            rotatePitchersLineup(false);
    }

    /**
     * Copies pre-made players keyed by this team's city into the roster. The free-agent team takes
     * a single random player from each pool, and that shuffle reorders the caller's list in place.
     */
    private void addExistingPlayersToTeam(Map<String,List<BaseballBatter>> baseballBatterInit, Map<String,List<BaseballPitcher>> baseballPitcherInit){
        Gson gson = new Gson();

        //Search batter list
        if (baseballBatterInit != null && baseballBatterInit.containsKey(this.city)) {
            List<BaseballBatter> existingBatterList = baseballBatterInit.get(this.city); //Get batter list for this city

            if (existingBatterList != null && !existingBatterList.isEmpty()) {
                if (this.name.equals(FREE_AGENTS_NAME)) {
                    // Just get 1 of the players from the FA pool
                    Collections.shuffle(existingBatterList);
                    existingBatterList = existingBatterList.subList(0, 1);
                }

                for (BaseballBatter existingBatterModel : existingBatterList) {
                    // Round-tripping through Gson builds a fresh object, so edits to the roster
                    // player do not touch the model held in the input map.
                    BaseballBatter existingBatter = gson.fromJson(gson.toJson(existingBatterModel), BaseballBatter.class);
                    // Rookies get a newly rolled potential instead of whatever the model carried.
                    if (existingBatter.getPlayerLevel() == SportsPlayer.PLAYER_LEVEL_ROOKIE) {
                        existingBatter.setPlayerPotential(RandomExtension.nextInt(1, 5));
                    }
                    addContractToPlayerAtTeamGen(existingBatter);
                    listBatters.add(existingBatter);
                }
            }
        }

        //Search pitcher list
        if (baseballPitcherInit != null && baseballPitcherInit.containsKey(this.city)) {
            List<BaseballPitcher> existingPitcherList = baseballPitcherInit.get(this.city); //Get pitcher list for this city

            if (existingPitcherList != null && !existingPitcherList.isEmpty()) {
                if (this.name.equals(FREE_AGENTS_NAME)) {
                    // Just get 1 of the players from the FA pool
                    Collections.shuffle(existingPitcherList);
                    existingPitcherList = existingPitcherList.subList(0, 1);
                }

                for (BaseballPitcher existingPitcherModel : existingPitcherList) {
                    BaseballPitcher existingPitcher = gson.fromJson(gson.toJson(existingPitcherModel), BaseballPitcher.class);
                    if (existingPitcher.getPlayerLevel() == SportsPlayer.PLAYER_LEVEL_ROOKIE) {
                        existingPitcher.setPlayerPotential(RandomExtension.nextInt(1, 5));
                    }
                    addContractToPlayerAtTeamGen(existingPitcher);
                    listPitchers.add(existingPitcher);
                }
            }
        }

    }

    @Override
    public void generateTeam(List<String> listFirstNames, Map<String,List<FootballPlayer>> playerInit){
    }

    /**
     * Convenience form with a random player level and a zero skill multiplier; the new pitcher is
     * not returned.
     */
    private void addRandomPitcher(List<String> listNames, boolean starter) {
        addRandomPitcher(listNames, starter, BaseballPlayer.getRandomPlayerLevel(), 0);
    }

    /**
     * Each call re-sorts the whole pitcher list, so the returned pitcher's index is not known
     * until after the call.
     */
    private BaseballPitcher addRandomPitcher(List<String> listNames, boolean starter, int playerLevel, double skillLevelMultiplier) {
        BaseballPitcher newPitcher = BaseballPitcher.generatePitcher(RandomExtension.getRandomElementOfList(listNames), playerLevel, starter, skillLevelMultiplier);
        listPitchers.add(newPitcher);
        addContractToPlayerAtTeamGen(newPitcher);

        reorganizePitchers();
        return newPitcher;
    }

    private void addRandombatter(List<String> listFirstNames, int pos) {
        addRandombatter(listFirstNames, pos, BaseballPlayer.getRandomPlayerLevel(), 0);
    }

    private BaseballBatter addRandombatter(List<String> listFirstNames, int pos, int playerLevel, double skillLevelMultiplier) {
        // An out-of-range index quietly becomes shortstop instead of failing.
        String playerPosition = pos<POSITIONS.length? POSITIONS[pos] : "SS";
        BaseballBatter newbatter = BaseballBatter.generateBatter(RandomExtension.getRandomElementOfList(listFirstNames), playerPosition, playerLevel, skillLevelMultiplier);
        listBatters.add(newbatter);
        addContractToPlayerAtTeamGen(newbatter);
        return newbatter;
    }

    public BaseballBatter getBatterById(String id) {
        for (BaseballBatter p : listBatters)
            if (p.getId().equals(id))
                return p;

        return null;
    }

    public BaseballBatter getBatterByName(String name) {
        for (BaseballBatter p : listBatters)
            if (p.getName().equals(name))
                return p;

        return null;
    }

    /**
     * Matches the current position case-insensitively and returns the first batter found in list
     * order.
     */
    BaseballBatter getBatterByPosition(String pos) {
        for (BaseballBatter p : listBatters)
            if (p.getCurrentPosition().equalsIgnoreCase(pos))
                return p;

        return null;
    }

    public BaseballPitcher getPitcherById(String id) {
        for (BaseballPitcher p : listPitchers)
            if (p.getId().equals(id))
                return p;

        return null;
    }

    private BaseballPitcher getPitcherByName(String name) {
        for (BaseballPitcher p : listPitchers)
            if (p.getName().equals(name))
                return p;

        return null;
    }

    /**
     * Batters are searched first, so if a batter and a pitcher ever shared an id the batter would
     * win.
     */
    @Override
    public BaseballPlayer getPlayerById(String id) {
        BaseballBatter batter = getBatterById(id);
        if (batter != null)
            return batter;

        return getPitcherById(id);
    }

    @Override
    public SportsPlayer getPlayerByName(String name) {
        BaseballBatter batter = getBatterByName(name);
        if (batter != null)
            return batter;

        return getPitcherByName(name);
    }

    @Override
    public void removeGivenPlayers(List<FootballPlayer> list) {
    }

    /**
     * When the id is not a batter's, the pitcher lookup may return null; removing null from a list
     * with no null entries changes nothing, so an unknown id leaves the roster as it was.
     */
    public void removePlayerById(String id) {
        BaseballBatter batter = getBatterById(id);
        if (batter != null)
            listBatters.remove(batter);
        else {
            BaseballPitcher pitcher = getPitcherById(id);
            listPitchers.remove(pitcher);
        }
    }

    /**
     * Nonzero only under the batter coaching focus; the pitcher bonus below follows the same rule
     * for its own style.
     */
    float getBatterBonus() {

        return coachingStyle == COACHING_FOCUS_BATTERS? BaseballGameConsts.COACHING_BATTER_BONUS : 0;
    }

    float getPitcherBonus() {
        return coachingStyle == COACHING_FOCUS_PITCHERS? BaseballGameConsts.COACHING_PITCHER_BONUS : 0;
    }

    /**
     * Apply coaching team building bonus to players
     */
    void applyCoachingTeamBuildingBonus() {
        // Morale is added once per call, so calling this more than once per period stacks the
        // bonus.
        if (coachingStyle != COACHING_TEAM_BUILDING) return;

        for (BaseballBatter p : getListBatters())
            p.addOrRemoveMorale(BaseballGameConsts.COACHING_MORALE_BONUS);
        for (BaseballPitcher p : getListPitchers())
            p.addOrRemoveMorale(BaseballGameConsts.COACHING_MORALE_BONUS);
    }

    double getRunnerCoeff() {
        return 1.0;
    }

    /**
     * Any player that is not a batter is treated as a pitcher; the list removal uses equals on the
     * given object.
     */
    public void releasePlayer(BaseballPlayer player) {
        if (player instanceof BaseballBatter) {
            listBatters.remove(player);
        } else {
            listPitchers.remove(player);
        }
    }

    /**
     * Pitchers are ordered before batters; the batter step ends by reassigning fielding positions.
     */
    void rotateLineup(boolean wobaBased, boolean playoffs) {
        rotatePitchersLineup(playoffs);
        rotateBattersLineup(wobaBased);
    }

    /**
     * Keeps the bullpen grouping first. Within a group, playoffs order by lowest season ERA, while
     * the regular season puts the most rested pitcher first.
     */
    private void rotatePitchersLineup(final boolean playoffs) {
        Collections.sort(listPitchers, new Comparator<BaseballPitcher>() {
            @Override
            public int compare(BaseballPitcher a, BaseballPitcher b) {
                int group = BaseballPitcher.BULLPEN_COMPARATOR.compare(a, b);
                if (group != 0) return group;

                // Ascending ERA, e.g. 2.90 before 3.40, so the best run-preventer in each group
                // leads in the playoffs.
                if (playoffs) return NumberExtension.compareTo(a.getSeasonEra(), b.getSeasonEra());
                return -NumberExtension.compareTo(a.getEnergy(), b.getEnergy());
            }
        });
    }

    /**
     * Reorders purely by energy, with active starters pinned to the front by a sentinel value
     * instead of their real energy.
     */
    void rotateBullpen() {
        Collections.sort(listPitchers, new Comparator<BaseballPitcher>() {
            @Override
            public int compare(BaseballPitcher a, BaseballPitcher b) {
                // A starter not flagged as a reliever counts as energy 10000, so starters sort
                // ahead of relievers whose energy is lower; everyone else sorts by descending
                // energy.
                int aEnergy = a.isStarter() && !a.isSetAsReliever() ? 10000 : a.getEnergy();
                int bEnergy = b.isStarter() && !b.isSetAsReliever() ? 10000 : b.getEnergy();
                return -NumberExtension.compareTo(aEnergy, bEnergy);
            }
        });
    }

    /**
     * Restores the group order used everywhere else after any add, flag change or other reorder.
     */
    public void reorganizePitchers() {
        Collections.sort(listPitchers, BaseballPitcher.BULLPEN_COMPARATOR);
    }

    /**
     * Moves a pitcher between rotation and bullpen when the number of starters is unbalanced
     */
    public void organizeBullpen() {
        // Makes at most one move per call, so a larger imbalance needs repeated calls to reach the
        // ideal counts.
        if (this.getListStarters().size() > BaseballGameConsts.IDEAL_STARTERS_COUNT) {
            // We have too much starters now, find the worst one and set him as reliever
            BaseballPitcher worstPitcher = TeamStats.findHighestEraPitcher(this.getListStarters());
            worstPitcher.setIsSetAsReliever(true);
            reorganizePitchers();
        } else if (this.getListStarters().size() < BaseballGameConsts.IDEAL_STARTERS_COUNT && this.getListRelievers().size() > BaseballGameConsts.IDEAL_RELIEVERS_COUNT) {
            // We are short of starters with an overstaffed pen, move one reliever back to the rotation
            BaseballPitcher worstReliever = TeamStats.findHighestEraPitcher(this.getListRelievers());
            worstReliever.setIsSetAsReliever(false);
            reorganizePitchers();
        }
    }

    /**
     * Either sort leaves the batting order in the first slots of listBatters; the fallback sorts
     * by descending lineup value.
     */
    private void rotateBattersLineup(boolean wobaBased) {
        if (wobaBased) {
            Collections.sort(listBatters, BaseballBatter.LINEUP_WOBA_COMPARATOR);
        } else {
            Collections.sort(listBatters, new Comparator<BaseballBatter>() {
                @Override
                public int compare(BaseballBatter a, BaseballBatter b) {
                    return -NumberExtension.compareTo(a.getLineupValue(), b.getLineupValue());
                }
            }
        );
        }

        // Must follow the sort, since positions are given out in batting-order sequence.
        organizePositions();
    }


    /**
     * Moves the current first starter to the end of the rotation, e.g. [A, B, C, D] becomes [B, C,
     * D, A]. It assumes the starters occupy the front of listPitchers, which the bullpen sort and
     * addNewPitcher keep true.
     */
    void rotateStarters() {
        int starterSize = getListStarters().size();
        // The subList is a view, so rotating it reorders listPitchers directly.
        Collections.rotate(listPitchers.subList(0, starterSize), -1);
    }

    /**
     * Attempt to set players at their preferred positions where possible
     *
     * @return whether position have been changed
     */
    public boolean organizePositions() {
        // List order sets the fallback priority: a displaced batter takes the first free entry, so
        // first base is filled before shortstop or catcher. This needs at least
        // BATTING_LINEUP_COUNT batters, or the subList below throws.
        List<String> positions = new ArrayList<>(Arrays.asList("1B", "2B", "3B", "RF", "CF", "LF", "SS", "C", "DH"));

        Map<String, String> selectedPositions = new HashMap<>();
        boolean changesMade = false;

		// assign positions from lineup to prefered positions if possible
        for (BaseballBatter p : listBatters.subList(0, BaseballGameConsts.BATTING_LINEUP_COUNT)) {
            // The empty string marks that the current position is not one of the nine fielded
            // spots, which forces reassignment below.
            String selectedPosition = "";

            if (positions.contains(p.getCurrentPosition()))
                selectedPosition = p.getCurrentPosition();

            // Reassign when the current spot is taken by an earlier batter or is not a real
            // position. For example, if two batters both list "SS", the first keeps it and the
            // second moves.
            if (selectedPositions.containsKey(selectedPosition) || Strings.isNullOrEmpty(selectedPosition)) {
                // Group labels such as OF or UT are not concrete spots, so those players, like
                // anyone whose preferred spot is already taken, get the next free position in list
                // order.
                if (selectedPositions.containsKey(p.getPreferedPosition())
                    || p.getPreferedPosition().equals("OF")
                    || p.getPreferedPosition().equals("UT")
                    || p.getPreferedPosition().equals("CI")
                    || p.getPreferedPosition().equals("MI")) {

                    //Cycle through positions and set the player for the next available slot
                    for (String pos : positions) {

                        // If all nine spots are taken, the loop ends without a match and the
                        // batter keeps his current position.
                        if (!selectedPositions.containsKey(pos)) {
                            selectedPosition = pos;
                            p.setCurrentPosition(selectedPosition);
                            selectedPositions.put(selectedPosition, p.getId());
                            break;
                        }
                    }

                } else {
                    // set current player on his favorite spot
                    p.setCurrentPosition(p.getPreferedPosition());
                    selectedPositions.put(p.getPreferedPosition(), p.getId());
                }

                // Set for every batter that goes through reassignment, even when the chosen spot
                // equals the old one.
                changesMade = true;
            } else {
                // keep current player on his free current spot
                selectedPositions.put(selectedPosition, p.getId());
                // Keeping a free current spot still records it, so later batters cannot claim the
                // same position.
                p.setCurrentPosition(selectedPosition);
            }
        }

        return changesMade;
    }

    public void addNewPitcher(BaseballPitcher pitcher) {
        addNewPitcher(pitcher, true);
    }

    /**
     * A starter drops any reliever flag and is placed right after the existing starters, so the
     * new arrival is last in the rotation.
     */
    private void addNewPitcher(BaseballPitcher pitcher, boolean reorganizePitchers) {
        if (pitcher.isStarter()) {
            if (pitcher.isSetAsReliever()) pitcher.setIsSetAsReliever(false);

            // Read before the insert, so this is the index just past the current starters.
            int index = getListStarters().size();
            // insert at end of rotation
            listPitchers.add(index, pitcher);
        } else
            listPitchers.add(pitcher);

        if (reorganizePitchers)
            reorganizePitchers();
    }

    /**
     * Maps the roster's season steal success rate to a 1 to 5 aggressiveness level.
     */
    void updateStealsStrategy() {
        float totalSteals = 0;
        int totalAttempts = 0;

        for (BaseballBatter batter : listBatters) {
            totalSteals += batter.getSeasonSteals();
            totalAttempts += batter.getSeasonStealsAttempts();
        }

        // Reset first so every call starts from the neutral level. With zero attempts the ratio is
        // NaN, every comparison below is false, and the level stays 3.
        stealStrategy = 3;

        // totalSteals is a float so the division is not integer division, e.g. 15 of 20 gives 75.0
        // and level 4, and 17 of 20 gives 85.0 and level 5.
        float stealPercent = (totalSteals / totalAttempts) * 100f;

        // Bands: 80 and up gives 5, 75 to 80 gives 4, 65 to 75 stays 3, 60 to 65 gives 2, and
        // below 60 gives 1.
        if (stealPercent >= 75) {
            stealStrategy = 4;

            if (stealPercent >= 80)
                stealStrategy = 5;

        } else if (stealPercent < 60)
            stealStrategy = 1;
        else if (stealPercent < 65)
            stealStrategy = 2;
    }

    // --------------------------------------- PAYROLL METHODS ---------------------------------------

    private void addContractToPlayerAtTeamGen(SportsPlayer player) {

        // Rookies start on a zero-money deal; others use their price capped at 25, e.g. a price of
        // 40 becomes 25.
        int randomPrice = player.getPlayerLevel() == SportsPlayer.PLAYER_LEVEL_ROOKIE? 0 : player.getPlayerPrice();
        addContractToPlayerAtTeamGen(player, Math.min(randomPrice, 25));
    }

    private void addContractToPlayerAtTeamGen(SportsPlayer player, double money) {

        int contractYears;
        // Length follows player level: level 3 gets 3 years, level 2 gets 2, and any other level
        // gets 1.
        switch (player.getPlayerLevel()) {
            case 3:
                contractYears = 3;
                break;
            case 2:
                contractYears = 2;
                break;
            case 1:
            default:
                contractYears = 1;
        }

        // A coin flip adds one year, so a level 2 player ends up with 2 or 3 years.
        if (RandomExtension.getRandomBoolean())
            contractYears += 1;

        SportsContract newContract = new SportsContract(contractYears, money, false, false);
        player.setCurrentContract(newContract);
    }

    /**
     * Every player must hold a current contract or this sum fails. Only the user's own team also
     * carries the minor-league roster's payroll.
     */
    public double getCurrentPayroll() {
        double totalPayroll = 0;
        for (BaseballBatter batter : listBatters)
            totalPayroll += batter.getCurrentContract().getMoney();
        for (BaseballPitcher pitcher : listPitchers)
            totalPayroll += pitcher.getCurrentContract().getMoney();

        // The minor team is only counted when one exists and this team's id matches the player
        // team id.
        if (this.getId().equals(DataContainer.INSTANCE.getPlayerTeamId()) && DataContainer.INSTANCE.getMinorTeam() != null) // add minor league contract
            totalPayroll += DataContainer.INSTANCE.getMinorTeam().getCurrentPayroll();

        return totalPayroll;
    }

    /**
     * Same structure as getCurrentPayroll, but sums each player's next-season contract money.
     */
    public double getNextYearPayroll() {
        double totalPayroll = 0;
        for (BaseballBatter batter : listBatters)
            totalPayroll += batter.getNextYearMoneyContract();
        for (BaseballPitcher pitcher : listPitchers)
            totalPayroll += pitcher.getNextYearMoneyContract();

        if (this.getId().equals(DataContainer.INSTANCE.getPlayerTeamId()) && DataContainer.INSTANCE.getMinorTeam() != null) // add minor league contract
            totalPayroll += DataContainer.INSTANCE.getMinorTeam().getNextYearPayroll();

        return totalPayroll;
    }

    /**
     * Room left under the team's money after this season's commitments; this may be negative.
     */
    public double getMoneyForFreeAgents() {
        return getTeamMoney() - getCurrentPayroll();
    }

    /**
     * Budget for extensions, measured against next season's commitments instead of this season's.
     */
    public double getMoneyForExtension() {
        return getTeamMoney() - getNextYearPayroll();
    }

    // --------------------------------------- TEAM NEEDS ---------------------------------------

    /**
     *
     * @return a list with team needs for each position, up to 2.5
     */
    public List<Tuple<String, Double>> getListTeamNeeds() {
        // Groups batters by position letter; positions with no batters simply have no key, and the
        // lookup below then passes null.
        Map<String, List<BaseballBatter>> mapPlayerByPos = new HashMap<>();
        for (BaseballBatter player : listBatters) {
            if (!mapPlayerByPos.containsKey(player.getPositionLetter())) {
                mapPlayerByPos.put(player.getPositionLetter(), new ArrayList<BaseballBatter>());
            }
            List<BaseballBatter> currentListOfPlayers = mapPlayerByPos.get(player.getPositionLetter());
            currentListOfPlayers.add(player);
        }

        List<Tuple<String, Double>> listPosNeeds = new ArrayList<>();

        // The HashSet drops duplicate entries in POSITIONS but gives no fixed order, so batter
        // positions come back in arbitrary order, while SP and RP are always added last.
        for (String position : new HashSet<>(Arrays.asList(BaseballBatter.POSITIONS))) {
            double targetRating = 200;

            // Every batter position shares the same target of 200 total rating.
            double positionNeedForGivenPlayer =
                    calculateTeamNeedsForPlayersAtPosition(mapPlayerByPos.get(position), targetRating, position);
            listPosNeeds.add(new Tuple<>(position, positionNeedForGivenPlayer));
        }

        // Starters are judged against a higher target than relievers, 350 against 300, because
        // more rating is expected from the rotation.
        double targetSPotential = 350;
        double positionNeedForSP = calculateTeamNeedsForPlayersAtPosition(getListStarters(), targetSPotential, "SP");
        // add SP to pos needs list
        listPosNeeds.add(new Tuple<>("SP", positionNeedForSP));

        double targetReliefPotential = 300;
        double positionNeedForReliefPitching = calculateTeamNeedsForPlayersAtPosition(getListRelievers(), targetReliefPotential, "RP");
        // add RP to pos needs list
        listPosNeeds.add(new Tuple<>("RP", positionNeedForReliefPitching));

        return listPosNeeds;
    }

    /**
     * Returns a value up to 2.5 which indicate how much a team needs that list of player at this given position
     *
     * @param listPlayers may be null
     * @param targetRating maximum rating wanted for that group of player
     * @return a high value when team needs a player at this position, 0 or less means team doesn't need any player more here
     */
    private double calculateTeamNeedsForPlayersAtPosition(@Nullable List<? extends BaseballPlayer> listPlayers, double targetRating, String position) {
        // An empty or missing group scores 2, which is just below the 2.5 given to a pitching
        // group under its minimum count.
        if (listPlayers == null || listPlayers.isEmpty()) {
            // no player on roster means team needs ASAP
            return 2d;
        }
        boolean isPitcherNeed = position.equals("SP");
        boolean isRPitcherNeed = position.equals("RP");
        final double MINIMUM_ROSTER_FORCE_RELIEF_MIN = 0d;

        // More than five pitchers in a group means no need, whatever their ratings.
        if (isPitcherNeed && listPlayers.size() > 5){
            return MINIMUM_ROSTER_FORCE_RELIEF_MIN;
        }

        if (isRPitcherNeed && listPlayers.size() > 5){
            return MINIMUM_ROSTER_FORCE_RELIEF_MIN;
        }


        // For SP the list passed in is the starters list itself, so this fires when the rotation
        // is below the minimum count.
        if (isPitcherNeed && getListStarters().size() < BaseballGameConsts.MIN_STARTERS_COUNT) {
            // minimum starting rotation size is 4
            return 2.5;
        }

        if (isRPitcherNeed && getListRelievers().size() < BaseballGameConsts.MIN_RELIEVERS_COUNT) {
            // minimum relievers count is 2
            return 2.5;
        }

        // Three or more batters at a position means no need, regardless of quality.
        if (!isPitcherNeed && !isRPitcherNeed && listPlayers.size() >= 3) {
            // minimum batters at each position is 3
            return MINIMUM_ROSTER_FORCE_RELIEF_MIN;
        }

        double currentOverallRating = 0;
        for (BaseballPlayer player : listPlayers) {
            currentOverallRating += player.getPlayerRating();
        }

        // The shortfall is measured against the group's summed rating, so adding players lowers
        // the need as well as improving them.
        double needRelevantAtCurrentPotential = targetRating-currentOverallRating;
        // Scaled by 100 and capped at 2.5 with no lower bound. For example, two batters rated 60
        // and 70 against a target of 200 give 0.7, and a group already above target returns a
        // negative value.
        return Math.min(2.5, needRelevantAtCurrentPotential / 100d);
    }

    // --------------------------------------- CONTRACT EXTENSION ---------------------------------------


    void offersExtensionToBestPlayers() {
        LogHelper.log("offersExtensionToBestPlayers");
        offersExtensionToWorthyPlayers(listBatters);

        offersExtensionToWorthyPlayers(listPitchers);
    }

    /**
     * The extension budget is read again for each player, but adding an offer does not change any
     * contract, so every offer is capped against the same budget.
     */
    private void offersExtensionToWorthyPlayers(List<? extends BaseballPlayer> listPlayers) {
        for (BaseballPlayer player : listPlayers) {
            if (player.isContractSoonExpiring() && isPlayerWorthyOfExtension(player)) {
                // Any single offer may use at most a quarter of the remaining extension budget.
                double maximumCapSpaceToExtendContract = getMoneyForExtension()*0.25;
                // For example, with 40 left for extensions the cap is 10, so a player priced at 15
                // is offered 10, and a player priced at 6 is offered 6.
                double contractMoneyToExtend = Math.min(player.getPlayerPriceForTrade(), maximumCapSpaceToExtendContract);
                SportsContract contract =
                        new SportsContract(player.getYearsWantedForContract(), contractMoneyToExtend, true, false, this.getId(), this.getPopularity());
                player.getListOfferedContract().add(contract);
                LogHelper.log(this.city + " is offering a contract to " + player.getName());
            }
        }
    }

    /**
     * A pitcher whose departure would drop his group below its minimum count is always worthy,
     * whatever his rating.
     */
    private boolean isPlayerWorthyOfExtension(BaseballPlayer player) {
        if (player instanceof BaseballPitcher) {
            final BaseballPitcher pitcher = (BaseballPitcher) player;

            // With the minimum at 4 and exactly 4 starters, 4 - 1 < 4, so an expiring starter is
            // kept.
            if (pitcher.isStarter() && getListStarters().size()-1 < BaseballGameConsts.MIN_STARTERS_COUNT) {
                // be sure team can afford to "release" current starter
                return true;
            }

            if (!pitcher.isStarter() && getListRelievers().size()-1 < BaseballGameConsts.MIN_RELIEVERS_COUNT ) {
                // be sure team can afford to "release" current reliever
                return true;
            }
        }

        // otherwise only very good players are considered as worthy
        return player.getPlayerRating() >= 85;
    }

    /**
     * Averages real defense ratings across batting-lineup players who are not the designated
     * hitter, using integer division.
     */
    public int getTeamDefenseRating(){
        int defensiveRatingSum = 0;
        int playerCount = 0;
        for (BaseballBatter p : this.getBattingLineup()){
            // Objects.equals tolerates a null current position, which is then counted as a
            // fielder.
            if (!Objects.equals(p.getCurrentPosition(), "DH")) {
                defensiveRatingSum += p.getRealDefenseRating();
                ++playerCount;
            }
        }
        return defensiveRatingSum/playerCount;
    }
    /**
     * forceUpdate applies the full season update to everyone; otherwise each player decides
     * through evolvePlayerIfNeeded. The Elo reset then runs in both cases.
     */
    public void upgradeTeamAfterSeason(boolean forceUpdate){
        for (BaseballBatter player : getListBatters()) {
            if (forceUpdate)
                player.updatePlayerAfterSeason();
            else
                player.evolvePlayerIfNeeded();
        }
        for (BaseballPitcher player : getListPitchers()) {
            if (forceUpdate)
                player.updatePlayerAfterSeason();
            else
                player.evolvePlayerIfNeeded();
        }
        reinitElo();
    }

    // --------------------------------------------- GETTER/SETTER OVERRIDED --------------------------------------------


    @Override
    public void addNewPlayer(SportsPlayer player) {

    }

    /**
     * Returns the live list, so callers that modify it change the roster and its batting order
     * directly.
     */
    public List<BaseballBatter> getListBatters() {
        return listBatters;
    }

    public void setListBatters(List<BaseballBatter> listBatters) {
        this.listBatters = listBatters;
    }

    /**
     * A view into listBatters, so it reflects the latest sort and throws if there are fewer
     * batters than the lineup size.
     */
    public List<BaseballBatter> getBattingLineup() {
        return listBatters.subList(0, BaseballGameConsts.BATTING_LINEUP_COUNT);
    }

    public int getStealStrategy() {
        return stealStrategy;
    }

    public void setStealStrategy(int value) {
        stealStrategy = value;
    }

    public List<BaseballPitcher> getListPitchers() {
        return listPitchers;
    }

    public void setListPitchers(List<BaseballPitcher> listPitchers) {
        this.listPitchers = listPitchers;
    }

    public int getDraftBattersStrategy() {
        return draftBattersStrategy;
    }

    public int getDraftPitchersStrategy() {
        return draftPitchersStrategy;
    }

    /**
     * Builds a new list on each call, in pitcher-list order. A starter flagged as a reliever is
     * left out here and counted by getListRelievers, so the two results always split the pitchers
     * between them.
     */
    public List<BaseballPitcher> getListStarters() {
        List<BaseballPitcher> result = new ArrayList<BaseballPitcher>();

        for (BaseballPitcher pitcher : listPitchers) {
            if (pitcher.isStarter() && !pitcher.isSetAsReliever())
                result.add(pitcher);
        }
        return result;
    }

    /**
     * The complement of getListStarters: a natural reliever, or a starter moved to the bullpen
     * through the reliever flag.
     */
    public List<BaseballPitcher> getListRelievers() {
        List<BaseballPitcher> result = new ArrayList<BaseballPitcher>();

        for (BaseballPitcher pitcher : listPitchers) {
            if (!pitcher.isStarter() || pitcher.isSetAsReliever())
                result.add(pitcher);
        }
        return result;
    }
}
