/*
 * Callback that receives an InboxMessage along with the View that was clicked.
 */
package com.jalnotor.baseball.android.next.interfaces;

import android.view.View;

import com.jalnotor.cyengine.models.realm.InboxMessage;

public interface IInboxListener {
    void onInboxMessageClick(InboxMessage message, View clicked);
}
