/*
 * Tracks a football player's statistics in two layers: season counters fed by in-game event
 * methods, and career totals seeded at generation. From these it derives averages, a 60..99 rating
 * and a price. Event methods such as onPassSuccessful or onReception raise season counters and add
 * or subtract fixed points on lastGameScore. Most public getters add the season and career values,
 * so they report the same totals after evolvePlayerIfNeeded folds a season into the career fields.
 * The companion's generatePlayer builds a player whose career fields are random values scaled from
 * league averages, games played and a level coefficient; the position code decides which stat
 * groups are filled and which rating formula applies.
 */
package com.jalnotor.cyengine.models.football

import com.jalnotor.cyengine.FootballGameConsts.AVERAGE_DEFENSE_FUMBLES
import com.jalnotor.cyengine.FootballGameConsts.AVERAGE_DEFENSE_INTERCEPTIONS
import com.jalnotor.cyengine.FootballGameConsts.AVERAGE_DEFENSE_SACKS
import com.jalnotor.cyengine.FootballGameConsts.AVERAGE_DEFENSE_TKL
import com.jalnotor.cyengine.FootballGameConsts.AVERAGE_DEFENSE_TKL_AST
import com.jalnotor.cyengine.FootballGameConsts.AVERAGE_DEFENSE_YARDS
import com.jalnotor.cyengine.FootballGameConsts.AVERAGE_FG_ATTEMPTS
import com.jalnotor.cyengine.FootballGameConsts.AVERAGE_FG_MADE
import com.jalnotor.cyengine.FootballGameConsts.AVERAGE_FG_YARDS
import com.jalnotor.cyengine.FootballGameConsts.AVERAGE_PASSING_ATTEMPTS
import com.jalnotor.cyengine.FootballGameConsts.AVERAGE_PASSING_INT
import com.jalnotor.cyengine.FootballGameConsts.AVERAGE_PASSING_MADE
import com.jalnotor.cyengine.FootballGameConsts.AVERAGE_PASSING_SACKS
import com.jalnotor.cyengine.FootballGameConsts.AVERAGE_PASSING_TD
import com.jalnotor.cyengine.FootballGameConsts.AVERAGE_PASSING_YARDS
import com.jalnotor.cyengine.FootballGameConsts.AVERAGE_PUNTS_MADE
import com.jalnotor.cyengine.FootballGameConsts.AVERAGE_PUNTS_YARDS
import com.jalnotor.cyengine.FootballGameConsts.AVERAGE_RECEIVING_RECEPTIONS
import com.jalnotor.cyengine.FootballGameConsts.AVERAGE_RECEIVING_TARGETS
import com.jalnotor.cyengine.FootballGameConsts.AVERAGE_RECEIVING_YARDS
import com.jalnotor.cyengine.FootballGameConsts.AVERAGE_RUSHING_MADE
import com.jalnotor.cyengine.FootballGameConsts.AVERAGE_RUSHING_YARDS
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.tools.RandomExtension

import java.util.Comparator

class FootballPlayer : SportsPlayer() {

    /**
     * Position code from the companion's POSITION_ constants. It picks the playerRating formula,
     * decides which stat groups generatePlayer fills, and sets how onPassInterception and onSack
     * score.
     */
    var playerPosition = 0

    // PASSING STATS
    var seasonPassingAttempts = 0
    var seasonPassingMade = 0
    var seasonPassingTotalYards = 0
    var seasonPassingTouchdown = 0
    var seasonReceivedTouchdown = 0 // Touchdown for receiver
    var seasonRushedTouchdown = 0 // Touchdown for rushers
    /**
     * Shared counter: onPassInterception raises it both for the quarterback who threw and for the
     * defender who caught, and evolvePlayerIfNeeded routes it to the matching career field.
     */
    var seasonPassingInterceptions = 0
    /**
     * Also shared: onSack counts a sack taken when called on a quarterback and a sack made when
     * called on anyone else.
     */
    var seasonPassingSacks = 0

    // RECEIVED STATS
    var seasonReceivingTargets = 0
    var seasonReceivingReceptions = 0

    // RUSHING STATS
    var seasonRushingAttempts = 0
    var seasonRushingYards = 0

