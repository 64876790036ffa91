/*
 * Fills the child-view fields of a GameHeaderPipView from an inflated layout and empties them
 * again on unbind. Score and inning labels are bound as TextView, the background and logos as
 * ImageView, and the two inning signs as plain View. One binding instance serves one target and
 * can be unbound only once.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class GameHeaderPipView_ViewBinding implements Unbinder {
  private GameHeaderPipView target;

  @UiThread
  public GameHeaderPipView_ViewBinding(GameHeaderPipView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent and also casts the found view to the given
    // class, so a layout widget of another type breaks construction here.
    target.headerBackground = Utils.findRequiredViewAsType(source, R.id.headerBackground, "field 'headerBackground'", ImageView.class);
    target.homeTeamScore = Utils.findRequiredViewAsType(source, R.id.homeTeamScore, "field 'homeTeamScore'", TextView.class);
    target.awayTeamScore = Utils.findRequiredViewAsType(source, R.id.awayTeamScore, "field 'awayTeamScore'", TextView.class);
    target.homeTeamLogo = Utils.findRequiredViewAsType(source, R.id.homeTeamLogo, "field 'homeTeamLogo'", ImageView.class);
    target.awayTeamLogo = Utils.findRequiredViewAsType(source, R.id.awayTeamLogo, "field 'awayTeamLogo'", ImageView.class);
    target.inningLabel = Utils.findRequiredViewAsType(source, R.id.inningLabel, "field 'inningLabel'", TextView.class);
    target.topInningSign = Utils.findRequiredView(source, R.id.topInningSign, "field 'topInningSign'");
    target.bottomInningSign = Utils.findRequiredView(source, R.id.bottomInningSign, "field 'bottomInningSign'");
  }

  @Override
  public void unbind() {
    // Copying target into a local and then clearing this.target marks the binding as spent, so a
    // repeated unbind throws IllegalStateException instead of running again.
    GameHeaderPipView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerBackground = null;
    target.homeTeamScore = null;
    target.awayTeamScore = null;
    target.homeTeamLogo = null;
    target.awayTeamLogo = null;
    target.inningLabel = null;
    target.topInningSign = null;
    target.bottomInningSign = null;
  }
}
