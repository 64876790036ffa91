/*
 * Butter Knife binding for CoachingFragment. The constructor finds the edit button and the fans
 * layout in the inflated view and routes their clicks to the fragment; unbind undoes this and may
 * run only once. The views are kept in fields so unbind can detach their listeners.
 */
package com.jalnotor.baseball.android.next.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class CoachingFragment_ViewBinding implements Unbinder {

    private CoachingFragment target;

    private View editButton;
    private View fansLayout;

    @UiThread
    public CoachingFragment_ViewBinding(final CoachingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and uses the description string in its
        // error message.
        view = Utils.findRequiredView(source, R.id.coachingEditButton, "method 'editCoaching'");
        editButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editCoaching();
            }
        });

        view = Utils.findRequiredView(source, R.id.fansLayout, "method 'onFansClick'");
        fansLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFansClick();
            }
        });
    }

    @Override
    public void unbind() {
        CoachingFragment target = this.target;
        // A second unbind fails here instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        editButton.setOnClickListener(null);
        editButton = null;
        fansLayout.setOnClickListener(null);
        fansLayout = null;
    }
}
