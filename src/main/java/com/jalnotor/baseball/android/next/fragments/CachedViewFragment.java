/*
 * Keeps a per-fragment map from view IDs to the views found in this fragment's layout. The map is
 * filled on first lookup and emptied when the view hierarchy is destroyed. It also holds an
 * enabled flag and a typed getter for the host activity.
 */
package com.jalnotor.baseball.android.next.fragments;

import android.view.View;

import com.jalnotor.baseball.android.next.activities.MainActivity;

import java.util.HashMap;

public abstract class CachedViewFragment extends BaseFragment {
    private HashMap<Integer, View> viewCache;

    private boolean enabled;

    protected final void setEnabled(boolean value) {
        this.enabled = value;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    protected final MainActivity getHostActivity() {
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        return (MainActivity) getActivity();
    }

    public View findCachedView(int cacheId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View v;
        // A stored null counts as a miss, so an ID absent from the layout is searched again on
        // each call.
        if ((v = this.viewCache.get(cacheId)) == null) {
            View view = getView();
            if (view == null) {
                // Nothing is cached while there is no layout, so a call made after the view exists
                // can still succeed.
                return null;
            }
            v = view.findViewById(cacheId);
            this.viewCache.put(cacheId, v);
        }
        return v;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied so that a recreated layout is never served views from the destroyed one.
        clearViewCache();
    }
}
