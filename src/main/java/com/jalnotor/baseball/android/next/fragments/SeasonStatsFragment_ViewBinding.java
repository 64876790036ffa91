/*
 * Routes clicks on the best team, worst team and team ranking views of the season stats screen to
 * SeasonStatsFragment handlers. All three listeners are debounced. unbind detaches them and drops
 * the view references, so the views no longer reach the fragment.
 */
package com.jalnotor.baseball.android.next.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class SeasonStatsFragment_ViewBinding implements Unbinder {

    private SeasonStatsFragment target;

    private View bestTeamLayout;
    private View worstTeamLayout;
    private View teamRankingButton;

    @UiThread
    public SeasonStatsFragment_ViewBinding(final SeasonStatsFragment target, View source) {
        this.target = target;

        View view;
        // Throws with this description if the layout lacks the id, so a layout change that removes
        // the view fails when the fragment binds rather than on click.
        view = Utils.findRequiredView(source, R.id.bestTeamLayout, "method 'onBestTeamClick'");
        bestTeamLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBestTeamClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.worstTeamLayout, "method 'onWorstTeamClick'");
        worstTeamLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWorstTeamClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.teamRankingButton, "method 'onTeamRankingClick'");
        teamRankingButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTeamRankingClick();
            }
        });
    }

    @Override
    public void unbind() {
        SeasonStatsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Only the first unbind passes. Later calls throw rather than dereferencing the nulled
        // fields.
        this.target = null;

        bestTeamLayout.setOnClickListener(null);
        bestTeamLayout = null;
        worstTeamLayout.setOnClickListener(null);
        worstTeamLayout = null;
        teamRankingButton.setOnClickListener(null);
        teamRankingButton = null;
    }
}
