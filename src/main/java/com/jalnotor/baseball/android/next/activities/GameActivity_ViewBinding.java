/*
 * Binds GameActivity's layout in two ways. Ten views are looked up and written straight into the
 * activity's fields, nine of them cast to their widget classes. Three buttons get debouncing
 * listeners that call playNextAction and the passing and running play-type handlers. The two
 * play-type buttons are bound both ways: stored in the activity and also kept here for their
 * listeners. unbind nulls all twelve activity fields, then detaches the three listeners through
 * the references held in this class.
 */
package com.jalnotor.baseball.android.next.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.baseball.android.next.views.GameHeaderView;
import com.jalnotor.football.android.next.R;

public final class GameActivity_ViewBinding implements Unbinder {
  private GameActivity target;

  private View playNextActionButtonView;

  private View playTypePassingButtonView;

  private View playTypeRunningButtonView;

  @UiThread
  public GameActivity_ViewBinding(final GameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not of the given class. If strategiesSpinner were not a Spinner, for example, the error
    // shows at bind time and not in GameActivity's later use.
    target.strategiesSpinner = Utils.findRequiredViewAsType(source, R.id.strategiesSpinner, "field 'strategiesSpinner'", Spinner.class);
    target.actionText = Utils.findRequiredViewAsType(source, R.id.actionText, "field 'actionText'", TextView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.actionTitle, "field 'actionTitle'", TextView.class);
    target.rushBackground = Utils.findRequiredViewAsType(source, R.id.rushBackground, "field 'rushBackground'", ImageView.class);
    target.rushTeamImage = Utils.findRequiredViewAsType(source, R.id.rushTeamImage, "field 'rushTeamImage'", ImageView.class);
    target.gameHeaderView = Utils.findRequiredViewAsType(source, R.id.gameHeaderView, "field 'gameHeaderView'", GameHeaderView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.distanceToGoalLabel = Utils.findRequiredViewAsType(source, R.id.distanceToGoalLabel, "field 'distanceToGoalLabel'", TextView.class);
    target.driveProgressLabel = Utils.findRequiredViewAsType(source, R.id.driveProgressLabel, "field 'driveProgressLabel'", TextView.class);
    // playTypesLayout is read only as a plain View, so no cast is checked.
    target.playTypesLayout = Utils.findRequiredView(source, R.id.playTypesLayout, "field 'playTypesLayout'");
    view = Utils.findRequiredView(source, R.id.playNextActionButton, "method 'playNextAction'");
    playNextActionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playNextAction();
      }
    });
    // The description names both a field and a method, because this one view is written into the
    // activity and also gets a click listener.
    view = Utils.findRequiredView(source, R.id.playTypePassingButton, "field 'playTypePassingButton' and method 'onPlayTypePassingClick'");
    target.playTypePassingButton = view;
    // This second reference matters: unbind nulls the activity's playTypePassingButton first, and
    // this copy is what still lets it remove the listener afterwards.
    playTypePassingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayTypePassingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.playTypeRunningButton, "field 'playTypeRunningButton' and method 'onPlayTypeRunningClick'");
    target.playTypeRunningButton = view;
    playTypeRunningButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayTypeRunningClick();
      }
    });
  }

  @Override
  public void unbind() {
    GameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared before the listeners; that order is safe only because
    // the listener views are also held in this class.
    target.strategiesSpinner = null;
    target.actionText = null;
    target.actionTitle = null;
    target.rushBackground = null;
    target.rushTeamImage = null;
    target.gameHeaderView = null;
    target.progressBar = null;
    target.distanceToGoalLabel = null;
    target.driveProgressLabel = null;
    target.playTypePassingButton = null;
    target.playTypeRunningButton = null;
    target.playTypesLayout = null;

    playNextActionButtonView.setOnClickListener(null);
    playNextActionButtonView = null;
    playTypePassingButtonView.setOnClickListener(null);
    playTypePassingButtonView = null;
    playTypeRunningButtonView.setOnClickListener(null);
    playTypeRunningButtonView = null;
  }
}
