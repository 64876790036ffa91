/*
 * Turns randomly chosen persona text templates into finished football messages and stores each one
 * through RealmGuardian.savePersonaMessage. Each method picks a sample, and where needed players,
 * teams or commentators, with RandomExtension, then fills placeholder tokens by string
 * replacement, always replacing a longer token such as PLAYER2 or TEAM2 before its shorter prefix,
 * and runs Strings.ucfirst last so it sees the fully substituted text. The class keeps no state of
 * its own; everything arrives through parameters. The sender id saved with each message is the
 * persona id prefixed by a letter fixed per method.
 */
package com.jalnotor.baseball.android.next.game.persona

import android.content.Context
import com.jalnotor.baseball.android.next.icons.TextFormatter
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.cyengine.persona.IPersonaEngineGenerator
import com.jalnotor.cyengine.persona.PersonaCommentator
import com.jalnotor.cyengine.persona.PersonaData
import com.jalnotor.cyengine.persona.PersonaEngine
import com.jalnotor.cyengine.persona.samples.PersonaInterviewSample
import com.jalnotor.cyengine.persona.samples.PersonaSample
import com.jalnotor.cyengine.persona.samples.PersonaStatsSample
import com.jalnotor.cyengine.persona.samples.PersonaSummarySample
import com.jalnotor.cyengine.tools.RandomExtension
import com.jalnotor.cyengine.tools.Strings
import com.jalnotor.football.android.next.R
import io.realm.Realm

/**
 * Every override ends in exactly one savePersonaMessage call.
 */
class FootballPersonaGenerator : IPersonaEngineGenerator
{

    override fun addFanMessage(context: Context, realm: Realm, listMessagesFan : List<PersonaInterviewSample>, personaData : PersonaData, lineup : List<FootballPlayer>, playerTeam : SportsTeam, noPlayerTeam : SportsTeam, gamescoreId: String, time: Long)
    {
        val sample: PersonaInterviewSample = RandomExtension.getRandomElementOfList(listMessagesFan)
        // player and player2 are drawn independently from the same lineup, so both tokens can name
        // the same player.
        val player: FootballPlayer? = RandomExtension.getRandomElementOfList(lineup)
        val player2: FootballPlayer? = RandomExtension.getRandomElementOfList(lineup)

        var message = sample.message

        // PLAYER2 must be replaced before PLAYER because the shorter token is a prefix of the
        // longer one: with a player named "Ace", the reversed order would turn PLAYER2 into
        // "Ace2". A null pick leaves its token in the text.
        if (player2 != null)
        {
            message = message.replace("PLAYER2", player2.name)
        }

        if (player != null)
        {
            message = message.replace("PLAYER", player.name)
        }

        message = message.replace("COACH", playerTeam.coachName)
        // TEAM2 goes first for the same prefix reason; TEAM2 names noPlayerTeam and TEAM names
        // playerTeam.
        message = message.replace("TEAM2", noPlayerTeam.getTeamCompleteName(true))
        message = message.replace("TEAM", playerTeam.getTeamCompleteName(true))
        message = Strings.ucfirst(message)

        // The sender name is a random entry of personaData.listFans, and the numeric argument
        // comes from RandomExtension.nextInt(1, 5) rather than a constant.
        RealmGuardian.savePersonaMessage(realm, "f", RandomExtension.getRandomElementOfList(personaData.listFans), message, gamescoreId, RandomExtension.nextInt(1, 5), time)
    }

