/*
 * Keeps the game-wide state in one enum instance and saves it to Paper book storage. The player,
 * season and minor team are cached in memory after their first read. The current game, temp team,
 * trade offers, draft class, game days and limited offer are read from storage on every call.
 * Daily bonus, Play Games, achievement and push values go through AppInitializer's key-value
 * calls. Asset JSON is parsed with Gson, and engines are built lazily from a Context. Game days
 * sit under their own keys, apart from the season, so season-wide methods must handle both.
 */
package com.jalnotor.baseball.android.next.models;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.format.DateUtils;

import com.jalnotor.baseball.android.next.drawing.AppInitializer;
import com.jalnotor.baseball.android.next.game.LeagueGenerator;
import com.jalnotor.baseball.android.next.game.TradeOfferGenerator;
import com.jalnotor.baseball.android.next.game.billy.FootballBillyEngine;
import com.jalnotor.baseball.android.next.game.persona.FootballPersonaEngine;
import com.jalnotor.baseball.android.next.game.postman.FootballPostmanEngine;
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian;
import com.jalnotor.cyengine.billy.INewBillyEngine;
import com.jalnotor.cyengine.models.GameDay;
import com.jalnotor.cyengine.models.SportsTeam;
import com.jalnotor.cyengine.models.football.FootballPlayer;
import com.jalnotor.cyengine.persona.PersonaEngine;
import com.jalnotor.cyengine.persona.onfield.IOnFieldPersonaEngine;
import com.jalnotor.cyengine.persona.onfield.OnFieldPersonaEngine;
import com.jalnotor.cyengine.postman.IPostmanEngine;
import com.jalnotor.cyengine.tools.Strings;
import com.jalnotor.football.android.next.R;
import com.crashlytics.android.Crashlytics;
import com.esotericsoftware.kryo.KryoException;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.paperdb.Paper;
import io.realm.Realm;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Management for the information container to share throughout the game.
 */
public enum DataContainer {
    /**
     * The only instance, so every caller shares the cached fields below; code that writes
     * INSTANCE.x touches the same fields as this.x.
     */
    INSTANCE;

    private static final String PREFS_USER = "PREFS_USER";
    private static final String PREFS_SEASON = "PREFS_SEASON";
    /**
     * Prefix only: the game day id is appended, so a day with id "12" is stored under
     * "PREFS_GAMEDAY_12".
     */
    private static final String PREFS_GAMEDAY = "PREFS_GAMEDAY_";
    private static final String PREFS_DAILY_BONUS_TIMER = "PREFS_DAILY_BONUS_TIMER";
    private static final String PREFS_PLAY_GAMES = "PREFS_PLAY_GAMES";
    private static final String PREFS_CURRENT_GAME = "PREFS_CURRENT_GAME";
    private static final String PREFS_MINOR_TEAM = "PREFS_MINOR_TEAM";
    private static final String PREFS_BALLPARK = "PREFS_BALLPARK";
    private static final String PREFS_TEMP_TEAM = "PREFS_TEMP_TEAM";
    private static final String PREFS_DAILY_BONUS_DAY = "PREFS_DAILY_BONUS_DAY";
    private static final String PREFS_DAILY_BONUS_PLAYER = "PREFS_DAILY_BONUS_PLAYER";
    private static final String PREFS_ACHIEVEMENTS = "PREFS_ACHIEVEMENTS";
    private static final String PREFS_TRADE_OFFERS = "PREFS_TRADE_OFFERS";
    private static final String PREFS_DRAFT_CLASS = "PREFS_DRAFT_CLASS";
    private static final String PREFS_LIMITED_TIME_IAP = "PREFS_LIMITED_TIME_IAP";
    private static final String PREFS_LIMITED_TIME_IAP_PLAYER = "PREFS_LIMITED_TIME_IAP_PLAYER";
    private static final String PREFS_PUSH_REGISTERED = "PREFS_PUSH_REGISTERED";
    private static final String PREFS_PUSH_ERROR = "PREFS_PUSH_ERROR";

