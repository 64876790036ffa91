package com.jalnotor.baseball.android.next.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class IapAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IapAdapter.ViewHolder target;

  @UiThread
  public IapAdapter$ViewHolder_ViewBinding(IapAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iapCardBackground = Utils.findRequiredView(source, R.id.iapCardBackground, "field 'iapCardBackground'");
    target.iapHalo = Utils.findRequiredView(source, R.id.iapHalo, "field 'iapHalo'");
    target.iapImageView = Utils.findRequiredViewAsType(source, R.id.iapImage, "field 'iapImageView'", ImageView.class);
    target.iapName = Utils.findRequiredViewAsType(source, R.id.iapName, "field 'iapName'", TextView.class);
    target.iapDescription = Utils.findRequiredViewAsType(source, R.id.iapDescription, "field 'iapDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    IapAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iapCardBackground = null;
    target.iapHalo = null;
    target.iapImageView = null;
    target.iapName = null;
    target.iapDescription = null;
  }
}
