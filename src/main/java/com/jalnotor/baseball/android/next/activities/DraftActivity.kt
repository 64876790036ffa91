/*
 * Runs the draft screen in one of two modes. In scouting mode, tapping a player marks or unmarks
 * them as a favorite and saves the draft class. On draft day, teams pick in ascending order of win
 * percentage for three rounds. Each pick goes through nextPick, which either waits for the user's
 * choice from a scout report dialog or starts a background pick for a computer team. Both paths
 * end in recordPlayerForTeam, which advances teamIndex and calls nextPick again. Picks build up in
 * playersByTeam and are only applied to teams and saved by finishDraft, which then closes the
 * screen.
 */
package com.jalnotor.baseball.android.next.activities

import android.animation.Animator
import android.app.AlertDialog
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.support.annotation.WorkerThread
import android.support.v4.util.ArrayMap
import android.support.v7.widget.GridLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import butterknife.OnClick
import com.jalnotor.baseball.android.next.adapters.DraftAdapter
import com.jalnotor.baseball.android.next.adapters.PositionFiltersAdapter
import com.jalnotor.baseball.android.next.drawing.ToastUtils
import com.jalnotor.baseball.android.next.extensions.hide
import com.jalnotor.baseball.android.next.extensions.pickRandom
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.game.LeagueGenerator
import com.jalnotor.baseball.android.next.game.TradeOfferGenerator.Companion.TeamNeedsComparator
import com.jalnotor.baseball.android.next.game.persona.FootballPersonaEngine
import com.jalnotor.baseball.android.next.icons.TextFormatter
import com.jalnotor.baseball.android.next.interfaces.IDraftListener
import com.jalnotor.baseball.android.next.interfaces.IPositionFilterClick
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.DraftClass
import com.jalnotor.baseball.android.next.models.FootballSeason
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.baseball.SportsContract
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.cyengine.tools.RandomExtension
import com.jalnotor.football.android.next.R
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import kotlinx.android.synthetic.main.activity_draft.*
import java.util.Locale
import java.util.concurrent.Callable
import kotlin.math.floor
import kotlin.math.max

class DraftActivity : SportsBaseActivity(), IDraftListener, IPositionFilterClick {

    /**
     * Index into sortedTeams of the team whose pick is due. nextPick resets it to 0 at the start
     * of each new round.
     */
    private var teamIndex = 0

    /**
     * True only when the launching intent carries INTENT_DRAFT_DAY. Most handlers branch on it to
     * choose draft or scouting behavior.
     */
    private var draftDay = false

    override fun getLayoutResId(): Int = R.layout.activity_draft

    private lateinit var season: FootballSeason

    private lateinit var draftClass: DraftClass

    lateinit var adapter: DraftAdapter

    /**
     * Picks made so far, keyed by team id. Players are added to the teams themselves only in
     * finishDraft.
     */
    private val playersByTeam = ArrayMap<String, MutableList<FootballPlayer>>()

    /**
     * Round counter that starts at 1. nextPick ends the draft once it goes past 3.
     */
    private var round = 1

    /**
     * Set only on draft day. nextPick reads it, so the pick loop must never start in scouting
     * mode.
     */
    private lateinit var sortedTeams: MutableList<FootballTeam>

    /**
     * Selected position indexes, shared with PositionFiltersAdapter. An empty list means no
     * filtering.
     */
    private val positionFilters = arrayListOf<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lockOrientation()

        if (intent.hasExtra("INTENT_DRAFT_DAY")) {
            draftDay = true
        }

        if (draftDay) {
            setupTitledActionBar(R.string.draft_title)
        } else {
            setupTitledActionBar(R.string.draft_scouting_report_title)
        }
        season = DataContainer.INSTANCE.season
        // Once the draft day has passed and the draft is closed, the screen exits in either mode
        // before any view setup.
        if (season.currentDay >= season.draftDay && !season.isDraftOpen) {
            ToastUtils.showToast(this, getString(R.string.draft_finished_message))
            finish()
            return
        }

        recyclerView.isNestedScrollingEnabled = false

        val layoutManager = GridLayoutManager(this, 1)
        recyclerView.layoutManager = layoutManager

        // This must run before the draft-day size check, because it assigns draftClass and builds
        // the adapter.
        loadDraftClass()

