package com.jalnotor.baseball.android.next.activities

import android.view.View
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R

/** Steps shared by the tests of the draft, awards, coaching, bonus, shop, challenges and rankings (T7b). */
object GridSteps {
    /** A season under way on the next-game tab; the daily bonus the app opens at start is left unopened. */
    fun start(): MainActivity = Driver.startWithTeam().also { while (Driver.nextStarted() != null) Unit }

    /** The user taps play on the next-game tab: a game starts and is in progress. */
    fun startGame(main: MainActivity) {
        main.findViewById<View>(R.id.playButton).performClick()
        Driver.launch<GameActivity>(Driver.nextStarted()!!)
        check(DataContainer.INSTANCE.currentGame != null)
    }

    /** Lets the app run until the condition holds (at most a minute). */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Still waiting for $what" }
            Driver.settle(1)
        }
    }
}
