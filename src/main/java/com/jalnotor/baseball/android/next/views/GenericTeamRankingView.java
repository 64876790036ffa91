/*
 * Lists teams in a RecyclerView ranked by one statistic. setRanking stores the teams and sort mode
 * and builds the list at once: the mode picks a comparator from TeamStats, the team list is sorted
 * with it, and a TeamRankingAdapter receives the list with this view as its click listener. Clicks
 * open team details and long clicks open the lineup, both through the hosting SportsBaseActivity.
 */
package com.jalnotor.baseball.android.next.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnotor.baseball.android.next.activities.SportsBaseActivity;
import com.jalnotor.baseball.android.next.adapters.TeamRankingAdapter;
import com.jalnotor.baseball.android.next.game.TeamStats;
import com.jalnotor.baseball.android.next.interfaces.ITeamListener;
import com.jalnotor.baseball.android.next.models.FootballTeam;
import com.jalnotor.cyengine.models.SportsTeam;
import com.jalnotor.football.android.next.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GenericTeamRankingView extends FrameLayout implements ITeamListener {
  public enum RANKING_SORT {
    TOTAL_OFFENSE,
    PASSING_YARDS,
    RUSHING_YARDS,
    FANS
  }

  @BindView(R.id.rankingRecyclerview)
  RecyclerView rankingRecyclerview;

  private List<FootballTeam> teams;
  private RANKING_SORT sortMode;
  private String title;
  private int topCount;

  public GenericTeamRankingView(@NonNull Context context) {
    super(context);

    init();
  }

  private void init() {
    View v = inflate(getContext(), R.layout.view_generic_ranking, this);
    ButterKnife.bind(this, v);
  }

  /**
   * getContext() must be a SportsBaseActivity, here and in onTeamLongClick; any other context
   * makes the cast throw ClassCastException.
   */
  @Override
  public void onTeamClick(SportsTeam team) {
    ((SportsBaseActivity) getContext()).openTeamDetails(team.getId());
  }

  @Override
  public void onTeamLongClick(SportsTeam team) {
    ((SportsBaseActivity) getContext()).openLineup(team.getId());
  }

  private void setupRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

    rankingRecyclerview.setLayoutManager(layoutManager);
    rankingRecyclerview.setHasFixedSize(true);

    // Any mode other than the first three, including a null sortMode, falls through to popularity
    // order.
    Comparator order;
    if (sortMode == RANKING_SORT.TOTAL_OFFENSE) {
      order = TeamStats.YARDS_PER_PLAY_ORDER;
    } else if (sortMode == RANKING_SORT.PASSING_YARDS) {
      order = TeamStats.PASSING_YARDS_ORDER;
    } else if (sortMode == RANKING_SORT.RUSHING_YARDS) {
      order = TeamStats.RUSHING_YARDS_ORDER;
    } else {
      // RANKING_SORT.FANS
      order = TeamStats.POPULARITY_ORDER;
    }

    // This sorts the caller's list in place, so the list passed to setRanking comes back
    // reordered.
    Collections.sort(teams, order);

    TeamRankingAdapter adapter = new TeamRankingAdapter(this, teams, sortMode);
    rankingRecyclerview.setAdapter(adapter);
  }

  public void setRanking(List<FootballTeam> teams,
                         RANKING_SORT sortMode,
                         String title,
                         int topCount) {
    this.teams = teams;
    this.sortMode = sortMode;
    this.title = title;
    this.topCount = topCount;

    // setupRecyclerView reads the stored fields, so they must be assigned first. Each call
    // replaces the adapter with a new one.
    setupRecyclerView();
  }
}
