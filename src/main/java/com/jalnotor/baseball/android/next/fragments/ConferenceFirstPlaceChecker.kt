/*
 * Decides, on a background thread, whether the player's team leads its conference in the standings
 * adapter's list order and, if so, advances the matching challenges and saves the player.
 * StandingsFragment submits it through Tasks.call, so call only hands over to
 * checkPlayerConferenceFirst.
 */
package com.jalnotor.baseball.android.next.fragments

import com.jalnotor.baseball.android.next.adapters.StandingsAdapter
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballSeason
import java.util.concurrent.Callable

class ConferenceFirstPlaceChecker(private val season : FootballSeason, private val adapter : StandingsAdapter) : Callable<Unit>
{
	override fun call()
	{
		// Check if the player's team is on top of his conference
		checkPlayerConferenceFirst()
	}

	private fun checkPlayerConferenceFirst()
	{
		val player = DataContainer.INSTANCE.player
		val playerTeam = season.getTeamById(player.playerTeamId)

		// Keep only the teams of the player's conference
		val teams = this.adapter.teams.filter( { t -> t.conference == playerTeam.conference })
		val playerTeamIndex = teams.indexOfFirst { st -> st.id == playerTeam.id }

		// indexOfFirst gives -1 when the team is missing, so only a leading team advances
		// anything.
		if (playerTeamIndex == 0)
		{
			ChallengeManager.advanceChallenge(player, 13, false)

			if (season.currentDay == 8)
			{
				ChallengeManager.advanceChallenge(player, 20, false)
			}

			DataContainer.INSTANCE.savePlayer()
		}
	}
}
