/*
 * Writes LineupActivity's ViewPager and its PagerTitleStrip into the activity's pager and
 * pagerTitleStrip fields, and nulls both on unbind. No listeners are set.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class LineupActivity_ViewBinding implements Unbinder {
  private LineupActivity target;

  @UiThread
  public LineupActivity_ViewBinding(LineupActivity target, View source) {
    this.target = target;

    // The lookup throws IllegalStateException if the id is missing or the view is not a ViewPager.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.pagerTitleStrip = Utils.findRequiredViewAsType(source, R.id.pagerTitleStrip, "field 'pagerTitleStrip'", PagerTitleStrip.class);
  }

  @Override
  public void unbind() {
    LineupActivity target = this.target;
    // A repeated unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.pagerTitleStrip = null;
  }
}
