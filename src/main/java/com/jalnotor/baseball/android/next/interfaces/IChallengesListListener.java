/*
 * Single-method callback that hands a Challenge to its implementer on a reward click.
 */
package com.jalnotor.baseball.android.next.interfaces;

import com.jalnotor.cyengine.models.Challenge;

public interface IChallengesListListener {
    void onChallengeRewardClick(Challenge challenge);
}
