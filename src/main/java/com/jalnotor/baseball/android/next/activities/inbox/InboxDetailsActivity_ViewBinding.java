/*
 * Connects the action button and the sender letter of an InboxDetailsActivity layout to the
 * activity's click handlers and detaches them on unbind. Each view is found under the given root,
 * kept in a field and given a debouncing listener that forwards to the target; a second unbind
 * throws because target is already null.
 */
package com.jalnotor.baseball.android.next.activities.inbox;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class InboxDetailsActivity_ViewBinding implements Unbinder {
  private InboxDetailsActivity target;

  private View inboxActionButtonView;

  private View inboxSenderLetterView;

  @UiThread
  public InboxDetailsActivity_ViewBinding(InboxDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.inboxActionButton, "method 'onInboxActionClick'");
    inboxActionButtonView = view;
    inboxActionButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onInboxActionClick();
      }
    });
    // The sender letter view is clickable and calls onSenderClick; a missing id throws here, after
    // the action button's listener is already installed.
    view = Utils.findRequiredView(source, R.id.inboxSenderLetter, "method 'onSenderClick'");
    inboxSenderLetterView = view;
    inboxSenderLetterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSenderClick();
      }
    });
  }

  @Override
  public void unbind() {
    InboxDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed before the fields are nulled, since the fields are the only route back
    // to these views.
    inboxActionButtonView.setOnClickListener(null);
    inboxActionButtonView = null;
    inboxSenderLetterView.setOnClickListener(null);
    inboxSenderLetterView = null;
  }

}
