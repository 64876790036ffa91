/*
 * Runs one simulated football game for the player's team on the season's current day. onCreate
 * finishes at once if that day has no unplayed game; otherwise it resumes the saved game or
 * creates one. Each tap on the play button reads the spinner choice on the main thread, then plays
 * one action on a background pool. The user's strategy covers their side and the team logic covers
 * the other. The game is saved, and the main thread redraws. Skipping plays every remaining action
 * directly, and the flags actionInProgress, gameSkipped and gameClosing keep plays, skips and the
 * one-time close from overlapping.
 */
package com.jalnotor.baseball.android.next.activities

import android.os.AsyncTask
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.annotation.UiThread
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.core.os.bundleOf
import butterknife.BindView
import butterknife.OnClick
import com.jalnotor.baseball.android.next.drawing.ColorUtils
import com.jalnotor.baseball.android.next.drawing.LogHelper
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.game.persona.FootballPersonaEngine
import com.jalnotor.baseball.android.next.icons.TextFormatter
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballGame
import com.jalnotor.baseball.android.next.models.FootballSeason
import com.jalnotor.baseball.android.next.models.GameDriveResult
import com.jalnotor.baseball.android.next.models.GameScore
import com.jalnotor.baseball.android.next.views.GameHeaderView
import com.jalnotor.cyengine.extensions.toHtml
import com.jalnotor.cyengine.models.football.GameStrategy
import com.jalnotor.cyengine.persona.onfield.IOnFieldPersonaEngine
import com.jalnotor.football.android.next.R
import com.crashlytics.android.Crashlytics
import com.gameanalytics.sdk.GAProgressionStatus
import com.gameanalytics.sdk.GameAnalytics
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import java.util.ArrayList
import java.util.concurrent.Callable

/**
 * Game!
 */
class GameActivity : SportsBaseActivity() {

    /**
     * Rebuilt by refreshStrategySpinner. playNextAction later uses its selected position as an
     * index into a list built by the same rules, so the two builds must stay in the same order.
     */
    @BindView(R.id.strategiesSpinner) lateinit var strategiesSpinner: Spinner

    /**
     * Hidden when refreshUi gets no result. After each action it is overwritten with the on-field
     * persona messages.
     */
    @BindView(R.id.actionText) lateinit var actionText: TextView
    @BindView(R.id.actionTitle) lateinit var actionTitle: TextView

    /**
     * Tinted with the player's team colour in onCreate; rushTeamImage gets that team's logo.
     */
    @BindView(R.id.rushBackground) lateinit var rushBackground: ImageView
    @BindView(R.id.rushTeamImage) lateinit var rushTeamImage: ImageView
    /**
     * Gets both teams and scores on every refresh; its field header is hidden once in onCreate.
     */
    @BindView(R.id.gameHeaderView) lateinit var gameHeaderView: GameHeaderView
    /**
     * Shows game.quarterProgress.
     */
    @BindView(R.id.progressBar) lateinit var progressBar: ProgressBar
    /**
     * Coloured with the current offense team's colour.
     */
    @BindView(R.id.distanceToGoalLabel) lateinit var distanceToGoalLabel: TextView

    /**
     * Shows the drive number counted from 1 and the drive distance.
     */
    @BindView(R.id.driveProgressLabel) lateinit var driveProgressLabel: TextView

    // Play type

    @BindView(R.id.playTypePassingButton) lateinit var playTypePassingButton: View
    @BindView(R.id.playTypeRunningButton) lateinit var playTypeRunningButton: View
    /**
     * Visible only while the player's team has the ball.
     */
    @BindView(R.id.playTypesLayout) lateinit var playTypesLayout: View

    /**
     * The player's team's score entry for today. When it is null or already played, onCreate
     * finishes; otherwise createGame takes the team ids from it.
     */
    private var todayGameScore: GameScore? = null
    /**
     * Set in onCreate; closeGame updates it with the result and saves it.
     */
    private lateinit var currentSeason: FootballSeason