    /**
     * Career totals start from generatePlayer's random draws and grow only through
     * evolvePlayerIfNeeded.
     */
    var careerPassingAttempts = 0
    var careerPassingMade = 0
    var careerPassingTotalYards = 0
    var careerPassingTouchdown = 0
    var careerReceivedTouchdown = 0 // Touchdown for receiver
    var careerRushedTouchdown = 0 // Touchdown for rushers
    var careerPassingInterceptions = 0
    var careerPassingSacks = 0

    var careerRushingAttempts = 0
    var careerRushingYards = 0

    var careerReceivingTargets = 0
    var careerReceivingReceptions = 0
    var careerReceivingYards = 0

    // CAREER DEFENSE
    var careerDefenseInterceptions = 0
    var careerDefenseInterceptionsYards = 0
    var careerDefenseFumbles = 0
    var careerDefenseSacks = 0
    var careerDefenseTkl = 0
    var careerDefenseTklAst = 0

    // FIELD GOAL
    var careerFgAttempts = 0
    var careerFgMade = 0
    var careerFgYards = 0

    // PUNTS
    var careerPuntsMade = 0
    var careerPuntsYards = 0

    /**
     * Set by generateLineRating. playerRating returns it only for codes below 10 that are not
     * quarterback, receiver or tight end, and only when it is positive.
     */
    var offensiveLineRating = 0
    /**
     * Set by generateDefense and used as the rating for codes 10..14; a value below 60 is lifted
     * to 60 by playerRating's clamp.
     */
    var defensiveLineRating = 0

    /**
     * Running event score: passes, touchdowns, receptions, interceptions and sacks add or subtract
     * fixed points, and evolvePlayerIfNeeded clears it.
     */
    var lastGameScore = 0
    var seasonGameScore = 0

    /**
     * The season defense, kicking and punting counters are private, so callers see them only
     * through the season-plus-career getters and the fold in evolvePlayerIfNeeded.
     */
    private var seasonDefenseFumbles = 0
    private var seasonDefenseInterceptions = 0
    private var seasonDefenseInterceptionsYards = 0

    private var seasonDefenseSacks = 0
    private var seasonDefenseTkl = 0
    private var seasonDefenseTklAst = 0

    private var seasonFgAttempts = 0
    private var seasonFgMade = 0
    private var seasonFgYards = 0

    private var seasonPuntsMade = 0
    private var seasonPuntsYards = 0

    /**
     * Raised by onReception on a catch; getSeasonReceivingYardsAverage reads it alone, and
     * getReceivingYards adds it to the career yards.
     */
    private var seasonReceivingYards = 0

    var isHot = false
        private set

    var isCold = false
        private set

    var teamId = ""

    /**
     * Title codes from the companion's TITLE_ constants, appended by addTitle; repeats are kept,
     * and isMvp searches this list.
     */
    var listTitles = mutableListOf<Int>()
        private set

    override fun toString(): String {
        return super.toString() + "Player position: " + playerPosition
    }

    /**
     * Adds every season counter to its career field, then zeroes the season counters and adds a
     * season, so the season+career getters below report the same totals across the reset. The
     * exception is a defender's interceptions: counted in the passing counter during the season,
     * which his getter doesn't read, they join his defensive career total here.
     */
    override fun evolvePlayerIfNeeded() {
        // Season into career
        careerDefenseFumbles += seasonDefenseFumbles
        careerDefenseInterceptions += seasonDefenseInterceptions
        careerDefenseInterceptionsYards += seasonDefenseInterceptionsYards
        careerDefenseSacks += seasonDefenseSacks
        careerDefenseTkl += seasonDefenseTkl
        careerDefenseTklAst += seasonDefenseTklAst

        careerFgAttempts += seasonFgAttempts
        careerFgMade += seasonFgMade
        careerFgYards += seasonFgYards
        careerPassingAttempts += seasonPassingAttempts
        // The interception counter serves the thrower and the defender, as in onPassInterception
        if (playerPosition == POSITION_QUATERBACK) {
            careerPassingInterceptions += seasonPassingInterceptions
        } else {
            careerDefenseInterceptions += seasonPassingInterceptions
        }
        careerPassingMade += seasonPassingMade
        careerPassingSacks += seasonPassingSacks
        careerPassingTotalYards += seasonPassingTotalYards
        careerPassingTouchdown += seasonPassingTouchdown
        careerPuntsMade += seasonPuntsMade
        careerPuntsYards += seasonPuntsYards
        careerReceivedTouchdown += seasonReceivedTouchdown

        careerReceivingReceptions += seasonReceivingReceptions
        careerReceivingTargets += seasonReceivingTargets
        careerReceivingYards += seasonReceivingYards
        careerRushedTouchdown += seasonRushedTouchdown
        careerRushingAttempts += seasonRushingAttempts
        careerRushingYards += seasonRushingYards

        // Reset
        lastGameScore = 0
        seasonGameScore = 0
        seasonDefenseFumbles = 0
        seasonDefenseInterceptions = 0
        seasonDefenseInterceptionsYards = 0
        seasonDefenseSacks = 0
        seasonDefenseTkl = 0
        seasonDefenseTklAst = 0

        seasonFgAttempts = 0
        seasonFgMade = 0
        seasonFgYards = 0
        seasonPassingAttempts = 0
        seasonPassingInterceptions = 0
        seasonPassingMade = 0
        seasonPassingSacks = 0
        seasonPassingTotalYards = 0
        seasonPassingTouchdown = 0
        seasonPuntsMade = 0
        seasonPuntsYards = 0
        seasonReceivedTouchdown = 0

        seasonReceivingReceptions = 0
        seasonReceivingTargets = 0
        seasonReceivingYards = 0
        seasonRushedTouchdown = 0
        seasonRushingAttempts = 0
        seasonRushingYards = 0
        // The season count and game count belong to SportsPlayer; bumping the first and zeroing
        // the second starts the next season empty.
        seasonsCount++
        seasonGames = 0.0
    }

