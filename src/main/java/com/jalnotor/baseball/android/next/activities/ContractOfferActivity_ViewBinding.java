/*
 * Wires the seven buttons of the contract offer screen to ContractOfferActivity. Four call the
 * handlers that add or remove a million or a hundred, two step the years up or down, and one
 * validates. Each button found in source gets a field of its own, because the activity keeps no
 * reference to these views and unbind needs them to remove the listeners. The binding is single
 * use: after unbind, target is null and any further unbind throws.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class ContractOfferActivity_ViewBinding implements Unbinder {
  private ContractOfferActivity target;

  private View addMillionToContractButtonView;

  private View removeMillionToContractButtonView;

  private View addHundredToContractButtonView;

  private View removeHundredToContractButtonView;

  private View increaseYearsButtonView;

  private View decreaseYearsButtonView;

  private View validateButtonView;

  /**
   * target is final because every anonymous listener below captures it; each listener therefore
   * keeps the activity reachable from its view until unbind detaches it.
   */
  @UiThread
  public ContractOfferActivity_ViewBinding(final ContractOfferActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.addMillionToContractButton, "method 'onAddMillionToContractClick'");
    addMillionToContractButtonView = view;
    // DebouncingOnClickListener hands the first click to doClick, then ignores further clicks
    // until the main thread has run the re-enable it posts. A fast double tap on this button
    // therefore calls onAddMillionToContractClick once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMillionToContractClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.removeMillionToContractButton, "method 'onRemoveMillionToContractClick'");
    removeMillionToContractButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveMillionToContractClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.addHundredToContractButton, "method 'onAddHundredToContractClick'");
    addHundredToContractButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddHundredToContractClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.removeHundredToContractButton, "method 'onRemoveHundredToContractClick'");
    removeHundredToContractButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveHundredToContractClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.increaseYearsButton, "method 'onIncreaseYearsClick'");
    increaseYearsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIncreaseYearsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.decreaseYearsButton, "method 'onDecreaseYearsClick'");
    decreaseYearsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDecreaseYearsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.validateButton, "method 'onValidateClick'");
    validateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidateClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContractOfferActivity target = this.target;
    // The check comes before any field is touched, so a repeated unbind throws without
    // half-clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is removed before its field is nulled; this field is the only handle the
    // binding has for reaching the view.
    addMillionToContractButtonView.setOnClickListener(null);
    addMillionToContractButtonView = null;
    removeMillionToContractButtonView.setOnClickListener(null);
    removeMillionToContractButtonView = null;
    addHundredToContractButtonView.setOnClickListener(null);
    addHundredToContractButtonView = null;
    removeHundredToContractButtonView.setOnClickListener(null);
    removeHundredToContractButtonView = null;
    increaseYearsButtonView.setOnClickListener(null);
    increaseYearsButtonView = null;
    decreaseYearsButtonView.setOnClickListener(null);
    decreaseYearsButtonView = null;
    validateButtonView.setOnClickListener(null);
    validateButtonView = null;
  }
}
