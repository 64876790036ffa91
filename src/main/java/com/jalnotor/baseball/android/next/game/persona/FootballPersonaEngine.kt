/*
 * Turns football game results, trades, awards, drafts and season events into persona messages
 * spoken by randomly chosen commentators, journalists, fans and analysts, with the speakers and
 * templates taken from the inherited personaData. Most public methods pick a template and speaker
 * at random, replace upper-case placeholder tokens with names and scores, and pass the text plus a
 * Realm from RealmGuardian to personaGenerator, closing that Realm afterwards. personaGenerator is
 * only set in loadPersonaData, so that must run before any message method. Award messages also
 * reach the user as a notification or through the postman engine. A companion function ranks a
 * baseball team's stat tiers to choose an advice string.
 */
package com.jalnotor.baseball.android.next.game.persona

import android.content.Context
import android.text.TextUtils
import com.jalnotor.baseball.android.next.drawing.NotificationHelper
import com.jalnotor.baseball.android.next.extensions.pickRandom
import com.jalnotor.baseball.android.next.game.TeamStats
import com.jalnotor.baseball.android.next.models.BaseballGame
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.models.GameScore
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.cyengine.persona.PersonaEngine
import com.jalnotor.cyengine.persona.samples.PersonaInterviewSample
import com.jalnotor.cyengine.postman.IPostmanEngine
import com.jalnotor.cyengine.tools.RandomExtension
import com.jalnotor.cyengine.tools.Tuple
import com.jalnotor.football.android.next.R
import io.realm.Realm
import java.util.Locale

/**
 * Football-flavoured PersonaEngine. Several methods still take baseball models (BaseballGame,
 * BaseballBatter, BaseballTeam) and cast to them.
 */
class FootballPersonaEngine : PersonaEngine() {

    /**
     * The parent load runs first, then the generator is replaced with the football one.
     */
    override fun loadPersonaData(context: Context) {
        super.loadPersonaData(context)

        personaGenerator = FootballPersonaGenerator()
    }

    override fun createNewSeasonMessage() {
        val realm = RealmGuardian.getRealm()

        val randomCommentator = RandomExtension.getRandomElementOfList(personaData.listCommentators)
        val content = RandomExtension.getRandomElementOfList(personaData.listEndSeasonMessages)

        // The sender id is the commentator's id prefixed with "c". Both season messages share this
        // save path and differ only in which content list they draw from.
        RealmGuardian.savePersonaMessage(realm, "c" + randomCommentator.id, randomCommentator.name, content, null, 10, System.currentTimeMillis())

        realm.close()
    }

    override fun createOffseasonMessage() {
        val realm = RealmGuardian.getRealm()

        val randomCommentator = RandomExtension.getRandomElementOfList(personaData.listCommentators)
        val content = RandomExtension.getRandomElementOfList(personaData.listOffseasonMessages)

        RealmGuardian.savePersonaMessage(realm, "c" + randomCommentator.id, randomCommentator.name, content, null, 10, System.currentTimeMillis())

        realm.close()
    }

    /**
     * Posts caller-supplied text verbatim under a random journalist's name.
     */
    override fun addArbitraryFanMessage(message: String) {
        val randomJournalist = RandomExtension.getRandomElementOfList(personaData.listJournalists)
        val realm = RealmGuardian.getRealm()

        personaGenerator.addGenericMessage(realm, randomJournalist, message)

        realm.close()
    }

