/*
 * Fills an AwardsAdapter row holder's awardIcon and awardName from the row view passed as source,
 * and clears them on unbind. No click listener is set.
 */
package com.jalnotor.baseball.android.next.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class AwardsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AwardsAdapter.ViewHolder target;

  @UiThread
  public AwardsAdapter$ViewHolder_ViewBinding(AwardsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches only this row's view. A missing id, or the wrong widget class, throws
    // IllegalStateException.
    target.awardIcon = Utils.findRequiredViewAsType(source, R.id.awardIcon, "field 'awardIcon'", ImageView.class);
    target.awardName = Utils.findRequiredViewAsType(source, R.id.awardName, "field 'awardName'", TextView.class);
  }

  @Override
  public void unbind() {
    AwardsAdapter.ViewHolder target = this.target;
    // A second unbind on the same holder throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.awardIcon = null;
    target.awardName = null;
  }
}
