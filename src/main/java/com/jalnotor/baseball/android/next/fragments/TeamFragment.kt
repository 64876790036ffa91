/*
 * Renders one team's home screen: the header with name, logo and city background, the next-game
 * card, the offseason card, a list of persona messages and, for the player's own team only, the
 * inbox and challenges cards. onViewCreated opens a Realm, registers the fragment as its change
 * listener, picks the team from the "ARGS_TEAM_ID" argument through selectTeam and builds the
 * persona list; onResume then redraws through updateViews. The Realm is shared by the persona list
 * and the inbox queries and is closed in onDestroyView. Most methods dereference selectedTeam with
 * !!, so selectTeam must run before them. Card clicks start other activities or delegate to the
 * main activity.
 */
package com.jalnotor.baseball.android.next.fragments

import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView

import butterknife.OnClick
import butterknife.OnLongClick

import com.jalnotor.cyengine.tools.Strings
import com.jalnotor.baseball.android.next.drawing.TeamLogoHelper
import com.jalnotor.baseball.android.next.drawing.ToastUtils
import com.jalnotor.baseball.android.next.activities.ChallengesActivity
import com.jalnotor.baseball.android.next.activities.DraftActivity
import com.jalnotor.baseball.android.next.activities.GameActivity
import com.jalnotor.baseball.android.next.activities.RosterActivity
import com.jalnotor.baseball.android.next.activities.SportsBaseActivity
import com.jalnotor.baseball.android.next.activities.TeamDetailsActivity
import com.jalnotor.baseball.android.next.activities.inbox.InboxListActivity
import com.jalnotor.baseball.android.next.adapters.PersonaAdapter
import com.jalnotor.baseball.android.next.adapters.StandingsAdapter
import com.jalnotor.baseball.android.next.icons.TextFormatter
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.interfaces.IPersonaListener
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballSeason
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.models.GameScore
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.cyengine.models.realm.PersonaMessage
import com.jalnotor.cyengine.persona.PersonaCommentator
import com.jalnotor.football.android.next.R
import com.squareup.picasso.Picasso

import io.realm.Realm
import io.realm.RealmChangeListener

import java.util.Locale

import kotlinx.android.synthetic.main.fragment_team.*

class TeamFragment : BaseFragment(), IPersonaListener, RealmChangeListener<Realm> {

    // Set only by selectTeam; every method that uses it with !! throws if no team was selected.
    private var selectedTeam: FootballTeam? = null
    // Set to true only when the selected team is the player's; it gates the inbox and challenges
    // updates in updateViews.
    private var isPlayerTeam: Boolean = false
    // Opened in onViewCreated and closed in onDestroyView; the persona list and the inbox counts
    // read from this instance.
    private var realm: Realm? = null

    // Built in setupPersonaList and refreshed on every Realm change and on each updateViews.
    private var personaAdapter: PersonaAdapter? = null

    override val layoutId: Int
        get() = R.layout.fragment_team

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is registered before setupPersonaList creates the adapter, which is why
        // onChange uses a safe call on personaAdapter.
        realm = RealmGuardian.getRealm()
        realm?.addChangeListener(this)

        // Runs before setupPersonaList, which reads persona messages from the same Realm.
        RealmGuardian.deleteOldPersonaSamples(realm!!)

        // Without this argument no team is selected, and onResume then skips updateViews because
        // selectedTeam stays null.
        if (arguments != null && arguments!!.containsKey("ARGS_TEAM_ID")) {
            selectTeam(arguments!!.getString("ARGS_TEAM_ID"))
        }

