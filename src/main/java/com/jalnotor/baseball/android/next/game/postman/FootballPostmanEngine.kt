/*
 * Turns message templates loaded from a bundled JSON asset into inbox messages for football game
 * events such as contracts, free agency, the draft, awards, rankings and player morale. loadData
 * parses the asset into a PostmanData object, and every send method reads it, so loadData must run
 * first. Each send method picks one template at random from the matching list and swaps
 * placeholder tokens for team, coach, city or player values. The text is then written through
 * RealmGuardian, either as a message from a player or as a generic inbox message, opening a realm
 * for the write and closing it afterwards.
 */
package com.jalnotor.baseball.android.next.game.postman

import android.content.Context
import com.jalnotor.baseball.android.next.extensions.pickRandom
import com.jalnotor.baseball.android.next.models.DraftClass
import com.jalnotor.baseball.android.next.models.FootballSeason
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.cyengine.models.ISportsTeam
import com.jalnotor.cyengine.models.Season
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.SportsContract
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.cyengine.postman.IPostmanEngine
import com.jalnotor.cyengine.postman.PostmanData
import com.jalnotor.cyengine.postman.PostmanMessage
import com.jalnotor.cyengine.tools.RandomExtension
import com.jalnotor.cyengine.tools.Strings
import com.google.gson.Gson
import java.io.IOException

/**
 * Engine behind IPostmanEngine for football; the templates it loads are its only state, shared by
 * every send method.
 */
class FootballPostmanEngine : IPostmanEngine {

    /**
     * Tokens are plain uppercase substrings in template text, and String.replace swaps every
     * case-sensitive occurrence. Several tokens contain others ("BEST_OFFER_CITY" contains "CITY",
     * "MINORTEAM" contains "TEAM"), so the longer token must be replaced first.
     */
    companion object {
        /**
         * HTML line break used when appending lines to a message body.
         */
        const val LINEBREAK = "<br/>"

        const val CITY_TOKEN = "CITY"
        const val BEST_OFFER_CITY_TOKEN = "BEST_OFFER_CITY"
        const val PLAYER_TOKEN = "PLAYER"
        const val MINOR_TEAM_TOKEN = "MINORTEAM"
        const val COACH_TOKEN = "COACH"
        const val TEAM_TOKEN = "TEAM"
        const val RATING_TOKEN = "RATING"
    }

