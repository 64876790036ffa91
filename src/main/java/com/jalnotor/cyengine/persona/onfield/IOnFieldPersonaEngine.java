/*
 * Declares the callbacks an on-field engine receives as a football game unfolds: touchdowns,
 * turnovers, turn changes, sacks, interceptions, punts, field goals and pass, run and reception
 * outcomes. Play callbacks carry the players involved, yardage and both offensive and defensive
 * GameStrategy values, and getListMessages exposes a list of message strings.
 */
package com.jalnotor.cyengine.persona.onfield;

import com.jalnotor.cyengine.models.SportsTeam;
import com.jalnotor.cyengine.models.football.FootballPlayer;
import com.jalnotor.cyengine.models.football.GameStrategy;

import java.util.List;

public interface IOnFieldPersonaEngine {
    void onTouchdown(SportsTeam team);

    void onTurnover(SportsTeam team);

    void onTurnChange(SportsTeam team);

    /**
     * A sack names one sacked player and a list of sackers, so several defenders can share it.
     */
    void onSack(FootballPlayer sacked, List<FootballPlayer> sackers);

    void onInterception(FootballPlayer passer, FootballPlayer interceptor);

    void onPunt(int distance);

    void onPassAndRush(FootballPlayer passer, FootballPlayer receiver, int passDistance, int rushDistance,
                       GameStrategy gameStrategy, GameStrategy defenceStrategy);

    void onRunningPlay(FootballPlayer quarterback, FootballPlayer rusher, int distance,
                       GameStrategy gameStrategy, GameStrategy defenceStrategy);

    void onPassSuccessful(FootballPlayer passer, FootballPlayer receiver, int distance,
                          GameStrategy gameStrategy, GameStrategy defenceStrategy);

    /**
     * Receives only the passer; onReceptionFailed is used when passer and intended receiver are
     * known.
     */
    void onPassFailed(FootballPlayer passer, GameStrategy gameStrategy, GameStrategy defenceStrategy);

    /**
     * Field goals report success as a flag along with the distance, instead of using separate
     * success and failure callbacks.
     */
    void onFieldGoal(FootballPlayer kicker, boolean successful, int distance);

    void onRushFailed(FootballPlayer quarterback, FootballPlayer rusher, int distance,
                      GameStrategy gameStrategy, GameStrategy defenceStrategy);

    void onReceptionFailed(FootballPlayer passer, FootballPlayer receiver, GameStrategy gameStrategy, GameStrategy defenceStrategy);

    List<String> getListMessages();
}
