/*
 * Binds a LineupSquadView to its layout. It fills the player-card fields, collects the squad
 * position labels into a list and attaches four click handlers that forward to the view's methods.
 * The constructor must run after the layout is inflated, and unbind must run at most once. unbind
 * nulls every field and detaches each listener, because the anonymous listeners hold the target
 * directly.
 */
package com.jalnotor.baseball.android.next.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class LineupSquadView_ViewBinding implements Unbinder {
  private LineupSquadView target;

  /**
   * These four view references exist so unbind can remove the listeners registered on them; they
   * are not given to the target.
   */
  private View seePlayerDetailsButton;
  private View nextPlayerButton;

  private View previousPlayerButton;

  private View layoutRootView;

  @UiThread
  public LineupSquadView_ViewBinding(final LineupSquadView target, View source) {
    this.target = target;

    View view;
    // squadPosition0 and squadPosition1 are bound here as required fields and also appear in
    // listSquadPositions, so those two labels are reachable both ways.
    target.squadPosition0 = Utils.findRequiredViewAsType(source, R.id.squadPosition0, "field 'squadPosition0'", TextView.class);
    target.squadPosition1 = Utils.findRequiredViewAsType(source, R.id.squadPosition1, "field 'squadPosition1'", TextView.class);
    target.playerCard = Utils.findRequiredView(source, R.id.playerCard, "field 'playerCard'");
    target.playerRating = Utils.findRequiredViewAsType(source, R.id.playerRating, "field 'playerRating'", TextView.class);
    target.playerName = Utils.findRequiredViewAsType(source, R.id.playerName, "field 'playerName'", TextView.class);
    target.playerPosition = Utils.findRequiredViewAsType(source, R.id.playerPosition, "field 'playerPosition'", TextView.class);
    target.replacementContainer = Utils.findRequiredView(source, R.id.replacementContainer, "field 'replacementContainer'");
    // replacementPlayersLayout must be a ViewGroup in the layout, while replacementContainer and
    // playerCard may be any View.
    target.replacementPlayersLayout = Utils.findRequiredViewAsType(source, R.id.replacementPlayersLayout, "field 'replacementPlayersLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.seePlayerDetailsButton, "method 'onPlayerDetailsClick'");
    seePlayerDetailsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayerDetailsClick();
      }
    });
    // layoutRoot gets its own listener, which calls onCloseCardClick, and is kept in
    // layoutRootView so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.layoutRoot, "method 'onCloseCardClick'");
    layoutRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.previousPlayerButton, "method 'onPreviousPlayerClick'");
    previousPlayerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousPlayerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextPlayerButton, "method 'onNextPlayerClick'");
    nextPlayerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextPlayerClick();
      }
    });
    // Optional lookups for squadPosition0 through squadPosition10 return null for ids absent from
    // the layout, and Utils.listOf drops those nulls. The list therefore holds between 2 and 11
    // labels in id order, since positions 0 and 1 are required above. For example, a layout with
    // only positions 0 to 8 yields nine entries.
    target.listSquadPositions = Utils.listOf(new TextView[]{Utils.findOptionalViewAsType(source, R.id.squadPosition0, "field 'listSquadPositions'", TextView.class), Utils.findOptionalViewAsType(source, R.id.squadPosition1, "field 'listSquadPositions'", TextView.class), Utils.findOptionalViewAsType(source, R.id.squadPosition2, "field 'listSquadPositions'", TextView.class), Utils.findOptionalViewAsType(source, R.id.squadPosition3, "field 'listSquadPositions'", TextView.class), Utils.findOptionalViewAsType(source, R.id.squadPosition4, "field 'listSquadPositions'", TextView.class), Utils.findOptionalViewAsType(source, R.id.squadPosition5, "field 'listSquadPositions'", TextView.class), Utils.findOptionalViewAsType(source, R.id.squadPosition6, "field 'listSquadPositions'", TextView.class), Utils.findOptionalViewAsType(source, R.id.squadPosition7, "field 'listSquadPositions'", TextView.class), Utils.findOptionalViewAsType(source, R.id.squadPosition8, "field 'listSquadPositions'", TextView.class), Utils.findOptionalViewAsType(source, R.id.squadPosition9, "field 'listSquadPositions'", TextView.class), Utils.findOptionalViewAsType(source, R.id.squadPosition10, "field 'listSquadPositions'", TextView.class)});
  }

  @Override
  public void unbind() {
    LineupSquadView target = this.target;
    // A second unbind finds target null and throws IllegalStateException before touching any
    // listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.squadPosition0 = null;
    target.squadPosition1 = null;
    target.playerCard = null;
    target.playerRating = null;
    target.playerName = null;
    target.playerPosition = null;
    target.replacementContainer = null;
    target.replacementPlayersLayout = null;
    target.listSquadPositions = null;

    // Each listener captured the final target, so detaching them here keeps taps from reaching the
    // view after unbind.
    seePlayerDetailsButton.setOnClickListener(null);
    seePlayerDetailsButton = null;
    nextPlayerButton.setOnClickListener(null);
    nextPlayerButton = null;

    previousPlayerButton.setOnClickListener(null);
    previousPlayerButton = null;

    layoutRootView.setOnClickListener(null);
    layoutRootView = null;
  }
}
