/*
 * Puts the RecyclerView of a TradesListActivity layout into the activity's recyclerView field and
 * nulls it on unbind, which works once per instance.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class TradesListActivity_ViewBinding implements Unbinder {
  private TradesListActivity target;

  @UiThread
  public TradesListActivity_ViewBinding(TradesListActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a RecyclerView, leaving the field unset.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TradesListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }

}
