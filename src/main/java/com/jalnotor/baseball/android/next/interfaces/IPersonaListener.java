/*
 * Single-method callback that hands a PersonaMessage to its implementer on click.
 */
package com.jalnotor.baseball.android.next.interfaces;

import com.jalnotor.cyengine.models.realm.PersonaMessage;

public interface IPersonaListener {
    void onPersonaMessageClick(PersonaMessage message);
}
