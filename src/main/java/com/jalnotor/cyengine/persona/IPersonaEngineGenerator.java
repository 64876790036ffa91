/*
 * Declares the operations that build persona messages for a game feed: opening and end summaries,
 * analytics, fan and interview messages drawn from sample lists, plus plain draft, trade, generic
 * and in-game messages. Every method receives the Realm instance to write into, and the game-bound
 * ones take a gamescoreId to tie results to a game. The sample-based and summary methods also take
 * a delay, while the plain-text methods take the message string directly and no delay.
 */
package com.jalnotor.cyengine.persona;

import android.content.Context;

import com.jalnotor.cyengine.models.SportsTeam;
import com.jalnotor.cyengine.models.football.FootballPlayer;
import com.jalnotor.cyengine.persona.samples.PersonaInterviewSample;
import com.jalnotor.cyengine.persona.samples.PersonaStatsSample;

import io.realm.Realm;

import java.util.List;

public interface IPersonaEngineGenerator {

    /**
     * Samples use ? extends, so a list of any PersonaStatsSample subtype is accepted alongside the
     * players and both teams.
     */
    void addAnalyticsMessage(Context context, Realm realm, PersonaCommentator persona, List<? extends PersonaStatsSample> samples,
                             List<FootballPlayer> players, SportsTeam playerTeam, SportsTeam otherTeam,
                             String gamescoreId, long delay);

    void addDraftMessage(Realm realm, PersonaCommentator persona, String message);

    /**
     * Unlike the starting summary, this takes team names and final scores as plain values instead
     * of SportsTeam objects.
     */
    void addEndSummaryForGame(Realm realm, Context context, PersonaData personaData, String winnerTeamName, String loserTeamName,
                              int winnerScore, int loserScore, boolean isPlayoffs, String gamescoreId, long delay);

    /**
     * Unlike the analytics method, this takes PersonaData instead of a PersonaCommentator.
     */
    void addFanMessage(Context context, Realm realm, List<? extends PersonaInterviewSample> samples, PersonaData personaData,
                       List<FootballPlayer> players, SportsTeam playerTeam, SportsTeam otherTeam, String gamescoreId, long delay);

    void addGenericMessage(Realm realm, PersonaCommentator persona, String message);

    /**
     * Takes both a PersonaEngine and an interviewing PersonaCommentator, with winner and loser
     * teams rather than player and other team.
     */
    void addPersonaInterview(Context context, Realm realm, PersonaEngine persona, PersonaCommentator interviewer,
                             List<? extends PersonaInterviewSample> samples,
                             SportsTeam winnerTeam, SportsTeam loserTeam, String gamescoreId, long delay);

    void addStartingSummaryForGame(Realm realm, Context context, PersonaData personaData, SportsTeam teamHome,
                                   SportsTeam teamAway, boolean isPlayoffs, String gamescoreId, long delay);

    void addTradeMessage(Realm realm, PersonaCommentator persona, String message);

    /**
     * The only plain-text method that also takes a gamescoreId.
     */
    void createInGameMessage(Realm realm, PersonaCommentator persona, String message, String gamescoreId);
}
