/*
 * Sets StandingsFragment's RecyclerView from the inflated layout, checking its type, and nulls it
 * again in unbind, which throws if the binding was already cleared.
 */
package com.jalnotor.baseball.android.next.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class StandingsFragment_ViewBinding implements Unbinder {

    private StandingsFragment target;

    @UiThread
    public StandingsFragment_ViewBinding(StandingsFragment target, View source) {
        this.target = target;

        // Fails at bind time if the id is missing or the view under it is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StandingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