    override fun addPersonaInterview(context: Context, realm: Realm, personaEngine: PersonaEngine, interviewer: PersonaCommentator, listSamples : List<PersonaInterviewSample>,  winnerTeam : SportsTeam, loserTeam : SportsTeam, gamescoreId: String, time: Long)
    {
        // The cast throws ClassCastException if the engine passed in is not a
        // FootballPersonaEngine; it is needed for getRandomBatter and getStarter.
        val engine: FootballPersonaEngine = personaEngine as FootballPersonaEngine
        val sample: PersonaInterviewSample = RandomExtension.getRandomElementOfList(listSamples)

        var message = sample.message
        var player: BaseballPlayer?
        var player2: BaseballPlayer?
        var coachName: String?
        var team1 : SportsTeam
        var team2 : SportsTeam

        // team1, coachName and the first player come from the side that speaks the line, and team2
        // is its opponent.
        if (sample.isFromWinner)
        {
            // BATTER, NONE and COACH all pick a random batter, PITCHER picks the starter, and any
            // other condition leaves player null so PLAYER stays unreplaced.
            if (sample.condition == PersonaSample.PERSONA_CONDITION_BATTER || sample.condition == PersonaSample.PERSONA_CONDITION_NONE || sample.condition == PersonaSample.PERSONA_CONDITION_COACH)
            {
                player = engine.getRandomBatter(winnerTeam)
            }
            else if (sample.condition == PersonaSample.PERSONA_CONDITION_PITCHER)
            {
                player = engine.getStarter(winnerTeam)
            }
            else
            {
                player = null
            }

            if (sample.condition2 == PersonaSample.PERSONA_CONDITION_BATTER || sample.condition2 == PersonaSample.PERSONA_CONDITION_NONE || sample.condition2 == PersonaSample.PERSONA_CONDITION_COACH)
            {
                // isFromTeammate decides whether the second player comes from the winner's own
                // team or from the losing team.
                if (sample.isFromTeammate)
                {
                    player2 = engine.getRandomBatter(winnerTeam)
                }
                else
                {
                    player2 = engine.getRandomBatter(loserTeam)
                }
            }
            else if (sample.condition2 == PersonaSample.PERSONA_CONDITION_PITCHER)
            {
                if (sample.isFromTeammate)
                {
                    player2 = engine.getStarter(winnerTeam)
                }
                else
                {
                    player2 = engine.getStarter(loserTeam)
                }
            }
            else
            {
                player2 = null
            }

            coachName = winnerTeam.coachName
            team1 = winnerTeam
            team2 = loserTeam
        }
        else
        {
            if (sample.condition == PersonaSample.PERSONA_CONDITION_BATTER || sample.condition == PersonaSample.PERSONA_CONDITION_NONE || sample.condition == PersonaSample.PERSONA_CONDITION_COACH)
            {
                player = engine.getRandomBatter(loserTeam)
            }
            else if (sample.condition == PersonaSample.PERSONA_CONDITION_PITCHER)
            {
                player =  engine.getStarter(loserTeam)
            }
            else
            {
                player = null
            }

            // On the losing side the second player is taken from the winning team.
            if (sample.condition2 == PersonaSample.PERSONA_CONDITION_BATTER || sample.condition2 == PersonaSample.PERSONA_CONDITION_NONE || sample.condition2 == PersonaSample.PERSONA_CONDITION_COACH)
            {
                player2 = engine.getRandomBatter(winnerTeam)
            }
            else if (sample.condition2 == PersonaSample.PERSONA_CONDITION_PITCHER)
            {
                player2 = engine.getStarter(winnerTeam)
            }
            else
            {
                player2 = null
            }

            coachName = loserTeam.coachName
            team1 = loserTeam
            team2 = winnerTeam
        }

        if (player2 != null)
        {
            message = message.replace("PLAYER2", player2.name)
        }

        if (player != null)
        {
            message = message.replace("PLAYER", player.name)
        }

        // A null coachName leaves COACH in the text.
        if (coachName != null)
        {
            message = message.replace("COACH", coachName)
        }

        // TEAM2 before TEAM again; team2 is the opponent of the speaking side.
        message = message.replace("TEAM2", team2.getTeamCompleteName(true))
        message = message.replace("TEAM", team1.getTeamCompleteName(true))
        message = Strings.ucfirst(message)

        // Interview messages use the interviewer's id with prefix "j", the same prefix used by the
        // trade, generic and draft methods.
        RealmGuardian.savePersonaMessage(realm, "j".plus(interviewer.id), interviewer.name, message, gamescoreId, RandomExtension.nextInt(1, 5), time)
    }

    override fun addAnalyticsMessage(context: Context, realm: Realm, analyst : PersonaCommentator, listMessagesStats : List<PersonaStatsSample>, lineup : List<FootballPlayer>, playerTeam : SportsTeam, noPlayerTeam : SportsTeam, gameScoreId: String, time : Long)
    {
        val sample: PersonaStatsSample = RandomExtension.getRandomElementOfList(listMessagesStats)
        var message : String = sample.message
        val player: FootballPlayer? = RandomExtension.getRandomElementOfList<FootballPlayer>(lineup)

        // Only the team tokens are filled here; any other token in the stats sample stays as
        // written.
        message = message.replace("TEAM2", noPlayerTeam.getTeamCompleteName(true))
        message = message.replace("TEAM", playerTeam.getTeamCompleteName(true))
        message = Strings.ucfirst(message)

        RealmGuardian.savePersonaMessage(realm, "a".plus(analyst.id), analyst.name, message, gameScoreId, RandomExtension.nextInt(1, 5), time)
    }