    /**
     * Writes a full post-game feed for the main team: three rounds of fan, interview and analyst
     * messages, then an end summary. All of them share one Realm and one creation timestamp.
     */
    fun generateMessagesForGame(context: Context, gameScore: GameScore, homeTeam: SportsTeam, awayTeam: SportsTeam, isPlayoff: Boolean, mainTeamId: String?) {
        var winnerTeam = homeTeam
        var loserTeam = awayTeam

        val mainTeamObject: FootballTeam
        val otherTeamObject: SportsTeam
        val mainSportsTeam: SportsTeam

        // If mainTeamId is null or matches neither team, the away team becomes the main team.
        // Either way the chosen team must be a FootballTeam or the cast throws.
        if (homeTeam.id == mainTeamId) {
            mainTeamObject = homeTeam as FootballTeam
            mainSportsTeam = homeTeam
            otherTeamObject = awayTeam
        } else {
            mainTeamObject = awayTeam as FootballTeam
            mainSportsTeam = awayTeam
            otherTeamObject = homeTeam
        }

        // Only a strictly higher home score makes home the winner. A 17-17 tie falls through and
        // treats the away team as the winner.
        if (gameScore.finalHomeTeamScore > gameScore.finalVisitorTeamScore) {
            // homeTeam is the winner
        } else {
            // awayTeam is the winner
            winnerTeam = awayTeam
            loserTeam = homeTeam
        }

        // False whenever mainTeamId is null, so fan messages are then filtered as if the main team
        // lost.
        val mainTeamWin = winnerTeam.id == mainTeamId

        val listMessagesFan = personaData.listMessagesFan
        // Fails with a NullPointerException if the fan list was never loaded. The list is copied
        // before it is filtered.
        val fanMessages = ArrayList(listMessagesFan!!)

        // Realm
        val realm = RealmGuardian.getRealm()

        val creationDate = System.currentTimeMillis()

        // Only keep fans messages relevant for the game result
        val goodMessages = ArrayList<PersonaInterviewSample>()
        for (message in fanMessages) {
            // Keeps winner-side samples after a main-team win and loser-side samples after a loss.
            // A sample flagged as both is kept either way. Null entries are skipped.
            if (message != null && (message.isFromWinner && mainTeamWin || message.isFromLoser && !mainTeamWin)) {
                goodMessages.add(message)
            }
        }

        // Generate three rounds of fan, interview and analyst messages
        var i = 0
        // Each pass draws a new journalist and analyst, so the three interviews and analyses can
        // come from different personas.
        while (i < 3) {
            personaGenerator.addFanMessage(context, realm, goodMessages, personaData, mainTeamObject.getListPlayers(), mainSportsTeam, otherTeamObject, gameScore.id, creationDate)
            val randomJournalist = RandomExtension.getRandomElementOfList(personaData.listJournalists)

            personaGenerator.addPersonaInterview(context, realm, this, randomJournalist, personaData.listMessagesInterview!!, winnerTeam, loserTeam, gameScore.id, creationDate)

            val randomAnalyst = RandomExtension.getRandomElementOfList(personaData.listAnalysts)

            personaGenerator.addAnalyticsMessage(context, realm, randomAnalyst, personaData.listStats!!, mainTeamObject.getListPlayers(), mainTeamObject, otherTeamObject, gameScore.id, creationDate)

            i++
        }

        // Winner and loser are passed in that order with winnerScore and loserScore, so the
        // summary does not depend on which side was home.
        personaGenerator.addEndSummaryForGame(realm, context, personaData, winnerTeam.getTeamCompleteName(true), loserTeam.getTeamCompleteName(true), gameScore.winnerScore, gameScore.loserScore, isPlayoff, gameScore.id, creationDate)

        realm.close()
    }

    fun addStartingSummaryForGame(context: Context, game: BaseballGame, gameScore: GameScore, isPlayoff: Boolean) {
        val realm = RealmGuardian.getRealm()

        personaGenerator.addStartingSummaryForGame(realm, context, personaData, game.homeTeam, game.visitorTeam, isPlayoff, gameScore.id, System.currentTimeMillis())

        realm.close()
    }

    /**
     * Fills a random in-game result template. Both "PLAYER" and "BATTER" become the current
     * batter's name.
     */
    fun createInGameMessage(game: BaseballGame, gameScore: GameScore, homeTeamName: String, visitorTeamName: String, currentBatter: BaseballBatter, currentPitcher: BaseballPitcher) {
        val randomCommentator = RandomExtension.getRandomElementOfList(personaData.listCommentators)

        val inGameResult = RandomExtension.getRandomElementOfList(personaData.listInGameResults)

        // "TEAM2" must be replaced before "TEAM". Otherwise "TEAM2" would become the home team
        // name followed by "2". The score is written home first, for example 3-1.
        val inGameMessage = inGameResult.message
                .replace("PLAYER", currentBatter.name)
                .replace("BATTER", currentBatter.name)
                .replace("PITCHER", currentPitcher.name)
                .replace("TEAM2", visitorTeamName)
                .replace("TEAM", homeTeamName)
                .replace("SCORE", game.homeTeamScore.toString() + "-" + game.visitorTeamScore)

        val realm = RealmGuardian.getRealm()

        personaGenerator.createInGameMessage(realm, randomCommentator, inGameMessage, gameScore.id)

        realm.close()
    }

