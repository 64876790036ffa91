/*
 * Base for engines that write power-ranking and all-star articles: loadBillyData reads the asset
 * data/billy.json and parses it with Gson into billyData, which subclasses read when they build
 * those articles. Call loadBillyData before anything reads billyData, since reading a lateinit
 * property before it is set throws.
 */
package com.jalnotor.cyengine.billy

import android.content.Context
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.cyengine.persona.PersonaCommentator
import com.jalnotor.cyengine.tools.Strings
import com.jalnotor.cyengine.tools.Tuple
import com.google.gson.Gson
import java.io.IOException

abstract class BillyEngine {
    protected lateinit var billyData: BillyData

    fun loadBillyData(context: Context) {
        try {
            val json = Strings.getStringFromAssets(context, "data/billy.json")
            billyData = Gson().fromJson(json, BillyData::class.java)
        } catch (e: IOException) {
            // A read failure is only printed, so billyData keeps whatever value it had before, or
            // stays unset on a first call.
            e.printStackTrace()
        }

    }

    abstract fun createArticleAboutPowerRankings(
        persona: PersonaCommentator,
        sortedTeams: List<SportsTeam>
    ): String

    abstract fun createArticleAboutAllStarGame(
        persona: PersonaCommentator,
        listAllStar: List<Tuple<SportsTeam, FootballPlayer>>
    ):String
}
