/*
 * Binds three buttons of the season screen to SeasonFragment. Schedule and search each get a
 * debounced click and a long click; dev cave gets a click only. Long-click results come straight
 * from the fragment's handlers. unbind removes exactly the listeners set here and may run only
 * once.
 */
package com.jalnotor.baseball.android.next.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class SeasonFragment_ViewBinding implements Unbinder {

    private SeasonFragment target;

    private View scheduleButton;
    private View searchButton;
    private View devCaveButton;

    /**
     * Must be called on the UI thread after the fragment's view is inflated, because every id
     * below must already be present in source.
     */
    @UiThread
    public SeasonFragment_ViewBinding(final SeasonFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.scheduleButton, "method 'onScheduleClick' and method 'onScheduleLongClick'");
        scheduleButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onScheduleClick();
            }
        });
        // If onScheduleLongClick returns true, the press is consumed and onScheduleClick does not
        // also run on release.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onScheduleLongClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.searchButton, "method 'onSearchClick' and method 'onSearchLongClick'");
        searchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClick();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onSearchLongClick();
            }
        });

        // This view has only a click handler, so unbind clears no long-click listener for it.
        view = Utils.findRequiredView(source, R.id.devCaveButton, "method 'onDevCaveClick'");
        devCaveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDevCaveClick();
            }
        });
    }

    @Override
    public void unbind() {
        SeasonFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a repeated unbind throws above, rather than calling
        // setOnClickListener on nulled fields.
        this.target = null;

        scheduleButton.setOnClickListener(null);
        // Both listeners are removed, since each anonymous listener captures the fragment.
        scheduleButton.setOnLongClickListener(null);
        scheduleButton = null;
        searchButton.setOnClickListener(null);
        searchButton.setOnLongClickListener(null);
        searchButton = null;
        devCaveButton.setOnClickListener(null);
        devCaveButton = null;
    }
}
