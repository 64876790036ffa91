/*
 * Binds the four TextView fields of a PlayerDetailsHeaderView to views found by id under a root,
 * failing when any is missing or of another type. unbind() sets them back to null and may run only
 * once, since a second call throws.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public class PlayerDetailsHeaderView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); null here means the bindings are already gone.
   */
  private PlayerDetailsHeaderView target;

  @UiThread
  public PlayerDetailsHeaderView_ViewBinding(PlayerDetailsHeaderView target, View root) {
    this.target = target;

    target.playerName = Utils.findRequiredViewAsType(root, R.id.playerName, "field 'playerName'", TextView.class);
    target.playerFeaturedStats = Utils.findRequiredViewAsType(root, R.id.playerFeaturedStats, "field 'playerFeaturedStats'", TextView.class);
    target.playerTitle = Utils.findRequiredViewAsType(root, R.id.playerTitle, "field 'playerTitle'", TextView.class);
    target.playerType = Utils.findRequiredViewAsType(root, R.id.playerType, "field 'playerType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerDetailsHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerName = null;
    target.playerFeaturedStats = null;
    target.playerTitle = null;
    target.playerType = null;
  }
}
