/*
 * Holds one game success counter that callers can set outright or raise by one, with no bounds
 * check.
 */
package com.jalnotor.cyengine.models.football;

public final class GameStats {
    private int gameSuccess;

    public final int getGameSuccess() {
        return gameSuccess;
    }

    public  final void setGameSuccess(int gameSuccess) {
        this.gameSuccess = gameSuccess;
    }

    public final void increaseGameSuccess() {
        gameSuccess++;
    }

}
