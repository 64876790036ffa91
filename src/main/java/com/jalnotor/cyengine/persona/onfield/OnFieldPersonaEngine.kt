/*
 * Turns game events into commentary lines. init loads an OnFieldData of template pools from a JSON
 * asset. Each event callback then takes one template from the matching pool through sample(). It
 * fills the placeholder tokens with bolded names or cities and with plain numbers and strategy
 * names, then appends the line to a shared list. getListMessages trims that list to its three
 * newest entries and returns it. init must run before any callback, because every callback reads
 * onFieldData.
 */
package com.jalnotor.cyengine.persona.onfield

import android.content.Context
import com.jalnotor.cyengine.extensions.bold
import com.jalnotor.cyengine.extensions.sample
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.cyengine.models.football.GameStrategy
import com.jalnotor.cyengine.persona.samples.PersonaOnFieldSample.Companion.DEFENDER_TOKEN
import com.jalnotor.cyengine.persona.samples.PersonaOnFieldSample.Companion.DEFENSE_TOKEN
import com.jalnotor.cyengine.persona.samples.PersonaOnFieldSample.Companion.OFFENSE_TOKEN
import com.jalnotor.cyengine.persona.samples.PersonaOnFieldSample.Companion.PLAYER_TOKEN
import com.jalnotor.cyengine.persona.samples.PersonaOnFieldSample.Companion.QUARTERBACK_TOKEN
import com.jalnotor.cyengine.persona.samples.PersonaOnFieldSample.Companion.RECEIVER_TOKEN
import com.jalnotor.cyengine.persona.samples.PersonaOnFieldSample.Companion.RUSH_YARDS_TOKEN
import com.jalnotor.cyengine.persona.samples.PersonaOnFieldSample.Companion.TEAM_TOKEN
import com.jalnotor.cyengine.persona.samples.PersonaOnFieldSample.Companion.YARDS_TOKEN
import com.jalnotor.cyengine.tools.Strings
import com.google.gson.Gson

class OnFieldPersonaEngine : IOnFieldPersonaEngine {

    /**
     * Stays unset until init runs, so any callback made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onFieldData: OnFieldData
    /**
     * Grows by one entry per callback and is trimmed only inside getListMessages, so between reads
     * it keeps every message added.
     */
    private val listMessages = ArrayList<String>()

    fun init(context: Context) {

        // Reads the template document from the app's assets through Strings; its keys must match
        // the OnFieldData field names.
        val json = Strings.getStringFromAssets(context, "data/field_persona.json")
        // Each call builds a fresh OnFieldData, so calling init again replaces every pool at once.
        onFieldData = Gson().fromJson(json, OnFieldData::class.java)
    }

    /**
     * On pass failed
     */
    override fun onPassFailed(
            quaterback: FootballPlayer,
            offenseStrategy: GameStrategy,
            defenseStrategy: GameStrategy) {


        // String.replace swaps every occurrence of the token, so a template naming the quarterback
        // twice shows the bolded name twice.
        listMessages.add(onFieldData.listPassFailedMessages.sample()
                .message.replace(
                        QUARTERBACK_TOKEN,
                        makeTextBold(quaterback.name)
                )
        )
    }

    /**
     * On pass successful
     */
    override fun onPassSuccessful(
            quaterback: FootballPlayer,
            receiver: FootballPlayer,
            yards: Int,
            offenseStrategy: GameStrategy,
            defenseStrategy: GameStrategy) {


        // Names are wrapped by makeTextBold, while yards and strategy names go in as plain text.
        // For example, yards of 12 puts "12" wherever YARDS_TOKEN appears.
        listMessages.add(
                onFieldData.listPassSuccessfulMessages.sample()
                        .message
                        .replace(
                                QUARTERBACK_TOKEN,
                                makeTextBold(quaterback.name)
                        )
                        .replace(
                                RECEIVER_TOKEN,
                                makeTextBold(receiver.name)
                        )
                        .replace(
                                YARDS_TOKEN,
                                yards.toString()
                        )
                        .replace(
                                OFFENSE_TOKEN,
                                offenseStrategy.name
                        )
                        .replace(
                                DEFENSE_TOKEN,
                                defenseStrategy.name
                        )

        )
    }

