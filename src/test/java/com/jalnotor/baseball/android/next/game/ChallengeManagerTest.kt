/*
 * Checks the challenge flow on a season built by EngineFixture: challenge 0 is put in progress by
 * hand, advanced, awaited in the player's waiting list, then rewarded. The test uses the shared
 * DataContainer.INSTANCE player, so newSeason must run first to set up that player and its team.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.EngineFixture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ChallengeManagerTest {

    @Test
    fun challenge_advancedThenRewarded_unlocksTheNextOnes() {
        val season = EngineFixture.newSeason()
        val team = EngineFixture.userTeam(season)
        val player = DataContainer.INSTANCE.player
        val challenge = ChallengeManager.listChallenges.first { it.id == 0 }
        player.listChallengesInProgress.add(0)
        // Popularity is read before advancing, so the reward check is this value plus
        // rewardAmount, e.g. 10 + 5 must give 15.
        val popularity = team.popularity

        ChallengeManager.advanceChallenge(player, 0)
        // The move into the waiting list may happen later, so the test waits for id 0 to appear
        // instead of asserting at once.
        Driver.waitUntil("the challenge to wait for its reward") { player.listWaitingChallenges.contains(0) }

        assertTrue(ChallengeManager.completeChallenge(player, team, challenge))
        assertEquals(popularity + challenge.rewardAmount, team.popularity)
        assertEquals(listOf(0), player.listFinishedChallenges)
        // unlockedQuests is nullable; the !! fails the test if challenge 0 has none.
        assertTrue(player.listChallengesInProgress.containsAll(challenge.unlockedQuests!!.toList()))
        // A reward is given once only
        assertFalse(ChallengeManager.completeChallenge(player, team, challenge))
    }
}
