/*
 * Two callbacks that receive a TradeOffer, one for a click and one for a refusal.
 */
package com.jalnotor.baseball.android.next.interfaces;

import com.jalnotor.baseball.android.next.models.TradeOffer;

public interface ITradeOfferListener {
    void onTradeClick(TradeOffer offer);
    void onTradeRefuseClick(TradeOffer offer);
}
