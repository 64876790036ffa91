/*
 * Binds the pager title strip of a TeamRankingActivity layout into the activity's field and clears
 * it again. The constructor runs with the inflated root; unbind nulls this.target first, so a
 * second call throws IllegalStateException before touching the field.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.support.v4.view.PagerTitleStrip;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class TeamRankingActivity_ViewBinding implements Unbinder {
  private TeamRankingActivity target;

  @UiThread
  public TeamRankingActivity_ViewBinding(TeamRankingActivity target, View source) {
    this.target = target;

    // Throws if pagerTitleStrip is missing or is not a PagerTitleStrip, so the field is non-null
    // after binding.
    target.pagerTitleStrip = Utils.findRequiredViewAsType(source, R.id.pagerTitleStrip, "field 'pagerTitleStrip'", PagerTitleStrip.class);
  }

  @Override
  public void unbind() {
    TeamRankingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Uses the local copy because this.target is already null here.
    target.pagerTitleStrip = null;
  }

}
