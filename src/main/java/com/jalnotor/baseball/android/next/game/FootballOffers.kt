/*
 * Chooses which free agents a football team makes contract offers to. makeOffers sorts the team's
 * needs and, for each positive need, passes that position's players and the team's free agent
 * money to findOffer. findOffer picks the best rated affordable player and prices a SportsContract
 * for them. Each returned contract is appended to that player's listOfferedContract, and a pass
 * stops after three offers.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.drawing.LogHelper
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.SportsContract
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.cyengine.tools.NumberExtension
import com.jalnotor.cyengine.tools.Tuple
import java.util.Collections

class FootballOffers {
    companion object OfferNegotiator {

        // Highest need first
        private val NeedComparator = object : Comparator<Tuple<Int, Double>> {
            override fun compare(teamNeed1: Tuple<Int, Double>, teamNeed2: Tuple<Int, Double>): Int {
                return -NumberExtension.compareTo(teamNeed1.second, teamNeed2.second)
            }
        }

        // Best rated player first
        private val RatingComparator = object : Comparator<FootballPlayer> {
            override fun compare(o1: FootballPlayer, o2: FootballPlayer): Int {
                return -NumberExtension.compareTo(o1.playerRating, o2.playerRating)
            }
        }

        @JvmStatic
        fun makeOffers(team: FootballTeam, listPlayers : List<FootballPlayer>) {
            val listNeeds = team.listTeamNeeds

            // The sort changes the order of team.listTeamNeeds itself, so the team keeps the new
            // order after the call.
            listNeeds.sortWith(NeedComparator)

            var nbOffersMade = 0
            for (teamNeed in listNeeds) {
                // Needs of zero or below make no offer, and the descending sort places them after
                // every positive need.
                if (teamNeed.second <= 0)
                    continue

                val positionLookingFor = teamNeed.first

                val possiblePlayers = listPlayers.filter { it.playerPosition == positionLookingFor }

                // Every need receives the full moneyForFreeAgents, because offers made earlier in
                // this pass are not subtracted from it.
                val offersResult = OfferNegotiator.findOffer(team,
                    possiblePlayers,
                    teamNeed,
                    team.moneyForFreeAgents)
                if (offersResult != null) {
                    LogHelper.log("An offer has been made: ")
                    LogHelper.log(offersResult.toString())
                    offersResult.first.listOfferedContract.add(offersResult.second)
                    nbOffersMade++
                } else {
                    LogHelper.log("No eligible offer for $positionLookingFor")
                }

                // At most three offers per pass
                if (nbOffersMade >= 3)
                    break
            }

        }

        private fun findOffer(team: SportsTeam,
                              playerList: List<FootballPlayer>,
                              teamNeed: Tuple<Int, Double>,
                              teamMoneyForFA: Double) : Tuple<FootballPlayer, SportsContract>? {
            // The list from the filter in makeOffers is sorted in place, best rated first, so
            // index 0 after the budget filter is the top affordable player.
            Collections.sort(playerList, RatingComparator)

            // Share of the free agent budget, clamped between 0.15 and 1.0 depending on the need
            val maxNeedWeight = 1.0
            val minNeedWeight = 0.15
            // Example: a need of 1.6 gives 0.6, a need of 0.5 gives 0.15 and a need of 2.5 gives
            // 1.0. With 1000 in money, a need of 1.6 gives a budget of 600.
            val needWeight = Math.min(maxNeedWeight, Math.max(minNeedWeight, teamNeed.second - 1))
            val expectedBudget = Math.floor(needWeight * teamMoneyForFA)

            LogHelper.log("${team.city} is searching for ${teamNeed.first}. Available budget: $expectedBudget")

            // needWeight is at least 0.15, so only a negative moneyForFreeAgents makes the budget
            // negative.
            if (expectedBudget < 0)
                return null


            // Both the trade price and the asking minimum must be strictly below the budget.
            val listWithBudgetFilter =
                playerList.filter { it.playerPriceForTrade < expectedBudget && it.minAskedPriceForContract < expectedBudget }

            if (listWithBudgetFilter.isEmpty()) {
                return null
            }

            val player = listWithBudgetFilter[0]

            // Only the top candidate is checked. If that player already holds this team's offer,
            // no lower rated player is tried.
            if (player.hasAlreadyReceivedOfferFromTeam(team.id)) {
                return null
            }

            val salaryFactor: Double

            // A need above 1.5 and below 2 gets 0.9, a need below 2.1 gets 1.0, and a need of 2.1
            // or more gets 1.2. The 0.8 branch is reached only when the need is NaN.
            if (teamNeed.second > 1.5 && teamNeed.second < 2)
                salaryFactor = 0.9
            else if (teamNeed.second < 2.1)
                salaryFactor = 1.0
            else if (teamNeed.second >= 2.1)
                salaryFactor = 1.2
            else
                salaryFactor = 0.8

            val salaryFactorAdjusted: Double

            if (player.minAskedPriceForContract > 0)
                // A positive asking minimum lifts 0.9 to 1.0, and lifts 1.0 or 1.2 to 1.1.
                salaryFactorAdjusted = if (salaryFactor < 1) 1.0 else 1.1
            else
                salaryFactorAdjusted = salaryFactor

            val price = Math.min(player.playerPriceForTrade.toDouble(), expectedBudget * salaryFactorAdjusted)
            // Example: with a budget of 600, a factor of 1.0, a trade price of 500 and a minimum
            // of 300, price is 500 and the result is max(401, 500) = 500.
            val priceAdjusted = Math.max(player.minAskedPriceForContract + 1 + Math.abs(price / 5), price)

            // The raise to the asking minimum can push the price above the team's whole free agent
            // money, and then no offer is made.
            if (priceAdjusted > teamMoneyForFA) {
                return null
            }

            val numberYear = player.yearsWantedForContract
            val contract = SportsContract(numberYear, priceAdjusted, false, false, team.id, team.popularity)
            return Tuple(player, contract)
        }
    }
}
