/*
 * Saved profile of the person playing. It holds the current season and team ids, a season counter,
 * earned award ids and challenge ids split into in-progress, waiting and finished lists. The lists
 * are returned directly, so callers edit them in place.
 */
package com.jalnotor.baseball.android.next.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Player implements Serializable {

    /**
     * Award ids stored in listPlayerTitles and checked with hasAward.
     */
    public static final int AWARD_COACH_YEAR = 5;
    public static final int AWARD_CONFERENCE_CHAMPION = 8;
    public static final int AWARD_BASEBALL_CUP_CHAMPION = 10;
    public static final int AWARD_DEREK_AWARD = 11;
    public static final int AWARD_JOHN_AWARD = 12;

    private String currentSeasonId;
    private String playerTeamId;
    /**
     * Starts at 1, so the first season already counts.
     */
    private int seasonsCount = 1;

    private List<Integer> listPlayerTitles = new ArrayList<>();

    private List<Integer> listChallengesInProgress = new ArrayList<>();
    private List<Integer> listWaitingChallenges = new ArrayList<>();

    private List<Integer> listFinishedChallenges = new ArrayList<>();

    public Player() {
    }

    public void removeChallengeInProgress(int challengeId) {
        // The Integer cast makes remove match by value rather than by index. The id is removed
        // from both the in-progress and the waiting lists.
        listChallengesInProgress.remove((Integer) challengeId);
        listWaitingChallenges.remove((Integer) challengeId);
    }

    /**
     * No duplicate check is done, so the same award can be stored more than once.
     */
    public void addAwardTitle(int newAward) {
        listPlayerTitles.add(newAward);
    }

    public boolean hasAward(int award) {
        return listPlayerTitles.contains(award);
    }

    public String getCurrentSeasonId() {
        return currentSeasonId;
    }

    public void setCurrentSeasonId(String currentSeasonId) {
        this.currentSeasonId = currentSeasonId;
    }

    public String getPlayerTeamId() {
        return playerTeamId;
    }

    public void setPlayerTeamId(String playerTeamId) {
        this.playerTeamId = playerTeamId;
    }

    public void increaseSeasonsCount() {
        seasonsCount++;
    }

    public int getSeasonsCount() {
        return seasonsCount;
    }

    public List<Integer> getListPlayerTitles() {
        return listPlayerTitles;
    }

    public List<Integer> getListChallengesInProgress() {
        return listChallengesInProgress;
    }

    public List<Integer> getListWaitingChallenges() {
        return listWaitingChallenges;
    }

    public List<Integer> getListFinishedChallenges() {
        return listFinishedChallenges;
    }
}
