/*
 * Wires the rankings button under a root to the target's onRankingsClick without storing it in any
 * target field. unbind() detaches that handler and may be called only once.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class PlayerFootballDetailsView_ViewBinding implements Unbinder {
  private PlayerFootballDetailsView target;

  /**
   * Kept only so unbind() can remove the click listener, whose handler holds the target.
   */
  private View rankingsButton;

  @UiThread
  public PlayerFootballDetailsView_ViewBinding(PlayerFootballDetailsView target, View root) {
    this.target = target;

    View view;
    // This is a required lookup, so a layout without this id fails here at bind time rather than
    // on the first tap.
    view = Utils.findRequiredView(root, R.id.rankingsButton, "method 'onRankingsClick'");
    rankingsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRankingsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerFootballDetailsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    rankingsButton.setOnClickListener(null);
    rankingsButton = null;
  }
}