    /**
     * Set only by loadData; reading it before loadData has assigned it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var postmanData: PostmanData

    /**
     * Reads the asset text through Strings.getStringFromAssets and maps it onto PostmanData with
     * Gson; only IOException is caught, and its stack trace is printed.
     */
    fun loadData(context: Context) {
        try {
            val fileContent: String = Strings.getStringFromAssets(context, "data/postman.json")
            postmanData = Gson().fromJson(fileContent, PostmanData::class.java)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun sendContractOfferAcceptation(player: SportsPlayer, teamId: String, playerTeam: SportsTeam, contract: SportsContract) {
        val message: PostmanMessage
        val tag: String

        // Extensions and free-agent signings draw from separate acceptance lists and get different
        // inbox tags.
        if (contract.isExtension) {
            message = RandomExtension.getRandomElementOfList(postmanData.listAcceptanceMessagesForContractExtension)
            tag = "Contract extension"
        } else {
            message = RandomExtension.getRandomElementOfList(postmanData.listAcceptanceMessagesForFreeAgent)
            tag = "Free agency"
        }

        // The body's tokens are filled from the player's new team, not from the team identified by
        // teamId.
        val body = message.body
                .replace(CITY_TOKEN, playerTeam.city)
                .replace(COACH_TOKEN, playerTeam.coachName)
                .replace(TEAM_TOKEN, playerTeam.name)
                .replace(PLAYER_TOKEN, player.name)

        val realm = RealmGuardian.getRealm()
        RealmGuardian.sendInboxMessageFromPlayer(realm, player, teamId, message.subject, body, tag)
        realm.close()
    }

    /**
     * Works like sendContractOfferAcceptation but uses refusal templates, narrowed for free agents
     * by whether the player signed elsewhere and whether talks are still open.
     */
    override fun sendContractOfferRefusal(player: SportsPlayer, teamId: String, playerTeam: SportsTeam, offer: SportsContract, signedContract: SportsContract?, signedTeam: SportsTeam?, isNegociating: Boolean) {
        val message: PostmanMessage
        val tag: String

        if(offer.isExtension) {
            message = RandomExtension.getRandomElementOfList(postmanData.listRefusalMessagesForContractExtension)
            tag = "Contract extension"
        } else {
            // A template qualifies only when both flags match. For example, signedContract
            // non-null with isNegociating false keeps templates with isPreferringAnotherOffer true
            // and isNegociating false.
            message = RandomExtension.getRandomElementOfList(postmanData.listRefusalMessagesForFreeAgent.filter {
                it.isPreferringAnotherOffer == (signedContract != null)
                        && it.isNegociating == isNegociating
            })
            tag = "Free agency"
        }

        var body = message.body
        // BEST_OFFER_CITY is replaced before CITY. Otherwise "BEST_OFFER_CITY" would become
        // "BEST_OFFER_" followed by the player team's city, and the other team's city would be
        // lost.
        if (signedContract != null && signedTeam != null) {
            body = body.replace(BEST_OFFER_CITY_TOKEN, signedTeam.city)
        }
        body = body
                .replace(CITY_TOKEN, playerTeam.city)
                .replace(COACH_TOKEN, playerTeam.coachName)
                .replace(TEAM_TOKEN, playerTeam.name)
                .replace(PLAYER_TOKEN, player.name)

        val realm = RealmGuardian.getRealm()
        RealmGuardian.sendInboxMessageFromPlayer(realm, player, teamId, message.subject, body, tag)
        realm.close()
    }

    override fun sendFreeAgencyOpeningMessage() {
        val message = RandomExtension.getRandomElementOfList(postmanData.listFreeAgencyOpening)
        sendGenericMessage(message.sender, message.subject, message.body, "Free agency")
    }

    override fun sendNewFreeAgentsMessage(team: SportsTeam, listNewFreeAgents: List<FootballPlayer>) {
        // An empty list sends nothing.
        if(listNewFreeAgents.isNotEmpty()) {
            val message = RandomExtension.getRandomElementOfList(postmanData.listFreeAgencyTeam)
            // Sender and subject get only the city; the body gets city and coach.
            val sender: String = message.sender.replace(CITY_TOKEN, team.city)
            val subject: String = message.subject.replace(CITY_TOKEN, team.city)
            var body = message.body
            body = body.replace(CITY_TOKEN, team.city)
            body = body.replace(COACH_TOKEN, team.coachName)

            // Names go after two breaks, one per line. For example, names A and B give body +
            // "<br/><br/>A<br/>B<br/>".
            val stringBuilder = StringBuilder(body)
            stringBuilder.append(LINEBREAK).append(LINEBREAK)
            listNewFreeAgents.forEach {
                stringBuilder.append(it.name).append(LINEBREAK)
            }
            body = stringBuilder.toString()

            sendGenericMessage(sender, subject, body, "Free agency")
        }
    }

    override fun sendDraftScoutingReport(playerTeam: SportsTeam, player: FootballPlayer) {
        // A template potential of -1 matches any player. A player with potential 3 keeps templates
        // marked 3 or -1.
        val filteredResponses = postmanData.listDraftScoutingMessages.filter {
            it.potential == -1 || it.potential == player.potential
        }
        val message = RandomExtension.getRandomElementOfList(filteredResponses)

        // TEAM is filled in both sender and body; the subject is used as is.
        var sender = message.sender.replace(TEAM_TOKEN, playerTeam.name)
        val subject = message.subject
        var body = message.body.replace(TEAM_TOKEN, playerTeam.name)
        body = body.replace(CITY_TOKEN, playerTeam.city)
        body = body.replace(COACH_TOKEN, playerTeam.coachName)
        body = body.replace(PLAYER_TOKEN, player.name)

        // Sends the message
        sendGenericMessage(sender, subject, body.replace(RATING_TOKEN, DraftClass.getDraftRating(player).toString()), "Draft")
    }

    /**
     * Sent as a message from the player to playerTeam.id with no tag.
     */
    override fun sendContractExpiringMessage(playerTeam: SportsTeam, player: FootballPlayer) {
        val message = RandomExtension.getRandomElementOfList(postmanData.listContractExpiringMessages)
        val subject: String = message.subject
        var body: String = message.body.replace(TEAM_TOKEN, playerTeam.name)

        body = body.replace(CITY_TOKEN, playerTeam.city)
        body = body.replace(COACH_TOKEN, playerTeam.coachName)
        body = body.replace(PLAYER_TOKEN, player.name)

        val realm = RealmGuardian.getRealm()
        RealmGuardian.sendInboxMessageFromPlayer(realm, player, playerTeam.id, subject, body, null)
        realm.close()
    }

    /**
     * Candidate tokens carry the list index. Index 0 fills PLAYER0, CITY0 and TEAM0, index 1 fills
     * PLAYER1, CITY1 and TEAM1, and so on.
     */
    override fun sendMvpRaceMessage(season: Season, listCandidates: List<FootballPlayer>, tag: String) {
        // The football season looks up each candidate's team by player id.
        val footballSeason = season as FootballSeason

        // Templates come from listMvpBatterRaceMessages; the caller supplies the tag.
        val message = RandomExtension.getRandomElementOfList(postmanData.listMvpBatterRaceMessages)
        val senderText = message.sender
        val subjectText = message.subject
        var bodyText = message.body

        listCandidates.forEachIndexed { index, player ->
            bodyText = bodyText.replace("$PLAYER_TOKEN$index", player.name)
            bodyText = bodyText.replace("$CITY_TOKEN$index", footballSeason.getPlayerTeamById(player.id).city)
            bodyText = bodyText.replace("$TEAM_TOKEN$index", footballSeason.getPlayerTeamById(player.id).name)
        }

        sendGenericMessage(senderText, subjectText, bodyText, tag)
    }

    /**
     * Only the first team in listTeams is named, so the list must hold at least one team. The
     * article id travels with the inbox message.
     */
    override fun sendPowerRankingsMessage(listTeams: List<SportsTeam>, articleId: String) {
        val message = RandomExtension.getRandomElementOfList(postmanData.listPowerRankingsMessages)
        // The argument true is passed to getTeamCompleteName to produce the TEAM text.
        val body = message.body.replace(TEAM_TOKEN, listTeams[0].getTeamCompleteName(true))

        val realm = RealmGuardian.getRealm()
        RealmGuardian.sendGenericInboxMessage(realm, message.sender, message.subject, body, "Power Rankings", articleId)
        realm.close()
    }

    /**
     * The team id is stored with the message as its realm object id.
     */
    override fun sendTradeDeadlineMessages(playerTeam: SportsTeam) {
        val message = RandomExtension.getRandomElementOfList(postmanData.listTradeDeadlineMessages)
        val sender = message.sender.replace(CITY_TOKEN, playerTeam.city)
        sendGenericMessage(sender, message.subject, message.body.replace(COACH_TOKEN, playerTeam.coachName), "Trades", playerTeam.id)
    }

    /**
     * TEAM is filled in the sender and COACH in the body; the team id goes with the message.
     */
    override fun sendDraftBeginningMessage(playerTeam: SportsTeam) {
        val message = RandomExtension.getRandomElementOfList(postmanData.listDraftBeginningMessages)
        val sender = message.sender.replace(TEAM_TOKEN, playerTeam.name)
        sendGenericMessage(sender, message.subject, message.body.replace(COACH_TOKEN, playerTeam.coachName), "Draft", playerTeam.id)
    }

    /**
     * The given article text is used as the body, with the template's sender and subject and no
     * tag.
     */
    override fun sendLegendsContestMessage(article: String) {
        val message = RandomExtension.getRandomElementOfList(postmanData.listLegendsContestMessage)
        val senderText = message.sender
        val subjectText = message.subject

        val realm = RealmGuardian.getRealm()
        RealmGuardian.sendGenericInboxMessage(realm, senderText, subjectText, article, null)
        realm.close()
    }

    /**
     * The coach and the team's complete name fill the body; no tag is set.
     */
    override fun sendCoachOfTheYearAwardMessage(team: SportsTeam) {
        val message = RandomExtension.getRandomElementOfList(postmanData.listCoachOfTheYearMessages)
        var body = message.body
        body = body.replace(COACH_TOKEN, team.coachName)
        body = body.replace(TEAM_TOKEN, team.teamCompleteName)

        val realm = RealmGuardian.getRealm()
        RealmGuardian.sendGenericInboxMessage(realm, message.sender, message.subject, body, null)
        realm.close()
    }

    /**
     * The template is sent unchanged, with no tag.
     */
    override fun sendPlayoffsMessage() {
        val message: PostmanMessage = postmanData.listPlayoffsMessages.pickRandom()
        this.sendGenericMessage(message.sender, message.subject, message.body, null)
    }

    /**
     * Goes through footballTeam to reach the player list, so team must be a FootballTeam. COACH,
     * TEAM and CITY are filled in both subject and body, and the message comes from the chosen
     * player.
     */
    override fun sendHappyPlayerMessage(team: SportsTeam) {
        val footballTeam = team as FootballTeam
        val message: PostmanMessage = postmanData.listHappyPlayerMessages.pickRandom()

        // Only players with morale of 80 or more can send this. When pickRandom yields null,
        // nothing is sent.
        val player: FootballPlayer? = footballTeam.listPlayers.filter { it.morale >= 80 }.pickRandom()

        if(player != null) {
            val subject = message.subject.replace(COACH_TOKEN, footballTeam.coachName).replace(TEAM_TOKEN, footballTeam.teamCompleteName).replace(CITY_TOKEN, footballTeam.city)
            val body = message.body.replace(COACH_TOKEN, footballTeam.coachName).replace(TEAM_TOKEN, footballTeam.teamCompleteName).replace(CITY_TOKEN, footballTeam.city)

            val realm = RealmGuardian.getRealm()
            RealmGuardian.sendInboxMessageFromPlayer(realm, player, footballTeam.id, subject, body)
            realm.close()
        }
    }

    /**
     * Mirrors sendHappyPlayerMessage with its own template list, and picks among players whose
     * morale is 20 or below. If none qualify, nothing is sent.
     */
    override fun sendAngryPlayerMessage(team: SportsTeam) {
        val footballTeam = team as FootballTeam
        val message: PostmanMessage = postmanData.listAngryPlayerMessages.pickRandom()

        val player: FootballPlayer? = footballTeam.listPlayers.filter { it.morale <= 20 }.pickRandom()

        if(player != null) {
            val subject = message.subject.replace(COACH_TOKEN, footballTeam.coachName).replace(TEAM_TOKEN, footballTeam.teamCompleteName).replace(CITY_TOKEN, footballTeam.city)
            val body = message.body.replace(COACH_TOKEN, footballTeam.coachName).replace(TEAM_TOKEN, footballTeam.teamCompleteName).replace(CITY_TOKEN, footballTeam.city)

            val realm = RealmGuardian.getRealm()
            RealmGuardian.sendInboxMessageFromPlayer(realm, player, footballTeam.id, subject, body)
            realm.close()
        }
    }

    /**
     * The coach and the team's complete name fill the body, which is sent as a generic message
     * without a tag.
     */
    override fun sendDerekAwardMessage(team: SportsTeam) {
        val message: PostmanMessage = postmanData.listDerekAwardMessages.pickRandom()
        var body = message.body.replace(COACH_TOKEN, team.coachName).replace(TEAM_TOKEN, team.teamCompleteName)
        this.sendGenericMessage(message.sender, message.subject, body, null)
    }

    /**
     * Same token filling as sendDerekAwardMessage, drawn from its own template list.
     */
    override fun sendJohnAwardMessage(team: SportsTeam) {
        val message: PostmanMessage = postmanData.listJohnAwardMessages.pickRandom()

        var body = message.body.replace(COACH_TOKEN, team.coachName).replace(TEAM_TOKEN, team.teamCompleteName)
        this.sendGenericMessage(message.sender, message.subject, body, null)
    }

    override fun sendMinorTeamBonusMessage(team: SportsTeam, minorTeam: ISportsTeam, player: FootballPlayer) {
        val message: PostmanMessage = postmanData.listMinorTeamBonusMessages.pickRandom()

        // The sender joins the parent team's city with the minor team's complete name, for example
        // city "Austin" and minor team "Hawks" give "Austin Hawks".
        val sender = "${team.city} ${minorTeam.completeName}"
        val subject = message.subject.replace(PLAYER_TOKEN, player.name)
        // MINOR_TEAM_TOKEN is replaced before TEAM_TOKEN so that "MINORTEAM" is not broken into
        // "MINOR" plus the team name.
        val body = message.body.replace(COACH_TOKEN, team.coachName).replace(MINOR_TEAM_TOKEN, minorTeam.completeName).replace(TEAM_TOKEN, team.teamCompleteName).replace(PLAYER_TOKEN, player.name)

        // The player's id is stored as the realm object id under the "Minor Team" tag.
        sendGenericMessage(sender, subject, body, "Minor Team", player.id)
    }

    /**
     * Convenience overload that attaches no realm object id.
     */
    override fun sendGenericMessage(sender: String, subject: String, message: String, tag: String?) {
        this.sendGenericMessage(sender, subject, message, tag, null)
    }

    /**
     * Every generic send ends here: a realm is fetched, the inbox message is written with its
     * optional tag and object id, and the realm is then closed.
     */
    override fun sendGenericMessage(sender: String, subject: String, message: String, tag: String?, realmObjectId: String?) {
        val realm = RealmGuardian.getRealm()
        RealmGuardian.sendGenericInboxMessage(realm, sender, subject, message, tag, realmObjectId)
        realm.close()
    }
}
