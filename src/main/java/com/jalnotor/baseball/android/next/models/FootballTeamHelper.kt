/*
 * Puts a football team's players into lineup order and hands the result back to the team through
 * onTeamOrganized. organizeTeam sorts a copy of the roster by rating, highest first, and splits it
 * into offensive, defensive and other players. Each group is then reordered so that players
 * filling fixed position slots come first, ordered by position code, and the rest follow in rating
 * order. The three groups are joined as offense, then defense, then special teams.
 */
package com.jalnotor.baseball.android.next.models

import com.jalnotor.cyengine.models.football.FootballPlayer

object FootballTeamHelper {

    fun organizeTeam(team: FootballTeam) {
        val listAttack = arrayListOf<FootballPlayer>()
        val listDefense = arrayListOf<FootballPlayer>()
        val listSpecial = arrayListOf<FootballPlayer>()

        // Sorting a copy leaves team.listPlayers in its own order; negating the rating gives a
        // descending sort, and sortBy is stable, so equal ratings keep their roster order.
        val listSortedTeam = ArrayList(team.listPlayers).apply {
            sortBy { -it.playerRating }
        }

        listSortedTeam.forEach {
            // isOffensive is tested first, so a player for whom both checks are true goes to the
            // attack group.
            when {
                it.isOffensive() -> listAttack.add(it)
                it.isDefensive() -> listDefense.add(it)
                else -> listSpecial.add(it)
            }
        }

        val orgAttack = reorganizeOffense(listAttack)
        val orgDefense = organizeDefenseTeam(listDefense)
        val orgSpecial = organizeSpecialTeam(listSpecial)

        val listOrganizedTeam = arrayListOf<FootballPlayer>().apply {
            addAll(orgAttack)
            addAll(orgDefense)
            addAll(orgSpecial)
        }

        team.onTeamOrganized(listOrganizedTeam)
    }

    /**
     * Builds eleven slots: one for each position code 0 to 7, plus one more for each of the guard,
     * tackle and wide receiver constants.
     */
    private fun reorganizeOffense(list: ArrayList<FootballPlayer>): List<FootballPlayer> {
        val listGivenPositions = arrayListOf<Int>()
        for (i in 0..7) {
            listGivenPositions.add(i)
        }
        listGivenPositions.add(FootballPlayer.POSITION_GUARD)
        listGivenPositions.add(FootballPlayer.POSITION_TACKLE)
        listGivenPositions.add(FootballPlayer.POSITION_WIDE_RECEIVER)

        val setupPlayer = arrayListOf<FootballPlayer>()
        // The list arrives sorted by rating, so the best player for each code takes its slot.
        // removeAt(indexOf) frees one copy of a code, so a code listed twice takes two players.
        // With one slot for code 3 and two such players, the higher-rated one fills it and the
        // other goes to the remainder.
        for (player in list) {
            if (listGivenPositions.contains(player.playerPosition)) {
                setupPlayer.add(player)
                listGivenPositions.removeAt(listGivenPositions.indexOf(player.playerPosition))
            }

            if (listGivenPositions.isEmpty()) {
                break
            }
        }

        // Slot holders are ordered by position code; the others are appended afterwards in their
        // rating order.
        setupPlayer.sortBy { it.playerPosition }

        val otherPlayer = list.filter { it !in setupPlayer }
        setupPlayer.addAll(otherPlayer)

        return setupPlayer
    }

    /**
     * Eleven defensive slots: two for each code from 10 to 14, plus one for the linebacker
     * constant. Filling works as in reorganizeOffense.
     */
    private fun organizeDefenseTeam(list: List<FootballPlayer>): List<FootballPlayer> {
        val listGivenPositions = arrayListOf<Int>()
        for (i in 10..14) {
            listGivenPositions.add(i)
            listGivenPositions.add(i)
        }
        listGivenPositions.add(FootballPlayer.POSITION_LINEBACKER)

        val setupPlayer = arrayListOf<FootballPlayer>()
        for (player in list) {
            if (listGivenPositions.contains(player.playerPosition)) {
                setupPlayer.add(player)
                listGivenPositions.removeAt(listGivenPositions.indexOf(player.playerPosition))
            }

            if (listGivenPositions.isEmpty()) {
                break
            }
        }

        setupPlayer.sortBy { it.playerPosition }

        val otherPlayer = list.filter { it !in setupPlayer }
        setupPlayer.addAll(otherPlayer)


        return setupPlayer
    }

    /**
     * Puts the first kicker found first, then the first kick-off returner, then everyone else in
     * rating order. If there is no kicker, the returner leads.
     */
    private fun organizeSpecialTeam(list: ArrayList<FootballPlayer>): List<FootballPlayer> {

        val setupPlayers = ArrayList<FootballPlayer>()

        list.firstOrNull { it.playerPosition == FootballPlayer.POSITION_KICKER }?.let {
            setupPlayers.add(it)
        }
        list.firstOrNull { it.playerPosition == FootballPlayer.POSITION_KICKOFF_RETURNER }?.let {
            setupPlayers.add(it)
        }

        val otherPlayers = ArrayList(list.filter { it !in setupPlayers })
        if (otherPlayers.isNotEmpty()) {
            setupPlayers.addAll(otherPlayers)
        }


        return setupPlayers
    }

}
