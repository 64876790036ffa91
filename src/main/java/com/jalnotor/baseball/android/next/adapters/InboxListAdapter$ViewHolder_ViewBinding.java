package com.jalnotor.baseball.android.next.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class InboxListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InboxListAdapter.ViewHolder target;

  @UiThread
  public InboxListAdapter$ViewHolder_ViewBinding(InboxListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.inboxSubject = Utils.findRequiredViewAsType(source, R.id.inboxSubject, "field 'inboxSubject'", TextView.class);
    target.inboxSenderLetter = Utils.findRequiredViewAsType(source, R.id.inboxSenderLetter, "field 'inboxSenderLetter'", TextView.class);
    target.inboxSender = Utils.findRequiredViewAsType(source, R.id.inboxSender, "field 'inboxSender'", TextView.class);
  }

  @Override
  public void unbind() {
    InboxListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inboxSubject = null;
    target.inboxSenderLetter = null;
    target.inboxSender = null;
  }
}
