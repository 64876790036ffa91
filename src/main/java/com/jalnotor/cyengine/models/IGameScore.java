/*
 * Declares getters for a score's id, both team ids and each side's hit-result map.
 */
package com.jalnotor.cyengine.models;

import java.util.Map;

public interface IGameScore
{

    Map<Integer, Integer> getHomeHitResults();

    String getHomeTeamId();

    String getId();

    Map<Integer, Integer> getVisitorHitResults();

    String getVisitorTeamId();
}
