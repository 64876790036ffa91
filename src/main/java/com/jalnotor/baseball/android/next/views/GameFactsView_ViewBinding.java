/*
 * Wires a GameFactsView to its inflated layout: the constructor looks up six children by id in the
 * source view and stores them in the view's fields, and unbind later nulls those fields. The two
 * buttons are bound as plain View and the four notable-player labels as TextView.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class GameFactsView_ViewBinding implements Unbinder {
  private GameFactsView target;

  @UiThread
  public GameFactsView_ViewBinding(GameFactsView target, View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException naming the field when the id is missing
    // from source, so the layout must contain every one of these ids.
    target.boxscoreButton = Utils.findRequiredView(source, R.id.boxscoreButton, "field 'boxscoreButton'");
    target.notablePitcherName = Utils.findRequiredViewAsType(source, R.id.notablePitcherName, "field 'notablePitcherName'", TextView.class);
    target.notablePitcherStats = Utils.findRequiredViewAsType(source, R.id.notablePitcherStats, "field 'notablePitcherStats'", TextView.class);
    target.notableBatterName = Utils.findRequiredViewAsType(source, R.id.notableBatterName, "field 'notableBatterName'", TextView.class);
    target.notableBatterStats = Utils.findRequiredViewAsType(source, R.id.notableBatterStats, "field 'notableBatterStats'", TextView.class);
    target.readStoryButton = Utils.findRequiredView(source, R.id.readStoryButton, "field 'readStoryButton'");
  }

  @Override
  public void unbind() {
    GameFactsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boxscoreButton = null;
    target.notablePitcherName = null;
    target.notablePitcherStats = null;
    target.notableBatterName = null;
    target.notableBatterStats = null;
    target.readStoryButton = null;
  }
}
