/*
 * Fills a ChallengesAdapter row holder with its name, description, reward and end-time labels and
 * its get-reward button, all from the row view passed as source. unbind nulls the five holder
 * fields. No click listener is set here, so any tap handling on the reward button has to be
 * attached by the adapter.
 */
package com.jalnotor.baseball.android.next.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class ChallengesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChallengesAdapter.ViewHolder target;

  @UiThread
  public ChallengesAdapter$ViewHolder_ViewBinding(ChallengesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.challengeName = Utils.findRequiredViewAsType(source, R.id.challengeName, "field 'challengeName'", TextView.class);
    target.challengeDescription = Utils.findRequiredViewAsType(source, R.id.challengeDescription, "field 'challengeDescription'", TextView.class);
    target.challengeRewardLabel = Utils.findRequiredViewAsType(source, R.id.challengeRewardLabel, "field 'challengeRewardLabel'", TextView.class);
    // The reward button is looked up with findRequiredView and kept as a plain View, so its class
    // is not checked; the four labels must be TextViews.
    target.challengeGetRewardButton = Utils.findRequiredView(source, R.id.challengeGetRewardButton, "field 'challengeGetRewardButton'");
    target.challengeEndTimeLabel = Utils.findRequiredViewAsType(source, R.id.challengeEndTimeLabel, "field 'challengeEndTimeLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    ChallengesAdapter.ViewHolder target = this.target;
    // A repeated unbind on this holder throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.challengeName = null;
    target.challengeDescription = null;
    target.challengeRewardLabel = null;
    target.challengeGetRewardButton = null;
    target.challengeEndTimeLabel = null;
  }
}
