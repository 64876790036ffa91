/*
 * Builds a 75-player draft class, saves it through DataContainer, marks the first saved player a
 * favourite, then calls potentiallySendScoutReport until someone is revealed and checks that only
 * the favourite was.
 */
package com.jalnotor.baseball.android.next.models

import com.jalnotor.baseball.android.next.game.LeagueGenerator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DraftClassTest {

    @Test
    fun draftClass_isSavedAndItsFavouritesGetScouted() {
        val season = EngineFixture.newSeason()
        val data = DataContainer.INSTANCE
        val draftClass = DraftClass(LeagueGenerator.generatePlayers(EngineFixture.context, 75, 0))
        data.saveDraftClass(draftClass)

        val saved = data.draftClass!!
        assertEquals(75, saved.listPlayers.size)
        val favourite = saved.listPlayers[0]
        saved.addFavoritePlayer(favourite)
        // A report is not sent on every call, so the loop tries up to 50 times and stops calling
        // once anyone has been revealed.
        repeat(50) { if (saved.listRevealedPlayers.isEmpty()) saved.potentiallySendScoutReport(EngineFixture.userTeam(season), data.getPostmanEngine(EngineFixture.context)) }

        assertEquals(listOf(favourite.id), saved.listRevealedPlayers)
    }
}
