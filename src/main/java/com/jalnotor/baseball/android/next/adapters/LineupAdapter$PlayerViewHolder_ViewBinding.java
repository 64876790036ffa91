package com.jalnotor.baseball.android.next.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class LineupAdapter$PlayerViewHolder_ViewBinding implements Unbinder {
  private LineupAdapter.PlayerViewHolder target;

  @UiThread
  public LineupAdapter$PlayerViewHolder_ViewBinding(LineupAdapter.PlayerViewHolder target, View source) {
    this.target = target;

    target.playerName = Utils.findRequiredViewAsType(source, R.id.playerName, "field 'playerName'", TextView.class);
    target.playerRating = Utils.findRequiredViewAsType(source, R.id.playerRating, "field 'playerRating'", TextView.class);
  }

  @Override
  public void unbind() {
    LineupAdapter.PlayerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerName = null;
    target.playerRating = null;
  }
}
