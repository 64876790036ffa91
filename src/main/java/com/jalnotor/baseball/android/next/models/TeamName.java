/*
 * Team name with its logo value, filled from JSON through the data loader.
 */
package com.jalnotor.baseball.android.next.models;

class TeamName {

    private String name;

    private int logo;

    public TeamName() {
    }

    public String getName() {
        return name;
    }

    public int getLogo() {
        return logo;
    }
}
