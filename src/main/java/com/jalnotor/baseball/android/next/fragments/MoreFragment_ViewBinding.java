/*
 * Connects seven rows of the More screen to MoreFragment handlers. Each row gets a debounced click
 * listener. The rate and twitter rows also get long-click listeners, which call
 * onSecretExportGameSave and onSecretImportGameSave and pass back their result. The constructor
 * stores every view it wires so unbind can strip those same listeners. unbind must be called only
 * once; after it, the binding holds nothing.
 */
package com.jalnotor.baseball.android.next.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.football.android.next.R;

public final class MoreFragment_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled by unbind; null marks a binding that is already cleared.
     */
    private MoreFragment target;

    private View aboutLayout;
    private View termsLayout;
    private View settingsLayout;
    private View rateLayout;
    private View discordLayout;
    private View helpLayout;
    private View twitterLayout;

    @UiThread
    public MoreFragment_ViewBinding(final MoreFragment target, View source) {
        this.target = target;

        View view;
        // The description names the handler, so an error about a missing view points to the method
        // that needed it.
        view = Utils.findRequiredView(source, R.id.aboutLayout, "method 'onAboutClick'");
        aboutLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.termsLayout, "method 'onTermsClick'");
        termsLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTermsClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.settingsLayout, "method 'onSettingsClick'");
        settingsLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingsClick();
            }
        });

        // This row binds two handlers, so both are named in the message a missing view would
        // produce.
        view = Utils.findRequiredView(source, R.id.rateLayout, "method 'onRateClick' and method 'onSecretExportGameSave'");
        rateLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRateClick();
            }
        });
        // Long clicks are not debounced. If the handler returns true, the event is consumed and no
        // normal click follows on release; if it returns false, onRateClick can fire too.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onSecretExportGameSave();
            }
        });

        view = Utils.findRequiredView(source, R.id.discordLayout, "method 'onDiscordClick'");
        discordLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDiscordClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.helpLayout, "method 'onHelpClick'");
        helpLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHelpClick();
            }
        });

        // Same pairing as the rate row: a debounced click goes to onTwitterClick and an
        // undebounced long click goes to onSecretImportGameSave.
        view = Utils.findRequiredView(source, R.id.twitterLayout, "method 'onTwitterClick' and method 'onSecretImportGameSave'");
        twitterLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTwitterClick();
            }
        });
        // The handler's boolean is passed back unchanged as the long-click result.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onSecretImportGameSave();
            }
        });
    }

    @Override
    public void unbind() {
        MoreFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        aboutLayout.setOnClickListener(null);
        aboutLayout = null;
        termsLayout.setOnClickListener(null);
        termsLayout = null;
        settingsLayout.setOnClickListener(null);
        settingsLayout = null;
        // Rows with a long-click handler need both listeners removed, since either one keeps a
        // reference to the fragment.
        rateLayout.setOnClickListener(null);
        rateLayout.setOnLongClickListener(null);
        rateLayout = null;
        discordLayout.setOnClickListener(null);
        discordLayout = null;
        helpLayout.setOnClickListener(null);
        helpLayout = null;
        twitterLayout.setOnClickListener(null);
        twitterLayout.setOnLongClickListener(null);
        twitterLayout = null;
    }
}