    /**
     * On reception failed
     */
    override fun onReceptionFailed(
            quaterback: FootballPlayer,
            receiver: FootballPlayer,
            offenseStrategy: GameStrategy,
            defenseStrategy: GameStrategy) {

        // This callback takes no yard count, so unlike a successful pass it fills only the two
        // names and the two strategies.
        listMessages.add(
                onFieldData.listReceptionFailedMessages.sample()
                        .message
                        .replace(
                                QUARTERBACK_TOKEN,
                                makeTextBold(quaterback.name)
                        )
                        .replace(
                                RECEIVER_TOKEN,
                                makeTextBold(receiver.name)
                        )
                        .replace(
                                OFFENSE_TOKEN,
                                offenseStrategy.name
                        )
                        .replace(
                                DEFENSE_TOKEN,
                                defenseStrategy.name
                        )

        )
    }

    /**
     * On pass and rush
     */
    override fun onPassAndRush(
            quaterback: FootballPlayer,
            receiver: FootballPlayer,
            yards: Int,
            rushYards: Int,
            offenseStrategy: GameStrategy,
            defenseStrategy: GameStrategy) {

        // RUSH_YARDS_TOKEN is replaced before YARDS_TOKEN. The order matters if one token's text
        // contains the other's, since an earlier replace would consume part of the longer token.
        // With yards 15 and rushYards 7, YARDS_TOKEN becomes "15" and RUSH_YARDS_TOKEN becomes
        // "7".
        listMessages.add(
                onFieldData.listPassAndRushMessages.sample()
                        .message
                        .replace(
                                QUARTERBACK_TOKEN,
                                makeTextBold(quaterback.name)
                        )
                        .replace(
                                RECEIVER_TOKEN,
                                makeTextBold(receiver.name)
                        )
                        .replace(
                                RUSH_YARDS_TOKEN,
                                rushYards.toString()
                        )
                        .replace(
                                YARDS_TOKEN,
                                yards.toString()
                        )
                        .replace(
                                OFFENSE_TOKEN,
                                offenseStrategy.name
                        )
                        .replace(
                                DEFENSE_TOKEN,
                                defenseStrategy.name
                        )

        )
    }

    /**
     * On sack
     */
    override fun onSack(
            quaterback: FootballPlayer,
            listSackingPlayers: List<FootballPlayer>) {

        // Sack templates get only the quarterback's bolded name.
        listMessages.add(
                onFieldData.listSackMessages.sample()
                        .message
                        .replace(
                                QUARTERBACK_TOKEN,
                                makeTextBold(quaterback.name)
                        )
        )
    }

    /**
     * On turn change
     */
    override fun onTurnChange(offenseTeam: SportsTeam) {
        // Team events name the side by its bolded city through TEAM_TOKEN. onTurnover and
        // onTouchdown below fill their own pools the same way.
        listMessages.add(
                onFieldData.listTurnChangeMessages.sample()
                        .message
                        .replace(
                                TEAM_TOKEN,
                                makeTextBold(offenseTeam.city)
                        )
        )
    }

    /**
     * On turnover
     */
    override fun onTurnover(offenseTeam: SportsTeam) {
        // Draws from the turnover pool, which is kept apart from the turn change pool, so the two
        // events use different wording.
        listMessages.add(
                onFieldData.listTurnoverMessages.sample()
                        .message
                        .replace(
                                TEAM_TOKEN,
                                makeTextBold(offenseTeam.city)
                        )
        )
    }

    /**
     * On touchdown
     */
    override fun onTouchdown(offenseTeam: SportsTeam) {
        // Uses the city of the team passed in as offense.
        listMessages.add(
                onFieldData.listTouchdownMessages.sample()
                        .message
                        .replace(
                                TEAM_TOKEN,
                                makeTextBold(offenseTeam.city)
                        )
        )
    }

