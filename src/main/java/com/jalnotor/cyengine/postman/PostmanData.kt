/*
 * Groups PostmanMessage lists by season event, award, player situation and special event. Every
 * list is lateinit, so each must be assigned before it is read, or Kotlin throws
 * UninitializedPropertyAccessException. The draft scouting and refusal lists hold subclasses that
 * carry extra fields.
 */
package com.jalnotor.cyengine.postman

class PostmanData {

    //Seasons messages
    lateinit var listMvpBatterRaceMessages: List<PostmanMessage>
    lateinit var listMvpPitcherRaceMessages: List<PostmanMessage>
    lateinit var listPowerRankingsMessages: List<PostmanMessage>
    lateinit var listTradeDeadlineMessages: List<PostmanMessage>
    lateinit var listFreeAgencyOpening: List<PostmanMessage>
    lateinit var listFreeAgencyTeam: List<PostmanMessage>
    lateinit var listPlayoffsMessages: List<PostmanMessage>
    lateinit var listDraftBeginningMessages: List<PostmanMessage>
    /**
     * This list is typed to PostmanDraftScoutingMessage, so each entry carries a potential value.
     */
    lateinit var listDraftScoutingMessages: List<PostmanDraftScoutingMessage>

    //Awards
    lateinit var listCoachOfTheYearMessages: List<PostmanMessage>
    lateinit var listJohnAwardMessages: List<PostmanMessage>
    lateinit var listDerekAwardMessages: List<PostmanMessage>

    //Players messages
    lateinit var listAngryPlayerMessages: List<PostmanMessage>
    lateinit var listHappyPlayerMessages: List<PostmanMessage>
    lateinit var listContractExpiringMessages: List<PostmanMessage>
    lateinit var listAcceptanceMessagesForFreeAgent: List<PostmanMessage>
    lateinit var listAcceptanceMessagesForContractExtension: List<PostmanMessage>
    /**
     * Refusal entries carry the isPreferringAnotherOffer and isNegociating flags alongside the
     * text.
     */
    lateinit var listRefusalMessagesForFreeAgent: List<PostmanRefusalMessage>
    lateinit var listRefusalMessagesForContractExtension: List<PostmanRefusalMessage>
    lateinit var listMinorTeamBonusMessages: List<PostmanMessage>

    //Specials
    lateinit var listLegendsContestMessage: List<PostmanMessage>
}
