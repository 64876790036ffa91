package com.jalnotor.baseball.android.next.game

import android.content.Context
import com.jalnotor.baseball.android.next.drawing.LogHelper
import com.jalnotor.baseball.android.next.game.persona.FootballPersonaEngine
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballSeason
import com.jalnotor.baseball.android.next.models.SeasonStatsEngine
import com.jalnotor.cyengine.billy.INewBillyEngine
import com.jalnotor.cyengine.postman.IPostmanEngine

/**
 * Contains some utilities to manage season awards.
 */
class SeasonAwards {

    companion object AwardsAnnouncer {

        /**
         * Announce the season mvp.
         */
        @JvmStatic
        fun announceMvp(context: Context, season: FootballSeason, personaEngine: FootballPersonaEngine, playerTeamId: String) {

            // Find the season mvp, give a title to the other candidates and to the mvp
            val mvpPlayer = SeasonStatsEngine.getMvpPlayer(season)

            for (player in SeasonStatsEngine.getMvpCandidates(season)) {

                // The MVP is skipped so the winner gets only title 10, not the candidate title as
                // well.
                if (player.id != mvpPlayer.second.id) {
                    player.addTitle(8)
                }
            }

            // Read before addTitle(10) below, so it reflects whether the player was already
            // flagged as MVP before this award. Challenge 17 depends on that earlier state.
            val mvpHadTitle = mvpPlayer.second.isMvp()
            mvpPlayer.second.addTitle(10)

            personaEngine.addMvpMessage(context, mvpPlayer)

            // Check if the player is part of the favorite team to give quest reward
            if (mvpPlayer.first.id == playerTeamId) {

                // Only a winner whose team id matches playerTeamId moves a challenge. Winners on
                // other teams still get their titles.
                ChallengeManager.advanceChallenge(DataContainer.INSTANCE.player, 15)

                if (mvpHadTitle) {
                    ChallengeManager.advanceChallenge(DataContainer.INSTANCE.player, 17)
                }
            }
        }

        /**
         * Announce the player of the week.
         */
        @JvmStatic
        fun announcePlayerOfTheWeek(context: Context, season: FootballSeason, personaEngine: FootballPersonaEngine, playerTeamId: String, postmanEngine: IPostmanEngine) {

            // Find the best player of the week and give him a title
            val bestPlayerOfTheWeek = SeasonStatsEngine.getBestPlayerWeek(season)

            LogHelper.log("Player of the week GS: " + bestPlayerOfTheWeek.second.lastGameScore)

            bestPlayerOfTheWeek.second.addTitle(0)

            personaEngine.addPlayersOfTheWeekMessage(context, bestPlayerOfTheWeek, postmanEngine)

            // Add the last game score to the season game score of every player and reset it
            for (team in season.listTeams) {
                // Folding lastGameScore into seasonGameScore and zeroing it means a second call in
                // the same week adds nothing. The log and the award above read lastGameScore
                // before it is cleared here.
                for (player in team.listPlayers) {
                    player.seasonGameScore += player.lastGameScore
                    player.lastGameScore = 0
                }
            }

            // Check if the player is part of the favorite team to give quest reward
            if (bestPlayerOfTheWeek.first.id == playerTeamId) {

                ChallengeManager.advanceChallenge(DataContainer.INSTANCE.player, 9)
            }
        }

        /**
         * Announce the player of the month.
         */
        @JvmStatic
        fun announcePlayerOfTheMonth(context: Context, season: FootballSeason, personaEngine: FootballPersonaEngine, playerTeamId: String, postmanEngine: IPostmanEngine) {

            // Find the mvp and give him a title
            val mvpPlayer = SeasonStatsEngine.getMvpPlayer(season)

            mvpPlayer.second.addTitle(0)

            // Chosen with the same MVP lookup as announceMvp, taken at the time of the call, and
            // given title 0 like the player of the week.
            personaEngine.addPlayersOfTheMonthMessage(context, mvpPlayer, postmanEngine)

            // Check if the player is part of the favorite team to give quest reward
            if (mvpPlayer.first.id == playerTeamId) {

                ChallengeManager.advanceChallenge(DataContainer.INSTANCE.player, 11)
            }
        }

        /**
         * Announce the list of the all stars.
         */
        @JvmStatic
        fun announceAllStars(season: FootballSeason, personaEngine: FootballPersonaEngine, billyEngine: INewBillyEngine, postmanEngine: IPostmanEngine, playerTeamId: String) {

            // Get the list of all stars
            val allStars = SeasonStatsEngine.getAllStars(season)
            // A single flag instead of advancing inside the loop, so challenge 14 advances at most
            // once even when several all stars play for the player's team.
            var teamHasAStar = false

            // Set all players to all star
            for (allStar in allStars) {
                allStar.second.becomesAllStar()

                if (allStar.first.id == playerTeamId) {
                    teamHasAStar = true
                }
            }

            if (teamHasAStar) {
                ChallengeManager.advanceChallenge(DataContainer.INSTANCE.player, 14)
            }

            // Runs after the loop, so every player in the article has already been marked as an
            // all star.
            postmanEngine.sendLegendsContestMessage(billyEngine.createArticleAboutAllStarGame(personaEngine.randomReporter, allStars))
        }

        /**
         * Announce the best rookie of the season.
         */
        @JvmStatic
        fun announceRookieOfTheYear(context: Context, season: FootballSeason, personaEngine: FootballPersonaEngine, playerTeamId: String) {

            // Find the rookie of the year and give him a title
            val rookieOfTheYear = SeasonStatsEngine.getRookieOfTheYear(season)

            rookieOfTheYear.second.addTitle(3)

            personaEngine.addRookieMessage(context, rookieOfTheYear)

            // Check if the player is part of the favorite team to give quest reward
            if (rookieOfTheYear.first.id == playerTeamId) {

                ChallengeManager.advanceChallenge(DataContainer.INSTANCE.player, 34)
            }
        }
    }
}
