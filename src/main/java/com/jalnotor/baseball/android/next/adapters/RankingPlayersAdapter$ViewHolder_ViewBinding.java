package com.jalnotor.baseball.android.next.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class RankingPlayersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RankingPlayersAdapter.ViewHolder target;

  @UiThread
  public RankingPlayersAdapter$ViewHolder_ViewBinding(RankingPlayersAdapter.ViewHolder target, View source) {
    this.target = target;

    target.moraleIndicator = Utils.findRequiredView(source, R.id.moraleIndicator, "field 'moraleIndicator'");
    target.playerIcon = Utils.findRequiredViewAsType(source, R.id.playerIcon, "field 'playerIcon'", ImageView.class);
    target.playerName = Utils.findRequiredViewAsType(source, R.id.playerName, "field 'playerName'", TextView.class);
    target.energyIndicator = Utils.findRequiredView(source, R.id.energyIndicator, "field 'energyIndicator'");
    target.playerAverage = Utils.findRequiredViewAsType(source, R.id.playerAverage, "field 'playerAverage'", TextView.class);
  }

  @Override
  public void unbind() {
    RankingPlayersAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moraleIndicator = null;
    target.playerIcon = null;
    target.playerName = null;
    target.energyIndicator = null;
    target.playerAverage = null;
  }
}
