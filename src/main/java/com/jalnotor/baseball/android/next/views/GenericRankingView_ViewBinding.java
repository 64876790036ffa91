/*
 * Binds the rankingRecyclerview field of a GenericRankingView to the RecyclerView with that id in
 * the given layout, and fails if the id is missing. unbind clears the field and the target and may
 * be called only once.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class GenericRankingView_ViewBinding implements Unbinder {
  private GenericRankingView target;

  @UiThread
  public GenericRankingView_ViewBinding(GenericRankingView target, View source) {
    this.target = target;

    target.rankingRecyclerview = Utils.findRequiredViewAsType(source, R.id.rankingRecyclerview, "field 'rankingRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GenericRankingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankingRecyclerview = null;
  }
}
