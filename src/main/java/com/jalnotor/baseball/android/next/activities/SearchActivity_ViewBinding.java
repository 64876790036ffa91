/*
 * Connects two views of a SearchActivity layout, the search summary and the validate button, to
 * the activity's click handlers, and detaches them again. The constructor finds each view under
 * the given root, keeps it in a field and installs a debouncing listener that forwards to the
 * target; unbind undoes this once per instance.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnotor.football.android.next.R;

public final class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is the flag unbind checks before clearing anything.
   */
  private SearchActivity target;

  private View searchSummaryLayoutView;

  private View validateButtonView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.searchSummaryLayout, "method 'onSearchSummaryLayoutClick'");
    searchSummaryLayoutView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's handling
    // has finished on the main thread.
    searchSummaryLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSearchSummaryLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.validateButton, "method 'onValidateClick'");
    validateButtonView = view;
    validateButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onValidateClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the view's reference to the target through the anonymous
    // listener.
    searchSummaryLayoutView.setOnClickListener(null);
    searchSummaryLayoutView = null;
    validateButtonView.setOnClickListener(null);
    validateButtonView = null;
  }

}
