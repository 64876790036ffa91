/*
 * Single-method callback that hands the clicked City to its implementer.
 */
package com.jalnotor.baseball.android.next.interfaces;

import com.jalnotor.baseball.android.next.models.City;

public interface ICityListener {
    void onCityClick(City city);
}