        setupPersonaList()
    }

    override fun onResume() {
        super.onResume()
        // Guard needed because updateViews dereferences selectedTeam with !!; when the argument is
        // present the views are drawn twice, once by selectTeam and again here.
        if (selectedTeam != null)
            updateViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Listeners are removed before closing; each onViewCreated opens a new Realm, so each view
        // lifetime pairs one getRealm with this close.
        realm!!.removeAllChangeListeners()
        realm!!.close()
    }

    // Any write to the Realm triggers a full adapter refresh, not an item-level update.
    override fun onChange(element: Realm) {
        personaAdapter?.notifyDataSetChanged()
    }

    // Does nothing when no season is loaded; an id unknown to the season makes getTeamById's
    // result fail the !! check.
    fun selectTeam(teamId: String?) {
        val season = DataContainer.INSTANCE.getSeason()
        if (season != null) {
            selectedTeam = season.getTeamById(teamId)
            if (selectedTeam!!.id == DataContainer.INSTANCE.getPlayerTeamId()) {
                isPlayerTeam = true
                // On Lollipop and later the tint keeps the button's own background drawable; older
                // versions replace the background with a plain team-coloured fill.
                if (SportsBaseActivity.isLollipopOrLater()) {
                    playButton.backgroundTintList = ColorStateList.valueOf(selectedTeam!!.colorAsInt)
                } else {
                    playButton.setBackgroundColor(selectedTeam!!.colorAsInt)
                }
                playButton.visibility = View.VISIBLE
            } else {
                // For any other team the play button and the three player-only cards are hidden
                // and the next-game container loses its padding.
                playButton.visibility = View.GONE
                nextGameCardContainer.setPadding(0, 0, 0, 0)
                inboxCard.visibility = View.GONE
                personaCard.visibility = View.GONE
                challengesCard.visibility = View.GONE
            }
            // Passes the season already fetched so updateViews does not read it again.
            updateViews(season)
            // Drop-in effect: the logo starts 100 pixels above its place and transparent, then
            // after 200 ms slides and fades in over 350 ms with an overshoot; below Marshmallow it
            // simply appears.
            if (SportsBaseActivity.isMarshmallowOrLater()) {
                teamLogo.translationY = -100f
                teamLogo.alpha = 0f
                teamLogo
                        .animate()
                        .alpha(1f)
                        .translationY(0f)
                        .setStartDelay(200)
                        .setDuration(350)
                        .setInterpolator(OvershootInterpolator())
            }
        }
    }

    // With no argument the season is read from DataContainer. The method can return early through
    // finishIfDetailsActivity, in which case the offseason, title, persona and player cards are
    // not updated.
    private fun updateViews(season: FootballSeason? = null) {
        val safeSeason = season ?: DataContainer.INSTANCE.getSeason()

        teamName.text = selectedTeam!!.teamCompleteName
        val logos = DataContainer.INSTANCE.getListTeamLogos()
        // The team's logo field is an index into the list of drawable ids; an index outside that
        // list throws.
        val teamLogoId = logos[selectedTeam!!.logo]
        teamLogo.setImageResource(teamLogoId)
        TeamLogoHelper.TeamLogoUtils.styleTeamLogo(teamLogo, selectedTeam!!)

        // The city image is loaded asynchronously and cropped to fill the background view.
        Picasso.with(context)
                .load(TeamLogoHelper.TeamLogoUtils.cityLogoResId(context!!, selectedTeam!!.city))
                .fit()
                .centerCrop()
                .into(teamBackground)

        val currentGameDay = safeSeason!!.currentGameDay
        // The card is hidden when there is no current game day or during the offseason, and below
        // also when the team has no score entry in the current game day.
        if (currentGameDay == null || safeSeason.isOffseason) {
            nextGameCard.visibility = View.GONE
            // Inside TeamDetailsActivity, having no next game closes that screen and reopens the
            // team through openTeam; the return skips the rest of the update.
            if (finishIfDetailsActivity()) return

        } else {
            val currentGameScore = currentGameDay.getGameScoreByTeamId(selectedTeam!!.id)
            if (currentGameScore != null) {
                nextGameCard.visibility = View.VISIBLE

                val homeTeamId = currentGameScore.getHomeTeamId()
                bindNextGameTeam(
                        season = safeSeason,
                        teamId = homeTeamId,
                        logoView = nextGameHomeTeamLogo,
                        nameView = nextGameHomeTeamName,
                        statsView = nextGameHomeTeamStats)

                val awayTeamId = currentGameScore.getVisitorTeamId()
                bindNextGameTeam(
                        season = safeSeason,
                        teamId = awayTeamId,
                        logoView = nextGameAwayTeamLogo,
                        nameView = nextGameAwayTeamName,
                        statsView = nextGameAwayTeamStats)
            } else {
                nextGameCard.visibility = View.GONE
                if (finishIfDetailsActivity()) return
            }
        }

        offseasonCard.visibility =
                if (safeSeason.isOffseason) View.VISIBLE else View.GONE
        if (safeSeason.isOffseason) {
            updateOffseasonCard()
        }

        // The title reflects whether DataContainer holds any current game, not whether that game
        // involves this team.
        val currentGame = DataContainer.INSTANCE.getCurrentGame()
        if (currentGame == null) {
            nextGameCardTitle.setText(R.string.next_game)
        } else {
            nextGameCardTitle.setText(R.string.game_in_progress)
        }

        personaAdapter?.notifyDataSetChanged()

        // Only the player's team gets the inbox and challenges cards filled in.
        if (isPlayerTeam) {
            updateInboxCard()
            updateChallengesCard()
        }
    }

    // Returns true only when hosted by TeamDetailsActivity: it routes to the player-team view or
    // RosterActivity through openTeam and finishes the activity; otherwise the caller carries on.
    private fun finishIfDetailsActivity(): Boolean {
        if (activity is TeamDetailsActivity) {
            openTeam(selectedTeam!!.id)
            activity?.finish()
            return true
        }
        return false
    }

    // Fills one side of the next-game card. The stats line combines the conference rank passed
    // through TextFormatter.withOrdinalSuffix with the team's wins and loses; both the team and
    // its stats are dereferenced with !!, so an id missing from the season throws.
    private fun bindNextGameTeam(season: FootballSeason, teamId: String, logoView: ImageView, nameView: TextView, statsView: TextView) {
        val team = season.getTeamById(teamId)
        val teamStats = season.getTeamStatsById(teamId)

        nameView.text = team!!.teamCompleteName

        val logos = DataContainer.INSTANCE.getListTeamLogos()
        val teamLogoId = logos[team.logo]
        logoView.setImageResource(teamLogoId)
        TeamLogoHelper.TeamLogoUtils.styleTeamLogo(logoView, team)

        val rank = getConferenceRank(season, team)
        statsView.text = getString(R.string.next_game_team_stats_formatter, TextFormatter.withOrdinalSuffix(rank), teamStats!!.wins, teamStats!!.loses)
    }

    // StandingsAdapter is built only for its teams ordering. The list is filtered to the team's
    // conference and the 0-based index is turned into a rank: index 2 gives rank 3. A team not
    // found in the list gets rank 1.
    private fun getConferenceRank(currentSeason: FootballSeason, team: FootballTeam): Int {
        val listTeams = currentSeason.listTeams
        val listTeamsStats = currentSeason.listTeamsStats
        val adapter = StandingsAdapter(listTeams, listTeamsStats)
        val teamsInConference = adapter.teams.filter { t -> t.conference == team.conference }

        val pos = teamsInConference.indexOfFirst { t -> t.id == team.id }
        return if (pos >= 0) pos + 1 else 1
    }

    @OnClick(R.id.lineupButton)
    fun onLineupClick() {
        openTeam(selectedTeam!!.id)
    }

    // Opens the selected team's roster with contract details shown, for offseason roster
    // management.
    @OnClick(R.id.offseasonRosterButton)
    fun onOffseasonLineupClick() {
        val intent = Intent(activity, RosterActivity::class.java)
        intent.putExtra("INTENT_TEAM_ID", selectedTeam!!.id)
        intent.putExtra("INTENT_DISPLAY_CONTRACT", true)
        startActivity(intent)
    }

    // A short tap on a side opens team details through openGameTeam, while a long press opens the
    // roster or player view through openTeam.
    @OnClick(R.id.nextGameHomeTeamLayout)
    fun onNextGameHomeTeamClick() {
        openGameTeam(true)
    }

    @OnLongClick(R.id.nextGameHomeTeamLayout)
    fun onNextGameHomeTeamLongClick(): Boolean {
        val currentGameScore = getCurrentGameScore()
        if (currentGameScore != null) {
            openTeam(currentGameScore.homeTeamId)
        }

        return currentGameScore != null
    }

    @OnClick(R.id.nextGameAwayTeamLayout)
    fun onNextGameAwayTeamClick() {
        openGameTeam(false)
    }

    @OnLongClick(R.id.nextGameAwayTeamLayout)
    fun onNextGameAwayTeamLongClick(): Boolean {
        val currentGameScore = getCurrentGameScore()
        if (currentGameScore != null) {
            openTeam(currentGameScore.visitorTeamId)
        }

        return currentGameScore != null
    }

    @OnClick(R.id.playButton)
    fun onPlayClick() {
        val season = DataContainer.INSTANCE.getSeason()

        if (season!!.isDraftOpen) {
            val intent = Intent(context, DraftActivity::class.java)
            intent.putExtra("INTENT_DRAFT_DAY", true)
            startActivity(intent)
        } else {
            val gameIntent = Intent(context, GameActivity::class.java)
            startActivity(gameIntent)
        }
    }

    // The player's own team is shown inside the main activity, and nothing happens if that
    // activity is unavailable; any other team opens RosterActivity.
    private fun openTeam(teamId: String) {
        if (teamId == DataContainer.INSTANCE.getPlayerTeamId()) {
            getMainActivity()?.showPlayerTeam(teamId)
        } else {
            val intent = Intent(context, RosterActivity::class.java)
            intent.putExtra("INTENT_TEAM_ID", teamId)
            activity?.startActivity(intent)
        }
    }

    // Taps on the player's team or on the team already shown are ignored. Example: if the selected
    // team is at home, tapping the home side does nothing, and tapping the away side opens details
    // only when the visitor is not the player's team.
    private fun openGameTeam(isHomeTeam: Boolean) {
        val score = getCurrentGameScore()
        if (score != null) {
            val clickedTeamId = if (isHomeTeam) score.homeTeamId else score.visitorTeamId
            if (clickedTeamId != DataContainer.INSTANCE.getPlayerTeamId() && clickedTeamId != selectedTeam!!.id) {
                getMainActivity()?.openTeamDetails(clickedTeamId)
            }
        }
    }

    // Returns null when there is no current game day or the selected team has no score in it; the
    // season itself is assumed loaded.
    private fun getCurrentGameScore(): GameScore? {
        val season = DataContainer.INSTANCE.getSeason()
        val currentGameDay = season!!.currentGameDay
        if (currentGameDay != null) {
            return currentGameDay.getGameScoreByTeamId(selectedTeam!!.id)
        }
        return null
    }

    // Called from onViewCreated and again after advancing the offseason. Each call creates a new
    // adapter over a fresh query and replaces the previous one.
    private fun setupPersonaList() {
        val messages = RealmGuardian.getPersonnaMessages(realm!!)

        personaRecyclerView.isNestedScrollingEnabled = false
        personaRecyclerView
                .addItemDecoration(DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL))
        // The column count is a resource integer, so it can differ by configuration.
        val layoutManager = GridLayoutManager(activity, resources.getInteger(R.integer.grid_columns_count))
        personaRecyclerView.layoutManager = layoutManager
        personaAdapter = PersonaAdapter(this, messages)
        personaRecyclerView.adapter = personaAdapter
    }

    override fun onPersonaMessageClick(message: PersonaMessage) {
        showPersona(message)
    }

    // The author id's type letter is replaced by "0" before parsing: "c12" becomes "012", so 12
    // goes to getCommentatorById, and "j7" gives 7 for getJournalistById. Ids containing none of
    // c, j or a produce no dialog, and any other non-digit left in the id makes toInt throw.
    private fun showPersona(message: PersonaMessage) {
        val authorId = message.authorId

        var personaCommentator: PersonaCommentator?
        if (authorId.contains("c")) {
            val id = authorId.replace("c", "0").toInt()
            personaCommentator = DataContainer.INSTANCE.getPersonaEngine(context)!!.getCommentatorById(id)
        } else if (authorId.contains("j")) {
            val id = authorId.replace("j", "0").toInt()
            personaCommentator = DataContainer.INSTANCE.getPersonaEngine(context)!!.getJournalistById(id)
        } else if (authorId.contains("a")) {
            val id = authorId.replace("a", "0").toInt()
            personaCommentator = DataContainer.INSTANCE.getPersonaEngine(context)!!.getAnalystById(id)
        } else {
            personaCommentator = null
        }
        if (personaCommentator != null) {
            showPersonaDialog(message, personaCommentator)
        }
    }

    // The dialog shows "@name", the bio and an icon chosen by the id prefix, on a window tinted
    // with the selected team's colour.
    private fun showPersonaDialog(message: PersonaMessage, personaCommentator: PersonaCommentator) {
        val builder = AlertDialog.Builder(context, R.style.DialogTheme)
        val inflater = getActivity()!!.layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_persona_biography, null)

        dialogView.findViewById<TextView>(R.id.personaAuthor).text = String.format(Locale.US, "@%s", personaCommentator.name)
        dialogView.findViewById<TextView>(R.id.personaBio).text = personaCommentator.bio
        dialogView.findViewById<ImageView>(R.id.personaImage).setImageResource(getPersonaIcon(message.authorId))
        builder.setView(dialogView)
        val dialog = builder.create()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(selectedTeam!!.colorAsInt))
        dialog.show()

        // The reveal is posted so it runs after the dialog view has been attached and laid out;
        // older versions show the dialog without it.
        if (SportsBaseActivity.isLollipopOrLater()) {
            dialogView.post { SportsBaseActivity.revealWithCircularViewFromMiddle(dialogView) }
        }
    }

    // Chooses by the first character only: c for commentator, j for reporter and f for fan, while
    // every other prefix, including "a", gets the analysis icon.
    private fun getPersonaIcon(authorId: String): Int {

        if (authorId.startsWith("c")) {
            return R.drawable.persona_commentator
        } else if (authorId.startsWith("j")) {
            return R.drawable.persona_reporter
        } else if (authorId.startsWith("f")) {
            return R.drawable.persona_fan
        } else {
            return R.drawable.persona_analysis
        }
    }

    //region -- Inbox
    private fun updateInboxCard() {
        // Both the card and the cell are made visible each time; the styling then depends on the
        // unread count.
        inboxCard.visibility = View.VISIBLE
        inboxCell.visibility = View.VISIBLE

        // We'll update the card with unread messages
        val unreadCount = RealmGuardian.getUnreadMessagesCount(realm!!)
        inboxUnreadCount.text = unreadCount.toString()

        // Zero unread shows the empty text in normal weight and the default text colour; one
        // unread names its sender; more unread show the count, in bold with the primary colour.
        if (unreadCount == 0) {
            inboxEmptyLabel.text = getString(R.string.inbox_empty)

            inboxUnreadCount.typeface = Typeface.DEFAULT
            inboxUnreadCount
                    .setTextColor(ContextCompat.getColor(context!!, R.color.text_color))
        } else {
            if (unreadCount == 1) {
                val messages = RealmGuardian.getUnreadMessages(realm!!)
                // A count of one means the unread list should hold exactly one entry; the safe
                // call covers a null element.
                inboxEmptyLabel.text = getString(R.string.inbox_new_message_from, messages[0]?.senderName)
            } else {
                inboxEmptyLabel.text = getString(R.string.inbox_new_messages, unreadCount)
            }

            // The synthetic reference is nullable here, so the swing animation from 45 degrees
            // back to 0 runs only when the icon exists.
            if (inboxCellUnreadIcon != null) {
                inboxCellUnreadIcon!!.rotation = 45f
                inboxCellUnreadIcon!!
                        .animate()
                        .rotation(0f)
                        .setInterpolator(OvershootInterpolator())
                        .setStartDelay(300)
            }

            inboxUnreadCount.typeface = Typeface.DEFAULT_BOLD
            inboxUnreadCount
                    .setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
        }
    }

    // The card and the cell open the same inbox list and differ only in the logged event name.
    @OnClick(R.id.inboxCard)
    fun onInboxCardClick() {
        logEvent("CLICK_INBOX_CARD")

        activity?.let {
            it.startActivity(Intent(it, InboxListActivity::class.java))
        }
    }

    @OnClick(R.id.inboxCell)
    fun onInboxCellClick() {
        logEvent("CLICK_INBOX_CELL")

        activity?.let {
            it.startActivity(Intent(it, InboxListActivity::class.java))
        }
    }
    //endregion

    //region -- Offseason
    private fun updateOffseasonCard() {
        val season = DataContainer.INSTANCE.getSeason()!!

        // The week shown is one-based: offseason day 0 is displayed as week 1.
        offseasonTitle.text = getString(R.string.offseason_week, season.offseasonDay + 1)

        // Days 0 to 2 show the opening hint as formatted spanned text, day 3 the free-agent hint
        // and later days the general hint; the free-agent and start-season buttons appear only
        // from day 3.
        if (season.offseasonDay < 3) {
            offseasonHint.text =
                    TextFormatter.toSpanned(getString(R.string.offseason_hint_beginning))
        } else if (season.offseasonDay == 3) {
            offseasonHint.text =
                    getString(R.string.offseason_hint_free_agents)
        } else {
            offseasonHint.text =
                    getString(R.string.offseason_hint)
        }
        offseasonFreeAgentsButton.visibility = if (season.offseasonDay < 3) View.GONE else View.VISIBLE
        startSeasonButton.visibility = if (season.offseasonDay < 3) View.GONE else View.VISIBLE
    }

    @OnClick(R.id.advancedOffseasonButton)
    fun onAdvanceOffseasonClick() {
        // After advancing, the season is saved in the background and the minor team saved; only
        // the inbox, persona list and offseason card are refreshed, not the whole screen.
        val season = DataContainer.INSTANCE.getSeason()!!
        season.advanceOffseason(context!!,
                DataContainer.INSTANCE.getPlayerTeamId(),
                DataContainer.INSTANCE.getMinorTeam(),
                DataContainer.INSTANCE.getPostmanEngine(context!!),
                getMainActivity())
        DataContainer.INSTANCE.saveCurrentSeasonInBackground()
        DataContainer.INSTANCE.saveMinorTeam()

        ToastUtils.show(context, getString(R.string.offseason_advance_success))

        updateInboxCard()
        setupPersonaList()
        updateOffseasonCard()
    }

    @OnClick(R.id.startSeasonButton)
    fun onOffseasonStartSeasonClick() {
        val season = DataContainer.INSTANCE.getSeason()!!
        // Ending the offseason changes isOffseason, so the full updateViews is needed to redraw
        // the offseason and next-game cards.
        season.endOffseason(context!!,
                DataContainer.INSTANCE.getPlayerTeamId(),
                DataContainer.INSTANCE.getMinorTeam(),
                DataContainer.INSTANCE.getPersonaEngine(context!!),
                DataContainer.INSTANCE.getPostmanEngine(context!!),
                getMainActivity())
        DataContainer.INSTANCE.saveCurrentSeasonInBackground()
        DataContainer.INSTANCE.saveMinorTeam()

        updateViews()
    }

    @OnClick(R.id.offseasonFreeAgentsButton)
    fun onOffseasonFreeAgentsClick() {
        val intent = Intent(context, RosterActivity::class.java)
        // "Free Agents" is passed in place of a team id to list the free-agent pool with
        // contracts.
        intent.putExtra("INTENT_TEAM_ID", "Free Agents")
        intent.putExtra("INTENT_DISPLAY_CONTRACT", true)
        startActivity(intent)
    }
    //endregion

    //region -- Challenges
    private fun updateChallengesCard() {
        // The card is filled only for the player's team and only while ChallengeManager is
        // enabled.
        if (isPlayerTeam && ChallengeManager.isEnabled) {
            challengesCard.visibility = View.VISIBLE
            challengesCell.visibility = View.VISIBLE

            // The player's challenge lists are changed in place here.
            val player = DataContainer.INSTANCE.getPlayer()!!

            // Challenge 0 is added to the challenges in progress when it is in none of the lists.
            if (!player.listChallengesInProgress.contains(0) &&
                    !player.listWaitingChallenges.contains(0) &&
                    !player.listFinishedChallenges.contains(0)) {
                player.listChallengesInProgress.add(0)
            }

            // Waiting challenges take priority: the hint shows the finished message and the count
            // in bold primary colour, and the icon spins a full turn after 750 ms over 1600 ms.
            // Otherwise the hint shows the in-progress count with a pluralized noun in normal
            // styling.
            if (player.listWaitingChallenges.isNotEmpty()) {
                challengesHint.text =
                        resources.getString(R.string.challenges_hint_finished)
                challengesCountLabel.text =
                        player.listWaitingChallenges.size.toString()
                challengesCountLabel
                        .typeface = Typeface.DEFAULT_BOLD
                challengesCountLabel
                        .setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
                challengesCellIcon
                        .animate()
                        .setStartDelay(750)
                        .rotation(360f)
                        .setDuration(1600)
                        .setInterpolator(OvershootInterpolator())
            } else {
                challengesHint.text =
                        resources.getString(R.string.challenges_hint_in_progress,
                                player.listChallengesInProgress.size,
                                Strings.pluralize(getString(R.string.challenge), player.listChallengesInProgress.size))
                challengesCountLabel.text =
                        player.listChallengesInProgress.size.toString()
                challengesCountLabel.typeface = Typeface.DEFAULT
                challengesCountLabel
                        .setTextColor(ContextCompat.getColor(context!!, R.color.text_color))
            }
        }
    }

    // Logs only the cell tap, then reuses the card handler, so card taps themselves are not
    // logged.
    @OnClick(R.id.challengesCell)
    fun onChallengesCellClick() {
        logEvent("CLICK_CHALLENGES_CELL")
        onChallengesCardClick()
    }

    @OnClick(R.id.challengesCard)
    fun onChallengesCardClick() {
        // Open Challenges activity.
        val intent = Intent(context, ChallengesActivity::class.java)
        // On Lollipop and later ChallengesActivity opens with a scene transition; older versions
        // use a plain start.
        if (SportsBaseActivity.isLollipopOrLater()) {
            val options = ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
            startActivity(intent, options)
        } else {
            startActivity(intent)
        }
    }
    //endregion
}