    /**
     * Integer division of the clamped rating, so prices run from 10 at rating 60 to 16 at rating
     * 99.
     */
    override fun getPlayerPrice(): Int {
        return playerRating / 6
    }

    /**
     * Both thresholds must hold; age and playedGames are inherited from SportsPlayer.
     */
    override fun isReadyForRetirement(): Boolean {
        return age >= 32 && playedGames >= 32
    }

    override fun isMvp(): Boolean {
        return listTitles.contains(TITLE_PLAYER_MVP)
    }

    /**
     * Money of the current contract, or 0.0 when the player has none.
     */
    val contractFormatted: Double
        get() {
            val contract = currentContract
            return if (contract != null) {
                contract.money
            } else {
                0.0
            }
        }

    fun isPotentialReceiver(): Boolean {
        return playerPosition == POSITION_WIDE_RECEIVER || playerPosition == POSITION_TIGHT_END
    }

    /**
     * Season plus career sacks recorded through onSack; for a non-quarterback these are sacks made
     * rather than taken.
     */
    val quaterbackSacks: Int
        get() = seasonPassingSacks + careerPassingSacks

    fun getPassingAttempts(): Int {
        return seasonPassingAttempts + careerPassingAttempts
    }

    fun getPassingMade(): Int {
        return seasonPassingMade + careerPassingMade
    }

    fun getPassingYards(): Int {
        return seasonPassingTotalYards + careerPassingTotalYards
    }

    /**
     * Chooses one stat by whether career passing interceptions exist. With none, as for a
     * generated defender, it reports defensive interceptions; otherwise it reports thrown ones.
     * Example: 0 passing and 3 career defensive interceptions report 3 plus the season defensive
     * count.
     */
    fun getPassingInterceptions(): Int {
        return if (careerPassingInterceptions == 0) {
            seasonDefenseInterceptions + careerDefenseInterceptions
        } else {
            seasonPassingInterceptions + careerPassingInterceptions
        }
    }

    /**
     * Yards per completed pass over season and career, e.g. 3000 yards on 250 completions gives
     * 12.0. With no completions the Double division gives NaN or Infinity instead of throwing.
     */
    fun getPassingYardsAverage(): Double {
        return (seasonPassingTotalYards + careerPassingTotalYards).toDouble() / getPassingMade().toDouble()
    }

    /**
     * Season-only variant, guarded to return 0.0 before the first completion.
     */
    fun getSeasonPassingYardsAverage(): Double {
        return if (seasonPassingMade == 0) {
            0.0
        } else {
            seasonPassingTotalYards.toDouble() / seasonPassingMade.toDouble()
        }
    }

    /**
     * Counts a completion; attempts are not counted here. The score gains one point per full ten
     * yards, so 25 yards adds 2 and 9 yards adds nothing.
     */
    fun onPassSuccessful(yards: Int) {
        seasonPassingMade++
        seasonPassingTotalYards += yards
        lastGameScore += yards / 10
    }

