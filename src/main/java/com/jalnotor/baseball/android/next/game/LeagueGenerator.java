/*
 * Builds a fresh league season from the data in DataContainer.INSTANCE. createSeason generates the
 * user's team, then 19 computer teams placed on cities chosen per conference with shuffled names,
 * and then schedules every game day. The userTeam passed in must already have its name, city and
 * conference set, because those values steer the name and city selection. The remaining helpers
 * build a random minor team and random free agents, and turn a position index into its display
 * name.
 */
package com.jalnotor.baseball.android.next.game;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.SparseArrayCompat;

import com.jalnotor.baseball.android.next.models.City;
import com.jalnotor.baseball.android.next.models.DataContainer;
import com.jalnotor.baseball.android.next.models.FootballSeason;
import com.jalnotor.baseball.android.next.models.FootballTeam;
import com.jalnotor.baseball.android.next.models.MinorTeam;
import com.jalnotor.cyengine.models.Season;
import com.jalnotor.cyengine.models.football.FootballPlayer;
import com.jalnotor.cyengine.tools.RandomExtension;
import com.jalnotor.football.android.next.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class LeagueGenerator {

    public static Season createSeason(Context context, FootballTeam userTeam, @Nullable List<Integer> customizedCities) {
        FootballSeason season = new FootballSeason();
        season.startSeason();

        List<String> listPlayerNames = DataContainer.INSTANCE.getListLastNames(context);
        ArrayMap<String, List<FootballPlayer>> existingPlayers = DataContainer.INSTANCE.getExistingPlayers(context);
        // The user team is added first, before any generated opponent.
        userTeam.generateTeam(listPlayerNames, existingPlayers);
        season.addNewTeam(userTeam);

        List<City> cities = selectTeamCities(context, DataContainer.INSTANCE, userTeam, customizedCities);
        List<String> teamNames = new ArrayList<>(DataContainer.INSTANCE.getTeamData(context).getListTeamNames());
        // Removes the first matching name so that no opponent shares the user's name. Nothing
        // changes if the name is not in the list.
        teamNames.remove(userTeam.getName()); //Remove user team
        Collections.shuffle(teamNames);

        // 19 opponents plus the user make 20 teams, matching the 10 + 10 conference slots filled
        // by selectTeamCities.
        for (int i = 0; i < 19; i++) {
            City currentCity = cities.get(i);
            String name = teamNames.get(i);

            int logo = DataContainer.INSTANCE.getTeamData(context).getLogoFromTeamName(name);
            // A negative value from getLogoFromTeamName means the name has no dedicated logo.
            if(logo < 0) {
                //No logo for this name, pick a random one
                logo = RandomExtension.sNextInt(DataContainer.INSTANCE.getListTeamLogos().length);
            }

            FootballTeam team = new FootballTeam(currentCity.name, name, currentCity.color);
            team.setConference(currentCity.conference);
            team.setLogo(logo);

            team.generateTeam(listPlayerNames, existingPlayers);
            // The coach is drawn independently for each team, so two teams can share a coach name.
            team.setCoachName(RandomExtension.getRandomElementOfList(DataContainer.INSTANCE.getListLastNames(context)));

            season.addNewTeam(team);
        }

        // Runs only after all 20 teams are added, because every game day is generated from the
        // season's team list.
        generateAllGameDays(season);

        return season;
    }

    public static void generateAllGameDays(FootballSeason season) {
        for (int i = 0; i < season.getDaysInSeason(); i++) {
            season.generateGameDayForDay(i);
        }
    }

    /**
     * The name and the city are drawn independently. Color.parseColor throws
     * IllegalArgumentException if the city's color string cannot be parsed.
     */
    public static MinorTeam createMinorTeam(Context context) {
        List<String> listTeamNames = DataContainer.INSTANCE.getTeamData(context).getListTeamNames();
        List<City> listCities = DataContainer.INSTANCE.getTeamData(context).listCities;
        String name = RandomExtension.getRandomElementOfList(listTeamNames);
        City city = RandomExtension.getRandomElementOfList(listCities);

        int logo = DataContainer.INSTANCE.getTeamData(context).getLogoFromTeamName(name);

        MinorTeam team = new MinorTeam(name, Color.parseColor(city.color));
        team.setLogo(logo);

        return team;
    }

    private static List<City> selectTeamCities(final Context context, final DataContainer container, FootballTeam userTeam, @Nullable final List<Integer> customizedCities) {
        int userConference = userTeam.getConference();

        // Works on a copy so that the shuffle and sorts leave the shared city list untouched. The
        // original list is still used below to map each city to its index.
        List<City> listCities = new ArrayList<>(container.getTeamData(context).listCities);
        Collections.shuffle(listCities);
        if(customizedCities != null) {
            // customizedCities holds indexes into the original city list. Cities at those indexes
            // sort ahead of the others, and the order within each group stays shuffled.
            Collections.sort(listCities, new Comparator<City>() {
                @Override
                public int compare(City o1, City o2) {
                    return compareCities(o1, o2);
                }

                public int compareCities(City city1, City city2) {
                    int index1 = container.getTeamData(context).listCities.indexOf(city1);
                    int index2 = container.getTeamData(context).listCities.indexOf(city2);

                    if (customizedCities.contains(index1) == customizedCities.contains(index2)) {
                        return 0;
                    } else if (customizedCities.contains(index1)) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            });
        }
        // Collections.sort is stable, so after grouping by conference the customized cities still
        // come first inside each conference. A single pass can then fill conference 0 and then
        // conference 1.
        Collections.sort(listCities, new Comparator<City>() {
            @Override
            public int compare(City o1, City o2) {
                return compareByConference(o1, o2);
            }

            public int compareByConference(City city1, City city2) {
                return Integer.valueOf(city1.conference).compareTo(city2.conference);
            }
        });

        SparseArrayCompat<Integer> countPerConferences = new SparseArrayCompat<>(3);
        countPerConferences.put(0, 10);
        countPerConferences.put(1, 10);
        // The user's conference gets one slot fewer because the user team fills it. For example,
        // userConference 1 gives 10 slots for conference 0 and 9 for conference 1. Any other
        // conference value makes get return null and the unboxing throws.
        countPerConferences.put(userConference, countPerConferences.get(userConference) - 1);

        List<City> finalList = new ArrayList<>();
        //Fill each conference in turn until it has enough cities
        int conferenceId = 0;
        int addedInConferenceCount = 0;
        for (int i = 0; i < listCities.size(); i++) {
            City currentCity = listCities.get(i);
            // The user's own city, matched by name, is never handed to an opponent.
            if (!currentCity.name.equals(userTeam.getCity()) && currentCity.conference == conferenceId) {
                //Check if we have enough cities
                int count = countPerConferences.get(conferenceId);

                finalList.add(currentCity);
                addedInConferenceCount++;
                if (addedInConferenceCount >= count) {
                    conferenceId += 1;
                    addedInConferenceCount = 0;
                    if (conferenceId > 2) {
                        return finalList;
                    }
                }
            }
        }
        // Returns whatever was collected once the city list runs out.
        return finalList;
    }

    public static List<FootballPlayer> generatePlayers(Context context, int playerCount, int level) {
        List<FootballPlayer> freeAgents = new ArrayList<>();
        for(int i = 0; i < playerCount; i++) {
            String name = RandomExtension.getRandomElementOfList(DataContainer.INSTANCE.getListLastNames(context));
            // Positions 8 and 9 are redrawn from the range 0 to 7, so they are never produced here
            // and the low positions get extra weight.
            int position = RandomExtension.nextInt(0, 16);
            if (position == 8 || position == 9) {
                position = RandomExtension.nextInt(0, 7);
            }
            FootballPlayer player = FootballPlayer.generatePlayer(name, position, level, 0.0);

            // Potential is generated only for players created at rookie level.
            if (player.getPlayerLevel() == FootballPlayer.PLAYER_LEVEL_ROOKIE) {
                player.generatePotential();
            }
            freeAgents.add(player);
        }

        return freeAgents;
    }

    public static String getPositionName(Context context, FootballPlayer player) {
        // The position index is used directly as an index into the player_positions array, so it
        // must lie within that array's bounds.
        return context.getResources().getStringArray(R.array.player_positions)[player.getPlayerPosition()];
    }
}
