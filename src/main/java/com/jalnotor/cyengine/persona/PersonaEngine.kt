/*
 * Base for persona-driven message engines: loadPersonaData parses the persona asset into
 * personaData, and the getters then read from it. loadPersonaData must run first, since every
 * lookup and randomReporter read the lateinit personaData. Subclasses supply the season, offseason
 * and fan message hooks.
 */
package com.jalnotor.cyengine.persona

import android.content.Context
import com.jalnotor.cyengine.tools.RandomExtension
import com.jalnotor.cyengine.tools.Strings
import com.google.gson.Gson
import java.io.IOException

abstract class PersonaEngine {

    lateinit var personaGenerator: IPersonaEngineGenerator
    /**
     * Left unset if loading fails, so later reads throw UninitializedPropertyAccessException.
     */
    lateinit var personaData: PersonaData
    /**
     * A fresh random journalist on every read, so two reads may differ.
     */
    val randomReporter: PersonaCommentator
        get() = RandomExtension.getRandomElementOfList(personaData.listJournalists) as PersonaCommentator

    abstract fun createNewSeasonMessage()
    abstract fun createOffseasonMessage()
    abstract fun addArbitraryFanMessage(message: String)

    /**
     * An IOException is printed and swallowed, leaving personaData uninitialized.
     */
    open fun loadPersonaData(context: Context) {
        try {
            val personaDataJson: String = Strings.getStringFromAssets(context, "data/persona.json")
            personaData = Gson().fromJson(personaDataJson, PersonaData::class.java)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Linear scan returning the first commentator whose id matches, or null when none does.
     */
    fun getCommentatorById(id: Int): PersonaCommentator? {
        for (personaCommentator: PersonaCommentator in personaData.listCommentators!!) {
            if (personaCommentator.id == id) {
                return personaCommentator
            }
        }

        return null
    }

    fun getJournalistById(id: Int): PersonaCommentator? {
        for (personaCommentator: PersonaCommentator in personaData.listJournalists!!) {
            if (personaCommentator.id == id) {
                return personaCommentator
            }
        }

        return null
    }

    fun getAnalystById(id: Int): PersonaCommentator? {
        for (personaCommentator: PersonaCommentator in personaData.listAnalysts!!) {
            if (personaCommentator.id == id) {
                return personaCommentator
            }
        }

        return null
    }
}
