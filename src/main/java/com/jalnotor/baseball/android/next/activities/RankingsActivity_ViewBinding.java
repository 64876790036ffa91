/*
 * Writes RankingsActivity's PagerTitleStrip and ViewPager into the activity's fields, and nulls
 * both on unbind. Nothing here sets a listener or an adapter.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class RankingsActivity_ViewBinding implements Unbinder {
  private RankingsActivity target;

  @UiThread
  public RankingsActivity_ViewBinding(RankingsActivity target, View source) {
    this.target = target;

    target.pagerTitleStrip = Utils.findRequiredViewAsType(source, R.id.pagerTitleStrip, "field 'pagerTitleStrip'", PagerTitleStrip.class);
    // findRequiredViewAsType fails with IllegalStateException if viewPager is missing from source
    // or is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RankingsActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerTitleStrip = null;
    target.viewPager = null;
  }
}