    /**
     * Builds a trade report from the selected player names, each list joined with ", ".
     */
    fun addTradeMessage(coachTeam: SportsTeam, secondTeam: SportsTeam, listCoachTeamSelectedPlayers: List<String>, listSecondTeamSelectedPlayers: List<String>) {
        val tradeMessageTemplate = RandomExtension.getRandomElementOfList(personaData.listTradeMessages)
        val randomJournalist = RandomExtension.getRandomElementOfList(personaData.listJournalists)

        // The *_PLAYERS tokens are replaced before the team tokens because they contain "TEAM2"
        // and "TEAM" as substrings.
        val tradeCoachTeamMessage = tradeMessageTemplate.replace("COACH_PLAYERS", TextUtils.join(", ", listCoachTeamSelectedPlayers))
        val tradeSecondTeamMessage = tradeCoachTeamMessage.replace("TEAM2_PLAYERS", TextUtils.join(", ", listSecondTeamSelectedPlayers))
        val secondTeamMessage = tradeSecondTeamMessage.replace("TEAM2", secondTeam.getTeamCompleteName(true))
        val message = secondTeamMessage.replace("TEAM", coachTeam.getTeamCompleteName(true))

        val realm = RealmGuardian.getRealm()
        personaGenerator.addTradeMessage(realm, randomJournalist, message)

        realm.close()
    }

    /**
     * A missing message list becomes empty through orEmpty() before a random template is drawn
     * from it.
     */
    fun addPlayersOfTheWeekMessage(context: Context, playerOfTheWeek: Tuple<FootballTeam, FootballPlayer>, postmanEngine: IPostmanEngine) {
        val listPlayersWeekMessages = personaData.listPlayersWeekMessages
        addGenericRewardMessage(context, playerOfTheWeek, listPlayersWeekMessages.orEmpty(), context.getString(R.string.players_title_week), postmanEngine)
    }

    fun addPlayersOfTheMonthMessage(context: Context, playerOfMonth: Tuple<FootballTeam, FootballPlayer>, postmanEngine: IPostmanEngine) {
        val listPlayersMonthMessages = personaData.listPlayersMonthMessages
        addGenericRewardMessage(context, playerOfMonth, listPlayersMonthMessages.orEmpty(), context.getString(R.string.players_title_month), postmanEngine)
    }

    /**
     * Splits the tuple into team and player for the private overload.
     */
    fun addMvpMessage(context: Context, mvp: Tuple<FootballTeam, FootballPlayer>) {
        addMvpMessage(context, mvp.first, mvp.second, personaData.listMvpMessages.orEmpty())
    }

    /**
     * Posts the filled MVP template as a journalist message, then shows the same text as a
     * notification under the season MVP title.
     */
    private fun addMvpMessage(context: Context, team: SportsTeam, player: SportsPlayer, listMessages: List<String>) {
        val messageTemplate = RandomExtension.getRandomElementOfList(listMessages)
        val randomJournalist = RandomExtension.getRandomElementOfList(personaData.listJournalists)

        val message = messageTemplate.replace("PLAYER", player.name).replace("TEAM", team.getTeamCompleteName(true))

        val realm = RealmGuardian.getRealm()
        personaGenerator.addGenericMessage(realm, randomJournalist, message)

        realm.close()

        NotificationHelper.showNotification(context, context.getString(R.string.season_mvp_election), message)
    }

    /**
     * Shared by the week and month awards. Only the template list and the title differ between
     * them.
     */
    private fun addGenericRewardMessage(context: Context, tuple: Tuple<FootballTeam, FootballPlayer>,
                                        listMessages: List<String>, title: String, postmanEngine: IPostmanEngine) {
        val messageTemplate = RandomExtension.getRandomElementOfList(listMessages)
        val randomJournalist = RandomExtension.getRandomElementOfList(personaData.listJournalists)

        val message = messageTemplate.replace("PLAYER", tuple.second.name).replace("TEAM", tuple.first.getTeamCompleteName(true))

        val realm = RealmGuardian.getRealm()
        personaGenerator.addGenericMessage(realm, randomJournalist, message)

        realm.close()

        // Besides the stored persona message, the same text is sent through the postman engine
        // with a null final argument.
        postmanEngine.sendGenericMessage(context.getString(R.string.astonishing_baseball_team), title, message, null)
    }