        if (draftDay) {
            // A freshly generated class holds exactly 75 players. A shorter list goes straight to
            // finishDraft, which applies whatever playersByTeam holds (nothing yet on a new
            // screen) and closes.
            if (draftClass.listPlayers.size < 75) {
                finishDraft()
                return
            }

            // Teams with the lowest win percentage pick first
            sortedTeams = ArrayList(season.listTeams)
            // The sort is ascending and stable, so teams with equal percentages keep their order
            // from season.listTeams.
            sortedTeams.sortWith(Comparator { team, team1 ->
                season.getTeamStatsById(team.id).percentage.compareTo(season.getTeamStatsById(team1.id).percentage)
            })

            // The image starts transparent and 100 pixels low, so the overshoot animation slides
            // it up into place.
            draftHintImage.alpha = 0f
            draftHintImage.translationY = 100f

            draftHint.text = TextFormatter.toSpanned(getString(R.string.draft_hint))
            draftHint.visibility = View.VISIBLE
            draftHintImage.animate().alpha(1f).translationY(0f).setInterpolator(OvershootInterpolator()).setStartDelay(200).duration = 300
            draftHint.visibility = View.VISIBLE
            draftHintImage.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            draftTitle.visibility = View.GONE
            draftScoutingHint.visibility = View.VISIBLE
            // Scouting mode skips the hint by calling the handler directly. With draftDay false,
            // the handler only shows the list and starts no picks.
            onDraftHintClick()
        }

        setupPositionFilters()

