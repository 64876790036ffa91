/*
 * Connects five clickable views of a TradeActivity layout to their own handlers on the activity:
 * the add-player buttons for the second and coach teams, undo, validate and the second team's
 * logo. Each view is looked up under the given root, stored in a field and given a debouncing
 * listener; unbind reverses this for every view and throws if called twice.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnotor.football.android.next.R;

public final class TradeActivity_ViewBinding implements Unbinder {
  private TradeActivity target;

  /**
   * These view references exist only so unbind can detach their listeners; no field of the
   * activity is assigned.
   */
  private View secondTeamAddPlayerButtonView;

  private View coachTeamAddPlayerButtonView;

  private View undoButtonView;

  private View validateTradeButtonView;

  private View secondTeamLogoView;

  @UiThread
  public TradeActivity_ViewBinding(TradeActivity target, View source) {
    this.target = target;

    // Reused for every lookup; a missing id throws from findRequiredView after earlier listeners
    // are already set, so all five ids must exist in the layout.
    View view;
    view = Utils.findRequiredView(source, R.id.secondTeamAddPlayerButton, "method 'onSecondTeamAddPlayerClick'");
    secondTeamAddPlayerButtonView = view;
    secondTeamAddPlayerButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSecondTeamAddPlayerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.coachTeamAddPlayerButton, "method 'onCoachTeamAddPlayerClick'");
    coachTeamAddPlayerButtonView = view;
    coachTeamAddPlayerButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCoachTeamAddPlayerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.undoButton, "method 'onUndoClick'");
    undoButtonView = view;
    undoButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onUndoClick();
      }
    });
    // The id is validateTradeButton, but the handler called is onValidateClick.
    view = Utils.findRequiredView(source, R.id.validateTradeButton, "method 'onValidateClick'");
    validateTradeButtonView = view;
    validateTradeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onValidateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.secondTeamLogo, "method 'onSecondTeamLogoClick'");
    secondTeamLogoView = view;
    secondTeamLogoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSecondTeamLogoClick();
      }
    });
  }

  @Override
  public void unbind() {
    TradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail on the null check above.
    this.target = null;

    secondTeamAddPlayerButtonView.setOnClickListener(null);
    secondTeamAddPlayerButtonView = null;
    coachTeamAddPlayerButtonView.setOnClickListener(null);
    coachTeamAddPlayerButtonView = null;
    undoButtonView.setOnClickListener(null);
    undoButtonView = null;
    validateTradeButtonView.setOnClickListener(null);
    validateTradeButtonView = null;
    secondTeamLogoView.setOnClickListener(null);
    secondTeamLogoView = null;
  }

}