    /**
     * One Gson instance is shared by every asset parse and by the achievement list's JSON round
     * trip.
     */
    private Gson gson = new Gson();

    /**
     * These three fields are the in-memory copies behind getPlayer, getSeason and getMinorTeam;
     * while a field is null, its getter reads storage.
     */
    private Player player;
    private FootballSeason currentSeason;
    private MinorTeam minorTeam;

    private TeamData teamData;
    private List<String> listLastNames;
    private List<Integer> listSelectedCustomizedTeams;
    /**
     * getListTeamLogos returns this array itself, so every caller sees and shares the same
     * instance.
     */
    private int[] teamLogos = new int[]{
            R.drawable.ic_team_hero,
            R.drawable.ic_team_bandit,
            R.drawable.ic_team_bat,
            R.drawable.ic_team_bear,
            R.drawable.ic_team_bird,
            R.drawable.ic_team_bobcat,
            R.drawable.ic_team_clones,
            R.drawable.ic_team_condor,
            R.drawable.ic_team_cowboy,
            R.drawable.ic_team_demon,
            R.drawable.ic_team_dinosaur,
            R.drawable.ic_team_dolphin,
            R.drawable.ic_team_dragon,
            R.drawable.ic_team_eagle,
            R.drawable.ic_team_genius,
            R.drawable.ic_team_gladiator,
            R.drawable.ic_team_griffin,
            R.drawable.ic_team_hunter,
            R.drawable.ic_team_invincible,
            R.drawable.ic_team_leopard,
            R.drawable.ic_team_lion,
            R.drawable.ic_team_ogre,
            R.drawable.ic_team_robot,
            R.drawable.ic_team_runner,
            R.drawable.ic_team_shark,
            R.drawable.ic_team_skull,
            R.drawable.ic_team_thunder,
            R.drawable.ic_team_warrior,
            R.drawable.ic_team_wings,
            R.drawable.ic_team_bull,
            R.drawable.ic_team_tiger,
            R.drawable.ic_team_wolves,
            R.drawable.ic_team_mariners,
            R.drawable.ic_team_yankees,
            R.drawable.ic_team_ari,
            R.drawable.ic_team_atl,
            R.drawable.ic_team_bal,
            R.drawable.ic_team_buf,
            R.drawable.ic_team_car,
            R.drawable.ic_team_chi,
            R.drawable.ic_team_cin,
            R.drawable.ic_team_cle,
            R.drawable.ic_team_dal,
            R.drawable.ic_team_den,
            R.drawable.ic_team_det,
            R.drawable.ic_team_hou,
            R.drawable.ic_team_ind,
            R.drawable.ic_team_kan,
            R.drawable.ic_team_jac,
            R.drawable.ic_team_mia,
            R.drawable.ic_team_los,
            R.drawable.ic_team_min,
            R.drawable.ic_team_ne,
            R.drawable.ic_team_no,
            R.drawable.ic_team_ny,
            R.drawable.ic_team_oak,
            R.drawable.ic_team_phi,
            R.drawable.ic_team_pit,
            R.drawable.ic_team_sf,
            R.drawable.ic_team_sea,
            R.drawable.ic_team_tpb,
            R.drawable.ic_team_ten,
            R.drawable.ic_team_wsh
    };
    /**
     * Engines stay null until their getter is first called with a usable Context.
     */
    private IOnFieldPersonaEngine onFieldPersonaEngine;
    private PersonaEngine personaEngine;
    private INewBillyEngine billyEngine;
    private IPostmanEngine postmanEngine;
    private Strategies listGameStrategies;
    /**
     * Queue of achievement ids waiting to be reported; it lives in memory and is saved as JSON
     * only through saveAchievementsToUnlock.
     */
    private List<String> listAchievementsToUnlock;

    public void setPlayer(Player player) {
        this.player = player;
    }

