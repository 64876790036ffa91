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
        // Taps are debounced: a second tap in the same main-loop pass as an earlier one is
        // dropped, on all three buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditLineupClick();
            }
        });

        // The keep-team and new-team buttons call separate handlers; swapping their ids would swap
        // the outcomes.
        view = Utils.findRequiredView(source, R.id.endSeasonKeepTeamButton, "method 'onEndSeasonKeepTeamClick$Astonishing_Football_2018_1_22_prodRelease'");
        keepTeamButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEndSeasonKeepTeamClick$Astonishing_Football_2018_1_22_prodRelease();
            }
        });

        view = Utils.findRequiredView(source, R.id.endSeasonNewTeamButton, "method 'onEndSeasonNewTeamClick$Astonishing_Football_2018_1_22_prodRelease'");
        newTeamButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEndSeasonNewTeamClick$Astonishing_Football_2018_1_22_prodRelease();
            }
        });
    }
}
