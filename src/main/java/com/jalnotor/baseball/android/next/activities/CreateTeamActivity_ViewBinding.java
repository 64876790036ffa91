/*
 * Binds CreateTeamActivity's city logo, customize-teams button and validate button to their click
 * handlers. Each view is looked up in source, stored in a field here and given a debouncing
 * listener that calls the matching handler. No activity field is set, so the activity reaches
 * these views only through the handlers. unbind detaches the three listeners and drops the views.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class CreateTeamActivity_ViewBinding implements Unbinder {
  private CreateTeamActivity target;

  private View cityDetailsTeamLogoView;

  private View customizeTeamsButtonView;

  private View validateButtonView;

  @UiThread
  public CreateTeamActivity_ViewBinding(final CreateTeamActivity target, View source) {
    this.target = target;

    View view;
    // If cityDetailsTeamLogo is missing from source, the exception message names onCityLogoClick,
    // the handler that could not be wired.
    view = Utils.findRequiredView(source, R.id.cityDetailsTeamLogo, "method 'onCityLogoClick'");
    cityDetailsTeamLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCityLogoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.customizeTeamsButton, "method 'onCustomizeTeamsClick'");
    customizeTeamsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomizeTeamsClick();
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
    CreateTeamActivity target = this.target;
    // Nulling target first makes unbind single use; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    cityDetailsTeamLogoView.setOnClickListener(null);
    cityDetailsTeamLogoView = null;
    customizeTeamsButtonView.setOnClickListener(null);
    customizeTeamsButtonView = null;
    validateButtonView.setOnClickListener(null);
    validateButtonView = null;
  }
}
