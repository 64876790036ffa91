/*
 * Gives fragments a shared base: it inflates the layout named by the subclass's layoutId, binds
 * ButterKnife views once the view exists, and sends analytics events through the hosting
 * activity's application analytics. Subclasses that override onViewCreated must call super first
 * so bound views are ready.
 */
package com.jalnotor.baseball.android.next.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import com.jalnotor.baseball.android.next.activities.SportsBaseActivity
import com.jalnotor.baseball.android.next.api.analytics.AnalyticsHelper

abstract class BaseFragment : Fragment() {
    /**
     * Returns null when the fragment is detached; a host of any other activity type throws
     * ClassCastException.
     */
    fun getMainActivity(): SportsBaseActivity? = activity as SportsBaseActivity?
    protected abstract val layoutId: Int

    /**
     * The view made by onCreateView; support-fragment 28 has no requireView of its own.
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
    }

    fun logEvent(event: String) {
        AnalyticsHelper.logVersionedEvent(context, getMainActivity()?.sportsApplication?.analytics, event)
    }

    fun logEvent(event: String, bundle: Bundle) {
        AnalyticsHelper.logVersionedEventWithBundle(context, getMainActivity()?.sportsApplication?.analytics, event, bundle)
    }
}
