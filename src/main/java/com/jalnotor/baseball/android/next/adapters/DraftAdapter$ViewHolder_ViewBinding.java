/*
 * Fills a DraftAdapter row holder with nine views of one row: the player's name and age, five
 * characteristic labels, a rating and a favorite button. Eight are TextViews; favoriteButton is an
 * ImageView. unbind nulls every one of the nine fields. No listener is set here, so any tap on
 * favoriteButton must be handled by code that receives the holder.
 */
package com.jalnotor.baseball.android.next.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class DraftAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DraftAdapter.ViewHolder target;

  @UiThread
  public DraftAdapter$ViewHolder_ViewBinding(DraftAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each view is looked up only inside this row's source. A missing id, or a view of another
    // class, throws IllegalStateException naming the field.
    target.playerName = Utils.findRequiredViewAsType(source, R.id.playerName, "field 'playerName'", TextView.class);
    target.playerAge = Utils.findRequiredViewAsType(source, R.id.playerAge, "field 'playerAge'", TextView.class);
    target.draftFirstCharac = Utils.findRequiredViewAsType(source, R.id.draftFirstCharac, "field 'draftFirstCharac'", TextView.class);
    target.draftSecondCharac = Utils.findRequiredViewAsType(source, R.id.draftSecondCharac, "field 'draftSecondCharac'", TextView.class);
    target.draftThirdCharac = Utils.findRequiredViewAsType(source, R.id.draftThirdCharac, "field 'draftThirdCharac'", TextView.class);
    target.draftFourthCharac = Utils.findRequiredViewAsType(source, R.id.draftFourthCharac, "field 'draftFourthCharac'", TextView.class);
    target.draftFifthCharac = Utils.findRequiredViewAsType(source, R.id.draftFifthCharac, "field 'draftFifthCharac'", TextView.class);
    target.draftRating = Utils.findRequiredViewAsType(source, R.id.draftRating, "field 'draftRating'", TextView.class);
    // favoriteButton is cast to ImageView, not to a button class, so the layout must give that id
    // an ImageView or a subclass of it.
    target.favoriteButton = Utils.findRequiredViewAsType(source, R.id.favoriteButton, "field 'favoriteButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    DraftAdapter.ViewHolder target = this.target;
    // Single use per holder: a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerName = null;
    target.playerAge = null;
    target.draftFirstCharac = null;
    target.draftSecondCharac = null;
    target.draftThirdCharac = null;
    target.draftFourthCharac = null;
    target.draftFifthCharac = null;
    target.draftRating = null;
    target.favoriteButton = null;
  }
}
