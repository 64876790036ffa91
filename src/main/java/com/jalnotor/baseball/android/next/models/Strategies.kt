/*
 * Gson maps the "offense" and "defense" JSON keys here; reading an unset lateinit property throws
 * an exception.
 */
package com.jalnotor.baseball.android.next.models

import com.jalnotor.cyengine.models.football.GameStrategy
import com.google.gson.annotations.SerializedName

class Strategies {

    @SerializedName("offense")
    lateinit var listOffenseStrategies: List<GameStrategy>

    @SerializedName("defense")
    lateinit var listDefenseStrategies: List<GameStrategy>

}
