package com.jalnotor.baseball.android.next.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class StandingsAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private StandingsAdapter.SectionViewHolder target;

  @UiThread
  public StandingsAdapter$SectionViewHolder_ViewBinding(StandingsAdapter.SectionViewHolder target, View source) {
    this.target = target;

    target.conferenceName = Utils.findRequiredViewAsType(source, R.id.conferenceName, "field 'conferenceName'", TextView.class);
  }

  @Override
  public void unbind() {
    StandingsAdapter.SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conferenceName = null;
  }
}
