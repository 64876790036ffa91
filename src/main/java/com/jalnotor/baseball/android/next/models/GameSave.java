/*
 * Snapshot of the game state written when the game is saved: the player profile, the season, the
 * minor team, every game day of the season and a JSON string of persona messages. The
 * four-argument constructor builds the snapshot, and the no-argument constructor leaves it empty
 * for deserialization. Game days are resolved from their ids in season order. Game days in the
 * middle of the season are trimmed before they are stored.
 */
package com.jalnotor.baseball.android.next.models;

import com.jalnotor.baseball.android.next.models.realm.PersonaMessageSerializer;
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian;
import com.jalnotor.cyengine.models.GameDay;
import com.jalnotor.cyengine.models.realm.PersonaMessage;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;

import io.realm.RealmObject;
import io.realm.Realm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Container for the data stored when the game is saved.
 */
public class GameSave implements Serializable {

    private static final long serialVersionUID = -1039839491253141995L;
    private Player player;

    private FootballSeason season;
    private MinorTeam minorTeam;
    private List<FootballGameDay> listGameDays = new ArrayList<>();

    // Persona messages serialized as JSON
    private String personaMessages;

    public GameSave() {
    }

    /**
     * The season's game day ids must resolve through dataContainer, and each one must be a
     * FootballGameDay or the cast below throws.
     */
    public GameSave(Realm realm, Player player, FootballSeason season, DataContainer dataContainer) {
        this.player = player;
        this.season = season;
        this.minorTeam = DataContainer.INSTANCE.getMinorTeam();

        // counter is the game day's index in the season order and is compared with the current day
        // to pick which days to trim.
        int currentDay = season.getCurrentDay();
        int counter = 0;

        for (String gameDayId : season.getListGamedaysIds()) {
            GameDay gameDay = dataContainer.getGameDay(gameDayId);

            // Optimize the storage to delete some data but always keep the last and the first game days
            if (counter > 10 && counter < currentDay - 10) {
                gameDay.prepareForSave();
            }

            listGameDays.add((FootballGameDay) gameDay);

            counter++;
        }

        // Serialize the first 25 persona messages (all of them when there are fewer)
        List<PersonaMessage> messages = RealmGuardian.INSTANCE.exportPersonnaMessages(realm);
        // The exclusion strategy drops fields declared by RealmObject itself, so only the
        // message's own fields are written. No class is excluded.
        personaMessages = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return f.getDeclaringClass().equals(RealmObject.class);
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .registerTypeAdapter(PersonaMessage.class, new PersonaMessageSerializer())
                .create()
                .toJson(messages.subList(0, Math.min(25, messages.size())));
    }

    public Player getPlayer() {
        return player;
    }

    public FootballSeason getSeason() {
        return season;
    }

    public List<FootballGameDay> getListGameDays() {
        return listGameDays;
    }

    public String getPersonaMessages() {
        return personaMessages;
    }

    public MinorTeam getMinorTeam() {
        return minorTeam;
    }
}
