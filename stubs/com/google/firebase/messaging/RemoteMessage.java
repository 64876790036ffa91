// Stand-in for com.google.firebase.messaging.RemoteMessage: an incoming message (its payload is never read).
package com.google.firebase.messaging;

public final class RemoteMessage {
}