    /**
     * Uses the caller's Realm and leaves it open, so the caller owns its lifetime. The draft text
     * is saved through the trade-message path.
     */
    fun addDraftMessage(context: Context, realm: Realm, player: FootballPlayer, team: SportsTeam, playerPositionLabel: String) {
        val messageTemplate = RandomExtension.getRandomElementOfList(personaData.listDraftMessages)
        val randomJournalist = RandomExtension.getRandomElementOfList(personaData.listJournalists)

        // The position label is lower-cased with Locale.US, so the result does not depend on the
        // device locale.
        val message = messageTemplate.replace("NAME", player.name).replace("POSITION", playerPositionLabel.lowercase(Locale.US)).replace("TEAM", team.getTeamCompleteName(true))

        personaGenerator.addTradeMessage(realm, randomJournalist, message)
    }

    fun addRookieMessage(context: Context, teamAndPlayer: Tuple<SportsTeam, FootballPlayer>) {
        // Uses pickRandom rather than RandomExtension for this template list. The team name is
        // taken from the no-argument getTeamCompleteName overload.
        val messageTemplate = personaData.listRookiePlayerYearMessages.pickRandom()
        val randomJournalist = RandomExtension.getRandomElementOfList(personaData.listJournalists)

        val message = messageTemplate.replace("PLAYER", teamAndPlayer.second.name).replace("TEAM", teamAndPlayer.first.getTeamCompleteName())

        val realm = RealmGuardian.getRealm()
        personaGenerator.addGenericMessage(realm, randomJournalist, message)

        realm.close()

        NotificationHelper.showNotification(context, context.getString(R.string.season_mvp_election), message)
    }

    // Random batter from the team's batting lineup
    fun getRandomBatter(team: SportsTeam): BaseballBatter {
        // Throws ClassCastException unless the team really is a BaseballTeam.
        val baseballTeam = team as BaseballTeam

        return RandomExtension.getRandomElementOfList(baseballTeam.getBattingLineup())
    }

    // First pitcher of the team's starters
    fun getStarter(team: SportsTeam): BaseballPitcher {
        val baseballTeam = team as BaseballTeam
        // Throws if the team has no starters.
        return baseballTeam.listStarters[0]
    }

    companion object {

        /**
         * Maps the advice type to a string resource. Type 3 and any unknown value fall to the else
         * branch.
         */
        @JvmStatic
        fun getAdviceForTeam(context: Context, team: BaseballTeam): String {
            val type = getAdviceType(team, true)

            when (type) {
                4 -> return context.getString(R.string.advice_era_bullpen)
                0 -> return context.getString(R.string.advice_avg)
                1 -> return context.getString(R.string.advice_era)
                2 -> return context.getString(R.string.advice_ops)
                else -> return context.getString(R.string.advice_coaching)
            }
        }

        /**
         *
         * @param team               The team, cannot be null
         * @param considerCoachTrait Whether a coaching advice is returned when the lowest tier is 0.
         * @return The type of recommendations to make:
         * <br></br> - 0: Batting <br></br> - 1: Starter <br></br> - 2: OPS / Production <br></br> - 3: Coaching <br></br> - 4: Bullpen
         */
        fun getAdviceType(team: BaseballTeam, considerCoachTrait: Boolean): Int {
            // Lower tier values count as stronger, as the inline comments show. Categories are
            // checked in the order batting, starter, bullpen, then OPS.
            val comparisonBattingTier = TeamStats.getBattingTier(team)

            // A batting tier of exactly 2 short-circuits to batting advice before any other tier
            // is read.
            if (comparisonBattingTier == 2) {
                return 0
            }

            val starterTier = TeamStats.getStarterTier(team)

            var mainTier = comparisonBattingTier // Let's say batting is the main one

            // By default, consider batting to be the strongest value
            var type = 0

            // The comparisons are strict, so on a tie the category checked earlier keeps the type.
            // For example, with batting 1, starter 0, bullpen 0 and OPS 1, the type becomes 1 at
            // the starter check and stays 1 through the bullpen and OPS checks.
            if (starterTier < mainTier) { // Starter is stronger
                mainTier = starterTier
                type = 1
            }

            val bullpenTier = TeamStats.getRelieverTier(team)
            if (bullpenTier < mainTier) { // Bullpen is stronger
                mainTier = bullpenTier
                type = 4
            }

            val opsTier = TeamStats.getOpsTier(team)

            if (opsTier < mainTier) { // OPS is stronger
                mainTier = opsTier
                type = 2
            }

            // For the fallback one, the coaching
            if (considerCoachTrait && mainTier == 0) {
                // Overrides whichever category won whenever the winning tier is 0. In the example
                // above the type becomes 3 when considerCoachTrait is true.
                type = 3
            }

            return type
        }
    }
}
