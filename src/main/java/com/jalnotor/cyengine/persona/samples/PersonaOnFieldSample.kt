/*
 * Extends PersonaSample with named string tokens; each value is the upper-case constant name,
 * except RUSH_YARDS_TOKEN, which drops the underscore.
 */
package com.jalnotor.cyengine.persona.samples

class PersonaOnFieldSample : PersonaSample() {
    companion object {
        const val QUARTERBACK_TOKEN = "QUARTERBACK"
        const val PLAYER_TOKEN = "PLAYER"
        const val TEAM_TOKEN = "TEAM"
        const val YARDS_TOKEN = "YARDS"
        const val OFFENSE_TOKEN = "OFFENSE"
        const val DEFENSE_TOKEN = "DEFENSE"
        const val DEFENDER_TOKEN = "DEFENDER"
        const val RUSH_YARDS_TOKEN = "RUSHYARDS"
        const val RECEIVER_TOKEN = "RECEIVER"
    }
}
