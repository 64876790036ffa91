/*
 * Defines article generators for single games, power rankings and all-star games, plus a shared
 * helper that turns season stats into a BillyTeamStats. The helper ranks the selected team inside
 * its conference by win percentage. It then works out either the team's lead, if it is first, or
 * its games behind the leader. Its result has the type that getArticleAboutGame takes for each
 * team.
 */
package com.jalnotor.cyengine.billy

import com.jalnotor.cyengine.models.IGameScore
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.SportsTeamStats
import com.jalnotor.cyengine.persona.PersonaCommentator
import com.jalnotor.cyengine.tools.Tuple

interface INewBillyEngine {

    fun getArticleAboutGame(
        personaCommentator: PersonaCommentator,
        score: IGameScore,
        homeTeam: SportsTeam,
        awayTeam: SportsTeam,
        homeTeamStats: BillyTeamStats,
        awayTeamStats: BillyTeamStats,
        didHomePlayInPlayoffs: Boolean,
        didAwayPlayInPlayoffs: Boolean
    ): String

    fun createArticleAboutPowerRankings(
        persona: PersonaCommentator,
        sortedTeams: List<SportsTeam>
    ): String

    fun createArticleAboutAllStarGame(
        persona: PersonaCommentator,
        listAllStar: List<Tuple<SportsTeam, out SportsPlayer>>
    ): String

    companion object {

        fun getBillyTeamStatsFromTeamStats(
            listTeams: List<SportsTeam>,
            listTeamStats: List<SportsTeamStats>,
            selectedTeam: SportsTeam,
            selectedTeamStats: SportsTeamStats
        ): BillyTeamStats {

            // Negating the percentage sorts from best to worst; every team needs a stats entry
            // with a matching teamId, or first throws NoSuchElementException.
            val filteredConferenceTeams =
                listTeams.filter { it.conference == selectedTeam.conference }
                    .sortedBy { -listTeamStats.first { t -> t.teamId == it.id }.percentage }

            // indexOf finds the team by equality and adding one makes rank start at 1.
            val rank = filteredConferenceTeams.indexOf(selectedTeam) + 1

            // The leader gets its lead over the second team, the others their games behind the leader
            var gb = 0
            var lead = 0
            if (rank == 1) {
                // The conference must hold at least two teams, or index 1 is out of bounds.
                val secondTeamStats =
                    listTeamStats.first { it.teamId == filteredConferenceTeams[1].id }
                // Example: leader 10-4 and second 8-6 gives ((10-8)+(6-4))/2 = 2; integer division
                // drops half games, so 9-4 against 8-6 gives (1+2)/2 = 1.
                lead = ((selectedTeamStats.wins - secondTeamStats.wins) + (secondTeamStats.loses - selectedTeamStats.loses)) / 2
            } else {
                val leaderStats =
                    listTeamStats.first { it.teamId == filteredConferenceTeams[0].id }
                gb = ((leaderStats.wins - selectedTeamStats.wins) + (selectedTeamStats.loses - leaderStats.loses)) / 2
            }

            // Index 0 is passed as firstRankedTeam even when the selected team is that leader.
            return BillyTeamStats(selectedTeamStats, rank, gb, lead, filteredConferenceTeams[0])
        }
    }
}
