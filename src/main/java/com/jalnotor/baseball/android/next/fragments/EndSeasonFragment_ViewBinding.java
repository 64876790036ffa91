/*
 * Butter Knife binding that wires the end-of-season screen's three buttons (edit lineup, keep team
 * and new team) to their handlers on EndSeasonFragment. The constructor must run on the UI thread
 * with the fragment's inflated view. unbind, called once, removes each listener and drops the
 * references.
 */
package com.jalnotor.baseball.android.next.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class EndSeasonFragment_ViewBinding implements Unbinder {

    private EndSeasonFragment target;

    private View editLineupButton;
    private View keepTeamButton;
    private View newTeamButton;

    @UiThread
    public EndSeasonFragment_ViewBinding(final EndSeasonFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.editLineupButton, "method 'onEditLineupClick'");
        editLineupButton = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditLineupClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.endSeasonKeepTeamButton, "method 'onEndSeasonKeepTeamClick'");
        keepTeamButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEndSeasonKeepTeamClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.endSeasonNewTeamButton, "method 'onEndSeasonNewTeamClick'");
        newTeamButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEndSeasonNewTeamClick();
            }
        });
    }

    @Override
    public void unbind() {
        EndSeasonFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw. The listeners below capture the
        // fragment, so removing them stops the views from holding it.
        this.target = null;

        editLineupButton.setOnClickListener(null);
        editLineupButton = null;
        keepTeamButton.setOnClickListener(null);
        keepTeamButton = null;
        newTeamButton.setOnClickListener(null);
        newTeamButton = null;
    }
}
