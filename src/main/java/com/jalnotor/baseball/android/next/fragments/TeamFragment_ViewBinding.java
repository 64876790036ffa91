/*
 * Wires twelve views of the team screen to handler methods on TeamFragment. The constructor looks
 * up each view by ID inside source, keeps it in a field and attaches a debounced click listener
 * that calls the matching handler. The home and away team layouts also get long-click listeners
 * that return the handler's result. unbind detaches every listener and drops every reference, and
 * it may run only once per instance.
 */
package com.jalnotor.baseball.android.next.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.jalnotor.football.android.next.R;

public final class TeamFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. Null means the bindings have already been
   * cleared.
   */
  private TeamFragment target;

  /**
   * Each view field is kept only so that unbind can take the listeners off that view again.
   */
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
   * Must run on the main thread because it attaches listeners to views.
   */
  @UiThread
  public TeamFragment_ViewBinding(final TeamFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this ID, and the string is used to name
    // the handler in that error.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.lineupButton, "method 'onLineupClick'");
    viewLineupButton = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it
    // after a handled click, so a fast double tap calls onLineupClick only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLineupClick();
      }
    });
    // The roster button is bound to onOffseasonLineupClick, not to a roster-named handler.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.offseasonRosterButton, "method 'onOffseasonLineupClick'");
    viewOffseasonRosterButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOffseasonLineupClick();
      }
    });
    // This view carries two handlers, a debounced click and a long click, and both names appear in
    // the missing-view message.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.nextGameHomeTeamLayout, "method 'onNextGameHomeTeamClick' and method 'onNextGameHomeTeamLongClick'");
    viewNextGameHomeTeamLayout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextGameHomeTeamClick();
      }
    });
    // Long clicks are not debounced. The handler's boolean decides whether the press is consumed,
    // and when it returns false a normal click can follow on release.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onNextGameHomeTeamLongClick();
      }
    });
    // Same pair of bindings as the home layout, pointed at the away team handlers.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.nextGameAwayTeamLayout, "method 'onNextGameAwayTeamClick' and method 'onNextGameAwayTeamLongClick'");
    viewNextGameAwayTeamLayout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextGameAwayTeamClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onNextGameAwayTeamLongClick();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.playButton, "method 'onPlayClick'");
    viewPlayButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayClick();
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
    // The inbox cell and the inbox card are separate views with separate handlers, and the
    // challenges cell and card below follow the same pattern.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.inboxCell, "method 'onInboxCellClick'");
    viewInboxCell = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInboxCellClick();
      }
    });
    // The field is named advanced but calls onAdvanceOffseasonClick.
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

  @Override
  public void unbind() {
    TeamFragment target = this.target;
    // A second call fails here instead of dereferencing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above rejects any later call.
    this.target = null;

    // Setting a null listener drops the anonymous listener, which captures target, so the view no
    // longer keeps the fragment reachable.
    viewLineupButton.setOnClickListener(null);
    viewLineupButton = null;
    viewOffseasonRosterButton.setOnClickListener(null);
    viewOffseasonRosterButton = null;
    viewNextGameHomeTeamLayout.setOnClickListener(null);
    // Both listeners are removed on the two team layouts, matching the two set in the constructor.
    viewNextGameHomeTeamLayout.setOnLongClickListener(null);
    viewNextGameHomeTeamLayout = null;
    viewNextGameAwayTeamLayout.setOnClickListener(null);
    viewNextGameAwayTeamLayout.setOnLongClickListener(null);
    viewNextGameAwayTeamLayout = null;
    viewPlayButton.setOnClickListener(null);
    viewPlayButton = null;
    viewInboxCard.setOnClickListener(null);
    viewInboxCard = null;
    viewInboxCell.setOnClickListener(null);
    viewInboxCell = null;
    viewAdvancedOffseasonButton.setOnClickListener(null);
    viewAdvancedOffseasonButton = null;
    viewStartSeasonButton.setOnClickListener(null);
    viewStartSeasonButton = null;
    viewOffseasonFreeAgentsButton.setOnClickListener(null);
    viewOffseasonFreeAgentsButton = null;
    viewChallengesCell.setOnClickListener(null);
    viewChallengesCell = null;
    viewChallengesCard.setOnClickListener(null);
    viewChallengesCard = null;
  }

}