    override fun addEndSummaryForGame(realm: Realm, context: Context, personaData : PersonaData, winnerTeamName : String, loserTeamName : String, winnerScore : Int, loserScore : Int, isPlayoffs : Boolean, gameScoreId : String, time : Long)
    {
        val gameSummary : PersonaSummarySample

        // Playoff games draw from their own end-summary list.
        if (isPlayoffs)
        {
            gameSummary = RandomExtension.getRandomElementOfList<PersonaSummarySample>(personaData.listMessagesPlayoffsEndSummary)
        }
        else
        {
            gameSummary = RandomExtension.getRandomElementOfList<PersonaSummarySample>(personaData.listMessagesEndSummary)
        }

        val commentatorSender: PersonaCommentator = RandomExtension.getRandomElementOfList(personaData.listCommentators)
        // The score string lists the winner first, e.g. 24 and 17 give "24-17".
        val score = winnerScore.toString() + "-" + loserScore

        // gameSummary.message is a format string whose first two slots receive the winner and
        // loser names, in that order.
        var message : String = String.format(gameSummary.message, winnerTeamName, loserTeamName)
        val adjectiveScore = TextFormatter.getMarginAdjective(context, winnerScore, loserScore, false)
        // ADJSCORE must go first because it contains SCORE; for 24-17 the reversed order would
        // leave "ADJ24-17" instead of the adjective.
        message = message.replace("ADJSCORE", adjectiveScore).replace("SCORE", score)
        message = Strings.ucfirst(message)

        // Saved with the fixed value 9 and the caller's time, under prefix "c" like the other
        // commentator messages.
        RealmGuardian.savePersonaMessage(realm, "c".plus(commentatorSender.id), commentatorSender.name, message, gameScoreId, 9, time)
    }

    override fun addStartingSummaryForGame(realm: Realm, context: Context, personaData : PersonaData, firstTeam : SportsTeam, secondTeam : SportsTeam, isPlayoffs : Boolean, gameScoreId : String, time : Long)
    {
        // Indexed by each team's conference field; a value outside the array throws
        // ArrayIndexOutOfBoundsException.
        val conferences : Array<String> = context.resources.getStringArray(R.array.conferences)
        var gameSummary : PersonaSummarySample

        if (isPlayoffs)
        {
            gameSummary = RandomExtension.getRandomElementOfList(personaData.listMessagesPlayoffsSummary)
        }
        else
        {
            gameSummary = RandomExtension.getRandomElementOfList(personaData.listMessagesSummary)
        }

        val commentatorSender: PersonaCommentator = RandomExtension.getRandomElementOfList(personaData.listCommentators)
        var commentator2: PersonaCommentator

        // commentator2 is the other voice: index 1 when the sender sits at index 0, otherwise
        // index 0. With three commentators, picking index 2 pairs it with index 0. The list must
        // hold at least two entries, and the !! throws NullPointerException if it is null.
        if (personaData.listCommentators!!.indexOf(commentatorSender) == 0)
        {
            commentator2 = personaData.listCommentators!![1]
        }
        else
        {
            commentator2 = personaData.listCommentators!![0]
        }

        // The first format slot gets firstTeam and the second gets secondTeam.
        var message : String = String.format(gameSummary.message, firstTeam.getTeamCompleteName(true), secondTeam.getTeamCompleteName(true))
        // CONFERENCE2 before CONFERENCE for the prefix reason; only COMMENTATOR2 is filled, naming
        // the partner rather than the sender.
        message = message.replace("CONFERENCE2", conferences[secondTeam.conference])
        message = message.replace("CONFERENCE", conferences[firstTeam.conference])
        message = message.replace("COMMENTATOR2", commentator2.name)
        message = Strings.ucfirst(message)

        // Saved with value 0 and the caller's time.
        RealmGuardian.savePersonaMessage(realm, "c".plus(commentatorSender.id), commentatorSender.name, message, gameScoreId, 0, time)
    }

    override fun createInGameMessage(realm: Realm, commentator : PersonaCommentator, content: String, gameScoreId : String)
    {
        // Uses the current clock instead of a caller-supplied time, and stays linked to the given
        // game.
        RealmGuardian.savePersonaMessage(realm, "c".plus(commentator.id), commentator.name, content, gameScoreId, 0, System.currentTimeMillis())
    }

    override fun addTradeMessage(realm: Realm, commentator: PersonaCommentator, content: String)
    {
        // Not tied to any game: gameScoreId is null, the value is 10 and the time is the current
        // clock.
        RealmGuardian.savePersonaMessage(realm, "j".plus(commentator.id), commentator.name, content, null, 10, System.currentTimeMillis())
    }

    override fun addGenericMessage(realm: Realm, commentator: PersonaCommentator, content: String)
    {
        // Same storage as addTradeMessage; only the caller's content differs.
        RealmGuardian.savePersonaMessage(realm, "j".plus(commentator.id), commentator.name, content, null, 10, System.currentTimeMillis())
    }

    override fun addDraftMessage(realm: Realm, commentator: PersonaCommentator, content: String)
    {
        // Same storage as addTradeMessage and addGenericMessage, with prefix "j" and value 10.
        RealmGuardian.savePersonaMessage(realm, "j".plus(commentator.id), commentator.name, content, null, 10, System.currentTimeMillis())
    }
}
