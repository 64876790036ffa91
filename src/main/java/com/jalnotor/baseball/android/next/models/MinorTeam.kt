/*
 * A minor-league team that holds FootballPlayer objects moved to and from a FootballTeam. Each
 * call to handleMinorTeam simulates one game at random and adds to the win-loss record.
 * upgradeTeamAfterSeason clears that record and updates every player. Payroll methods add up the
 * players' contract money.
 */
package com.jalnotor.baseball.android.next.models

import com.jalnotor.cyengine.models.ISportsTeam
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.cyengine.postman.IPostmanEngine

import java.io.Serializable
import java.util.UUID

class MinorTeam(private val name: String,
                val color: Int) : ISportsTeam, Serializable {

    var logo: Int = 0

    override fun getCompleteName(): String {
        return name
    }

    /**
     * For city "Springfield" and name "Hawks" this returns "The Springfield Hawks".
     */
    fun getTeamCompleteName(city: String): String {
        return "The $city $name"
    }

    private val id: String = UUID.randomUUID().toString()

    var listPlayers: MutableList<FootballPlayer> = arrayListOf()
        private set

    var wins = 0
        private set
    var losses = 0
        private set

    /**
     * Three wins and one loss give 0.75. With no games played it returns 0.0 rather than dividing
     * by zero.
     */
    val winningPercentage
        get() = if (wins + losses == 0) 0.0 else wins.toDouble() / (wins + losses)

    override fun removeGivenPlayers(players: List<FootballPlayer>) {
        listPlayers.removeAll(players)
    }

    fun getPlayerById(playerId: String): FootballPlayer? {
        return listPlayers.firstOrNull { it.id == playerId }
    }

    fun handleMinorTeam(coachTeam: SportsTeam, playerPlayed: Boolean, postmanEngine: IPostmanEngine) {
        // The base chance is 0.75 if the player played and 0.40 if not. listPlayers.size / 100 is
        // integer division, so it adds 0 until the roster reaches 100 players.
        val winningFactor = (if (playerPlayed) 0.75f else 0.40f) + listPlayers.size / 100
        // Math.random returns a value in [0, 1), so a factor of 0.75 wins three games in four on
        // average.
        val isTeamWinning = Math.random() < winningFactor
        if (isTeamWinning) {
            wins += 1
            improvePlayers(coachTeam, postmanEngine)
        } else {
            losses += 1
        }
    }

    private fun improvePlayers(team: SportsTeam, engine: IPostmanEngine) {
        for (player in listPlayers) {
            val factor = getProbabilityToEvolve(player.playerLevel).toDouble()
            val randomNumber = Math.random()
            randomNumber.compareTo(factor)
        }
    }

    /**
     * Level 0 gives 0.5, level 1 gives 0.25 and level 2 gives 0.1. Every other level, negative
     * ones included, gives 0.05.
     */
    private fun getProbabilityToEvolve(playerLevel: Int): Float {
        when (playerLevel) {
            0 -> {
                return 0.5f
            }
            1 -> {
                return 0.25f
            }
            2 -> {
                return 0.1f
            }
            else -> {
                return 0.05f
            }
        }
    }

    /**
     * Moves the player only if selectedTeam holds them: it removes them there, then adds them
     * here.
     */
    fun addPlayerToMinorTeam(selectedTeam: FootballTeam, selectedPlayer: FootballPlayer) {
        if (!selectedTeam.listPlayers.contains(selectedPlayer)) return
        selectedTeam.listPlayers.remove(selectedPlayer)
        listPlayers.add(selectedPlayer)
    }

    /**
     * Despite its name, this moves a player held here back onto selectedTeam.
     */
    fun recallPlayerToMinorTeam(selectedTeam: FootballTeam, selectedPlayer: FootballPlayer) {
        if (!listPlayers.contains(selectedPlayer)) return
        selectedTeam.listPlayers.add(selectedPlayer)
        listPlayers.remove(selectedPlayer)
    }

    fun upgradeTeamAfterSeason() {
        wins = 0
        losses = 0

        for (player in listPlayers) {
            player.updatePlayerAfterSeason()
        }
    }

    fun getCurrentPayroll(): Double {
        var payroll = 0.0
        for (player in listPlayers) {
            // The !! throws a NullPointerException if any player has no current contract.
            payroll += player.currentContract!!.money
        }

        return payroll
    }

    fun getNextYearPayroll(): Double {
        var payroll = 0.0
        for (player in listPlayers) {
            payroll += player.getNextYearMoneyContract()
        }

        return payroll
    }

}
