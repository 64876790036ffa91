/*
 * Gives GenericTeamRankingView its RecyclerView: ButterKnife.bind in that view's init reaches this
 * constructor, which looks up rankingRecyclerview in the inflated layout. unbind nulls the field,
 * and a second unbind throws IllegalStateException.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public class GenericTeamRankingView_ViewBinding implements Unbinder {
  private GenericTeamRankingView target;

  @UiThread
  public GenericTeamRankingView_ViewBinding(GenericTeamRankingView target, View source) {
    this.target = target;

    target.rankingRecyclerview = Utils.findRequiredViewAsType(source, R.id.rankingRecyclerview, "field 'rankingRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GenericTeamRankingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankingRecyclerview = null;
  }
}
