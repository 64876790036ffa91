/*
 * Declares the message-sending operations for season events, player moods, contract talks, drafts
 * and awards, without saying how messages are built or delivered. Every method returns Unit, so
 * its effect shows only through the implementing class. The companion's strings label message
 * categories. Kotlin forbids an override from redeclaring a default value, so implementations of
 * sendContractOfferRefusal inherit the false default for isNegociating.
 */
package com.jalnotor.cyengine.postman

import com.jalnotor.cyengine.models.ISportsTeam
import com.jalnotor.cyengine.models.Season
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.SportsContract
import com.jalnotor.cyengine.models.football.FootballPlayer

interface IPostmanEngine {

    /**
     * Tag labels are plain display strings. Several send methods take a tag argument, and
     * sendGenericMessage accepts null there.
     */
    companion object {
        const val MVP_BATTERS_RACE_TAG = "MVP Batters Race"
        const val MVP_PITCHERS_RACE_TAG = "MVP Pitchers Race"
        const val POWER_RANKINGS_TAG = "Power Rankings"
        const val TRADES_TAG = "Trades"
        const val FREE_AGENCY_TAG = "Free agency"
        const val CONTRACT_EXTENSION_TAG = "Contract extension"
        const val MINOR_TEAM_TAG = "Minor Team"
        const val LEGENDS_CONTEST_TAG = "Legends Contest"
        const val DRAFT_TAG = "Draft"
    }


    /**
     * The caller supplies the tag, so this one method can serve races with different labels.
     */
    fun sendMvpRaceMessage(season: Season, topPlayers: List<FootballPlayer>, tag: String)
    fun sendPowerRankingsMessage(rankedTeams: List<SportsTeam>, tag: String)
    fun sendTradeDeadlineMessages(team: SportsTeam)
    fun sendFreeAgencyOpeningMessage()
    fun sendNewFreeAgentsMessage(team: SportsTeam, recentFreeAgents: List<FootballPlayer>)
    /**
     * minorTeam is typed as ISportsTeam rather than SportsTeam, so any implementation of that
     * interface can be passed.
     */
    fun sendMinorTeamBonusMessage(team: SportsTeam, minorTeam: ISportsTeam, player: FootballPlayer)

    fun sendAngryPlayerMessage(team: SportsTeam)
    fun sendHappyPlayerMessage(team: SportsTeam)
    fun sendContractExpiringMessage(team: SportsTeam, player: FootballPlayer)
    /**
     * Both teamId and playerTeam are passed, and the interface states no rule linking them.
     */
    fun sendContractOfferAcceptation(
        player: SportsPlayer,
        teamId: String,
        playerTeam: SportsTeam,
        contractOffer: SportsContract
    )

    /**
     * signedContract may be null. isNegociating defaults to false, so callers that leave it out
     * pass false.
     */
    fun sendContractOfferRefusal(
        player: SportsPlayer,
        teamId: String,
        playerTeam: SportsTeam,
        contractOffer: SportsContract,
        signedContract: SportsContract?,
        signedTeam: SportsTeam?,
        isNegociating : Boolean = false
    )

    fun sendGenericMessage(sender: String, subject: String, message: String, tag: String?)
    /**
     * Same as the four-argument form, plus realmObjectId. Callers without a realmObjectId use the
     * shorter overload.
     */
    fun sendGenericMessage(sender: String, subject: String, message: String, tag: String?, realmObjectId: String?)

    fun sendLegendsContestMessage(article: String)

    fun sendPlayoffsMessage()
    fun sendDraftBeginningMessage(team: SportsTeam)
    /**
     * Each call takes exactly one team and one player.
     */
    fun sendDraftScoutingReport(team: SportsTeam, player : FootballPlayer)
    fun sendCoachOfTheYearAwardMessage(team: SportsTeam)
    fun sendJohnAwardMessage(team: SportsTeam)
    fun sendDerekAwardMessage(team: SportsTeam)
}
