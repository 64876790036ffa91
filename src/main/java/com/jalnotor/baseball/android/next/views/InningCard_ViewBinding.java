/*
 * Connects an InningCard to its layout by finding seven TextViews by id and storing them in the
 * card's fields: the inning label plus, for each side, a team label, a score and a hits-detail
 * text. unbind reverses this by nulling all seven and dropping the card.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class InningCard_ViewBinding implements Unbinder {
  private InningCard target;

  @UiThread
  public InningCard_ViewBinding(InningCard target, View source) {
    this.target = target;

    // Every lookup is required and typed, so a missing id, or a view that is not a TextView, stops
    // construction with an exception.
    target.inningLabel = Utils.findRequiredViewAsType(source, R.id.inningLabel, "field 'inningLabel'", TextView.class);
    target.homeTeamLabel = Utils.findRequiredViewAsType(source, R.id.homeTeamLabel, "field 'homeTeamLabel'", TextView.class);
    target.scoreHomeTeamScore = Utils.findRequiredViewAsType(source, R.id.scoreHomeTeamScore, "field 'scoreHomeTeamScore'", TextView.class);
    target.scoreHomeTeamHitsDetails = Utils.findRequiredViewAsType(source, R.id.scoreHomeTeamHitsDetails, "field 'scoreHomeTeamHitsDetails'", TextView.class);
    target.awayTeamLabel = Utils.findRequiredViewAsType(source, R.id.awayTeamLabel, "field 'awayTeamLabel'", TextView.class);
    target.scoreAwayTeamScore = Utils.findRequiredViewAsType(source, R.id.scoreAwayTeamScore, "field 'scoreAwayTeamScore'", TextView.class);
    target.scoreAwayTeamHitsDetails = Utils.findRequiredViewAsType(source, R.id.scoreAwayTeamHitsDetails, "field 'scoreAwayTeamHitsDetails'", TextView.class);
  }

  @Override
  public void unbind() {
    InningCard target = this.target;
    // The null check makes unbind a one-time call, and since target is set only in the
    // constructor, the binding cannot be reused for another card.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inningLabel = null;
    target.homeTeamLabel = null;
    target.scoreHomeTeamScore = null;
    target.scoreHomeTeamHitsDetails = null;
    target.awayTeamLabel = null;
    target.scoreAwayTeamScore = null;
    target.scoreAwayTeamHitsDetails = null;
  }
}
