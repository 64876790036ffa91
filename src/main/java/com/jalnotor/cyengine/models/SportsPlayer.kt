package com.jalnotor.cyengine.models

import com.jalnotor.cyengine.BaseballGameConsts.AGE_OLD_PLAYER
import com.jalnotor.cyengine.BaseballGameConsts.CONTRACT_MORALE_BONUS
import com.jalnotor.cyengine.models.baseball.SportsContract
import com.jalnotor.cyengine.tools.RandomExtension
import java.io.Serializable
import java.util.UUID

abstract class SportsPlayer : Serializable {

    /*
     * VARIABLES
     */

    var uniqueId: String? = null
    var name: String = ""
    var nickname: String = ""
    var age: Int = 0
    var playerLevel: Int = 0
    var potential: Int = 0
    var currentContract: SportsContract? = null
    var nextContract: SportsContract? = null
    var listOfferedContract: ArrayList<SportsContract>
        private set
    var seasonGames: Double = 0.0
        protected set
    protected var initialGames: Double = 0.0
    var morale: Int = 0
        protected set
    var energy: Int = 0
        protected set
    var minAskedPriceForContract: Double = 0.0
    // Used to gain moral points. A small value doesn't represent a greedy player, a high value does.
    private val greedyness: Double
    var seasonsCount: Int = 0

    /**
     * For a rookie this is the potential itself. For every other level it is fixed at 1.5.
     */
    protected val basePrice: Float
        get() = if (playerLevel == PLAYER_LEVEL_ROOKIE)
            potential.toFloat()
        else
            1.5f     // Not rookie (and so > 1.0)

    val playerPriceForTrade: Int
        get() {
            val result: Double

            // All-Star bonus
            result = if (playerLevel == PLAYER_LEVEL_ALL_STAR)
                // All-Stars get 20% more, truncated by toInt. For example, 999 becomes 1198.
                this.getPlayerPrice() * 1.2
            else
                this.getPlayerPrice().toDouble()

            return result.toInt()
        }

    val id: String

    protected val coeffByLevel: Double
        get() = when (playerLevel) {
            PLAYER_LEVEL_ALL_STAR -> 1.3
            PLAYER_LEVEL_ELITE -> ELITE_LEVEL_COEFF.toDouble()
            PLAYER_LEVEL_NORMAL -> 1.0
            PLAYER_LEVEL_ROOKIE -> {
                // A rookie's coefficient is rolled again on every read, so two reads can differ.
                // Rolls below 20 give 0.85, 20-39 a value between 0.85 and 1.1, 40-69 give 1.0,
                // 70-89 give 1.1 (widened from Float, so not exactly 1.1), and the rest give 1.3.
                val randRookie = RandomExtension.nextInt(0, 100)

                if (randRookie < 20) {
                    ROOKIE_LEVEL_COEFF.toDouble()
                } else if (randRookie < 40) {
                    RandomExtension.nextDouble(ROOKIE_LEVEL_COEFF.toDouble(), 1.1f.toDouble())
                } else if (randRookie < 70) {
                    1.0
                } else if (randRookie < 90) {
                    1.1f.toDouble()
                } else {
                    1.3
                }
            }
            else -> 1.0
        }

    val playedGames: Double
        get() = this.seasonGames + this.initialGames

    /**
     * Whether the player is the MVP of the league or not
     * @return true if the player is the MVP of the league
     */
    abstract fun isMvp(): Boolean

    /**
     * Whether the player is ready to retire or not.
     * @return True if the player can retire from active life. Else otherwise.
     */
    abstract fun isReadyForRetirement(): Boolean

    /**
     * Get the current market value of the player.
     * @return The initial (then market) price of the player.
     */
    abstract fun getPlayerPrice(): Int

    open fun updatePlayerAfterSeason() {
        this.morale = 80
        this.energy = 100
        this.seasonsCount++
        this.age++

        if (this.age > AGE_OLD_PLAYER) {
            // Potential drops by one per season after age 30, down to -10, which is below the 0
            // floor that setPlayerPotential applies.
            this.potential--
            this.potential = Math.max(-10, this.potential)
        }

        // This runs before this season's games are folded into initialGames. playedGames is the
        // same before and after the fold.
        this.evolvePlayerIfNeeded()
        this.initialGames += this.seasonGames
        this.seasonGames = 0.0
    }

    /**
     * Abstract method to check every rookie title won.
     */
    abstract fun checkForTitles()

    /**
     * Check if the player has improved and can pass to the next level.
     */
    abstract fun evolvePlayerIfNeeded()

    /**
     * Make evolve the morale of the player
     * @param delta New morale value evolution, can be negative.
     */
    fun addOrRemoveMorale(delta: Int) {
        this.changeMorale(this.morale + delta)
    }

    /**
     * Change current morale to a specific value (between 0 and 100).
     * @param morale New morale value between 0 and 100.
     */
    private fun changeMorale(morale: Int) {
        var newMorale = morale

        // Security
        if (newMorale < 0)
            newMorale = 0
        else if (newMorale > 100)
            newMorale = 100

        this.morale = newMorale
    }

