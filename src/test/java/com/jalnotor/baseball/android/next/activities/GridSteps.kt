package com.jalnotor.baseball.android.next.activities

import android.app.Activity
import android.support.design.widget.BottomNavigationView
import android.view.View
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.fragments.ManageTeamFragment
import com.jalnotor.baseball.android.next.fragments.NextGameSteps
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R

/** Steps shared by the tests of the draft, awards, coaching, bonus, shop, challenges and rankings (T7b). */
object GridSteps {
    private var shown: MainActivity? = null

    /** A season under way on the next-game tab; screens the app shows on top (daily bonus) are left unopened. */
    fun start(): MainActivity = NextGameSteps.home().also { shown = it }

    /** After a test: back to the next-game tab, which MainActivity keeps for the next start. */
    fun leave() {
        shown?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.selectedItemId = R.id.menu_next_game
        shown = null
        Driver.settle(3)
    }

    /** The user taps an item of the manage-team grid. */
    fun tapGrid(main: MainActivity, position: Int) {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.menu_coaching
        Driver.waitUntil("the manage-team tab") { (main.supportFragmentManager.findFragmentById(R.id.contentFrame) as? ManageTeamFragment)?.view != null }
        val grid = (main.supportFragmentManager.findFragmentById(R.id.contentFrame) as ManageTeamFragment).recyclerView
        Driver.waitUntil("the grid item") { grid.scrollToPosition(position); grid.findViewHolderForAdapterPosition(position) != null }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Opens the screen a manage-team grid item asks for. */
    fun <T : Activity> open(main: MainActivity, position: Int): T {
        tapGrid(main, position)
        return Driver.launch(Driver.nextStarted()!!)
    }

    /** The user taps play on the next-game tab. */
    fun play(main: MainActivity) {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.menu_next_game
        Driver.waitUntil("the next-game tab") { main.findViewById<View>(R.id.playButton) != null }
        main.findViewById<View>(R.id.playButton).performClick()
    }

    /** The user taps play on the next-game tab: a game starts and is in progress. */
    fun startGame(main: MainActivity) {
        play(main)
        Driver.launch<GameActivity>(Driver.nextStarted()!!)
        check(DataContainer.INSTANCE.currentGame != null)
    }
}
