/*
 * Supplies GameHeaderView's eight @BindView fields: ButterKnife.bind in GameHeaderView.init
 * locates this class by name and calls this constructor with the view and its inflated layout.
 * Each id must exist in that layout with the listed widget type. unbind nulls all eight fields,
 * after which the header's views can no longer be reached through them.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public class GameHeaderView_ViewBinding implements Unbinder {
  private GameHeaderView target;

  @UiThread
  public GameHeaderView_ViewBinding(GameHeaderView target, View source) {
    this.target = target;

    target.homeTeamLabel = Utils.findRequiredViewAsType(source, R.id.homeTeamLabel, "field 'homeTeamLabel'", TextView.class);
    target.awayTeamLabel = Utils.findRequiredViewAsType(source, R.id.awayTeamLabel, "field 'awayTeamLabel'", TextView.class);
    target.homeTeamScore = Utils.findRequiredViewAsType(source, R.id.homeTeamScore, "field 'homeTeamScore'", TextView.class);
    target.awayTeamScore = Utils.findRequiredViewAsType(source, R.id.awayTeamScore, "field 'awayTeamScore'", TextView.class);
    target.homeTeamLogo = Utils.findRequiredViewAsType(source, R.id.homeTeamLogo, "field 'homeTeamLogo'", ImageView.class);
    target.awayTeamLogo = Utils.findRequiredViewAsType(source, R.id.awayTeamLogo, "field 'awayTeamLogo'", ImageView.class);
    target.inningLabel = Utils.findRequiredViewAsType(source, R.id.inningLabel, "field 'inningLabel'", TextView.class);
    // fieldHeaderImage has to be an ImageView in the layout, because the cast happens here and
    // GameHeaderView calls setImageResource on it.
    target.fieldHeaderImage = Utils.findRequiredViewAsType(source, R.id.fieldHeaderImage, "field 'fieldHeaderImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    GameHeaderView target = this.target;
    // A second unbind finds target already null and throws, since the first call cleared it just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTeamLabel = null;
    target.awayTeamLabel = null;
    target.homeTeamScore = null;
    target.awayTeamScore = null;
    target.homeTeamLogo = null;
    target.awayTeamLogo = null;
    target.inningLabel = null;
    target.fieldHeaderImage = null;
  }
}
