/*
 * Connects DraftActivity's hint view and filters arrow to click handlers through debouncing
 * listeners. Both views are kept here so that unbind can detach their listeners. unbind then
 * releases the views, and it works once only.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class DraftActivity_ViewBinding implements Unbinder {
  private DraftActivity target;

  private View draftHintView;

  private View filtersArrowView;

  @UiThread
  public DraftActivity_ViewBinding(final DraftActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.draftHint, "method 'onDraftHintClick'");
    draftHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDraftHintClick();
      }
    });
    // The filtersArrow view is wired to onCloseFiltersClick, so the handler name and not the view
    // id decides what a tap on the arrow runs.
    view = Utils.findRequiredView(source, R.id.filtersArrow, "method 'onCloseFiltersClick'");
    filtersArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseFiltersClick();
      }
    });
  }

  @Override
  public void unbind() {
    DraftActivity target = this.target;
    // The same null check guards every later step, so no listener is touched twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    draftHintView.setOnClickListener(null);
    draftHintView = null;
    filtersArrowView.setOnClickListener(null);
    filtersArrowView = null;
  }
}
