/*
 * Fills a ConferencesAdapter row holder's conferenceImage and conferenceName from the row view
 * passed as source, and nulls both on unbind. No listener is set.
 */
package com.jalnotor.baseball.android.next.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class ConferencesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConferencesAdapter.ViewHolder target;

  @UiThread
  public ConferencesAdapter$ViewHolder_ViewBinding(ConferencesAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup throws IllegalStateException if the id is missing from the row or the view is not
    // an ImageView.
    target.conferenceImage = Utils.findRequiredViewAsType(source, R.id.conferenceImage, "field 'conferenceImage'", ImageView.class);
    target.conferenceName = Utils.findRequiredViewAsType(source, R.id.conferenceName, "field 'conferenceName'", TextView.class);
  }

  @Override
  public void unbind() {
    ConferencesAdapter.ViewHolder target = this.target;
    // After the first unbind, target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conferenceImage = null;
    target.conferenceName = null;
  }
}
