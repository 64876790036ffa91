/*
 * Simulates one football game between two teams, one offensive play per call to playNextAction,
 * and keeps the score, clock, possession and field position between calls. Each play is chosen
 * from the offense strategy: a punt, a field goal, a running play, or a pass that may first meet a
 * pass rush and a sack. Dice rolls come from PlayOutcomes and RandomExtension, and each outcome is
 * reported to the IOnFieldPersonaEngine. Yardage goes through increaseDriveCounter, which handles
 * first downs, turnovers on downs and touchdowns, and every possession change goes through
 * startNextTurn. Only a possession change advances the game clock, so quarters and the end of the
 * game follow from how often the ball changes hands.
 */
package com.jalnotor.baseball.android.next.models

import android.support.v4.util.SparseArrayCompat
import com.jalnotor.baseball.android.next.game.PlayOutcomes
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.cyengine.models.football.GameStrategy
import com.jalnotor.cyengine.persona.onfield.IOnFieldPersonaEngine
import com.jalnotor.cyengine.tools.RandomExtension

/**
 * State of a football game in progress
 */
class FootballGame(val homeTeam: FootballTeam,
                   val visitorTeam: FootballTeam) {

    /**
     * The home team has the first possession.
     */
    private val startTurn = TURN_HOME_TEAM

    var homeTeamScore = 0
    var visitorTeamScore = 0
    var isFinished = false
        private set

    private var secondsPlayed = 0 // seconds played in the current quarter, a quarter lasts 800
    var currentQuarter = 1 // negative during overtime
        private set
    private var currentTurn = startTurn

    /**
     * Plays run in the current series of downs; reaching 4 without a first down hands the ball
     * over.
     */
    var driveNumber = 0
        private set
    /**
     * Yards still needed for a first down; it goes negative once gained and is then reset to 10.
     */
    var driveDistance = 10
        private set
    /**
     * Yards from the ball to the offense's end zone; a value of 0 or less is a touchdown.
     */
    var distanceToGoal = 65
        private set

    /**
     * Per-team counters keyed by the GAME_STAT_* constants; a key that is missing counts as 0.
     */
    val homeTeamStats = SparseArrayCompat<Int>()
    val visitorTeamStats = SparseArrayCompat<Int>()

    /**
     * Percentage of the 800-second quarter that has elapsed, e.g. 400 seconds gives 400 * 100 /
     * 800 = 50.
     */
    val quarterProgress: Int
        get() = secondsPlayed * 100 / 800

    val currentOffenseTeam: FootballTeam
        get() = if (currentTurn == TURN_HOME_TEAM) homeTeam else visitorTeam

    val currentDefenseTeam: FootballTeam
        get() = if (currentTurn == TURN_HOME_TEAM) visitorTeam else homeTeam

    /**
     * A tied score is not greater, so the four winner/loser properties report the visitor as
     * winner and the home team as loser on a tie.
     */
    val winnerTeam: FootballTeam
        get() = if (homeTeamScore > visitorTeamScore) homeTeam else visitorTeam

    val loserTeam: FootballTeam
        get() = if (homeTeamScore > visitorTeamScore) visitorTeam else homeTeam

    val winnerScore: Int
        get() = if (homeTeamScore > visitorTeamScore) homeTeamScore else visitorTeamScore

    val loserScore: Int
        get() = if (homeTeamScore > visitorTeamScore) visitorTeamScore else homeTeamScore

    private fun addSecondsPlayed(seconds: Int) {
        secondsPlayed += seconds
        // Once the quarter's clock reaches 800, the overflow is dropped and the next quarter
        // starts at 0.
        if (secondsPlayed >= 800) {

            applyCoachingBonus(homeTeam)
            applyCoachingBonus(visitorTeam)

            currentQuarter++
            if (currentQuarter == 0) {
                currentQuarter = 3
            }

            secondsPlayed = 0

            // From the second quarter on, a tie sends the game to overtime (-1) and any other
            // score ends it; e.g. tied in overtime, -1 becomes 3, still tied, back to -1.
            if (currentQuarter >= 2) {
                if (homeTeamScore == visitorTeamScore) {
                    currentQuarter = -1
                } else {
                    closingGame()
                }
            }
        }
    }

    private fun applyCoachingBonus(team: FootballTeam) {
        if (team.coachingStyle == SportsTeam.COACHING_TEAM_BUILDING) {
            team.listPlayers.forEach { }
        }
    }

    /**
     * Hands the ball to the other team and starts a fresh series; resetDistance is false when the
     * caller sets field position itself, as for punts, interceptions and turnovers on downs.
     */
    private fun startNextTurn(engine: IOnFieldPersonaEngine, resetDistance: Boolean = true) {
        driveNumber = 0
        driveDistance = 10
        // new turn
        if (resetDistance) {
            // Starting field position is 65 yards scaled by a random factor from 0.75 to 1.25,
            // roughly 48 to 81 yards.
            distanceToGoal = (65.0 * RandomExtension.nextDouble(0.75, 1.25)).toInt()
        }
        if (currentTurn == TURN_HOME_TEAM) {
            currentTurn = TURN_AWAY_TEAM

        } else {
            currentTurn = TURN_HOME_TEAM
        }
        // Runs after the possession switch, so if this ends the game, the engine is still told
        // about the new offense afterwards.
        addSecondsPlayed(NEXT_TURN_DURATION)
        engine.onTurnChange(currentOffenseTeam)
    }

    /**
     * Runs one play for the team on offense and returns its result; the game state, including
     * possession, may have changed by the time it returns.
     */
    fun playNextAction(
            personaEngine: IOnFieldPersonaEngine,
            offenseStrategy: GameStrategy,
            defenseStrategy: GameStrategy): GameDriveResult {

        // Index 0 of the offense is used as the quarterback, index 1 as the fallback runner and
        // indices 4 and 5 as guards; defense indices 2 and 3 face those guards, so the lineups
        // need at least 6 and 4 players.
        val lineupOffense: List<FootballPlayer> = currentOffenseTeam.listPlayersOnOffense.take(11)
        val lineupDefense: List<FootballPlayer> = currentDefenseTeam.listPlayersOnDefense.take(11)

        // punt
        if (offenseStrategy.type == GameStrategy.TYPE_PUNT) {
            // Pushes the ball 50 yards back toward the kicking side, capped at 85, plus a random
            // offset; e.g. 30 to goal becomes 80 plus the offset, and 40 becomes 85 plus the
            // offset.
            distanceToGoal = Math.min(distanceToGoal + 50, 85) + RandomExtension.nextInt(0, 10)
            personaEngine.onPunt(distanceToGoal)
            // False keeps the punted distance as the receiving team's distance to goal.
            startNextTurn(personaEngine, false)
            increaseTeamStats(currentOffenseTeam, GAME_STAT_OTHER_PLAYS)
            return GameDriveResult(GameDriveResult.TYPE_PUNT, "Punt", "Punt")
        }

        // field goal
        if (offenseStrategy.type == GameStrategy.TYPE_FG) {
            // When no kicker is found on special teams, the quarterback slot kicks.
            val kicker: FootballPlayer = PlayOutcomes.findPlayerAtPosition(currentOffenseTeam.listPlayersOnSpecialTeam, FootballPlayer.POSITION_KICKER) ?: lineupOffense[0]
            val scoreField = PlayOutcomes.rollFieldGoal(kicker, distanceToGoal)
            if (scoreField) {
                // Scoring before startNextTurn matters because the points go to whichever team
                // currentTurn names.
                increaseCurrentTeamScore(3)
            }
            increaseTeamStats(currentOffenseTeam, GAME_STAT_OTHER_PLAYS)
            personaEngine.onFieldGoal(kicker, scoreField, distanceToGoal)
            startNextTurn(personaEngine)
            return GameDriveResult(GameDriveResult.TYPE_FG, "FG", "FG")
        }

        val quarterback: FootballPlayer = lineupOffense[0]

        // a running play: the pass rush plays no part
        if (offenseStrategy.type == GameStrategy.TYPE_RUNNING_PLAY) {
            return doRunningPlay(
                    personaEngine,
                    lineupOffense,
                    lineupDefense,
                    quarterback,
                    offenseStrategy,
                    defenseStrategy
            )
        }

        // Each defender who beats his guard joins the pass rush, so this holds zero, one or two
        // players.
        val lineBackers: List<FootballPlayer> = getTacklingPlayers(lineupOffense, lineupDefense)
        if (lineBackers.isEmpty()) {
            // no rusher on quarterback, let's rock his game!
            return passBallAndContinueOffense(
                    personaEngine,
                    lineupOffense,
                    lineupDefense,
                    quarterback,
                    0.0,
                    offenseStrategy,
                    defenseStrategy
            )
        }

        // try the sacking
        val defenseBackers: List<FootballPlayer> = tryToSackQuaterback(lineBackers, quarterback)
        // Rushers who got through but failed the sack roll still pressure the pass through their
        // combined lineup score.
        if (defenseBackers.isEmpty()) {
            // not an utter success, but we can continue rocking the game
            return passBallAndContinueOffense(
                    personaEngine,
                    lineupOffense,
                    lineupDefense,
                    quarterback,
                    PlayOutcomes.computeLineupScore(lineBackers).toDouble(),
                    offenseStrategy,
                    defenseStrategy
            )
        }

        // YEAH !!! Listen at that crowd
        increaseTeamStats(currentOffenseTeam, GAME_STAT_OTHER_PLAYS)
        quarterback.onSack()
        defenseBackers.forEach { defenderPlayer ->
            defenderPlayer.onSackMade()
        }
        personaEngine.onSack(quarterback, defenseBackers)

        // A sack loses 4 to 10 yards, passed as negative yards, so both the distance to goal and
        // the first-down distance grow, e.g. a 6-yard loss turns 10 to go into 16.
        increaseDriveCounter(personaEngine, -(RandomExtension.nextInt(4, 10)))
        return GameDriveResult(GameDriveResult.TYPE_SACK, "Sack", "Sack")
    }

    /**
     * Resolves a pass: throw distance, then catch or miss, then either yards after the catch or a
     * possible interception; passRushScore is 0 when no rusher got through.
     */
    private fun passBallAndContinueOffense(personaEngine: IOnFieldPersonaEngine, lineupOffense: List<FootballPlayer>, lineupDefense: List<FootballPlayer>, quarterback: FootballPlayer, passRushScore: Double, offenseStrategy: GameStrategy, defenseStrategy: GameStrategy): GameDriveResult {
        quarterback.seasonPassingAttempts += 1
        val receivingPlayer: FootballPlayer = getBestReceiver(lineupOffense, offenseStrategy)
        val passedYards: Int = PlayOutcomes.computePassYards(
                quarterback,
                receivingPlayer,
                passRushScore,
                offenseStrategy.distanceType,
                offenseStrategy,
                defenseStrategy
        )

        increaseTeamStats(currentOffenseTeam, GAME_STAT_PASSING_PLAYS)

        // Zero yards means an incomplete throw; it still uses up a down.
        if (passedYards == 0) {
            personaEngine.onPassFailed(quarterback, offenseStrategy, defenseStrategy)
            increaseDriveCounter(personaEngine, 0)
            return GameDriveResult(GameDriveResult.TYPE_PASS_FAILED, "Fail", "Pass failed")
        }

        // The defender covering the receiver is the one at the receiver's lineup index, or the
        // last defender when the defense is shorter.
        val currentDefendingPlayer: FootballPlayer = getDefenderAtIndex(lineupDefense, lineupOffense.indexOf(receivingPlayer))

        return if (tryToReceivePass(receivingPlayer, currentDefendingPlayer, passedYards)) {
            quarterback.onPassSuccessful(passedYards)
            receivingPlayer.onReception(true, passedYards)
            // Only caught passes count. The team stat clamps negative yards to 0, but the drive
            // counter below uses the raw value.
            increaseTeamStats(currentOffenseTeam, GAME_STAT_PASSING_YARDS, Math.max(0, passedYards))

            // A catch longer than the remaining distance scores by itself, e.g. 25 yards thrown
            // with 20 to go, so no run after the catch is rolled.
            val isEndingTouchdown: Boolean = distanceToGoal < passedYards
            val rushedYards = if (isEndingTouchdown) 0 else PlayOutcomes.computeRushYards(
                    receivingPlayer,
                    currentDefendingPlayer,
                    false,
                    offenseStrategy,
                    defenseStrategy
            )

            if (!isEndingTouchdown) {
                receivingPlayer.seasonRushingAttempts += 1
                receivingPlayer.seasonRushingYards += rushedYards
            }

            // With no run after the catch, only the throw moves the ball.
            if (rushedYards == 0) {
                // Continue! We've got the receiver! Maybe the defense will be surprised this time.
                personaEngine.onPassSuccessful(quarterback, receivingPlayer, passedYards, offenseStrategy, defenseStrategy)
                increaseDriveCounter(personaEngine, passedYards)
                if (isEndingTouchdown) {
                    quarterback.onPassForTouchdown()
                }
                GameDriveResult(GameDriveResult.TYPE_PASS_SUCCESSFUL, "Pass", "Pass received. No rush", isEndingTouchdown)

            } else {
                //gosh darn, courageous player hit the head of a defense
                personaEngine.onPassAndRush(quarterback, receivingPlayer, passedYards, rushedYards, offenseStrategy, defenseStrategy)
                // Pass and run yards are applied as one play, so a single down is used.
                val touchDown: Boolean = increaseDriveCounter(personaEngine, passedYards + rushedYards)
                if (touchDown) {
                    // A touchdown is credited to the pass when the run added no positive yards,
                    // and to the receiver's run otherwise.
                    if (rushedYards <= 0) {
                        // completed TOUCHDOWN
                        quarterback.onPassForTouchdown()
                        receivingPlayer.onPassReceivedForTouchdown()
                    } else {
                        // rushed TOUCHDOWN !
                        receivingPlayer.onRushTouchdown()
                        receivingPlayer.seasonRushingAttempts += 1
                        receivingPlayer.seasonRushingYards += rushedYards
                    }
                }
                GameDriveResult(GameDriveResult.TYPE_PASS_AND_RUSH, "Rush", "Pass received and rush", touchDown)
            }

        } else {
            // bad news for everyone, that could be an interception
            if (PlayOutcomes.rollInterception(quarterback, currentDefendingPlayer, defenseStrategy)) {
                quarterback.onPassInterception()
                currentDefendingPlayer.onPassInterception()
                receivingPlayer.onReception(false, 0)

                // Switching first and then mirroring the field gives the intercepting team the
                // ball where it was caught, e.g. 30 yards from the passer's goal becomes 70 from
                // theirs.
                startNextTurn(personaEngine, false)
                distanceToGoal = 100 - distanceToGoal // change the direction of the field

                personaEngine.onInterception(quarterback, currentDefendingPlayer)
                return GameDriveResult(GameDriveResult.TYPE_INTERCEPTION, "Interception!", "Interception!")
            }

            receivingPlayer.onReception(false, 0)
            personaEngine.onReceptionFailed(quarterback, receivingPlayer, offenseStrategy, defenseStrategy)
            increaseDriveCounter(personaEngine, 0)
            GameDriveResult(GameDriveResult.TYPE_RECEPTION_FAILED, "Reception failed", "Reception failed")
        }
    }

    /**
     * Resolves a running play in which the pass rush plays no part; the defender who meets the
     * runner is picked by the runner's own position, then linebacker, then safety, then at random.
     */
    private fun doRunningPlay(
            personaEngine: IOnFieldPersonaEngine,
            lineupOffense: List<FootballPlayer>,
            lineupDefense: List<FootballPlayer>,
            quarterback: FootballPlayer,
            offenseStrategy: GameStrategy,
            defenseStrategy: GameStrategy): GameDriveResult {

        // When the strategy's positions give no runner, the player at index 1 carries the ball.
        val runner: FootballPlayer = PlayOutcomes.pickPlayerByPosition(lineupOffense, offenseStrategy.listPlayerPositions) ?: lineupOffense[1]

        val playerPositions = ArrayList<Int>().apply {
            add(runner.playerPosition)
            add(FootballPlayer.POSITION_LINEBACKER)
            add(FootballPlayer.POSITION_SAFETY)
        }
        val currentDefendingPlayer: FootballPlayer = (PlayOutcomes.pickPlayerByPosition(lineupDefense, playerPositions)
                ?: RandomExtension.getRandomElementOfList(lineupDefense))!!

        val rushedYards: Int = PlayOutcomes.computeRushYards(
                runner,
                currentDefendingPlayer,
                true,
                offenseStrategy,
                defenseStrategy
        )

        // The runner's season yards keep losses, while the team stat below clamps them to 0.
        runner.seasonRushingAttempts += 1
        runner.seasonRushingYards += rushedYards
        increaseTeamStats(currentOffenseTeam, GAME_STAT_RUSHING_PLAYS)
        increaseTeamStats(currentOffenseTeam, GAME_STAT_RUSHING_YARDS, Math.max(0, rushedYards))

        // Zero or negative yards count as a failed run, and a loss still moves the ball back
        // through the drive counter.
        return if (rushedYards <= 0) {
            //gosh darn, courageous player hit the head of a defense
            personaEngine.onRushFailed(quarterback, runner, rushedYards, offenseStrategy, defenseStrategy)
            increaseDriveCounter(personaEngine, rushedYards)
            GameDriveResult(GameDriveResult.TYPE_RUSH_FAILED, "Running play", "Rush tempted, but failed", false)

        } else {
            // Continue! The runner got through.
            personaEngine.onRunningPlay(quarterback, runner, rushedYards, offenseStrategy, defenseStrategy)
            val touchDown: Boolean = increaseDriveCounter(personaEngine, rushedYards)
            if (touchDown) runner.onRushTouchdown()
            GameDriveResult(GameDriveResult.TYPE_PASS_AND_RUSH, "Running play", "Pass received and rush", touchDown)
        }
    }

    /**
     * Falls back to the last defender when the offense has more players than the defense.
     */
    private fun getDefenderAtIndex(defenders: List<FootballPlayer>, index: Int): FootballPlayer {
        return if (index < defenders.size) {
            defenders[index]
        } else {
            defenders.last()
        }
    }

    /**
     * Applies one play's yards and returns true only on a touchdown; the touchdown check comes
     * before the first-down and fourth-down checks, so a score on the fourth play still counts.
     */
    private fun increaseDriveCounter(engine: IOnFieldPersonaEngine, yards: Int): Boolean {
        driveNumber += 1
        driveDistance -= yards
        distanceToGoal -= yards
        if (distanceToGoal <= 0) {
            // reset, new turn
            engine.onTouchdown(currentOffenseTeam)
            // A touchdown is worth 7 and is credited before the possession switch, so the scoring
            // team gets it.
            increaseCurrentTeamScore(7)
            startNextTurn(engine)
            distanceToGoal = (65.0 * RandomExtension.nextDouble(0.75, 1.25)).toInt()
            return true
        }
        // First down: e.g. gaining 12 with 10 to go leaves -2, which resets the series to 10 yards
        // and 0 plays.
        if (driveDistance <= 0) {
            driveNumber = 0
            driveDistance = 10
        }
        // Four plays without a first down hand the ball over where it stands, mirrored for the
        // other team, e.g. 30 to goal becomes 70.
        if (driveNumber == 4) {
            distanceToGoal = 100 - distanceToGoal
            startNextTurn(engine, false)
        }
        return false
    }

    private fun tryToReceivePass(receivingPlayer: FootballPlayer, currentDefendingPlayer: FootballPlayer, passedYards: Int): Boolean {
        return PlayOutcomes.rollCompletion(receivingPlayer, currentDefendingPlayer, passedYards)
    }

    private fun getBestReceiver(lineupOffense: List<FootballPlayer>, offenseStrategy: GameStrategy): FootballPlayer {
        return PlayOutcomes.pickTarget(lineupOffense, offenseStrategy)
    }

    /**
     * Each guard faces one defensive player, and a successful roll lets that defender through to
     * the quarterback.
     */
    private fun getTacklingPlayers(lineupOffense: List<FootballPlayer>, lineupDefense: List<FootballPlayer>): List<FootballPlayer> {
        val lineBackers: MutableList<FootballPlayer> = ArrayList()
        val guardLeft: FootballPlayer = lineupOffense[4]
        val guardRight: FootballPlayer = lineupOffense[5]
        val defenderLeft: FootballPlayer = lineupDefense[2]
        val defenderRight: FootballPlayer = lineupDefense[3]
        tryToPassGuard(lineBackers, guardLeft, defenderLeft)
        tryToPassGuard(lineBackers, guardRight, defenderRight)
        return lineBackers
    }

    private fun tryToPassGuard(lineBackers: MutableList<FootballPlayer>, guardPlayer: FootballPlayer, defenderPlayer: FootballPlayer) {
        if (PlayOutcomes.rollSack(guardPlayer, defenderPlayer)) {
            lineBackers.add(defenderPlayer)
        }
    }

    /**
     * Keeps only the rushers who win their sack roll against the quarterback; an empty result
     * means no sack.
     */
    private fun tryToSackQuaterback(defenseBackers: List<FootballPlayer>, quaterback: FootballPlayer): List<FootballPlayer> {
        val newlist: MutableList<FootballPlayer> = ArrayList()
        defenseBackers.forEach { defenderPlayer ->
            if (PlayOutcomes.rollQuarterbackSack(quaterback, defenderPlayer)) {
                newlist.add(defenderPlayer)
            }
        }
        return newlist
    }

    private fun turnover(engine: IOnFieldPersonaEngine) {
        engine.onTurnover(currentOffenseTeam)
        distanceToGoal = 100 - distanceToGoal // change the direction of the field
        startNextTurn(engine, false)
    }

    // region Stats management

    private fun closingGame() {
        // Set once the game is over after the clock reaches the end of a quarter without a tie.
        isFinished = true

        homeTeam.listPlayers.forEach { player ->

        }
        visitorTeam.listPlayers.forEach { player ->

        }
    }

    private fun getTeamStats(team: FootballTeam): SparseArrayCompat<Int> {
        // Teams are matched by id, so any team whose id differs from the home team's gets the
        // visitor's stats.
        return if (team.id == homeTeam.id) homeTeamStats else visitorTeamStats
    }

    private fun increaseTeamStats(team: FootballTeam, statIndex: Int, increaseCount: Int = 1) {
        val teamStats = getTeamStats(team)
        // A stat seen for the first time starts from 0 before the increase.
        teamStats.put(statIndex, (if (teamStats.indexOfKey(statIndex) < 0) 0 else teamStats[statIndex]) + increaseCount)
    }

    // endregion

    fun getNonPlayerTeam(playerTeam: FootballTeam): FootballTeam {
        // Returns the opposite side to the given team, comparing by id.
        return if (homeTeam.id == playerTeam.id) visitorTeam else homeTeam
    }

    fun getPlayerTeam(playerTeam: FootballTeam): FootballTeam {
        return if (homeTeam.id == playerTeam.id) homeTeam else visitorTeam
    }

    fun getPlayerTeam(playerId: String): FootballTeam {
        return if (homeTeam.id == playerId) homeTeam else visitorTeam
    }

    /**
     * Points always go to the team on offense at the time of the call.
     */
    fun increaseCurrentTeamScore(scoreIncrease: Int) {
        if (currentTurn == TURN_HOME_TEAM) {
            homeTeamScore += scoreIncrease
        } else {
            visitorTeamScore += scoreIncrease
        }
    }

    private fun replacePlayer(team: FootballTeam, player: FootballPlayer, index: Int): Boolean {
        return false
    }

    fun swapPlayers(team: FootballTeam, player: FootballPlayer, benchPlayer: FootballPlayer) {
    }

    companion object {
        /**
         * Seconds added per possession change, the only clock advance; 14 changes (14 * 60 = 840)
         * end an 800-second quarter.
         */
        private const val NEXT_TURN_DURATION = 60

        private const val TURN_HOME_TEAM = 0
        private const val TURN_AWAY_TEAM = 1

        /**
         * Keys into homeTeamStats and visitorTeamStats.
         */
        const val GAME_STAT_PASSING_YARDS = 0
        const val GAME_STAT_RUSHING_YARDS = 1
        const val GAME_STAT_PASSING_PLAYS = 2
        const val GAME_STAT_RUSHING_PLAYS = 3
        const val GAME_STAT_OTHER_PLAYS = 4
    }
}