    /**
     * On rush failed
     */
    override fun onRushFailed(
            quaterback: FootballPlayer,
            player: FootballPlayer?,
            yards: Int,
            offenseStrategy: GameStrategy,
            defenseStrategy: GameStrategy) {

        // A null player puts empty text in place of RECEIVER_TOKEN, and a present name goes in
        // without bolding.
        listMessages.add(
                onFieldData.listRushFailedMessages.sample()
                        .message
                        .replace(
                                QUARTERBACK_TOKEN,
                                makeTextBold(quaterback.name)
                        )
                        .replace(
                                RECEIVER_TOKEN,
                                player?.name ?: ""
                        )
                        .replace(
                                YARDS_TOKEN,
                                yards.toString()
                        )
                        .replace(
                                OFFENSE_TOKEN,
                                offenseStrategy.name
                        )
                        .replace(
                                DEFENSE_TOKEN,
                                defenseStrategy.name
                        )



        )
    }

    /**
     * On running play
     */
    override fun onRunningPlay(
            quaterback: FootballPlayer,
            player: FootballPlayer?,
            yards: Int,
            offenseStrategy: GameStrategy,
            defenseStrategy: GameStrategy) {

        // Unlike onRushFailed, the player's name is bolded here; a null player is first turned
        // into empty text and then passed to makeTextBold.
        listMessages.add(
                onFieldData.listRunningPlaysMessages.sample()
                        .message
                        .replace(
                                QUARTERBACK_TOKEN,
                                makeTextBold(quaterback.name)
                        )
                        .replace(
                                RECEIVER_TOKEN,
                                makeTextBold(player?.name ?: "")
                        )
                        .replace(
                                YARDS_TOKEN,
                                yards.toString()
                        )
                        .replace(
                                OFFENSE_TOKEN,
                                offenseStrategy.name
                        )
                        .replace(
                                DEFENSE_TOKEN,
                                defenseStrategy.name
                        )



        )
    }

    /**
     * On Interception
     */
    override fun onInterception(quarterback: FootballPlayer, defender: FootballPlayer) {
        // Fills DEFENDER_TOKEN with the defender's bolded name alongside the quarterback's.
        listMessages.add(
                onFieldData.listInterceptionMessages.sample()
                        .message
                        .replace(
                                QUARTERBACK_TOKEN,
                                makeTextBold(quarterback.name)
                        )
                        .replace(
                                DEFENDER_TOKEN,
                                makeTextBold(defender.name)
                        )
        )
    }

    /**
     * Trims from the front, so the oldest messages go first. With five stored, two are removed and
     * messages three to five are returned. The returned object is the engine's own list, so later
     * callbacks and trims change what a held reference shows.
     */
    override fun getListMessages(): List<String> {

        // Little trick to only display the 3 latest messages
        while (listMessages.size > 3) {
            // A loop rather than a single removal, because several callbacks may have run since
            // the last read.
            listMessages.removeAt(0)
        }

        return listMessages
    }

    override fun onPunt(yards : Int) {
        // Punt templates take only the yard figure; no player or team is filled in.
        listMessages.add(
                onFieldData.listPuntMessages.sample()
                        .message
                        .replace(
                                YARDS_TOKEN,
                                yards.toString()
                        )
        )
    }

    override fun onFieldGoal(kicker: FootballPlayer, success: Boolean, yards : Int) {
        // The outcome text is joined with + straight after the filled template, with no separator
        // added, so any spacing must come from the JSON. With success true and yards 42, the
        // kicker's bolded name and "42" go into a field goal template, then one success ending is
        // attached. Tokens are replaced only in the first part; the ending is used exactly as
        // stored.
        listMessages.add(
                onFieldData.listFieldGoalMessages.sample()
                        .message.replace(
                        PLAYER_TOKEN,
                        makeTextBold(kicker.name)
                )
            .replace(
                    YARDS_TOKEN,
                    yards.toString()
            )
           + if(success)
                onFieldData.listFieldGoalSuccessMessages.sample().message
            else onFieldData.listFieldGoalFailMessages.sample().message
        )
    }

    /**
     * Make text bold
     */
    private fun makeTextBold(text: String) = text.bold()
}
