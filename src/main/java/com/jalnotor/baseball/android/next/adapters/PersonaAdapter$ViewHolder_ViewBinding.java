package com.jalnotor.baseball.android.next.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class PersonaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PersonaAdapter.ViewHolder target;

  @UiThread
  public PersonaAdapter$ViewHolder_ViewBinding(PersonaAdapter.ViewHolder target, View source) {
    this.target = target;

    target.personaImage = Utils.findRequiredViewAsType(source, R.id.personaImage, "field 'personaImage'", ImageView.class);
    target.personaAuthor = Utils.findRequiredViewAsType(source, R.id.personaAuthor, "field 'personaAuthor'", TextView.class);
    target.personaMessage = Utils.findRequiredViewAsType(source, R.id.personaMessage, "field 'personaMessage'", TextView.class);
    target.personaReadButton = Utils.findRequiredViewAsType(source, R.id.personaReadButton, "field 'personaReadButton'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonaAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personaImage = null;
    target.personaAuthor = null;
    target.personaMessage = null;
    target.personaReadButton = null;
  }
}
