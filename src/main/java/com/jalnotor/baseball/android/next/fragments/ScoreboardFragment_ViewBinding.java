/*
 * Assigns ScoreboardFragment's empty-state view and RecyclerView from the inflated layout, and
 * clears them in unbind, which fails if called twice.
 */
package com.jalnotor.baseball.android.next.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class ScoreboardFragment_ViewBinding implements Unbinder {

    private ScoreboardFragment target;

    @UiThread
    public ScoreboardFragment_ViewBinding(ScoreboardFragment target, View source) {
        this.target = target;

        // Kept as a plain View, so any widget type under this id is accepted. The RecyclerView
        // lookup below also checks the type.
        target.emptyScoreboard = Utils.findRequiredView(source, R.id.emptyScoreboard, "field 'emptyScoreboard'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ScoreboardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyScoreboard = null;
        target.recyclerView = null;
    }
}
