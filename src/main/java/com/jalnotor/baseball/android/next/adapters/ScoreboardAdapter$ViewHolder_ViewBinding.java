package com.jalnotor.baseball.android.next.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class ScoreboardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScoreboardAdapter.ViewHolder target;

  @UiThread
  public ScoreboardAdapter$ViewHolder_ViewBinding(ScoreboardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.scoreboardBackground = Utils.findRequiredViewAsType(source, R.id.scoreboardBackground, "field 'scoreboardBackground'", ImageView.class);
    target.firstTeamLogo = Utils.findRequiredViewAsType(source, R.id.firstTeamLogo, "field 'firstTeamLogo'", ImageView.class);
    target.firstTeamName = Utils.findRequiredViewAsType(source, R.id.firstTeamName, "field 'firstTeamName'", TextView.class);
    target.firstTeamScore = Utils.findRequiredViewAsType(source, R.id.firstTeamScore, "field 'firstTeamScore'", TextView.class);
    target.secondTeamLogo = Utils.findRequiredViewAsType(source, R.id.secondTeamLogo, "field 'secondTeamLogo'", ImageView.class);
    target.secondTeamName = Utils.findRequiredViewAsType(source, R.id.secondTeamName, "field 'secondTeamName'", TextView.class);
    target.secondTeamScore = Utils.findRequiredViewAsType(source, R.id.secondTeamScore, "field 'secondTeamScore'", TextView.class);
  }

  @Override
  public void unbind() {
    ScoreboardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreboardBackground = null;
    target.firstTeamLogo = null;
    target.firstTeamName = null;
    target.firstTeamScore = null;
    target.secondTeamLogo = null;
    target.secondTeamName = null;
    target.secondTeamScore = null;
  }
}
