/*
 * Hooks the close button of DailyBonusActivity's layout to onCloseClick through a debouncing
 * listener, and unhooks it on unbind.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class DailyBonusActivity_ViewBinding implements Unbinder {
  private DailyBonusActivity target;

  private View closeButtonView;

  @UiThread
  public DailyBonusActivity_ViewBinding(final DailyBonusActivity target, View source) {
    this.target = target;

    View view;
    // closeButton must exist in source; otherwise findRequiredView throws IllegalStateException
    // before any listener is set.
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
    DailyBonusActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
