/*
 * Connects a PlayerCard to the views under a given root. The constructor looks up six display
 * views and three buttons by id and stores them in the card's fields. It also attaches click
 * handlers that call the card's enrol, trade and contract-extension methods. unbind() reverses
 * this once, clearing the card's fields and detaching the handlers; a second call throws.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class PlayerCard_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind is detected.
   */
  private PlayerCard target;

  /**
   * The three buttons are kept here so unbind() can still remove their click listeners after the
   * card's own fields are cleared.
   */
  private View enrolButton;
  private View tradeButton;
  private View contractButton;

  @UiThread
  public PlayerCard_ViewBinding(PlayerCard target, View root) {
    this.target = target;

    View view;
    // Each lookup is required: it fails if the id is absent under root or the view is not of the
    // given class, and the quoted string names the field in that error.
    target.nameLabel = Utils.findRequiredViewAsType(root, R.id.nameLabel, "field 'nameLabel'", TextView.class);
    target.titleLabel = Utils.findRequiredViewAsType(root, R.id.titleLabel, "field 'titleLabel'", TextView.class);
    target.moralLabel = Utils.findRequiredViewAsType(root, R.id.moralLabel, "field 'moralLabel'", TextView.class);
    target.gamesCountLabel = Utils.findRequiredViewAsType(root, R.id.gamesCountLabel, "field 'gamesCountLabel'", TextView.class);
    target.teamLabel = Utils.findRequiredViewAsType(root, R.id.teamLabel, "field 'teamLabel'", TextView.class);
    target.playerIcon = Utils.findRequiredViewAsType(root, R.id.playerIcon, "field 'playerIcon'", ImageView.class);
    view = Utils.findRequiredView(root, R.id.enrolValidateButton, "field 'enrolValidateButton' and method 'onEnrolClick'");
    target.enrolValidateButton = view;
    enrolButton = view;
    // The debouncing listener ignores a click that arrives before the previous one has finished
    // being handled, so a fast double tap calls onEnrolClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnrolClick();
      }
    });
    view = Utils.findRequiredView(root, R.id.tradeValidateButton, "field 'tradeValidateButton' and method 'onTradeClick'");
    target.tradeValidateButton = view;
    tradeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTradeClick();
      }
    });
    view = Utils.findRequiredView(root, R.id.contractExtensionButton, "field 'contractExtensionButton' and method 'onContractExtensionClick'");
    target.contractExtensionButton = view;
    contractButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContractExtensionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerCard target = this.target;
    // A second unbind() finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameLabel = null;
    target.titleLabel = null;
    target.moralLabel = null;
    target.gamesCountLabel = null;
    target.teamLabel = null;
    target.playerIcon = null;
    target.enrolValidateButton = null;
    target.tradeValidateButton = null;
    target.contractExtensionButton = null;

    // Detaching releases the anonymous handlers, which hold the card through the captured
    // constructor parameter.
    enrolButton.setOnClickListener(null);
    enrolButton = null;
    tradeButton.setOnClickListener(null);
    tradeButton = null;
    contractButton.setOnClickListener(null);
    contractButton = null;
  }
}
