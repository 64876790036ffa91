/*
 * Binds a LineupBattersView to its layout and routes taps on filtersArrow to the view's
 * onCloseFiltersClick. Besides the recycler and stat labels, the binding keeps the arrow view
 * itself, so unbind can remove the click listener as well as null the fields.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class LineupBattersView_ViewBinding implements Unbinder {
  private LineupBattersView target;

  /**
   * Held only for unbind. The listener captures the final target parameter, so if the listener
   * were not removed, a later tap would still call into the unbound view.
   */
  private View filtersArrowView;

  @UiThread
  public LineupBattersView_ViewBinding(final LineupBattersView target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.hitsLabel = Utils.findRequiredView(source, R.id.hitsLabel, "field 'hitsLabel'");
    target.rbiLabel = Utils.findRequiredView(source, R.id.rbiLabel, "field 'rbiLabel'");
    target.hrLabel = Utils.findRequiredView(source, R.id.hrLabel, "field 'hrLabel'");
    target.avgLabel = Utils.findRequiredViewAsType(source, R.id.avgLabel, "field 'avgLabel'", TextView.class);
    target.opsLabel = Utils.findRequiredView(source, R.id.opsLabel, "field 'opsLabel'");
    view = Utils.findRequiredView(source, R.id.filtersArrow, "method 'onCloseFiltersClick'");
    filtersArrowView = view;
    // DebouncingOnClickListener lets one click through and ignores further debounced clicks until
    // the next frame, which stops a double tap from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseFiltersClick();
      }
    });
  }

  @Override
  public void unbind() {
    LineupBattersView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.hitsLabel = null;
    target.rbiLabel = null;
    target.hrLabel = null;
    target.avgLabel = null;
    target.opsLabel = null;

    filtersArrowView.setOnClickListener(null);
    filtersArrowView = null;
  }
}
