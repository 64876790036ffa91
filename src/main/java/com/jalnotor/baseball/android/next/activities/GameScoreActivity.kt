/*
 * Shows one game's final score and yardage statistics, and lets the user share the result as text.
 * onCreate reads a game day id and a game score id from the intent and looks both up in the shared
 * season from DataContainer. If any lookup fails, the screen closes; otherwise it stores the
 * score, resolves both teams and calls bindScore. The share menu item calls shareScore, which
 * reads the stored score again.
 */
package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.jalnotor.baseball.android.next.drawing.LinkHelper
import com.jalnotor.baseball.android.next.extensions.formatOneDecimal
import com.jalnotor.baseball.android.next.icons.TextFormatter
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballGame
import com.jalnotor.baseball.android.next.models.FootballSeason
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.models.GameScore
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.football.android.next.R
import kotlinx.android.synthetic.main.activity_gamescore.*

class GameScoreActivity : SportsBaseActivity() {

  // Kept as a field so shareScore can reach the score after onCreate; it stays null if onCreate
  // finished early.
  private var gameScore: GameScore? = null

  // Assigned only once a score is found, so bindScore must run after both assignments or reading
  // them throws.
  private lateinit var homeTeam: FootballTeam
  private lateinit var awayTeam: FootballTeam

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Only this extra is checked up front; a missing game day id is caught by the null check on
    // the lookup below.
    if (!intent.hasExtra("INTENT_GAMESCORE_ID")) { finish(); return }

    setupActionBarTitle("")
    sendEvent("SCREEN_GAMESCORE")

    val season: FootballSeason = DataContainer.INSTANCE.season
    val gameDay = season.getGameDayById(intent.getStringExtra("INTENT_GAMEDAY_ID"))

    if (gameDay == null) { finish(); return }

    gameScore = gameDay.getGameScoreById(intent.getStringExtra("INTENT_GAMESCORE_ID"))
    // A local copy lets Kotlin smart-cast the mutable property to non-null.
    val score = gameScore

    if (score == null) { finish(); return }

    homeTeam = season.getTeamById(score.homeTeamId)
    awayTeam = season.getTeamById(score.visitorTeamId)

    bindScore(score)
  }

  /**
   * Setup options menu that allows to share the result on other applications.
   */
  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.activity_gamescore, menu)
    // The share item is added to the menu before the base class result is returned.
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.action_share) {
      shareScore()
    }
    // Share is handled here, but the item is still passed on to the base class.
    return super.onOptionsItemSelected(item)
  }

  /**
   * Fill the screen components with the provided [score].
   */
  private fun bindScore(score: GameScore) {
    gameHeaderView.setGameData(homeTeam, awayTeam,
            score.finalHomeTeamScore, score.finalVisitorTeamScore)

    // Keys 0 and 1 hold the passing and rushing yards
    val homeHitResults = score.homeHitResults
    // A missing key shows "0" instead of "null".
    passingYardsHomeValue.text = homeHitResults[FootballGame.GAME_STAT_PASSING_YARDS]?.toString() ?: "0"

    rushingYardsHomeValue.text = homeHitResults[FootballGame.GAME_STAT_RUSHING_YARDS]?.toString() ?: "0"

    // The average comes from the helper below and is rendered with formatOneDecimal.
    avgYardsPlaysHomeValue.text = formatOneDecimal(calculateAverageYardsPerPlay(homeHitResults))

    val visitorHitResults = score.visitorHitResults
    passingYardsVisitorValue.text = visitorHitResults[FootballGame.GAME_STAT_PASSING_YARDS]?.toString() ?: "0"

    rushingYardsVisitorValue.text = visitorHitResults[FootballGame.GAME_STAT_RUSHING_YARDS]?.toString() ?: "0"

    avgYardsPlaysVisitorValue.text = formatOneDecimal(calculateAverageYardsPerPlay(visitorHitResults))
  }

  /**
   * Calculates the average yards per play from [hitResults].
   *
   * @return the passing and rushing yards divided by the number of plays.
   */
  private fun calculateAverageYardsPerPlay(hitResults: Map<Int, Int>): Double {
    val passingPlays = hitResults[FootballGame.GAME_STAT_PASSING_PLAYS] ?: 0
    val rushingPlays = hitResults[FootballGame.GAME_STAT_RUSHING_PLAYS] ?: 0
    val otherPlays = hitResults[FootballGame.GAME_STAT_OTHER_PLAYS] ?: 0
    val passingYards = hitResults[FootballGame.GAME_STAT_PASSING_YARDS] ?: 0
    val rushingYards = hitResults[FootballGame.GAME_STAT_RUSHING_YARDS] ?: 0
    // Plays are counted as passing, rushing and other plays (punts, field goals, sacks). Example:
    // 200 passing and 100 rushing yards over 20 + 2 + 3 plays gives 300 / 25 = 12.0.
    val totalPlays = passingPlays + rushingPlays + otherPlays
    val totalYards = passingYards + rushingYards

    // Converting the play count to Double makes this a floating-point division, so 300 yards over
    // 25 plays gives 12.0 rather than a truncated integer.
    return totalYards / totalPlays.toDouble()
  }

  /**
   * Shares a text about the score with other applications.
   */
  private fun shareScore() {
    // Local copy for a smart cast; with no score the share does nothing.
    val score = gameScore

    if (score != null) {
      // Winner's score comes first, whichever side was home.
      val formattedScore = "${score.winnerScore}-${score.loserScore}"

      val season: FootballSeason = DataContainer.INSTANCE.season
      val teamA = season.getTeamById(score.homeTeamId)
      val teamB = season.getTeamById(score.visitorTeamId)
      // The comparison is strict, so in a tie such as 21-21 the visitor is treated as the winner
      // in the text.
      val isTeamAWinner = score.finalHomeTeamScore > score.finalVisitorTeamScore
      val winningTeam: SportsTeam? = if (isTeamAWinner) teamA else teamB
      val losingTeam: SportsTeam? = if (isTeamAWinner) teamB else teamA

      val margin = TextFormatter.getMarginAdjective(this, score.winnerScore, score.loserScore, false)

      // The !! operators throw if either team lookup returned null.
      val shareText = getString(R.string.share_gamescore, winningTeam!!.teamCompleteName,
              losingTeam!!.teamCompleteName, margin, formattedScore)

      // The app name string comes from the engine library's resources.
      LinkHelper.shareText(this, getString(com.jalnotor.cyengine.R.string.app_name), shareText)

      sendEvent("EVENT_GAME_SHARE")
    }
  }

  override fun getLayoutResId() = R.layout.activity_gamescore

  companion object
}
