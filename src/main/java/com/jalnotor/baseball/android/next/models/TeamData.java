/*
 * Static team data mapped from JSON: colors, cities, team names with logos, loading messages and
 * facts. Team names are exposed only through the two lookups below.
 */
package com.jalnotor.baseball.android.next.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TeamData {

    @SerializedName(value = "colors")
    public List<TeamColor> listColors;

    @SerializedName(value = "cities")
    public List<City> listCities;

    /**
     * The JSON key is titles, not names.
     */
    @SerializedName(value = "titles")
    private List<TeamName> listTeamNames;

    @SerializedName(value = "loadingMessages")
    public List<String> listLoadingMessages;

    @SerializedName(value = "facts")
    public List<String> listFacts;

    public TeamData() {
    }

    public List<String> getListTeamNames() {
        List<String> list = new ArrayList<>();

        for (TeamName teamName : listTeamNames) {
            list.add(teamName.getName());
        }

        return list;
    }

    /**
     * Matches case-insensitively and returns the first match's logo, or -1 when no name matches.
     */
    public int getLogoFromTeamName(String teamName) {
        for (TeamName team : listTeamNames) {
            if (team.getName().equalsIgnoreCase(teamName)) {
                return team.getLogo();
            }
        }

        return -1;
    }
}