    /**
     * Credits the thrower. onPassReceivedForTouchdown gives the catcher the same 10 points.
     */
    fun onPassForTouchdown() {
        seasonPassingTouchdown++
        lastGameScore += 10
    }

    fun onPassReceivedForTouchdown() {
        seasonReceivedTouchdown++
        lastGameScore += 10
    }

    /**
     * The same call serves both sides of an interception: a quarterback loses 40 points, while any
     * other position, taken as the interceptor, gains 20.
     */
    fun onPassInterception() {
        seasonPassingInterceptions++

        if (playerPosition == POSITION_QUATERBACK) {
            lastGameScore -= 40
        } else {
            lastGameScore += 20
        }
    }

    /**
     * Mirrors onPassInterception: a quarterback taking a sack loses 20, while any other position
     * gains 5. onSackMade raises the separate counter read by getDefenseSacks and scores nothing.
     */
    fun onSack() {
        seasonPassingSacks++

        if (playerPosition == POSITION_QUATERBACK) {
            lastGameScore -= 20
        } else {
            lastGameScore += 5
        }
    }

    private fun getReceivingYards(): Int {
        return seasonReceivingYards + careerReceivingYards
    }

    /**
     * Season-plus-career yards per catch, with no guard, so zero receptions give NaN or Infinity.
     */
    fun getReceivingAverageYards(): Double {
        return getReceivingYards().toDouble() / getReceivingReceptions().toDouble()
    }

    fun getReceivingTargets(): Int {
        return seasonReceivingTargets + careerReceivingTargets
    }

    fun getReceivingReceptions(): Int {
        return seasonReceivingReceptions + careerReceivingReceptions
    }

    /**
     * Catch rate as a fraction from 0.0 to 1.0, e.g. 30 catches on 40 targets gives 0.75; zero
     * targets give 0.0.
     */
    val seasonReceivingPercentage: Double
        get() = if (seasonReceivingTargets == 0) {
            0.0
        } else {
            seasonReceivingReceptions.toDouble() / seasonReceivingTargets.toDouble()
        }

    // Average yards per reception this season
    fun getSeasonReceivingYardsAverage(): Double {
        return if (seasonReceivingReceptions == 0) {
            0.0
        } else {
            seasonReceivingYards.toDouble() / seasonReceivingReceptions.toDouble()
        }
    }

    /**
     * Every call counts one target. A catch adds its yards to both the season yards and the score;
     * a miss subtracts the same yards from the score, so a missed 15-yard target costs 15 points.
     */
    fun onReception(received: Boolean, yards: Int) {
        seasonReceivingTargets++
        if (received) {
            seasonReceivingReceptions++
            seasonReceivingYards += yards
            lastGameScore += yards
        } else {
            lastGameScore -= yards
        }
    }

    private fun getRushingYards(): Int {
        return seasonRushingYards + careerRushingYards
    }

    private fun getRushingAttempts(): Int {
        return seasonRushingAttempts + careerRushingAttempts
    }

    /**
     * Guarded on attempts, e.g. 450 yards on 100 carries gives 4.5, and no carries give 0.0.
     */
    fun getRushingYardsAverage(): Double {
        return if (getRushingAttempts() == 0) {
            0.0
        } else {
            getRushingYards().toDouble() / getRushingAttempts().toDouble()
        }
    }

    val seasonRushingAverageYards: Double
        get() = if (seasonRushingAttempts == 0) {
            0.0
        } else {
            seasonRushingYards.toDouble() / seasonRushingAttempts.toDouble()
        }

    /**
     * Scores 10 points like a passing touchdown, but records no rushing attempt or yards.
     */
    fun onRushTouchdown() {
        seasonRushedTouchdown++
        lastGameScore += 10
    }

    /**
     * A ratio from 0.0 to 1.0, not scaled by 100; playerRating does the scaling. With no attempts
     * and no makes, the division gives NaN.
     */
    fun getFieldGoalSuccessPercentage(): Double {
        return getFieldGoalMade().toDouble() / getFieldGoalAttempts().toDouble()
    }

    private fun getFieldGoalAttempts(): Int {
        return seasonFgAttempts + careerFgAttempts
    }

    private fun getFieldGoalMade(): Int {
        return seasonFgMade + careerFgMade
    }

    /**
     * Mean distance per made field goal over season and career.
     */
    fun getFieldGoalYardsAverage(): Double {
        return (seasonFgYards + careerFgYards).toDouble() / getFieldGoalMade().toDouble()
    }

