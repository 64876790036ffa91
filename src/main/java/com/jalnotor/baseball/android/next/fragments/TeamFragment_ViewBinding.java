package com.jalnotor.baseball.android.next.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.jalnotor.football.android.next.R;

/**
 * Binds TeamFragment's click and long-click handlers to views inside the given source view. Each
 * bound view is kept in a field of its own.
 */
public final class TeamFragment_ViewBinding implements Unbinder {
  private TeamFragment target;

  private View viewLineupButton;

  private View viewOffseasonRosterButton;

  private View viewNextGameHomeTeamLayout;

  private View viewNextGameAwayTeamLayout;

  private View viewPlayButton;

  private View viewInboxCard;

  private View viewInboxCell;

  private View viewAdvancedOffseasonButton;

  private View viewStartSeasonButton;

  private View viewOffseasonFreeAgentsButton;

  private View viewChallengesCell;

  private View viewChallengesCard;

  /**
   * Runs on the UI thread. findRequiredView throws if an id is absent from source. The quoted
   * method names in its last argument only describe the binding in that failure message.
   */
  @UiThread
  public TeamFragment_ViewBinding(final TeamFragment target, View source) {
    // The listeners call back into this fragment instance, so binding must happen again for a new
    // fragment.
    this.target = target;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.lineupButton, "method 'onLineupClick$Astonishing_Football_2018_1_22_prodRelease'");
    viewLineupButton = view;
    // Debounced, so a second tap that arrives before the first has been dispatched does not call
    // the handler again.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLineupClick$Astonishing_Football_2018_1_22_prodRelease();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.offseasonRosterButton, "method 'onOffseasonLineupClick$Astonishing_Football_2018_1_22_prodRelease'");
    viewOffseasonRosterButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOffseasonLineupClick$Astonishing_Football_2018_1_22_prodRelease();
      }
    });
    // This layout gets both a click and a long-click handler, so its failure message lists both
    // methods.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.nextGameHomeTeamLayout, "method 'onNextGameHomeTeamClick$Astonishing_Football_2018_1_22_prodRelease' and method 'onNextGameHomeTeamLongClick$Astonishing_Football_2018_1_22_prodRelease'");
    viewNextGameHomeTeamLayout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextGameHomeTeamClick$Astonishing_Football_2018_1_22_prodRelease();
      }
    });
    // Returning true consumes the long press, and Android then does not fire the click handler for
    // the same gesture.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onNextGameHomeTeamLongClick$Astonishing_Football_2018_1_22_prodRelease();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.nextGameAwayTeamLayout, "method 'onNextGameAwayTeamClick$Astonishing_Football_2018_1_22_prodRelease' and method 'onNextGameAwayTeamLongClick$Astonishing_Football_2018_1_22_prodRelease'");
    viewNextGameAwayTeamLayout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextGameAwayTeamClick$Astonishing_Football_2018_1_22_prodRelease();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onNextGameAwayTeamLongClick$Astonishing_Football_2018_1_22_prodRelease();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.playButton, "method 'onPlayClick$Astonishing_Football_2018_1_22_prodRelease'");
    viewPlayButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayClick$Astonishing_Football_2018_1_22_prodRelease();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.inboxCard, "method 'onInboxCardClick'");
    viewInboxCard = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInboxCardClick();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.inboxCell, "method 'onInboxCellClick'");
    viewInboxCell = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInboxCellClick();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.advancedOffseasonButton, "method 'onAdvanceOffseasonClick'");
    viewAdvancedOffseasonButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdvanceOffseasonClick();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.startSeasonButton, "method 'onOffseasonStartSeasonClick'");
    viewStartSeasonButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOffseasonStartSeasonClick();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.offseasonFreeAgentsButton, "method 'onOffseasonFreeAgentsClick'");
    viewOffseasonFreeAgentsButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOffseasonFreeAgentsClick();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.challengesCell, "method 'onChallengesCellClick'");
    viewChallengesCell = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChallengesCellClick();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.challengesCard, "method 'onChallengesCardClick'");
    viewChallengesCard = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChallengesCardClick();
      }
    });
  }

}