    /**
     * Restored from DataContainer or created, and saved after each action. Its stored copy is
     * cleared on close, but this field is still read afterwards for reporting.
     */
    private var currentGame: FootballGame? = null

    /**
     * Set once a skip starts; it blocks further plays and a second skip.
     */
    private var gameSkipped: Boolean = false

    /**
     * onStart, a finished play and skipGame can each reach closeGame. This flag makes its
     * background work run once.
     */
    private var gameClosing: Boolean = false

    /**
     * True from a play tap until the main-thread continuation finishes; it blocks new plays and
     * skips meanwhile.
     */
    private var actionInProgress: Boolean = false

    /**
     * The player's team id as found in currentGame; playNextAction compares it with the offense
     * team to decide who the user controls.
     */
    private lateinit var playerTeamId: String
    // 1: passing, 0: running
    private var playType: Int = 0

    /**
     * The last spinner positions chosen on offense and on defense, restored whenever the spinner
     * is rebuilt for that side.
     */
    private var offenseStrategyIndex: Int = 0
    private var defenseStrategyIndex: Int = 0

    private var personaEngine: FootballPersonaEngine? = null
    private lateinit var onFieldPersonaEngine: IOnFieldPersonaEngine

    override fun onCreate(savedInstanceState: Bundle?) {
        // Comes before super.onCreate, since Android rejects window features requested after
        // content has been set.
        this.requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)

        makeNavigationBarTranslucent()

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // An unset preference counts as true; onDestroy clears the flag again.
        if (sharedPreferences.getBoolean(getString(R.string.pref_keep_screen_on), true)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        super.onCreate(savedInstanceState)

        setupActionBarTitle("")

        currentSeason = DataContainer.INSTANCE.season

        todayGameScore = currentSeason.getTodayTeamGameScore(DataContainer.INSTANCE.player.playerTeamId)

        // Returning here leaves currentGame null and the lateinit fields unset, which is why
        // onStart checks currentGame first.
        if (todayGameScore == null || todayGameScore!!.hasBeenPlayed()) {
            finish()
            return
        }

        // Init

        // Persona engine
        personaEngine = DataContainer.INSTANCE.getPersonaEngine(this) as FootballPersonaEngine
        // The same engine is passed into each action, and its listMessages are read afterwards to
        // build the action text.
        onFieldPersonaEngine = DataContainer.INSTANCE.getOnFieldPersonaEngine(this)

        // Load or create game
        currentGame = DataContainer.INSTANCE.currentGame

        // A game saved earlier is resumed; otherwise createGame makes and stores a new one.
        if (currentGame == null) {
            currentGame = createGame()
        }

        // Color
        val homeTeamColor = currentGame!!.homeTeam.colorAsInt
        actionBarBackground = createTransparentActionBarBackground(homeTeamColor)

        // Gives the game's team whose id matches the player's; its id, colour and logo drive the
        // controls below.
        val currentPlayerTeam = currentGame!!.getPlayerTeam(DataContainer.INSTANCE.playerTeamId)

        // Player team
        playerTeamId = currentPlayerTeam.id

        // Player color buttons
        rushBackground.setImageDrawable(ColorUtils.getTintedDrawable(
                this, R.drawable.rush_button, currentPlayerTeam.colorAsInt))
        // listTeamLogos is indexed by the team's logo value to get a drawable resource.
        rushTeamImage.setImageResource(DataContainer.INSTANCE.listTeamLogos[currentPlayerTeam.logo])

        // Prepare form
        gameHeaderView.hideFieldHeader()
    }