    /**
     * If nothing is stored, the field stays null, so every later call reads storage again until a
     * player is set or saved.
     */
    public Player getPlayer() {
        if (player == null) {
            player = Paper.book().read(PREFS_USER, null);
        }

        return player;
    }

    public void savePlayer() {
        Paper.book().write(PREFS_USER, player);
    }

    @Nullable
    public String getPlayerTeamId() {
        return getPlayer() == null ? null : getPlayer().getPlayerTeamId();
    }

    public void saveSeason(FootballSeason season) {
        saveSeason(season, true);
    }

    /**
     * The season object and its game days are stored under separate keys, so passing false writes
     * only the season record.
     */
    private void saveSeason(FootballSeason season, boolean saveGameDays) {
        Paper.book().write(PREFS_SEASON, season);

        if (saveGameDays) {
            season.saveGamedays();
        }
    }

    public void saveCurrentSeason() {
        saveCurrentSeason(true);
    }

    /**
     * Goes through getSeason, so a season not yet in memory is first loaded from storage; when
     * none exists, nothing is written.
     */
    private void saveCurrentSeason(boolean saveGameDays) {
        FootballSeason season = getSeason();

        if (season != null) {
            saveSeason(season, saveGameDays);
        }
    }

    public void saveCurrentSeasonInBackground() {
        // The returned Task is not kept, so callers cannot wait for the write or see whether it
        // failed.
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR
                , new Callable<Void>() {
            @Override
            public Void call() {
                DataContainer.INSTANCE.saveCurrentSeason();
                return null;
            }
        });
    }

    public void saveCurrentSeasonInBackground(final boolean saveGameDays) {
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR
                , new Callable<Void>() {
            @Override
            public Void call() {
                DataContainer.INSTANCE.saveCurrentSeason(saveGameDays);
                return null;
            }
        });
    }

    /**
     * A KryoException is logged and null is returned with the cache left empty, so the next call
     * tries the read again.
     */
    public FootballSeason getSeason() {
        if (currentSeason == null) {
            try {
                currentSeason = Paper.book().read(PREFS_SEASON, null);
            } catch (KryoException e) {
                e.printStackTrace();
                Crashlytics.logException(e);

                return null;
            }
        }

        return currentSeason;
    }

    /**
     * Writes the season without its game days and then writes only the current day, which costs
     * less than saving every day.
     */
    public void saveSeasonAndCurrentDay(FootballSeason season) {
        saveSeason(season, false);
        saveGameDay(season.getCurrentGameDay());
    }

    public void saveTempTeam(SportsTeam team) {
        Paper.book().write(PREFS_TEMP_TEAM, team);
    }

    public SportsTeam getTempTeam() {
        return Paper.book().read(PREFS_TEMP_TEAM, null);
    }

    public int[] getListTeamLogos() {
        return teamLogos;
    }

    /**
     * Needs a stored or cached season and player, as both are dereferenced without a null check.
     * Old game days are deleted before the restart so their keys do not outlive the new schedule,
     * which is generated before the offseason starts.
     */
    public void startNextSeason(Context context) {
        FootballSeason season = getSeason();
        Player player = getPlayer();

        season.upgradeTeamsAfterSeason(player.getPlayerTeamId());

        MinorTeam minorTeam = getMinorTeam();

        if (minorTeam != null) {
            minorTeam.upgradeTeamAfterSeason();

            saveMinorTeam();
        }

        player.increaseSeasonsCount();
        season.deleteAllGameDays();
        season.restartSeason(context);

        LeagueGenerator.generateAllGameDays(season);

        // Game days are saved together with the season, and the season is then saved again after
        // the offseason persona message is created.
        season.startOffseason(context, getPlayerTeamId());

        saveSeason(season);
        savePlayer();

        getPersonaEngine(context).createOffseasonMessage();
        
        saveCurrentSeason();
    }

    /**
     * Only the game days of a season already in memory are deleted, so this must run before
     * currentSeason is nulled; stored data is then cleared in storage, AppInitializer and Realm.
     */
    public void startNewGame() {
        DataContainer.INSTANCE.player = null;

        if (currentSeason != null) {
            currentSeason.deleteAllGameDays();
        }

        DataContainer.INSTANCE.currentSeason = null;
        DataContainer.INSTANCE.minorTeam = null;

        deleteSeasonAndPlayer();
        AppInitializer.clear();

        Realm realm = RealmGuardian.INSTANCE.getRealm();

        RealmGuardian.INSTANCE.clearRealm(realm);

        realm.close();
    }

    /**
     * Removes eight fixed keys; per-day game day keys, achievements, the temp team and
     * limited-offer entries are not among them.
     */
    private void deleteSeasonAndPlayer() {
        Paper.book().delete(PREFS_SEASON);
        Paper.book().delete(PREFS_DAILY_BONUS_TIMER);
        Paper.book().delete(PREFS_USER);
        Paper.book().delete(PREFS_MINOR_TEAM);
        Paper.book().delete(PREFS_CURRENT_GAME);
        Paper.book().delete(PREFS_BALLPARK);
        Paper.book().delete(PREFS_TRADE_OFFERS);
        Paper.book().delete(PREFS_DRAFT_CLASS);
    }

    @Nullable
    public FootballGame getCurrentGame() {
        try {
            return Paper.book().read(PREFS_CURRENT_GAME, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Passing null deletes the stored game instead of writing a null value.
     */
    public void saveCurrentGame(@Nullable FootballGame game) {
        if (game == null) {
            Paper.book().delete(PREFS_CURRENT_GAME);
        } else {
            Paper.book().write(PREFS_CURRENT_GAME, game);
        }
    }

    @Nullable
    public MinorTeam getMinorTeam() {
        if (minorTeam == null) {
            minorTeam = Paper.book().read(PREFS_MINOR_TEAM, null);
        }

        return minorTeam;
    }

    public void saveMinorTeam() {
        // The write runs on the thread pool and reads the field when the task runs, not when it is
        // queued, so changes made in between are included; failures are logged, not thrown.
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, new Callable<MinorTeam>() {
            @Override
            public MinorTeam call() {
                if (DataContainer.INSTANCE.minorTeam != null) {
                    try {
                        Paper.book().write(PREFS_MINOR_TEAM, DataContainer.INSTANCE.minorTeam);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }

                return DataContainer.INSTANCE.minorTeam;
            }
        });
    }

    public MinorTeam createMinorTeam(Context context) {
        // The field is set first because saveMinorTeam saves the field, not a parameter.
        this.minorTeam = LeagueGenerator.createMinorTeam(context);

        saveMinorTeam();

        return minorTeam;
    }

    public MinorTeam getMinorTeamOrCreateIt(Context context) {
        MinorTeam minorTeam = getMinorTeam();

        if (minorTeam == null) {
            minorTeam = createMinorTeam(context);
        }

        return minorTeam;
    }

    /**
     * Synchronized so two threads cannot parse at once. If parsing or sorting fails, the error is
     * printed, the field can stay null, and the next call tries again.
     */
    public synchronized TeamData getTeamData(final Context context) {
        if (teamData == null) {
            // On first use the JSON is parsed on the calling thread, so the field is filled before
            // this returns.
            try {
                String json = Strings.getStringFromAssets(context, "data/teams.json");

                teamData = DataContainer.INSTANCE.gson.fromJson(json, TeamData.class);
                Collections.sort(teamData.listCities);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return teamData;
    }

    public List<String> getListLastNames(Context context) {
        // Reloads when the cached list is null or empty, so an empty asset file is parsed again on
        // every call.
        if (listLastNames == null || listLastNames.isEmpty()) {
            try {
                String json = Strings.getStringFromAssets(context, "data/lastnames.json");
                Type listType = new TypeToken<List<String>>() {
                }.getType();

                listLastNames = gson.fromJson(json, listType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return listLastNames;
    }

    /**
     * Not cached: the asset is parsed on every call, and null is returned on any failure.
     */
    public ArrayMap<String, List<FootballPlayer>> getExistingPlayers(Context context) {
        try {
            String json = Strings.getStringFromAssets(context, "data/players.json");
            Type mapType = new TypeToken<ArrayMap<String, List<FootballPlayer>>>() {
            }.getType();

            return gson.fromJson(json, mapType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A null argument is ignored, so the previous selection is kept.
     */
    public void setTempSelectedCities(@Nullable List<Integer> listSelectedCustomizedTeams) {
        if (listSelectedCustomizedTeams != null) {
            this.listSelectedCustomizedTeams = listSelectedCustomizedTeams;
        }
    }

    public List<Integer> getListSelectedCustomizedTeams() {
        return listSelectedCustomizedTeams;
    }

    public void saveGameDay(FootballGameDay gameDay) {
        Paper.book().write(PREFS_GAMEDAY + gameDay.id, gameDay);
    }

    @Nullable
    public GameDay getGameDay(String dayId) {
        return Paper.book().read(PREFS_GAMEDAY + dayId, null);
    }

    public void deleteGameDay(String dayId) {
        Paper.book().delete(PREFS_GAMEDAY + dayId);
    }

    /**
     * The result is in milliseconds; zero or less means the wait is over. With no bonus recorded,
     * lastBonus is 0, so the result is far negative. Last bonus at T and now at T plus 20 hours
     * gives 4 hours, or 14,400,000.
     */
    public long getTimeBeforeNextBonus() {
        long lastBonus = AppInitializer.getLong(PREFS_DAILY_BONUS_TIMER, 0L);
        long waitingTime = lastBonus + DateUtils.DAY_IN_MILLIS;

        return waitingTime - System.currentTimeMillis();
    }

    public void consumeDailyBonus() {
        AppInitializer.putLong(PREFS_DAILY_BONUS_TIMER, System.currentTimeMillis());

        increaseDailyBonusDay();
    }

    public int getCurrentDailyBonusDay() {
        return AppInitializer.getInt(PREFS_DAILY_BONUS_DAY);
    }

    /**
     * Cycles the day through 0 to 9: a stored 9 becomes 10 and is written back as 0.
     */
    private void increaseDailyBonusDay() {
        int day = getCurrentDailyBonusDay();

        day++;

        AppInitializer.putInt(PREFS_DAILY_BONUS_DAY, day == 10 ? 0 : day);
    }

    public String getPlayerForDailyBonus() {
        return AppInitializer.getString(PREFS_DAILY_BONUS_PLAYER, null);
    }

    /**
     * Null removes the stored id rather than storing a null value.
     */
    public void setPlayerForDailyBonus(String playerId) {
        if (playerId == null) {
            AppInitializer.remove(PREFS_DAILY_BONUS_PLAYER);
        } else {
            AppInitializer.putString(PREFS_DAILY_BONUS_PLAYER, playerId);
        }
    }

    /**
     * A null context before the first creation returns null, and the engine is loaded once and
     * then reused. The billy and postman getters follow the same rule.
     */
    public PersonaEngine getPersonaEngine(@Nullable Context context) {
        if (personaEngine == null && context != null) {
            personaEngine = new FootballPersonaEngine();
            personaEngine.loadPersonaData(context);
        }

        return personaEngine;
    }

    public INewBillyEngine getBillyEngine(@Nullable Context context) {
        if (billyEngine == null && context != null) {
            billyEngine = new FootballBillyEngine();
            ((FootballBillyEngine) billyEngine).loadData(context);
        }

        return billyEngine;
    }

    public IPostmanEngine getPostmanEngine(@Nullable Context context) {
        if (postmanEngine == null && context != null) {
            postmanEngine = new FootballPostmanEngine();
            ((FootballPostmanEngine) postmanEngine).loadData(context);
        }

        return postmanEngine;
    }

    /**
     * Unlike the getters above, this one does not check the context before creating the engine.
     */
    public IOnFieldPersonaEngine getOnFieldPersonaEngine(Context context) {
        if (onFieldPersonaEngine == null) {
            onFieldPersonaEngine = new OnFieldPersonaEngine();
            ((OnFieldPersonaEngine) onFieldPersonaEngine).init(context);
        }

        return onFieldPersonaEngine;
    }

    public void enablePlayGames(boolean enabled) {
        AppInitializer.putBoolean(PREFS_PLAY_GAMES, enabled);
    }

    public boolean hasEnabledPlayGames() {
        return AppInitializer.getBoolean(PREFS_PLAY_GAMES);
    }

    public boolean unlockAchievement(String achievement) {
        return unlockAchievement(achievement, false);
    }

    /**
     * Returns true only when the id was not already queued; duplicates are rejected and return
     * false. Without saveNow, the addition lives only in memory until saveAchievementsToUnlock
     * runs.
     */
    public boolean unlockAchievement(String achievement, boolean saveNow) {
        List<String> listAchievementsToUnlock = getListAchievementsToUnlock();

        if (!listAchievementsToUnlock.contains(achievement)) {
            // getListAchievementsToUnlock above has already filled this field, so adding here
            // changes the same list it returned.
            DataContainer.INSTANCE.listAchievementsToUnlock.add(achievement);

            if (saveNow) {
                saveAchievementsToUnlock();
            }

            return true;
        }

        return false;
    }

    /**
     * Ids that are not queued are ignored; removal goes by String equality.
     */
    public void onAchievementUnlocked(String achievement, boolean saveNow) {
        if (getListAchievementsToUnlock().contains(achievement)) {
            DataContainer.INSTANCE.listAchievementsToUnlock.remove(achievement);

            if (saveNow) {
                saveAchievementsToUnlock();
            }
        }
    }

    /**
     * Serializes the field directly, so the list should have been loaded through
     * getListAchievementsToUnlock before this is called.
     */
    public void saveAchievementsToUnlock() {
        AppInitializer.putString(PREFS_ACHIEVEMENTS, gson.toJson(DataContainer.INSTANCE.listAchievementsToUnlock));
    }

    /**
     * Stored as a JSON string in AppInitializer rather than in Paper; with nothing stored it
     * starts as an empty list.
     */
    public List<String> getListAchievementsToUnlock() {
        if (listAchievementsToUnlock == null) {
            String listAchievements = AppInitializer.getString(PREFS_ACHIEVEMENTS, null);

            if (listAchievements == null) {
                listAchievementsToUnlock = new ArrayList<>();
            } else {
                listAchievementsToUnlock = gson.fromJson(listAchievements, new TypeToken<List<String>>() {
                }.getType());
            }
        }

        return listAchievementsToUnlock;
    }

    /**
     * Uses the cached fields directly, so a player or season not yet loaded from storage is passed
     * as null. The Realm is only open while the GameSave constructor runs.
     */
    public GameSave prepareGameSave() {
        Realm realm = RealmGuardian.INSTANCE.getRealm();

        GameSave gameSave = new GameSave(realm, player, currentSeason, this);

        realm.close();

        return gameSave;
    }

    /**
     * Order: replace the cached state, write each game day, rebuild the persona messages in Realm,
     * then save the player and season. The minor team is set in memory but not written here.
     */
    public void loadGameSave(GameSave gameSave) {
        INSTANCE.player = gameSave.getPlayer();
        INSTANCE.currentSeason = gameSave.getSeason();
        INSTANCE.minorTeam = gameSave.getMinorTeam();

        for (FootballGameDay gameDay : gameSave.getListGameDays()) {
            INSTANCE.saveGameDay(gameDay);
        }

        Realm realm = RealmGuardian.INSTANCE.getRealm();

        RealmGuardian.INSTANCE.createPersonaMessagesFromJson(realm, gameSave.getPersonaMessages());

        realm.close();

        INSTANCE.savePlayer();
        INSTANCE.saveCurrentSeason();
    }

    /**
     * Cached after the first successful parse; on failure the error is printed, null is returned
     * and the next call tries again.
     */
    public Strategies getGameStrategies(Context context) {
        if (listGameStrategies == null) {
            try {
                String listStrategiesJson = Strings.getStringFromAssets(context, "data/strategies.json");

                listGameStrategies = gson.fromJson(listStrategiesJson, Strategies.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return listGameStrategies;
    }

    /**
     * Storage is read on each call, and when nothing is stored a new empty list is returned, so
     * changes must be written back with saveTradeOffers.
     */
    public List<TradeOffer> getListTradeOffers() {
        return Paper.book().read(PREFS_TRADE_OFFERS, new ArrayList<TradeOffer>());
    }

    public void saveTradeOffers(List<TradeOffer> listTradeOffers) {
        Paper.book().write(PREFS_TRADE_OFFERS, listTradeOffers);
    }

    /**
     * Uses the cached season field, not getSeason, and writes only when the generator reports that
     * it removed offers.
     */
    public void cleanTradeOffers(List<TradeOffer> listTradeOffers) {
        boolean mustSave = TradeOfferGenerator.removeInvalidOffers(INSTANCE.currentSeason, listTradeOffers);

        if (mustSave) {
            saveTradeOffers(listTradeOffers);
        }
    }

    public void removeTradeOffer(TradeOffer tradeOffer) {
        List<TradeOffer> listTradeOffers = getListTradeOffers();

        removeTradeOffer(listTradeOffers, tradeOffer);
    }

    /**
     * Removal goes by equals on the given list, and the list is written back even if nothing was
     * removed.
     */
    public void removeTradeOffer(List<TradeOffer> listTradeOffers, TradeOffer tradeOffer) {
        listTradeOffers.remove(tradeOffer);

        saveTradeOffers(listTradeOffers);
    }

    /**
     * Null deletes the stored draft class.
     */
    public void saveDraftClass(@Nullable DraftClass draftClass) {
        if (draftClass == null) {
            Paper.book().delete(PREFS_DRAFT_CLASS);
        } else {
            Paper.book().write(PREFS_DRAFT_CLASS, draftClass);
        }
    }

    @Nullable
    public DraftClass getDraftClass() {
        return Paper.book().read(PREFS_DRAFT_CLASS, null);
    }

    /**
     * Returns 0 when no limited offer has been recorded.
     */
    public long getLastLimitedOffer() {
        return Paper.book().read(PREFS_LIMITED_TIME_IAP, 0L);
    }

    @Nullable
    public FootballPlayer getLastLimitedOfferPlayer() {
        return Paper.book().read(PREFS_LIMITED_TIME_IAP_PLAYER);
    }

    /**
     * The player and the time are written together, so the offer time matches the player shown.
     */
    public void setLastLimitedOfferPlayer(FootballPlayer player) {
        Paper.book().write(PREFS_LIMITED_TIME_IAP_PLAYER, player);
        Paper.book().write(PREFS_LIMITED_TIME_IAP, System.currentTimeMillis());
    }
    
    /**
     * Deletes only the player; the stored time is kept, so getLastLimitedOffer still reports when
     * the last offer was made.
     */
    public void deleteLimitedOfferPlayer() {
        Paper.book().delete(PREFS_LIMITED_TIME_IAP_PLAYER);
    }

    /**
     * True when registration never succeeded or an error flag is set: registered without error
     * gives false; not registered, or registered with an error, gives true.
     */
    public boolean needsToRegisterPush() {
        return !AppInitializer.getBoolean(PREFS_PUSH_REGISTERED) || AppInitializer.getBoolean(PREFS_PUSH_ERROR);
    }
}
