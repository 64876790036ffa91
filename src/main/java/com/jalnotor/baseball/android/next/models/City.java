/*
 * Plain city record used for naming and color, with a conference number that defaults to 0 and an
 * ordering by name.
 */
package com.jalnotor.baseball.android.next.models;

import android.support.annotation.NonNull;

public class City implements Comparable<City> {

    public String name;
    public String logo;
    public String color;
    public int conference = 0;

    public City() {
    }

    public City(String name, String logo, String color, int conference) {
        this.name = name;
        this.logo = logo;
        this.color = color;
        this.conference = conference;
    }

    @Override
    public int compareTo(@NonNull City c) {
        // A null name on this side returns -1 before the other city is checked, so null-named
        // cities come first. Two null names each report as smaller than the other.
        if (this.name == null) return -1;
        if (c.name == null) return 1;
        return this.name.compareTo(c.name);
    }
}