    /**
     * Sacks made, fed by onSackMade and the generated career total.
     */
    fun getDefenseSacks(): Int {
        return seasonDefenseSacks + careerDefenseSacks
    }

    private fun getPuntYards(): Int {
        return seasonPuntsYards + careerPuntsYards
    }

    private fun getPuntsMade(): Int {
        return seasonPuntsMade + careerPuntsMade
    }

    /**
     * Truncated integer average: 95 yards over 4 returns gives 23. Zero yards returns 0 before
     * dividing.
     */
    private fun getPuntYardsAverage(): Int {
        val yards = getPuntYards()
        return if (yards == 0) {
            0
        } else {
            yards / getPuntsMade()
        }
    }

    /**
     * Each branch yields a raw score that is clamped to 60..99, so a zero from any branch becomes
     * 60. Quarterbacks get completion percent plus yards per completion: 60 of 100 with 700 yards
     * gives 60 + 11.67, truncated to 71. Receivers and tight ends use catch percent plus yards per
     * catch the same way. A NaN raw value converts to 0 and ends at 60; Infinity converts to
     * Int.MAX_VALUE and ends at 99.
     */
    val playerRating: Int
        get() {
            var rating: Int
            if (playerPosition == POSITION_QUATERBACK) {
                rating = (getPassingMade()
                    .toDouble() / getPassingAttempts()
                    .toDouble() * 100 + getPassingYardsAverage()).toInt()
            } else if (playerPosition == POSITION_WIDE_RECEIVER || playerPosition == POSITION_TIGHT_END) {
                rating = (getReceivingReceptions().toDouble() / getReceivingTargets()
                    .toDouble() * 100 + getReceivingAverageYards()).toInt()
            } else if (playerPosition < POSITION_DEFENSIVE_END && offensiveLineRating > 0) {
                rating = offensiveLineRating
            } else if (playerPosition in POSITION_DEFENSIVE_END..POSITION_SAFETY) {
                rating = defensiveLineRating
            } else if (playerPosition == POSITION_KICKER) {
                rating = (getFieldGoalMade()
                    .toDouble() / getFieldGoalAttempts()
                    .toDouble() * 100).toInt()
            } else if (playerPosition == POSITION_KICKOFF_RETURNER) {
                // Four times the truncated punt average, so 20 yards per return rates 80, and any
                // average from 25 up hits the 99 cap.
                rating = getPuntYardsAverage() * 4
            } else {
                rating = 0
            }

            return rating.coerceAtMost(99).coerceAtLeast(60)
        }

    /**
     * Only 0..7 are offensive codes; 8 and 9 are unused, so the "< POSITION_DEFENSIVE_END" tests
     * here and in generatePlayer cover exactly the offense.
     */
    fun isOffensive(): Boolean {
        return playerPosition < POSITION_DEFENSIVE_END
    }

    /**
     * Codes from defensive end through safety; kickers and returners count as special team
     * instead.
     */
    fun isDefensive(): Boolean {
        return playerPosition in POSITION_DEFENSIVE_END..POSITION_SAFETY
    }

    fun isInSpecialTeam(): Boolean {
        return playerPosition == POSITION_KICKER || playerPosition == POSITION_KICKOFF_RETURNER
    }

    /**
     * Judged from recorded attempts, not position, so any generated offensive player with at least
     * one attempt qualifies.
     */
    fun isRusher(): Boolean {
        return seasonRushingAttempts > 0 || careerRushingAttempts > 0
    }

    fun onSackMade() {
        seasonDefenseSacks++
    }

    override fun checkForTitles() {
    }

    /**
     * Negative codes are ignored. Any other code is appended even if already held, so the list can
     * contain repeats.
     */
    fun addTitle(title: Int) {
        if (title < 0) {
            return
        }
        listTitles.add(title)

        // Being elected MVP or MVP candidate raises the player level
        if (title == TITLE_PLAYER_MVP_CANDIDATE || title == TITLE_PLAYER_MVP) {
            playerLevel = PLAYER_LEVEL_ALL_STAR
        }
    }

    /**
     * Runs the superclass step first, then records the all-star title through addTitle.
     */
    override fun becomesAllStar() {
        super.becomesAllStar()
        addTitle(TITLE_PLAYER_ALL_STAR)
    }

