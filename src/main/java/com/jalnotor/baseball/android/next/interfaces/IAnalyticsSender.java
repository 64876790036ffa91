/*
 * Contract for sending named events, optionally with a Bundle of parameters, or an event built
 * from a FootballTeam.
 */
package com.jalnotor.baseball.android.next.interfaces;

import android.os.Bundle;

import com.jalnotor.baseball.android.next.models.FootballTeam;

public interface IAnalyticsSender {
    void sendEvent(String eventName);
    void sendEvent(String eventName, Bundle params);
    void sendTeamStrategyEvent(FootballTeam team);
}
