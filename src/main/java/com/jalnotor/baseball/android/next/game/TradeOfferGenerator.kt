/*
 * Generates, checks and carries out player trades between football teams. generateTradeOffers
 * takes each computer team's pressing needs, those valued above 1.0, and asks tryBuildOffer to
 * pair the team with a partner, stopping at the first partner that yields an offer. tryBuildOffer
 * picks the best player under 85 at a needed position, then walks the partner's needs until
 * findPlayerForNeed and isTradeValid both succeed. isTradeValid combines a payroll check built on
 * calculatePayrolls with a minimum roster size of 35. removeInvalidOffers prunes stored offers
 * whose players have left, and executeTrade moves the players between rosters.
 */
package com.jalnotor.baseball.android.next.game

import android.support.v4.util.ArrayMap
import com.jalnotor.baseball.android.next.drawing.LogHelper
import com.jalnotor.baseball.android.next.interfaces.IAnalyticsSender
import com.jalnotor.baseball.android.next.models.FootballSeason
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.models.TradeOffer
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.cyengine.tools.Tuple

class TradeOfferGenerator {
    companion object {
        /**
         * Returns at most one offer per needing team, in listTeams order. The player's team is
         * skipped as a needing team but can still be picked as the partner, because tryBuildOffer
         * only excludes the needing team itself.
         */
        @JvmStatic
        fun generateTradeOffers(listTeams: List<FootballTeam>, playerTeamId: String, sender: IAnalyticsSender?): List<TradeOffer> {
            val listOffers = ArrayList<TradeOffer>()

            listTeams.filter { it.id != playerTeamId }
                    .forEach { needingTeam ->
                        val listNeeds = needingTeam.listTeamNeeds
                        // Only needs valued above 1.0 count, so a team whose needs are all 1.0 or
                        // below gets no offer.
                        val listTopNeeds = listNeeds.filter { it.second > 1.0 }
                        // Sorted with the largest need first; sortedWith is stable, so equal needs
                        // keep their original order.
                        val listTopNeedsSorted = listTopNeeds.sortedWith(TeamNeedsComparator())

                        if (listTopNeedsSorted.isNotEmpty()) {
                            // Create a map of the team needs
                            val needsMap = ArrayMap<Int, Double>()
                            // Position is the key, so a position listed twice keeps the later
                            // value in the sorted list, which is the smaller one.
                            listTopNeedsSorted
                                    .forEach { needsMap[it.first] = it.second }

                            // The break stops at the first successful partner, so the order of
                            // listTeams decides who gets the offer.
                            for (team in listTeams) {
                                if (tryBuildOffer(team, needingTeam, needsMap, listOffers))
                                    break
                            }
                        }
                    }

            // One analytics event is sent per generated offer, and none when sender is null.
            listOffers.forEach { sender?.sendEvent("EVENT_TRADE_OFFER") }

            return listOffers
        }

        /**
         * Players listed in listProposingTeamPlayersId are taken from firstTeam and those in
         * listWantedPlayersId from secondTeam. Ids that are no longer on a roster are dropped by
         * the filter, and the trade is cancelled only when one side ends up with nobody.
         */
        @JvmStatic
        fun executeTrade(tradeOffer: TradeOffer, firstTeam: FootballTeam, secondTeam: FootballTeam) {
            val listFirstTeamPlayers = firstTeam.listPlayers.filter { it.id in tradeOffer.listProposingTeamPlayersId }.toMutableList()
            val listSecondTeamPlayers = secondTeam.listPlayers.filter { it.id in tradeOffer.listWantedPlayersId }.toMutableList()

            LogHelper.log("Trade between ${firstTeam.city} and ${secondTeam.city}")

            if (listFirstTeamPlayers.isEmpty() || listSecondTeamPlayers.isEmpty()) {
                LogHelper.log("Cancelling the trade. No more players in one team")
                return
            }

            // Verify players still available
            listFirstTeamPlayers
                    .forEach {
                        // forEach is inline, so this return leaves executeTrade itself and not
                        // just the lambda, before any player has moved.
                        val playerFirstTeam = firstTeam.getPlayerById(it.id)

                        if (playerFirstTeam == null) {
                            LogHelper.log("Cancelling the trade!")
                            return
                        }
                    }
            listSecondTeamPlayers
                    .forEach {
                        val playerSecondTeam = secondTeam.getPlayerById(it.id)

                        if (playerSecondTeam == null) {
                            LogHelper.log("Cancelling the trade!")
                            return
                        }
                    }

            // Both lists were captured before any move, so players who arrive on secondTeam here
            // are not sent back by the second loop.
            listFirstTeamPlayers
                    .forEach {
                        LogHelper.log("${firstTeam.city} sending ${it.name}")

                        it.listOfferedContract.clear()

                        secondTeam.addNewPlayer(it)
                        firstTeam.removePlayerById(it.id)
                    }
            listSecondTeamPlayers
                    .forEach {
                        LogHelper.log("${secondTeam.city} sending ${it.name}")

                        it.listOfferedContract.clear()

                        firstTeam.addNewPlayer(it)
                        secondTeam.removePlayerById(it.id)
                    }
        }

        /**
         * Collects every offer with a proposing player missing from the proposing team or a wanted
         * player missing from the second team. It removes them from listOffers in place and
         * returns true when at least one was removed. An offer with players missing on both sides
         * is collected twice, and removeAll handles that.
         */
        @JvmStatic
        fun removeInvalidOffers(season: FootballSeason, listOffers: MutableList<TradeOffer>): Boolean {
            val listInvalidOffers = ArrayList<TradeOffer>()

            listOffers.forEach { offer ->
                val firstTeam = season.getTeamById(offer.proposingTeamId)

                for (playerId in offer.listProposingTeamPlayersId) {
                    val player = firstTeam!!.getPlayerById(playerId)

                    if (player == null) {
                        listInvalidOffers.add(offer)
                        // One missing player is enough, so the rest of that side is not checked.
                        break
                    }
                }

                val secondTeam = season.getTeamById(offer.secondTeamId)
                for (playerId in offer.listWantedPlayersId) {
                    val player = secondTeam!!.getPlayerById(playerId)

                    if (player == null) {
                        listInvalidOffers.add(offer)
                        break
                    }
                }
            }

            if (listInvalidOffers.isNotEmpty())
                listOffers.removeAll(listInvalidOffers)

            return listInvalidOffers.isNotEmpty()
        }

        /**
         * Both teams must afford the swap this year and next year before roster size is checked.
         * playersSentToFirst arrive at firstTeam and leave secondTeam, and playersSentToSecond go
         * the other way.
         */
        fun isTradeValid(firstTeam: FootballTeam, secondTeam: FootballTeam,
                         playersSentToFirst: List<SportsPlayer>,
                         playersSentToSecond: List<SportsPlayer>): Boolean {
            // Arguments go sent first, received second, the order canAffordTrade's parameters use.
            val canFirstTeamAfford = canAffordTrade(firstTeam, playersSentToSecond, playersSentToFirst)
            val canSecondTeamAfford = canAffordTrade(secondTeam, playersSentToFirst, playersSentToSecond)

            if (!canFirstTeamAfford || !canSecondTeamAfford)
                return false

            // A one-for-one swap leaves roster size unchanged, so it passes only for teams that
            // already hold 35 or more players.
            val isValidSquadForFirstTeam = rosterWouldBeValid(firstTeam, playersSentToSecond, playersSentToFirst)
            val isValidSquadForSecondTeam = rosterWouldBeValid(secondTeam, playersSentToFirst, playersSentToSecond)

            return isValidSquadForFirstTeam && isValidSquadForSecondTeam
        }

        /**
         * Returns the second list's value minus the first's, so a positive result means the second
         * side is worth more, and 1000 when either list is empty. Example: a first-side player
         * with rating 60 and potential 20 counts 80, and a second-side player rated 80 counts 153
         * on the curve, giving 73. The curve is lowest near rating 46, where it gives 33, and
         * rises on both sides; each term is truncated by toInt.
         */
        fun compareTeamRatings(listFirstTeamPlayers: List<FootballPlayer>,
                               listSecondTeamPlayers: List<FootballPlayer>): Int {
            if (listFirstTeamPlayers.isEmpty() || listSecondTeamPlayers.isEmpty())
                return 1000

            // Players whose rating plus potential is 70 or less add nothing to the first side.
            val firstTeamRating = listFirstTeamPlayers
                    .filter { it.playerRating + it.potential > 70 }
                    .sumBy { it.playerRating + it.potential }
            // Second team players are valued on a quadratic curve of their rating
            val secondTeamRating = listSecondTeamPlayers
                    .sumBy { (Math.pow(it.playerRating.toDouble(), 2.0) * 0.1026 - it.playerRating.toDouble() * 9.3974 + 248.58).toInt() }

            LogHelper.log("first team rating: $firstTeamRating. Second team rating: $secondTeamRating")

            return secondTeamRating - firstTeamRating
        }

        //region Operation trade builder

        private fun tryBuildOffer(otherTeam: FootballTeam, needingTeam: FootballTeam, needsMap: Map<Int, Double>, listOffers: MutableList<TradeOffer>): Boolean {
            // otherTeam supplies the offered player and needingTeam the wanted one. Returns true
            // only when an offer was appended to listOffers.
            if (otherTeam.id == needingTeam.id)
                return false

            // Now we try to see if he has the good positions to offer
            // These positions must have low ratings
            val listNeededPositions = needsMap.map { it.key }
            // Candidates must play one of needingTeam's pressing positions and be rated under 85.
            val listPlayersPotentialPackages = otherTeam.listPlayers.filter {
                it.playerPosition in listNeededPositions && it.playerRating < 85
            }
            // Highest rating first, so the best eligible player is offered; players with equal
            // ratings keep roster order.
            val listPlayersPotentialPackagesGrouped = listPlayersPotentialPackages.sortedWith(PlayerRatingComparator())
            val playerOffered = listPlayersPotentialPackagesGrouped.firstOrNull() ?: return false

            // Now look at what is the biggest need we could ask for
            val listNeedsSorted = otherTeam.listTeamNeeds.sortedWith(TeamNeedsComparator())
            var playerWanted: SportsPlayer? = null

            // otherTeam's needs are tried from largest to smallest, with no 1.0 threshold here,
            // and the first need that gives a player passing isTradeValid wins.
            for (need in listNeedsSorted) {
                // Find players that fills this need
                val playerWantedTemp = findPlayerForNeed(needingTeam, need, needsMap)
                // needingTeam receives playerOffered and sends the wanted player, matching
                // isTradeValid's first and second team roles.
                if (playerWantedTemp != null && isTradeValid(needingTeam, otherTeam, mutableListOf(playerOffered), mutableListOf(playerWantedTemp))) {
                    playerWanted = playerWantedTemp
                    break
                }
            }

            if (playerWanted != null) {
                // Create the trade offer
                listOffers.add(createTradeOffer(playerWanted, playerOffered, needingTeam, otherTeam))
                return true
            } else {
                return false
            }
        }

        /**
         * Wraps the single wanted and offered player ids into one-element lists; tryBuildOffer
         * passes the needing team as firstTeam and the partner as secondTeam.
         */
        private fun createTradeOffer(playerWanted: SportsPlayer, playerOffered: FootballPlayer,
                                     firstTeam: FootballTeam, secondTeam: FootballTeam): TradeOffer {
            val listPlayerWantedId = arrayListOf(playerWanted.id)
            val listPlayerOfferedId = arrayListOf(playerOffered.id)

            LogHelper.log("Trade offer generated between ${firstTeam.city} and ${secondTeam.city}")

            return TradeOffer(firstTeam.id, secondTeam.id, listPlayerWantedId, listPlayerOfferedId)
        }

        /**
         * Returns the first player in roster order who plays the need's position and is rated
         * under 85, but only when that position is not one of the team's own pressing needs;
         * otherwise null. A team therefore gives up only players at positions it is not short of.
         */
        private fun findPlayerForNeed(team: FootballTeam, need: Tuple<Int, Double>,
                                      needsMap: Map<Int, Double>): FootballPlayer? {
            for (player in team.listPlayers) {
                if (player.playerPosition == need.first && player.playerRating < 85) {
                    if (!needsMap.containsKey(player.playerPosition)) {
                        return player
                    }
                }

            }

            return null
        }

        //endregion

        //region Checks if the trade is valid

        private fun rosterWouldBeValid(team: FootballTeam, listOutgoingPlayersAssets: List<SportsPlayer>,
                                       listIncomingPlayersAssets: List<SportsPlayer>) =
                team.listPlayers.size + listIncomingPlayersAssets.size - listOutgoingPlayersAssets.size >= 35

        //endregion

        //region Books a trade

        fun canAffordTrade(team: FootballTeam, listSentPlayers: List<SportsPlayer>,
                           listReceivedPlayers: List<SportsPlayer>): Boolean {
            val (currentPayroll, nextYearPayroll) = calculatePayrolls(team, listReceivedPlayers, listSentPlayers)

            // Example: a payroll of 100 that receives a player paid 10 and sends one paid 6
            // becomes 104, which must not exceed teamMoney. The next-year figure must stay within
            // the same bound.
            return currentPayroll <= team.teamMoney && nextYearPayroll <= team.teamMoney
        }

        fun calculatePayrolls(team: FootballTeam, listReceivedPlayers: List<SportsPlayer>,
                              listSentPlayers: List<SportsPlayer>): Pair<Double, Double> {
            // A player with no current contract adds or removes 0.0 from this year's total.
            var newPayroll = team.currentPayroll
            listReceivedPlayers.forEach { newPayroll += it.currentContract?.money ?: 0.0 }
            listSentPlayers.forEach { newPayroll -= it.currentContract?.money ?: 0.0 }

            var nextYearNewPayroll = team.nextYearPayroll
            listReceivedPlayers.forEach { nextYearNewPayroll += it.getNextYearMoneyContract() }
            listSentPlayers.forEach { nextYearNewPayroll -= it.getNextYearMoneyContract() }

            return Pair(newPayroll, nextYearNewPayroll)
        }

        //endregion

        //region Comparators

        class PlayerRatingComparator : Comparator<FootballPlayer> {
            /**
             * Negating the ratings puts the highest rating first.
             */
            override fun compare(player1: FootballPlayer, player2: FootballPlayer) =
                    compareValues(-player1.playerRating, -player2.playerRating)
        }

        class TeamNeedsComparator : Comparator<Tuple<Int, Double>> {
            /**
             * Negating the need values puts the largest need first.
             */
            override fun compare(need1: Tuple<Int, Double>, need2: Tuple<Int, Double>) =
                    compareValues(-need1.second, -need2.second)
        }

        class NeedValueComparator : Comparator<Tuple<Int, Double>> {
            /**
             * Gives the same largest-first order by need value as TeamNeedsComparator.
             */
            override fun compare(need1: Tuple<Int, Double>, need2: Tuple<Int, Double>) =
                    compareValues(-need1.second, -need2.second)
        }

        //endregion
    }
}