    companion object {

        /**
         * The numeric order carries meaning: offense sits below POSITION_DEFENSIVE_END, defense
         * runs from it through POSITION_SAFETY, and special teams follow. The range tests in
         * playerRating and generatePlayer rely on this order.
         */
        const val POSITION_QUATERBACK = 0
        const val POSITION_HALFBACK = 1
        const val POSITION_FULLBACK = 2
        const val POSITION_CENTER = 3
        const val POSITION_GUARD = 4
        const val POSITION_TACKLE = 5
        const val POSITION_WIDE_RECEIVER = 6
        const val POSITION_TIGHT_END = 7
        const val POSITION_DEFENSIVE_END = 10
        const val POSITION_DEFENSIVE_TACLE = 11
        const val POSITION_LINEBACKER = 12
        const val POSITION_CORNER_BACK = 13
        const val POSITION_SAFETY = 14
        const val POSITION_KICKER = 15
        const val POSITION_KICKOFF_RETURNER = 16

        // TITLES
        const val TITLE_PLAYER_WEEK = 0
        const val TITLE_PLAYER_MONTH = 1
        const val TITLE_PLAYER_ROTY = 3
        const val TITLE_PLAYER_MVP_CANDIDATE = 8
        const val TITLE_PLAYER_MVP = 10
        const val TITLE_PLAYER_ALL_STAR = 5

        /**
         * Orders players by ascending position code, so offense sorts before defense and special
         * teams.
         */
        val POSITION_COMPARATOR = Comparator<FootballPlayer> { player1, player2 -> Integer.compare(player1.playerPosition, player2.playerPosition) }

        /**
         * Generate a player with his numbers
         *
         * @param level         player level
         * @param initialCoeff time coeff, taken from the player level when below 0.1
         * @return FootballPlayer generated
         */
        @JvmStatic
        fun generatePlayer(name: String, position: Int, level: Int, initialCoeff: Double = 0.0): FootballPlayer {
            var timeCoeff = initialCoeff

            val player = FootballPlayer()
            player.name = name
            player.playerLevel = level
            player.playerPosition = position

            // Any coefficient below 0.1, including the default 0.0, is replaced by the level-based
            // coeffByLevel.
            if (timeCoeff < 0.1) {
                timeCoeff = player.coeffByLevel
            }

            // A player at level 0 play ~ 12 games by season
            player.initialGames = ((level + 1) * 12 * timeCoeff * RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE))

            // Gives each offensive position its stat groups; quarterbacks get no line rating. The
            // last branch, written as HALFBACK..TACKLE, reaches only center, guard and tackle,
            // because halfback and fullback matched the branch before.
            if (position == POSITION_QUATERBACK) {
                generatePassing(player, timeCoeff)
                generateRushing(player, timeCoeff)
            } else if (position == POSITION_WIDE_RECEIVER || position == POSITION_TIGHT_END
                    || position == POSITION_HALFBACK || position == POSITION_FULLBACK) {
                generateLineRating(player, timeCoeff)
                generateReceiving(player, timeCoeff)
                generateRushing(player, timeCoeff)
            } else if (position in POSITION_HALFBACK..POSITION_TACKLE) {
                generateLineRating(player, timeCoeff)
                generateRushing(player, timeCoeff)
            }

            // Every offensive code gets generateRushing again, so the rushing totals kept are from
            // this later draw. Codes 10..14 get defense, and kickers and returners get neither.
            if (position < POSITION_DEFENSIVE_END) {
                generateRushing(player, timeCoeff)
            } else if (position < POSITION_KICKER) {
                generateDefense(player, timeCoeff)
            }

            // Special teams receive only their own group, so their other career counters stay
            // zero.
            if (position == POSITION_KICKER) {
                generateKicking(player, timeCoeff)
            } else if (position == POSITION_KICKOFF_RETURNER) {
                generateReturns(player, timeCoeff)
            }

            return player
        }

