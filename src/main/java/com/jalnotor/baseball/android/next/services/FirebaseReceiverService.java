/*
 * Receives Firebase Cloud Messaging messages, hands each one to the superclass and logs its
 * arrival through LogHelper; nothing in the RemoteMessage is read here.
 */
package com.jalnotor.baseball.android.next.services;

import com.jalnotor.baseball.android.next.drawing.LogHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseReceiverService extends FirebaseMessagingService {
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);

    LogHelper.log("Message received from Firebase!");
  }
}