    /**
     * Make evolve the energy of the player
     * @param delta New energy value evolution, can be negative.
     */
    fun addOrRemoveEnergy(delta: Int) {
        this.changeEnergy(this.energy + delta)
    }

    /**
     * Change current energy to a specific value (between 0 and 100).
     * @param energy New energy value between 0 and 100.
     */
    private fun changeEnergy(energy: Int) {
        var newEnergy = energy

        // Security
        if (newEnergy < 0)
            newEnergy = 0
        else if (newEnergy > 100)
            newEnergy = 100

        this.energy = newEnergy
    }

    fun upgradePlayerLevel(newLevel: Int) {
        // This only raises the level. An equal or lower level is ignored.
        if (newLevel > this.playerLevel)
            this.playerLevel = newLevel
    }

    fun setPlayerPotential(value: Int) {
        // Clamps the value to 0..7. For example, 9 becomes 7 and -2 becomes 0.
        this.potential = Math.min(Math.max(value, 0), 7)
    }

    /**
     * Called if the player has been selected for the All-Star Game.
     */
    open fun becomesAllStar() {
        if (this.playerLevel != PLAYER_LEVEL_ALL_STAR)
            this.playerLevel = PLAYER_LEVEL_ALL_STAR
    }

    private fun generatePlayerId(): String = UUID.randomUUID().toString()

    /**
     * Check if the player should have an extension before end of current contract.
     * @return True if player should have a new offer to the team.
     */
    val isEligibleForExtension: Boolean
        get() = (this.nextContract == null && this.currentContract != null && this.currentContract!!.remainingDuration == 1)

    fun addOneYearToContract() {
        if (currentContract != null)
            currentContract!!.addOneYear()

        // If the contract is still running after the added year, it leaves the minor team.
        // Otherwise nextContract takes its place, or the current contract becomes null.
        if (this.currentContract != null && !this.currentContract!!.isExpired) {
            if (this.currentContract!!.isMinorTeam) {
                this.currentContract!!.isMinorTeam = false  // He is now in real team.
            }
        } else {
            if (nextContract != null) {
                this.currentContract = nextContract
                this.currentContract!!.isExtension = false
                nextContract = null
            } else {
                this.currentContract = null
            }
        }
    }

    fun evaluateListOffers(): SportsContract? {
        var contractWanted: SportsContract? = null

        for (offer in this.listOfferedContract) {
            var choicePriority = false
            if (offer.money >= this.playerPriceForTrade) {
                // An offer at or above the trade price wins if it pays at least as much as the
                // current choice, so on a tie the later offer wins.
                if (contractWanted == null || contractWanted.money <= offer.money)
                    choicePriority = true
            } else {
                // The first offer below the price needs a random acceptance. Later ones only need
                // to pay more than the current choice.
                if (contractWanted == null)
                    choicePriority = evaluateContractOffer(offer)
                else if (contractWanted.money < offer.money)
                    choicePriority = true
            }

            if (choicePriority) {
                contractWanted = offer
            }
        }

        // If nothing was chosen from several non-extension offers, the asking price becomes
        // floor(trade price × greedyness). For example, 1000 × 1.1 gives 1100.
        if (this.listOfferedContract.size > 1 && !listOfferedContract[0].isExtension && contractWanted == null) {
            minAskedPriceForContract = Math.floor(this.playerPriceForTrade * this.greedyness)
        }

        return contractWanted
    }

    // Return true if it is OK
    private fun evaluateContractOffer(offer: SportsContract): Boolean {
        // On part sur une probabilité d'acception simple, prix souhaité / prix proposé
        var calcPercentAccept =
                25 * this.playerPriceForTrade.toDouble() / offer.money * (if (offer.isExtension)
                    Math.max(this.greedyness, 1.0)
                else
                    this.greedyness)

        // On ajoute le temps demandé : xx% par année demandée en moins.
        calcPercentAccept += (Math.abs(this.yearsWantedForContract - offer.duration) * 15).toDouble()

        // Extensions also use a greedyness of at least 1.0, then get a factor between 1.0 and 1.2,
        // which lowers the limit.
        if (offer.isExtension) {
            // Concerne quand même la moral
            calcPercentAccept *= RandomExtension.nextDouble(1.0, 1.2)
        }

        val upperFanLimit = Math.min(25, offer.fanFactor - 2)
        // Worked example: trade price 1000, offer 1000 and greedyness 1.0 give 25. A wanted length
        // of 2 against an offer of 3 years adds 15, making 40. A fanFactor of 10 gives 8, so the
        // limit is 100 - 40 + 8 = 68, clamped to 0..100.
        val acceptLimit = Math.min(Math.max((100 - calcPercentAccept + upperFanLimit).toInt(), 0), 100)

        return RandomExtension.nextInt(0, 100) < acceptLimit
    }

