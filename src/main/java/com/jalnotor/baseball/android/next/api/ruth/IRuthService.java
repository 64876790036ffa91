/*
 * Declares the remote calls for rankings, news, login, team saving and multiplayer games. Each
 * returns a retrofit2 Call that the caller either executes or enqueues. Every call except getNews
 * takes the user's richKey.
 */
package com.jalnotor.baseball.android.next.api.ruth;

import com.jalnotor.baseball.android.next.api.ruth.models.MpGameScore;
import com.jalnotor.cyengine.models.realm.ruth.RealmRuthUser;

import java.util.List;

import retrofit2.Call;

public interface IRuthService {

    Call<List<RealmRuthUser>> getRankings(int top, String richKey);

    Call<List<Object>> getNews(String language);

    Call<RealmRuthUser> login(String richKey);

    Call<Object> saveTeam(String richKey, String teamJson);

    Call<MpGameScore> playAgainstRandomPlayer(String richKey);

    Call<MpGameScore> playAgainstOpponentId(String richKey, String opponentId);

    Call<MpGameScore> getGameScoreById(String richKey, String gameId);

    Call<List<RealmRuthUser>> getRandomOpponents(String richKey);

    Call<RealmRuthUser> getUserAccount(String richKey);
}
