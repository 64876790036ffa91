/*
 * Builds commentator articles from randomly picked title and message templates read from the
 * data/billy.json asset and returns the generated text. loadData must run before any article
 * method, because each article method reads the lateinit billyData, which only loadData sets. The
 * all-star and power-ranking methods fill their template tokens, save the article through
 * RealmGuardian under the id "j" plus the commentator id with a fresh random UUID tag, then close
 * the Realm. Text uses HTML break tags for line layout.
 */
package com.jalnotor.baseball.android.next.game.billy

import android.content.Context
import com.jalnotor.baseball.android.next.extensions.pickRandom
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.cyengine.billy.BillyTeamStats
import com.jalnotor.cyengine.billy.INewBillyEngine
import com.jalnotor.cyengine.billy.NewBillyData
import com.jalnotor.cyengine.extensions.bold
import com.jalnotor.cyengine.models.IGameScore
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.persona.PersonaCommentator
import com.jalnotor.cyengine.tools.Strings
import com.jalnotor.cyengine.tools.Tuple
import com.google.gson.Gson
import java.io.IOException
import java.util.Locale
import java.util.UUID

class FootballBillyEngine : INewBillyEngine {

    companion object {
        private const val LINEBREAK = "<br/>"
        /**
         * Two breaks leave a blank line between a template message and the ranked team list that
         * follows it.
         */
        private const val PARAGRAPH_SEPARATOR = "${LINEBREAK}${LINEBREAK}"
        private const val SPACE = " "
        private const val THE = "the "
        private const val COACH_TOKEN = "COACH"
        private const val TEAM_TOKEN = "TEAM"
        private const val CITY_TOKEN = "CITY"
        private const val GAME_TOKEN = "GAME"

        private const val GAME_TYPE_GENERIC = 0
        private const val GAME_TYPE_DOMINANT = 1
        private const val GAME_TYPE_BACK_FORTH = 2
        private const val GAME_TYPE_RALLY = 3
        private const val GAME_TYPE_CLOSE = 4
        private const val GAME_TYPE_EXTRA_INNING = 5
    }

    /**
     * Stays unset if reading or parsing the asset fails, so later article calls then throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var billyData: NewBillyData

    fun loadData(context: Context) {
        try {
            val json = Strings.getStringFromAssets(context, "data/billy.json")
            billyData = Gson().fromJson(json, NewBillyData::class.java)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    // Swaps bold mentions of the pitcher's name for "he"
    private fun searchForDuplicates(article: String, pitcher: BaseballPitcher): String {
        var articleTemp = article
        var startSearchIndex = 0
        val name = "<b>${pitcher.name}</b>"
        do {
            var index = articleTemp.indexOf(name, startSearchIndex)
            var endOfSentence = articleTemp.indexOf(".", startSearchIndex) - 1
            // A mention is swapped only when it starts past position 0 and the first period found
            // from the search start lies after it.
            if (index >= 1 && endOfSentence >= index) {
                articleTemp = articleTemp.replaceRange(index, index + name.length, "he")
            }
            // After a swap the next search resumes at the same index, which now holds "he", so it
            // reaches the following mention.
            startSearchIndex = index
        } while (index >= 0)
        return articleTemp
    }

    override fun createArticleAboutAllStarGame(commentator: PersonaCommentator, listAllStars: List<Tuple<SportsTeam, out SportsPlayer>>): String {
        // The !! throws if the template list is null.
        var title = billyData.getListAllStarTitles()?.pickRandom()!!
        var bodySample = billyData.getListAllStarMessages()?.pickRandom()!!
        var body = bodySample.message
        var playerInfo: String
        val text = StringBuilder()
        for (player in listAllStars) {
            // For a player Ann from Boston nicknamed Ace, the line built here becomes Ann from
            // Boston "Ace" followed by a break tag.
            playerInfo = String.format("%s from %s", player.second.name, player.first.city)
            text.append(playerInfo)
            if (!Strings.isNullOrEmpty(player.second.nickname)) {
                playerInfo = String.format(Locale.US, " \"%s\"", player.second.nickname)
                text.append(playerInfo)
            }
            text.append(LINEBREAK)
        }
        body = body.replace("PLAYERS", text.toString())
        val tag = UUID.randomUUID().toString()
        RealmGuardian.getRealm().apply {
            val billyArticleId = "j${commentator.id}"
            RealmGuardian.createBillyArticle(
                this,
                billyArticleId,
                commentator.name,
                title.message,
                body,
                tag
            )
            close()
        }
        // Returns the article body, while the power-rankings method returns the storage tag.
        return body
    }

    override fun createArticleAboutPowerRankings(commentator: PersonaCommentator, listSortedTeams: List<SportsTeam>): String {
        val title = billyData.getListPowerRankingsTitles()?.pickRandom()!!
        val body = billyData.getListPowerRankingsMessages()?.pickRandom()!!
        // Both token fills use the first team in the list, so an empty list throws
        // IndexOutOfBoundsException.
        val articleTitle = title.message.replace(CITY_TOKEN, listSortedTeams[0].city)
        val teamList = StringBuilder()
        var rank = 1
        for (team in listSortedTeams) {
            // Ranks start at 1 and follow the list order, giving lines such as "1. Boston Hawks".
            teamList.append(String.format(Locale.US, "%d. %s %s", rank, team.city, team.name))
            teamList.append(LINEBREAK)
            rank++
        }
        var article = body.message + PARAGRAPH_SEPARATOR + teamList.toString()
        // The replacement runs over the message and the appended team list together.
        article = article.replace(TEAM_TOKEN, listSortedTeams[0].getTeamCompleteName(true))
        val tag = UUID.randomUUID().toString()
        RealmGuardian.getRealm().apply {
            RealmGuardian.createBillyArticle(
                this,
                "j${commentator.id}",
                commentator.name,
                articleTitle,
                article,
                tag
            )
            close()
        }
        // The random tag is the only handle the caller receives for the stored article.
        return tag
    }

    override fun getArticleAboutGame(commentator: PersonaCommentator, gameScore: IGameScore, winnerTeam: SportsTeam, loserTeam: SportsTeam, winnerStats: BillyTeamStats, loserStats: BillyTeamStats, isPostSeasonGame: Boolean, isImportantGame: Boolean): String {
        return ""
    }

    /**
     * Zero yields "no" plus the word with a literal s, so "run" gives "no runs"; other counts use
     * Strings.numberToWords and Strings.pluralize, as in numberToWords(3) followed by
     * pluralize("run", 3).
     */
    private fun pluralizeWithNo(word: String, quantity: Int): String {
        return if (quantity == 0) {
            "no ${word}s"
        } else {
            "${Strings.numberToWords(quantity)} ${Strings.pluralize(word, quantity)}"
        }
    }

    private fun makeTextBold(text: String): String {
        return text.bold()
    }
}