    override fun onDestroy() {
        super.onDestroy()

        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStart() {
        super.onStart()

        // A restored game that is already finished goes straight to closing. Otherwise the screen
        // is drawn with no action result.
        if (currentGame != null) {
            if (currentGame!!.isFinished) {
                closeGame()
            } else {
                refreshUi(null)
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_game

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.activity_game, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only the skip item is handled here; every item is still passed to super.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item?.itemId

        if (id != null) {
            when (id) {
                R.id.action_skip_game -> {
                    skipGame()
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Persists the new game right away, so leaving and returning resumes it instead of starting
     * over.
     */
    private fun createGame(): FootballGame {
        sendEvent("EVENT_GAME_START")

        val homeTeam = currentSeason.getTeamById(todayGameScore!!.homeTeamId)
        val visitorTeam = currentSeason.getTeamById(todayGameScore!!.visitorTeamId)

        val game = FootballGame(homeTeam, visitorTeam)

        DataContainer.INSTANCE.saveCurrentGame(game)

        onGameCreated(game, todayGameScore!!)

        return game
    }

    private fun onGameCreated(game: FootballGame?, gameScore: GameScore?) {

    }

    /**
     * A null result (from onStart or a failed action) hides the action views. setPlayTypeVisible
     * at the end rebuilds the spinner a second time after refreshStrategySpinner.
     */
    @UiThread private fun refreshUi(result: GameDriveResult?) {
        val game = currentGame!!

        gameHeaderView.setGameData(game.homeTeam, game.visitorTeam, game.homeTeamScore, game.visitorTeamScore)

        progressBar.progress = game.quarterProgress
        // Example: game.driveNumber 0 is shown as drive 1.
        driveProgressLabel.text = TextFormatter.toSpanned(
                getString(R.string.drive_progress_formatter,
                        game.driveNumber + 1,
                        game.driveDistance)
        )

        if (result == null) {
            actionTitle.visibility = View.GONE
            actionText.visibility = View.GONE
        } else {
            actionTitle.text = result.actionTitle
            actionText.text = result.actionText

            actionTitle.visibility = View.VISIBLE
            actionText.visibility = View.VISIBLE
        }

        distanceToGoalLabel.text = getString(R.string.game_yards_to_goal, game.distanceToGoal)
        distanceToGoalLabel.setTextColor(game.currentOffenseTeam.colorAsInt)

        refreshStrategySpinner()

        setPlayTypeVisible(game.currentOffenseTeam.id == DataContainer.INSTANCE.playerTeamId)
    }

    /**
     * On offense the list holds only strategies matching playType, plus the punt and field-goal
     * handling of addStrategyIfApplicable; on defense it is a copy of every defense strategy.
     */
    private fun refreshStrategySpinner() {
        val game = currentGame!!
        val userIsOffense = game.currentOffenseTeam.id == DataContainer.INSTANCE.playerTeamId
        val driveNumber = game.driveNumber + 1

        val list: MutableList<GameStrategy>
        if (userIsOffense) {
            val offenseStrategies = DataContainer.INSTANCE.getGameStrategies(this).listOffenseStrategies

            list = ArrayList()
            for (gameStrategy in offenseStrategies) {
                addStrategyIfApplicable(driveNumber, list, gameStrategy, playType)
            }
        } else {
            val defenseStrategies = DataContainer.INSTANCE.getGameStrategies(this).listDefenseStrategies
            list = ArrayList(defenseStrategies)
        }

        val strategyNames = ArrayList<String>()
        for (strategy in list) {
            strategyNames.add(strategy.name)
        }

        val adapter = ArrayAdapter(this,
                android.R.layout.simple_spinner_item, strategyNames.toTypedArray())
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // Replaces the previous adapter on every rebuild, which resets the selection to the first
        // item.
        strategiesSpinner.adapter = adapter

        val index = if (userIsOffense) offenseStrategyIndex else defenseStrategyIndex
        // A stored index outside the new list is ignored. Example: index 4 with three entries
        // keeps position 0.
        if (index < adapter.count) {
            strategiesSpinner.setSelection(index)
        }

        // Each rebuild captures its own list, so positions always refer to the list shown.
        strategiesSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selectedStrategy = list[position]

                val descriptionText = findViewById<TextView>(R.id.currentStrategyDescription)
                descriptionText.text = selectedStrategy.description

                // An empty description hides the view rather than leaving a blank line.
                descriptionText.visibility = if (selectedStrategy.description.length > 0) View.VISIBLE else View.GONE
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * Inclusion compares the strategy type with the activity's playType field; the playType
     * parameter only matters when negative, which lets every type through. A punt or field goal
     * strategy that passes this check is added a second time below.
     */
    private fun addStrategyIfApplicable(driveNumber: Int, list: MutableList<GameStrategy>,
                                        gameStrategy: GameStrategy, playType: Int) {

        // A negative play type accepts every strategy
        if (gameStrategy.type == this.playType || playType < 0) {
            list.add(gameStrategy)
        }

        // On the fourth drive, punt and field goal strategies are put first
        if (gameStrategy.type == GameStrategy.TYPE_PUNT || gameStrategy.type == GameStrategy.TYPE_FG) {
            // driveNumber is 1-based here, so this is game.driveNumber 3. Example: at 30 yards to
            // goal a field goal strategy goes to the front; at 40 yards only punt strategies are
            // moved up.
            if (driveNumber == 4) {
                // Each qualifying strategy is inserted at index 0, so when several qualify the
                // last one seen ends up first.
                if (currentGame!!.distanceToGoal < 35 && gameStrategy.type == GameStrategy.TYPE_FG) {
                    list.add(0, gameStrategy)
                } else if (gameStrategy.type == GameStrategy.TYPE_PUNT) {
                    list.add(0, gameStrategy)
                }
            }
        }
    }

    /**
     * Does nothing when there is no game, it is finished or skipped, or another action is running.
     */
    @OnClick(R.id.playNextActionButton) fun playNextAction() {
        if (currentGame == null || currentGame!!.isFinished || actionInProgress || gameSkipped) {
            return
        }

        actionInProgress = true

        val offenseTeamId = currentGame!!.currentOffenseTeam.id
        val userIsOffense = offenseTeamId == playerTeamId
        // Read here on the main thread because the spinner must not be touched from the background
        // task.
        val selectedPosition = strategiesSpinner.selectedItemPosition

        if (userIsOffense) {
            offenseStrategyIndex = strategiesSpinner.selectedItemPosition

            sendEvent("EVENT_GAME_STRATEGY_OFFENSE")
        } else {
            defenseStrategyIndex = strategiesSpinner.selectedItemPosition

            sendEvent("EVENT_GAME_STRATEGY_DEFENSE")
        }

        // The strategy lists are rebuilt and the action played off the main thread; the result
        // comes back through the continuation below.
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, object : Callable<GameDriveResult?> {
            override fun call(): GameDriveResult? {
                var result: GameDriveResult? = null
                try {
                    val gameStrategies = DataContainer.INSTANCE.getGameStrategies(this@GameActivity)
                    val offenseStrategies = gameStrategies.listOffenseStrategies

                    val list: MutableList<GameStrategy> = mutableListOf()
                    val driveNumber = currentGame!!.driveNumber + 1

                    for (gameStrategy in offenseStrategies) {
                        // When the user defends, -1 lets offense strategies of every type into the
                        // list for the team logic to choose from.
                        val userPlayType = if (userIsOffense) playType else -1
                        addStrategyIfApplicable(driveNumber, list, gameStrategy, userPlayType)
                    }

                    val gameOffenseStrategy: GameStrategy
                    if (userIsOffense) {
                        // The user's pick indexes a list built with the same playType as the
                        // spinner's offense list.
                        gameOffenseStrategy = list[selectedPosition]
                    } else {
                        val offenseTeam = currentGame!!.currentOffenseTeam
                        // The team logic gets the 0-based drive number, unlike the 1-based one
                        // used for filtering.
                        gameOffenseStrategy = offenseTeam.getOffensiveStrategy(currentGame!!.driveNumber,
                                currentGame!!.distanceToGoal, list)
                    }

                    val gameDefenseStrategy: GameStrategy
                    if (userIsOffense) {
                        val defenseTeam = currentGame!!.currentDefenseTeam
                        gameDefenseStrategy = defenseTeam.getDefensiveStrategy(currentGame!!.driveNumber,
                                currentGame!!.distanceToGoal, gameStrategies.listDefenseStrategies)
                    } else {
                        gameDefenseStrategy = gameStrategies.listDefenseStrategies[selectedPosition]
                    }

                    // Any exception is printed and swallowed: the result stays null, and refreshUi
                    // then hides the action views.
                    result = currentGame!!.playNextAction(onFieldPersonaEngine, gameOffenseStrategy, gameDefenseStrategy)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Saved even when the action failed, so the stored game matches the one in memory.
                DataContainer.INSTANCE.saveCurrentGame(currentGame)

                return result
            }
        }).continueWith(TaskExecutors.MAIN_THREAD, object : Continuation<GameDriveResult?, Any> {
            override fun then(task: Task<GameDriveResult?>): Void? {
                refreshUi(task.result)

                val actionDescription = StringBuilder()
                for (message in onFieldPersonaEngine.listMessages) {
                    actionDescription.append(message)
                    actionDescription.append("<br/>")
                }

                // Replaces the text refreshUi took from the result with the persona messages,
                // joined with <br/> and converted from HTML.
                actionText.text = actionDescription.toString().toHtml()

                // Cleared only after the redraw, so a quick second tap cannot start a play while
                // the first is still shown.
                actionInProgress = false

                // Orientation is locked before closing so the screen stays put while the close
                // runs.
                if (currentGame!!.isFinished) {
                    lockOrientation()
                    closeGame()
                }

                return null
            }
        })
    }

    /**
     * Runs on the main thread and uses the team logic for both sides until the game is finished,
     * with no redraw in between.
     */
    fun skipGame() {
        // While a play runs in the background it owns the game, so a skip then does nothing; it can
        // be chosen again once the play is shown.
        if (gameSkipped || currentGame == null || actionInProgress) {
            return
        }

        sendEvent("EVENT_SKIP_GAME")

        gameSkipped = true

        val game = currentGame!!
        val gameStrategies = DataContainer.INSTANCE.getGameStrategies(this)

        // Each pass plays one action; the loop ends only once the game reports finished.
        while (currentGame != null && !currentGame!!.isFinished) {
            val offensiveStrategy = game.currentOffenseTeam.getOffensiveStrategy(game.driveNumber,
                    game.distanceToGoal, gameStrategies.listOffenseStrategies)
            val defensiveStrategy = game.currentDefenseTeam.getDefensiveStrategy(game.driveNumber,
                    game.distanceToGoal, gameStrategies.listDefenseStrategies)
            game.playNextAction(onFieldPersonaEngine, offensiveStrategy, defensiveStrategy)
        }

        lockOrientation()
        closeGame()
    }

    /**
     * Runs once per activity. The background part rewards, scores and updates the season, then
     * saves and reports; the main thread then opens the score screen.
     */
    private fun closeGame() {
        LogHelper.log("closingGame")

        if (!gameClosing) {
            gameClosing = true

            Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, object : Callable<Void?> {
                override fun call(): Void? {
                    try {
                        rewardWinner()

                        // Built from the finished game, then stored as today's score for the
                        // player's team.
                        val gameScore = GameScore()
                        gameScore.initFromGame(currentGame)

                        val userTeamId = DataContainer.INSTANCE.playerTeamId
                        val userTeam = currentSeason.getTeamById(userTeamId)

                        onScoreLoaded(gameScore)

                        // Update season according to game result
                        currentSeason.updateTeamsFromGame(currentGame, userTeam!!.id, DataContainer.INSTANCE.getPostmanEngine(this@GameActivity), this@GameActivity)

                        // Set score for game day
                        currentSeason.updateGameScoreForTeamAndDay(gameScore)

                        // Update season for day
                        currentSeason.prepareToFinishDay()

                        // Save
                        DataContainer.INSTANCE.saveSeason(currentSeason)
                        // Clears the stored game so the next launch does not resume it. The
                        // currentGame field stays set for the report below.
                        DataContainer.INSTANCE.saveCurrentGame(null)

                        reportGameEnd(currentGame!!, gameScore, userTeamId, currentSeason.currentDay)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The error is also sent to Crashlytics. The continuation still runs, so
                        // the screen always closes.
                        Crashlytics.logException(e)
                    }

                    return null
                }
            }).continueWith(TaskExecutors.MAIN_THREAD, object : Continuation<Void?, Any> {
                override fun then(task: Task<Void?>): Void? {
                    // Runs whether or not the background work succeeded.
                    finishWithResult()

                    return null
                }
            })
        }
    }

    /**
     * Reads the season's current game day as left by prepareToFinishDay, then shows the player's
     * score for it.
     */
    @UiThread private fun finishWithResult() {
        val gameDay = currentSeason.currentGameDay
        val gameScore = currentSeason.currentGameDay.getGameScoreByTeamId(DataContainer.INSTANCE.playerTeamId)

        openGameScore(gameDay, gameScore)

        finish()
    }

    private fun onScoreLoaded(gameScore: GameScore?) {

    }

    /**
     * The chosen play type's button is fully opaque and the other half transparent. The spinner is
     * rebuilt because its offense list depends on playType.
     */
    private fun setPlayTypeVisible(visible: Boolean) {
        if (visible) {
            playTypesLayout.visibility = View.VISIBLE

            if (playType == GameStrategy.TYPE_PASSING_PLAY) {
                playTypePassingButton.animate().alpha(1.0f)
                playTypeRunningButton.animate().alpha(0.5f)
            } else {
                playTypePassingButton.animate().alpha(0.5f)
                playTypeRunningButton.animate().alpha(1.0f)
            }
        } else {
            playTypesLayout.visibility = View.GONE
        }

        refreshStrategySpinner()
    }

    /**
     * Changing the play type rebuilds the offense spinner at once.
     */
    @OnClick(R.id.playTypePassingButton) fun onPlayTypePassingClick() {
        playType = GameStrategy.TYPE_PASSING_PLAY
        setPlayTypeVisible(true)
    }

    @OnClick(R.id.playTypeRunningButton) fun onPlayTypeRunningClick() {
        playType = GameStrategy.TYPE_RUNNING_PLAY
        setPlayTypeVisible(true)
    }

    /**
     * Sends the end event, then a win or a loss event with the same parameters. Example:
     * winnerTeamId equal to userTeamId gives Complete and a win; any other value gives Fail and a
     * loss.
     */
    private fun reportGameEnd(game: FootballGame, gameScore: GameScore, userTeamId: String?, currentDay: Int) {
        val params = bundleOf(
            "ARG_GAME_HOME_CITY" to game.homeTeam.city,
            "ARG_GAME_VISITOR_CITY" to game.visitorTeam.city,
            "ARG_GAME_HOME_SCORE" to gameScore.finalHomeTeamScore,
            "ARG_GAME_VISITOR_SCORE" to gameScore.finalVisitorTeamScore,
            "ARG_GAME_GAME_DAY" to currentDay
        )

        sendEvent("EVENT_GAME_GAME_END", params)

        val gameProgressType: GAProgressionStatus
        if (gameScore.winnerTeamId == userTeamId) {
            gameProgressType = GAProgressionStatus.Complete
            sendEvent("EVENT_GAME_WIN", params)
        } else {
            gameProgressType = GAProgressionStatus.Fail
            sendEvent("EVENT_GAME_LOSS", params)
        }

        // The progression is named after the current day, as in "Day 12".
        GameAnalytics.addProgressionEvent(gameProgressType, "Day ${currentSeason.currentDay}")
    }

    /**
     * Advances the player's challenge by one step, only when the player's team won.
     */
    private fun rewardWinner() {
        if (currentGame!!.winnerTeam.id == DataContainer.INSTANCE.playerTeamId) {
            val player = DataContainer.INSTANCE.player
            ChallengeManager.advanceChallenge(player, 1)
        }
    }

}
