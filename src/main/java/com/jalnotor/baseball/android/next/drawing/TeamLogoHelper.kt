/*
 * Maps team and city names to drawables by building resource names at runtime, falling back to
 * fixed drawables when no match exists, and styles a team logo ImageView by the team's logo value.
 */
package com.jalnotor.baseball.android.next.drawing

import android.content.Context
import android.graphics.PorterDuff
import android.support.annotation.DrawableRes
import android.widget.ImageView
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.football.android.next.R
import java.util.Locale

class TeamLogoHelper {
  object TeamLogoUtils {
    // Team logo resId
    @DrawableRes
    @JvmStatic
    fun teamLogoResId(context: Context, teamName: String?): Int {
      // A null name returns 0 rather than the fallback; a name such as "MTL" is looked up as
      // ic_team_mtl.
      if (teamName == null) return 0
      val teamShortcut = teamName.lowercase(Locale.US)
      val resId = context.resources.getIdentifier("ic_team_" + teamShortcut, "drawable", context.packageName)
      return if (resId == 0) {
        R.drawable.ic_launcher
      } else {
        resId
      }
    }

    @DrawableRes
    @JvmStatic
    fun cityLogoResId(context: Context, cityName: String?): Int {
      if (cityName == null) return 0
      // Spaces become underscores, so "New York" is looked up as city_new_york; a missing match
      // falls back to city_montreal.
      val cityShortcut = cityName.lowercase(Locale.US).replace(" ", "_")

      val resId = context.resources.getIdentifier("city_" + cityShortcut, "drawable", context.packageName)
      return if (resId == 0) {
        R.drawable.city_montreal
      } else {
        resId
      }
    }

    @JvmStatic
    fun styleTeamLogo(teamLogoImage: ImageView, team: SportsTeam) {
      // Above 34 the logo is shown bare; otherwise it gets medium padding and a circle background
      // tinted with the team color.
      if (team.logo > 34) {
        teamLogoImage.setPadding(0, 0, 0, 0)
        teamLogoImage.background = null
      } else {
        val padding = teamLogoImage.context.resources.getDimensionPixelSize(R.dimen.margin_medium)
        teamLogoImage.setPadding(padding, padding, padding, padding)
        teamLogoImage.setBackgroundResource(R.drawable.circle)
        teamLogoImage.background.setColorFilter(team.colorAsInt,
            PorterDuff.Mode.MULTIPLY)
      }
    }
  }
}
