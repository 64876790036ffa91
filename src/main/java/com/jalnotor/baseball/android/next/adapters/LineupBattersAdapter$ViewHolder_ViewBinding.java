package com.jalnotor.baseball.android.next.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class LineupBattersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LineupBattersAdapter.ViewHolder target;

  @UiThread
  public LineupBattersAdapter$ViewHolder_ViewBinding(LineupBattersAdapter.ViewHolder target, View source) {
    this.target = target;

    target.energyIndicator = Utils.findRequiredView(source, R.id.energyIndicator, "field 'energyIndicator'");
    target.moraleIndicator = Utils.findRequiredView(source, R.id.moraleIndicator, "field 'moraleIndicator'");
    target.playerIcon = Utils.findRequiredViewAsType(source, R.id.playerIcon, "field 'playerIcon'", ImageView.class);
    target.playerName = Utils.findRequiredViewAsType(source, R.id.playerName, "field 'playerName'", TextView.class);
    target.playerAtBat = Utils.findRequiredViewAsType(source, R.id.playerAtBat, "field 'playerAtBat'", TextView.class);
    target.playerHits = Utils.findRequiredViewAsType(source, R.id.playerHits, "field 'playerHits'", TextView.class);
    target.playerRuns = Utils.findRequiredViewAsType(source, R.id.playerRuns, "field 'playerRuns'", TextView.class);
    target.playerAverage = Utils.findRequiredViewAsType(source, R.id.playerAverage, "field 'playerAverage'", TextView.class);
    target.playerRbi = Utils.findRequiredViewAsType(source, R.id.playerRbi, "field 'playerRbi'", TextView.class);
    target.playerHr = Utils.findRequiredViewAsType(source, R.id.playerHr, "field 'playerHr'", TextView.class);
    target.playerOps = Utils.findRequiredViewAsType(source, R.id.playerOps, "field 'playerOps'", TextView.class);
  }

  @Override
  public void unbind() {
    LineupBattersAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.energyIndicator = null;
    target.moraleIndicator = null;
    target.playerIcon = null;
    target.playerName = null;
    target.playerAtBat = null;
    target.playerHits = null;
    target.playerRuns = null;
    target.playerAverage = null;
    target.playerRbi = null;
    target.playerHr = null;
    target.playerOps = null;
  }
}
