/*
 * Turns football player data into display values: a text label from string arrays, an energy
 * colour resource and an icon drawable.
 */
package com.jalnotor.baseball.android.next.icons

import android.content.Context
import android.support.annotation.ColorRes
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.football.android.next.R

object PlayerDisplayHelper {
    @JvmStatic
    fun getPlayerLabel(context: Context, player: FootballPlayer): String {
        val level = context.resources.getStringArray(R.array.player_level)[player.playerLevel]
        val position = context.resources.getStringArray(R.array.player_positions_acronyms)[player.playerPosition]
        return "$level $position"
    }

    @ColorRes
    @JvmStatic
    fun getEnergyColor(energy: Int): Int = when  {
        energy >= 80 -> R.color.energy_top
        energy >= 60 -> R.color.energy_high
        energy >= 40 -> R.color.energy_medium
        energy >= 20 -> R.color.energy_low
        else -> R.color.energy_bottom
    }
    
    @JvmStatic
    fun getPlayerIcon(level: Int) = when (level) {
        // Any level not listed here gets the generic player icon.
        SportsPlayer.PLAYER_LEVEL_ROOKIE -> R.drawable.player_rookie
        SportsPlayer.PLAYER_LEVEL_ELITE -> R.drawable.ic_batter_elite
        SportsPlayer.PLAYER_LEVEL_ALL_STAR -> R.drawable.ic_batter_star
        else -> R.drawable.ic_player
    }
}