        private fun generatePassing(player: FootballPlayer, timeCoeff: Double) {
            // Completions are scaled from attempts by the average completion ratio times a random
            // amplitude, so they follow attempts: 400 attempts with a 0.6 ratio and amplitude 1.0
            // give 240. The other passing totals are separate draws.
            player.careerPassingAttempts = generateCarac(player, AVERAGE_PASSING_ATTEMPTS, timeCoeff)
            player.careerPassingMade = (player.careerPassingAttempts * (RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE) * (AVERAGE_PASSING_MADE.toDouble() / AVERAGE_PASSING_ATTEMPTS))).toInt()
            player.careerPassingInterceptions = generateCarac(player, AVERAGE_PASSING_INT, timeCoeff)
            player.careerPassingTotalYards = generateCarac(player, AVERAGE_PASSING_YARDS, timeCoeff)
            player.careerPassingSacks = generateCarac(player, AVERAGE_PASSING_SACKS, timeCoeff)
            player.careerPassingTouchdown = generateCarac(player, AVERAGE_PASSING_TD, timeCoeff)
        }

        private fun generateReceiving(player: FootballPlayer, timeCoeff: Double) {
            player.careerReceivingTargets = generateCarac(player, AVERAGE_RECEIVING_TARGETS, timeCoeff)
            // Receptions follow targets the same way completions follow attempts; yards are an
            // independent draw.
            player.careerReceivingReceptions = (player.careerReceivingTargets * (RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE) * (AVERAGE_RECEIVING_RECEPTIONS.toDouble() / AVERAGE_RECEIVING_TARGETS))).toInt()
            player.careerReceivingYards = generateCarac(player, AVERAGE_RECEIVING_YARDS, timeCoeff)
        }

        private fun generateRushing(player: FootballPlayer, timeCoeff: Double) {
            player.careerRushingAttempts = generateCarac(player, AVERAGE_RUSHING_MADE, timeCoeff)
            player.careerRushingYards = generateCarac(player, AVERAGE_RUSHING_YARDS, timeCoeff)
        }

        private fun generateDefense(player: FootballPlayer, timeCoeff: Double) {
            player.careerDefenseInterceptions = generateCarac(player, AVERAGE_DEFENSE_INTERCEPTIONS, timeCoeff)
            player.careerDefenseInterceptionsYards = generateCarac(player, AVERAGE_DEFENSE_YARDS, timeCoeff)
            player.careerDefenseFumbles = generateCarac(player, AVERAGE_DEFENSE_FUMBLES, timeCoeff)
            player.careerDefenseSacks = generateCarac(player, AVERAGE_DEFENSE_SACKS, timeCoeff)
            player.careerDefenseTkl = generateCarac(player, AVERAGE_DEFENSE_TKL, timeCoeff)
            player.careerDefenseTklAst = generateCarac(player, AVERAGE_DEFENSE_TKL_AST, timeCoeff)

            // A draw between 20 and 99, scaled by the time coefficient and capped at 99; a
            // coefficient below 1 can push it under 60.
            player.defensiveLineRating = Math.min((RandomExtension.nextInt(20, 99) * timeCoeff).toInt(), 99)
        }

        private fun generateLineRating(player: FootballPlayer, timeCoeff: Double) {
            // Same shape with a draw between 60 and 99, so a coefficient below 1 can still bring
            // it under 60.
            player.offensiveLineRating = Math.min((RandomExtension.nextInt(60, 99) * timeCoeff).toInt(), 99)
        }

        private fun generateKicking(player: FootballPlayer, timeCoeff: Double) {
            player.careerFgAttempts = generateCarac(player, AVERAGE_FG_ATTEMPTS, timeCoeff)
            // Made field goals follow attempts through the average success ratio; yards are drawn
            // on their own.
            player.careerFgMade = (player.careerFgAttempts * (RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE) * (AVERAGE_FG_MADE.toDouble() / AVERAGE_FG_ATTEMPTS))).toInt()
            player.careerFgYards = generateCarac(player, AVERAGE_FG_YARDS, timeCoeff)
        }

        private fun generateReturns(player: FootballPlayer, timeCoeff: Double) {
            // Returns are stored in the punt fields, which getPuntYardsAverage reads for the
            // returner rating.
            player.careerPuntsMade = generateCarac(player, AVERAGE_PUNTS_MADE, timeCoeff)
            player.careerPuntsYards = generateCarac(player, AVERAGE_PUNTS_YARDS, timeCoeff)
        }

        /**
         * Scales a per-game league average by games and coefficient, then truncates: base 30,
         * coefficient 1.0, amplitude 1.0 and 24 initial games give 720. The coefficient enters
         * here and again inside initialGames, so it counts twice. A fresh amplitude is drawn on
         * each call.
         */
        private fun generateCarac(player: FootballPlayer, base: Int, timeCoeff: Double): Int {
            val rand = RandomExtension.nextDouble(GENERATE_MIN_AMPLITUDE, GENERATE_MAX_AMPLITUDE)
            return (base * timeCoeff * rand * player.initialGames).toInt()
        }
    }
}
