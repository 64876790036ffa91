/*
 * Single-method callback that hands a RealmRuthUser to its implementer on click.
 */
package com.jalnotor.baseball.android.next.interfaces;

import com.jalnotor.cyengine.models.realm.ruth.RealmRuthUser;

public interface IMpOpponentListener {
    void onOpponentClick(RealmRuthUser user);
}
