/*
 * Links a DailyBonusCard to its inflated layout by finding the dayLabel TextView in the source
 * view and assigning it to the card's field. unbind clears that field and the stored target, and a
 * second unbind throws IllegalStateException.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class DailyBonusCard_ViewBinding implements Unbinder {
  private DailyBonusCard target;

  @UiThread
  public DailyBonusCard_ViewBinding(DailyBonusCard target, View source) {
    this.target = target;

    target.dayLabel = Utils.findRequiredViewAsType(source, R.id.dayLabel, "field 'dayLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    DailyBonusCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayLabel = null;
  }
}
