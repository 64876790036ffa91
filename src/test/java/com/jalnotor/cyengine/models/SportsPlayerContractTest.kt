/*
 * Tests how a generated football player handles contracts: picking the best of several acceptable
 * offers, taking an extension without dropping the current deal, and contracts expiring as years
 * pass.
 */
package com.jalnotor.cyengine.models

import com.jalnotor.cyengine.models.baseball.SportsContract
import com.jalnotor.cyengine.models.football.FootballPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class SportsPlayerContractTest {

    /**
     * JUnit builds a new test-class instance for each test, so every test gets its own freshly
     * generated player and offer list.
     */
    private val player = FootballPlayer.generatePlayer("Smith", 0, 1)

    @Test
    fun offersAtTheAskedPrice_areAccepted_theBestOneWins() {
        val price = player.playerPriceForTrade.toDouble()
        // Both offers beat the player's trade price, one by 1 and one by 10, so either would be
        // accepted and the pick comes down to the higher amount.
        val low = SportsContract(2, price + 1, false, false, "a", 50)
        val high = SportsContract(2, price + 10, false, false, "b", 50)
        player.listOfferedContract.addAll(listOf(low, high))

        assertSame(high, player.evaluateListOffers())
    }

    @Test
    fun acceptingAnExtension_keepsTheCurrentContractAndLiftsMorale() {
        val current = SportsContract(1, 10.0)
        player.currentContract = current
        player.addOrRemoveMorale(-100)
        val extension = SportsContract(3, 12.0, true, false)
        player.listOfferedContract.add(extension)

        player.acceptContract(extension)

        assertSame(current, player.currentContract)
        assertSame(extension, player.nextContract)
        assertTrue(player.listOfferedContract.isEmpty())
        assertEquals(25, player.morale)
        // In the last year the payroll counts the extension
        assertEquals(12.0, player.getNextYearMoneyContract(), 0.0)
    }

    @Test
    fun contracts_expireAfterTheirLastYear_exceptMinorTeamOnes() {
        val contract = SportsContract(1, 5.0)
        // Both are one-year deals at 5.0 and differ only in the fourth argument, so that flag
        // alone decides which one expires after addOneYear.
        val minor = SportsContract(1, 5.0, false, true)
        contract.addOneYear()
        minor.addOneYear()

        assertTrue(contract.isExpired)
        assertFalse(minor.isExpired)
    }
}