        sendEvent("SCREEN_DRAFT")
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.activity_draft, menu)

        return super.onCreateOptionsMenu(menu)
    }

    // The filters item opens the position filters panel that onCloseFiltersClick slides away.
    override fun onOptionsItemSelected(item: MenuItem?) = if (item?.itemId == R.id.action_filters) {
        filtersScrim.visibility = View.VISIBLE
        filtersLayout.visibility = View.VISIBLE
        // Clearing the listener stops the hide-on-end listener left by onCloseFiltersClick from
        // hiding the panel once this opening slide finishes.
        filtersLayout.animate().setListener(null).translationY(0f)
        true
    } else super.onOptionsItemSelected(item)

    override fun onPrepareOptionsMenu(menu: Menu?) = super.onPrepareOptionsMenu(menu)

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with lockOrientation in onCreate.
        unlockOrientation()
    }

    @OnClick(R.id.draftHint)
    fun onDraftHintClick() {
        draftHint.visibility = View.GONE
        draftHintImage.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE

        if (draftDay) {
            updateRoundTitle()
            showLoadingScreen()
            nextPick()
        }
    }

    override fun onPlayerClick(player: SportsPlayer, position: Int) {
        // On draft day a tap opens the scout report. Otherwise it toggles the favorite and saves
        // the draft class after every change, but advances challenge 8 only when a favorite is
        // added.
        if (draftDay) {
            showScoutReport(player as FootballPlayer)
        } else {
            if (!draftClass.listFavoritePlayers.contains(player.id)) {
                draftClass.addFavoritePlayer(player)

                adapter.notifyItemChanged(position)

                DataContainer.INSTANCE.saveDraftClass(draftClass)

                ToastUtils.showToast(this, getString(R.string.draft_set_favorite_player, player.name))
                ChallengeManager.advanceChallenge(DataContainer.INSTANCE.player, 8)
            } else {
                draftClass.removeFavoritePlayer(player)

                adapter.notifyItemChanged(position)

                DataContainer.INSTANCE.saveDraftClass(draftClass)
            }
        }
    }

    private fun nextPick() {
        // The round ends when teamIndex passes the last team. With N teams the draft makes 3N
        // picks: after round 3, round becomes 4 and finishDraft runs. The title is updated before
        // that check.
        if (teamIndex >= sortedTeams.size) {
            round += 1
            updateRoundTitle()
            if (round > 3) {
                finishDraft()
            } else {
                teamIndex = 0
                // This recursion goes only one level deep, because index 0 is in range whenever
                // sortedTeams is not empty.
                nextPick()
            }
            return
        }

        // For the user's team the loop stops here with the loading screen hidden. It resumes only
        // when onPlayerPicked is called from the scout report's draft button.
        if (sortedTeams[teamIndex].id == DataContainer.INSTANCE.playerTeamId) {
            hideLoadingScreen()
            ToastUtils.showToast(this, getString(R.string.draft_pick_hint))
        } else {
            startTeamPick(sortedTeams[teamIndex])
        }
    }

    private fun finishDraft() {
        // Applies all picks on a pool thread. Each drafted player gets a new SportsContract and
        // addOrRemoveMorale(50) before joining their team. Persona draft messages are written only
        // for the user's team.
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable<Void?> {
            val season = DataContainer.INSTANCE.season
            val realm = RealmGuardian.getRealm()

            for (teamId in playersByTeam.keys) {
                val team = season.getTeamById(teamId)
                val isPlayerTeam = teamId == DataContainer.INSTANCE.playerTeamId

                for (player in playersByTeam[teamId]!!) {
                    player.currentContract = SportsContract(1, 0.0, false, true)
                    player.addOrRemoveMorale(50)

                    team.addNewPlayer(player)

                    if (isPlayerTeam) {
                        val position = LeagueGenerator.getPositionName(this, player)

                        (DataContainer.INSTANCE.getPersonaEngine(this) as FootballPersonaEngine)
                                .addDraftMessage(this, realm, player, team, position)
                    }
                }
            }

            // Positions are reorganized for every team, and only after all drafted players have
            // been added.
            season.listTeams.forEach { it.organizePositions() }

            // The Realm instance opened above is closed once the persona messages are written,
            // before the season is saved.
            realm.close()

            season.setHasDraftedPlayers(true)

            DataContainer.INSTANCE.saveCurrentSeason()
            // Clearing the saved class makes the next loadDraftClass generate a new one.
            DataContainer.INSTANCE.saveDraftClass(null)
            ChallengeManager.advanceChallenge(DataContainer.INSTANCE.player, 19)
            null
        }).continueWith(TaskExecutors.MAIN_THREAD, Continuation<Void?, Void?> {
            sendEvent("EVENT_DRAFT_END")

            val playerTeam = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId)
            ToastUtils.showToast(this,
                    getString(R.string.draft_finish, playerTeam.name))
            finish()
            null
        })
    }

    private fun startTeamPick(team: FootballTeam) {
        // Shows the picking team's name and its logo tinted with the team color, then runs the
        // pick in the background. The 600 ms sleep keeps each computer pick on screen before it is
        // recorded.
        loadingText.text = getString(R.string.draft_loading_text, team.teamCompleteName)

        loadingImage.alpha = 0f
        val logoRes = DataContainer.INSTANCE.listTeamLogos[team.logo]
        loadingImage.setImageResource(logoRes)
        loadingImage.setColorFilter(team.colorAsInt, PorterDuff.Mode.MULTIPLY)
        loadingImage.animate().alpha(1f).setInterpolator(AccelerateInterpolator()).duration = 300

        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable {
            val player = pickPlayerForTeam(team)
            Thread.sleep(600)

            return@Callable (player)
        }).continueWith(TaskExecutors.MAIN_THREAD, Continuation<FootballPlayer, Void?> {
            // Recording happens on the main thread because it changes the adapter and continues
            // the pick loop.
            recordPlayerForTeam(team.id, it.result)
            null
        })
    }

    @WorkerThread
    private fun pickPlayerForTeam(team: FootballTeam): FootballPlayer {
        // Take the first available player at the most needed position
        for (tuple in team.listTeamNeeds
                .sortedWith(TeamNeedsComparator())) {
            val p = draftClass.listPlayers.find { it.playerPosition == tuple.first }
            if (p != null) {
                return p
            }
        }

        return draftClass.listPlayers.pickRandom()
    }

    private fun loadDraftClass() {
        // A saved class is reused, so favorites and revealed players persist between visits.
        // Otherwise 75 players are generated, aged with RandomExtension.nextInt(17, 21), and saved
        // right away.
        var draftClass: DraftClass? = DataContainer.INSTANCE.draftClass

        if (draftClass == null) {
            val players = LeagueGenerator.generatePlayers(this, 75, 0)
            players.forEach { p -> p.age = RandomExtension.nextInt(17, 21) }
            draftClass = DraftClass(players)

            DataContainer.INSTANCE.saveDraftClass(draftClass)
        }

        this.draftClass = draftClass

        // setupAdapter reads this.draftClass, so the assignment above has to come first.
        setupAdapter()
    }

    private fun setupAdapter() {
        // The adapter is given the class's player, favorite and revealed lists, which it uses to
        // draw each row.
        adapter = DraftAdapter(this,
                this,
                draftClass.listPlayers as MutableList<FootballPlayer>,
                draftClass.listFavoritePlayers,
                draftClass.listRevealedPlayers)
        recyclerView.adapter = adapter
        // Challenge 18 advances whenever the adapter is built with five or more revealed players.
        if (draftClass.listRevealedPlayers.size >= 5) {
            ChallengeManager.advanceChallenge(DataContainer.INSTANCE.player, 18)
        }
    }

    private fun showScoutReport(player: FootballPlayer) {
        val playerTeam = season.getTeamById(DataContainer.INSTANCE.playerTeamId)
        // The draft rating picks a description format string, which is filled with the player's
        // name under Locale.US.
        val ratingDescription = getRatingDescription(DraftClass.getDraftRating(player))
        val description = String.format(Locale.US, ratingDescription, player.name)
        val dialogView = View.inflate(this, R.layout.dialog_scout_report, null)
        dialogView.findViewById<TextView>(R.id.scoutReport).text = description
        val teamImage = dialogView.findViewById<ImageView>(R.id.teamImage)
        teamImage.setImageResource(R.drawable.ic_draft)
        // Passing 0 removes any background from the team image.
        teamImage.setBackgroundResource(0)
        val builder = AlertDialog.Builder(this, R.style.DialogTheme)
        builder.setView(dialogView)

        val dialog = builder.create()
        dialog.show()
        // The draft button records the pick before dismissing. The cancel button below only
        // dismisses.
        dialogView.findViewById<View>(R.id.draftButton).setOnClickListener { _ ->
            onPlayerPicked(player)
            dialog.dismiss()
        }
        dialogView.findViewById<View>(R.id.cancelButton).setOnClickListener(DismissClickListener(dialog))
        // The dialog background takes the user's team color.
        dialog.window?.setBackgroundDrawable(ColorDrawable(playerTeam.colorAsInt))

        if (isLollipopOrLater()) {
            // Posting delays the circular reveal until the dialog view has been laid out.
            dialogView.post { revealWithCircularViewFromMiddle(dialogView) }
        }
    }

    private fun getRatingDescription(rating: Int): String {
        // Buckets the rating by tens, offset by 10. Rating 37 gives floor(2.7) = 2, the third
        // description. Rating 5 gives floor(-0.5) = -1, which is clamped to 0. Ratings 10 to 19
        // also give 0. There is no upper clamp against the array size.
        val level = max(0, floor(((rating - 10).toDouble() / 10)).toInt())

        return resources.getStringArray(R.array.scout_report_description)[level]
    }

    private fun onPlayerPicked(player: FootballPlayer) {
        // The loading screen is shown before recordPlayerForTeam calls nextPick, so it already
        // covers the computer picks that follow.
        showLoadingScreen()

        recordPlayerForTeam(DataContainer.INSTANCE.playerTeamId, player)
        ToastUtils.showToast(this, getString(R.string.draft_success, player.name))
    }

    /**
     * Shared end of both pick paths. It stores the pick, removes the player from the list,
     * advances teamIndex and logs the pick's position and rating. nextPick must come last, since
     * it reads the new teamIndex.
     */
    private fun recordPlayerForTeam(teamId: String, player: FootballPlayer) {
        // A team's list is created on its first pick.
        if (!playersByTeam.containsKey(teamId)) {
            playersByTeam.put(teamId, mutableListOf())
        }

        playersByTeam[teamId]?.add(player)

        adapter.removePlayer(player)

        teamIndex += 1

        val bundle = Bundle()
        bundle.putInt("ARG_DRAFT_POSITION", player.playerPosition)
        bundle.putInt("ARG_DRAFT_RATING", player.playerRating)
        sendEvent("EVENT_DRAFT_PLAYER", bundle)

        nextPick()
    }

    private fun updateRoundTitle() {
        draftTitle.text = getString(R.string.draft_round, TextFormatter.withOrdinalSuffix(round))
    }

    private fun showLoadingScreen() {
        loadingScreen.visibility = View.VISIBLE
    }

    private fun hideLoadingScreen() {
        loadingScreen.visibility = View.GONE
    }

    private fun setupPositionFilters() {
        val positions = resources.getStringArray(R.array.player_positions).toList()
        val filtersAdapter = PositionFiltersAdapter(positions, positionFilters, this)
        filtersRecyclerView.adapter = filtersAdapter
    }

    override fun onPositionFilterClick(position: Int) {
        // The same number serves as the filter row index and is compared with playerPosition. The
        // order of R.array.player_positions therefore has to match the position values.
        if (positionFilters.contains(position)) {
            positionFilters.remove(position)
        } else {
            positionFilters.add(position)
        }

        // Only the toggled row is redrawn, to update its selected state.
        filtersRecyclerView.adapter.notifyItemChanged(position)

        applyPositionFilters()
    }

    private fun applyPositionFilters() {
        // No filters restores the full class list. Otherwise the adapter gets a filtered copy, and
        // the draft class itself is unchanged.
        if (positionFilters.isEmpty()) {
            adapter.listPlayers = draftClass.listPlayers as MutableList<FootballPlayer>
        } else {
            adapter.listPlayers = draftClass.listPlayers
                    .filter { positionFilters.contains(it.playerPosition) }
                    .toMutableList()
        }

        adapter.notifyDataSetChanged()
    }

    @OnClick(R.id.filtersArrow)
    fun onCloseFiltersClick() {
        filtersScrim.visibility = View.GONE
        // Slides the panel 400 dp down and hides it when the animation ends. The listener stays
        // attached to the view's animator until onOptionsItemSelected clears it.
        filtersLayout.animate().translationY(ToastUtils.dpToPx(400f, this)).setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                filtersLayout.hide()
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationStart(animation: Animator?) {}
        }).interpolator = AccelerateInterpolator()
    }

    companion object
}
