/*
 * Reacts to a Firebase instance-ID token refresh by fetching the current token through getToken
 * and writing a debug line under the BLL tag.
 */
package com.jalnotor.baseball.android.next.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIdService extends FirebaseInstanceIdService {
  @Override
  public void onTokenRefresh() {
    super.onTokenRefresh();
    FirebaseInstanceId.getInstance().getToken();
    Log.d("BLL", "Refreshed token");
  }
}
