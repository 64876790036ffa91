/*
 * Fills three view fields of ManageTeamFragment from the inflated layout: the KenBurnsView
 * background, the team logo and the RecyclerView. unbind nulls them again. Each lookup checks the
 * view's type, so a layout with a different widget under the same id fails at bind time.
 */
package com.jalnotor.baseball.android.next.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;
import com.flaviofaria.kenburnsview.KenBurnsView;

public final class ManageTeamFragment_ViewBinding implements Unbinder {

    private ManageTeamFragment target;

    @UiThread
    public ManageTeamFragment_ViewBinding(ManageTeamFragment target, View source) {
        this.target = target;

        target.teamBackground = Utils.findRequiredViewAsType(source, R.id.teamBackground, "field 'teamBackground'", KenBurnsView.class);
        target.teamLogo = Utils.findRequiredViewAsType(source, R.id.teamLogo, "field 'teamLogo'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ManageTeamFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Only the first unbind gets past the check above. Nulling the fragment's fields means it
        // no longer holds the destroyed views.
        this.target = null;

        target.teamBackground = null;
        target.teamLogo = null;
        target.recyclerView = null;
    }
}