    fun acceptContract(contract: SportsContract) {
        // All pending offers are dropped. An extension waits as nextContract, while any other
        // offer replaces the current contract.
        this.listOfferedContract.clear()

        if (contract.isExtension) {
            this.nextContract = contract
        } else {
            this.currentContract = contract
            this.nextContract = null
        }

        if (this.minAskedPriceForContract > 0)
            this.minAskedPriceForContract = 0.0

        // Morale rises by 25, capped at 100.
        this.addOrRemoveMorale(CONTRACT_MORALE_BONUS)
    }

    fun hasAlreadyReceivedOfferFromTeam(teamId: String): Boolean {
        val offer = listOfferedContract.firstOrNull { it.teamId.equals(teamId) }

        return offer != null
    }

    fun getContractOfferedByTeam(teamId: String): SportsContract? {
        return listOfferedContract.firstOrNull { it.teamId.equals(teamId) }
    }

    fun getNextYearMoneyContract(): Double {
        // In the last contract year this returns the next contract's money, or 0 if there is none.
        return if (currentContract != null && currentContract!!.remainingDuration == 1) {
            if (nextContract != null) nextContract!!.money else 0.0
        } else {
            currentContract?.money ?: 0.0
        }
    }

    val isContractSoonExpiring: Boolean
        get() = (this.nextContract == null && this.currentContract != null &&
                !this.currentContract!!.isMinorTeam &&
                this.currentContract!!.remainingDuration == 1)

    val yearsWantedForContract: Int
        get() {
            var yearWanted = 1

            // Ages up to 25 want 1 year, 26-28 want 2, 29-30 want 3, 31-32 want 4, 33-36 want 5,
            // and 37 or older want 1.
            if (this.age > 36)
                yearWanted = 1
            else if (this.age > 32)
                yearWanted = 5
            else if (this.age > 30)
                yearWanted = 4
            else if (this.age > 28)
                yearWanted = 3
            else if (this.age > 25)
                yearWanted = 2

            return yearWanted
        }

    fun generatePotential() {
        val rand = RandomExtension.nextInt(1, 100)
        var potential: Int

        // Potential is always between 1 and 5 here, weighted towards 3 and 4.
        if (rand < 15)
            potential = 1
        else if (rand < 30)
            potential = 2
        else if (rand < 60)
            potential = 3
        else if (rand < 90)
            potential = 4
        else
            potential = 5

        this.potential = potential
    }

    override fun toString(): String {
        return "SportsPlayer{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality and hashCode use only the random UUID id, so players with the same name stay
        // distinct. Instances of different subclasses are never equal.
        if (other == null || javaClass != other.javaClass) return false

        val player = other as SportsPlayer

        return id == player.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * This runs after the property initializers above and before any subclass constructor, so
     * subclasses can override these starting values.
     */
    init {
        this.minAskedPriceForContract = 0.0
        this.age = RandomExtension.nextInt(20, 32)
        this.playerLevel = PLAYER_LEVEL_NORMAL
        this.morale = 50
        this.energy = 100
        this.seasonsCount = 1
        this.greedyness = RandomExtension.nextDouble(0.8, 1.2)
        this.listOfferedContract = ArrayList()
        this.id = generatePlayerId()
    }

    companion object {

        const val PLAYER_LEVEL_ROOKIE = 0          // Jeune en devenir.
        const val PLAYER_LEVEL_NORMAL = 1          // Non home-made ou joueur de ligue mineur.
        const val PLAYER_LEVEL_ELITE = 2           // Joueur bon mais sans plus.
        const val PLAYER_LEVEL_ALL_STAR = 3        // Sélectionné pour le All-Star Game.
        const val GENERATE_MIN_AMPLITUDE = 0.85f   // Amplitude de génération des caracs. Min et ...
        const val GENERATE_MAX_AMPLITUDE = 1.15f   // Maximum.
        const val ROOKIE_LEVEL_COEFF = 0.85f       // Coeff très faible pour un rookie basic.
        const val ELITE_LEVEL_COEFF = 1.1f         // Petit bonus prix.
        const val LEGENDARY_LEVEL_COEFF = 1.5

        @JvmField val NAME_COMPARATOR = Comparator<SportsPlayer> { o1, o2 -> o1.name.compareTo(o2.name) }
        /**
         * The minus sign sorts players from the highest price to the lowest.
         */
        @JvmField val PRICE_COMPARATOR = Comparator<SportsPlayer> { o1, o2 -> -o1.getPlayerPrice().compareTo(o2.getPlayerPrice()) }

        @JvmStatic
        fun getRandomPlayerLevel(): Int {
            var playerType = PLAYER_LEVEL_NORMAL

            val rand = RandomExtension.nextInt(0, 100)

            // Rolls below 5 give All-Star, 5-19 rookie, 20-29 elite, and anything else normal.
            if (rand < 5)
                playerType = PLAYER_LEVEL_ALL_STAR
            else if (rand < 20)
                playerType = PLAYER_LEVEL_ROOKIE
            else if (rand < 30)
                playerType = PLAYER_LEVEL_ELITE

            return playerType
        }
    }
}
