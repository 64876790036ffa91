/*
 * Connects the rewards layout and the close button of a ChallengesActivity layout to the
 * activity's click handlers. The constructor finds each view in source, keeps it in a field and
 * gives it a debouncing listener that calls back into the activity. unbind removes those listeners
 * and references, and can run only once.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class ChallengesActivity_ViewBinding implements Unbinder {
  private ChallengesActivity target;

  private View rewardsLayoutView;

  private View closeButtonView;

  @UiThread
  public ChallengesActivity_ViewBinding(final ChallengesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this description in its message, if
    // source has no such id, so a missing view fails at bind time and not at the first tap.
    view = Utils.findRequiredView(source, R.id.rewardsLayout, "method 'onRewardsLayoutClick'");
    rewardsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRewardsLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'onCloseClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChallengesActivity target = this.target;
    // target is the only bound flag: it is nulled on the next line, so a second unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    rewardsLayoutView.setOnClickListener(null);
    rewardsLayoutView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
