/*
 * Shows one inbox message, looked up by the id in the launching intent, with its sender, subject,
 * body and a tag-dependent shortcut to another screen. onCreate does all loading and binding in a
 * fixed order: it opens Realm, loads the message, resolves the sender's team and player, fills the
 * views, marks the message read, sets up the action button, logs an analytics event and advances a
 * challenge. The Realm opened in onCreate is shared by the read-marking and delete paths and is
 * closed in onDestroy. updateActionButton and onInboxActionClick branch on the same tag strings,
 * so a button's label and the screen it opens are kept in step by matching those strings.
 */
package com.jalnotor.baseball.android.next.activities.inbox

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.Menu
import android.view.MenuItem
import android.view.View
import butterknife.OnClick
import com.jalnotor.baseball.android.next.activities.DraftActivity
import com.jalnotor.baseball.android.next.activities.LineupActivity
import com.jalnotor.baseball.android.next.activities.MinorTeamActivity
import com.jalnotor.baseball.android.next.activities.RankingsActivity
import com.jalnotor.baseball.android.next.activities.SportsBaseActivity
import com.jalnotor.baseball.android.next.activities.TeamRankingActivity
import com.jalnotor.baseball.android.next.activities.TradesListActivity
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.icons.TextFormatter
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.realm.InboxMessage
import com.jalnotor.football.android.next.R
import io.realm.Realm
import kotlinx.android.synthetic.main.activity_inbox_details.*

class InboxDetailsActivity : SportsBaseActivity() {

    // Assigned at the very start of onCreate, before either early finish, so onDestroy can always
    // close it.
    lateinit var realm: Realm

    // Set only once the message is found; if it is not found, onCreate finishes and returns before
    // anything reads it.
    private lateinit var selectedMessage: InboxMessage
    // Both this and selectedPlayer are null when the message has no sender ids or the lookup
    // fails; only when both are set does tapping the sender letter open player details.
    private var selectedTeam: FootballTeam? = null
    private var selectedPlayer: SportsPlayer? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_inbox_details
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Opened before the intent checks so that the field is initialised on every path that
        // reaches onDestroy.
        realm = RealmGuardian.getRealm()

        // A missing id, or an id with no stored message, ends the screen at once, and nothing
        // below runs.
        if (!intent.hasExtra(INTENT_MESSAGE_ID)) {
            finish()
            return
        }
        val selectedMessageId = intent.getStringExtra(INTENT_MESSAGE_ID)

        val selectedMessageOpt = RealmGuardian.getInboxMessageById(realm, selectedMessageId)
        if (selectedMessageOpt == null) {
            finish()
            return
        }
        selectedMessage = selectedMessageOpt

        setupActionBarTitle("")

        // Sender lookup needs both ids. The team is looked up among the season's teams first, and
        // if it is absent its id is compared with the free-agents team, which is not found by
        // getTeamById.
        if (selectedMessage.senderTeamId != null && selectedMessage.senderPlayerId != null) {
            val season = DataContainer.INSTANCE.season
            selectedTeam = season.getTeamById(selectedMessage.senderTeamId)
            if (selectedTeam == null) {
                if (selectedMessage.senderTeamId.equals(season.getFreeAgentsTeam(this).id)) {
                    selectedTeam = season.getFreeAgentsTeam(this)
                }
            }
            selectedPlayer = selectedTeam?.getPlayerById(selectedMessage.senderPlayerId)

            // Fall back to looking up the team the sender currently plays for
            if (selectedPlayer == null) {
                // The team is replaced here, even with null, so a non-null selectedPlayer always
                // belongs to selectedTeam, which the !! in the tint below relies on.
                selectedTeam = season.getPlayerTeamById(selectedMessage.senderPlayerId)
                selectedPlayer = selectedTeam?.getPlayerById(selectedMessage.senderPlayerId)
            }
            if (selectedPlayer != null) {
                // The avatar shows the first character of the player's name, and its background is
                // multiplied by the team colour.
                inboxSenderLetter.text = selectedPlayer!!.name.substring(0, 1)
                val bg = inboxSenderLetter.background
                bg.setColorFilter(selectedTeam!!.colorAsInt, PorterDuff.Mode.MULTIPLY)
            }
        }

        inboxSubject.text = TextFormatter.toSpanned(selectedMessage.subject)
        inboxBody.text = TextFormatter.toSpanned(selectedMessage.body)

        // With no resolved player, the stored sender name and the app's primary colour are used
        // instead. If there is neither, the name label is set to null and shows nothing.
        if (selectedPlayer == null && selectedMessage.senderName != null) {
            inboxSenderName.text = selectedMessage.senderName
            inboxSenderLetter.text = selectedMessage.senderName?.substring(0, 1)
            val bg = inboxSenderLetter.background
            bg.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY)
        } else {
            inboxSenderName.text = selectedPlayer?.name
        }

        // The free-agents team is recognised by its city text and shows only the city. With a null
        // team, the nullable equals returns false and the team label is set to null.
        if (selectedTeam?.city.equals("Free Agents")) {
            inboxSenderTeamName.text = selectedTeam?.city
        } else {
            inboxSenderTeamName.text = selectedTeam?.teamCompleteName
        }

        // Writes only on the first view, so reopening a read message makes no Realm write.
        if (!selectedMessage.hasBeenRead)
            RealmGuardian.markInboxMessageAsRead(realm, selectedMessage)

        updateActionButton()

        val eventBundle = Bundle()

        // The tag is attached to the analytics event only when it is non-empty.
        if (selectedMessage.tag?.isNotEmpty() == true)
            eventBundle.putString("ARG_INBOX_TAG", selectedMessage.tag)

        sendEvent("SCREEN_INBOX_DETAILS", eventBundle)

        // Runs on every successful opening, including repeated openings of the same message.
        ChallengeManager.advanceChallenge(DataContainer.INSTANCE.player, 6)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the instance opened in onCreate, which this screen owns.
        realm.close()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.activity_inbox_details, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Deleting also finishes the screen, but the item is still passed on to super.
        if (item?.itemId == R.id.action_delete) {
            deleteSelectedMessage()
        }
        return super.onOptionsItemSelected(item)
    }

    // The button keeps its layout visibility unless a known tag matches. Both MVP tags share the
    // rankings label, and "Trades" shows the button only when trade offers are pending.
    private fun updateActionButton() {
        if (selectedMessage.tag != null) {
            when {
                selectedMessage.tag.equals("Power Rankings") -> {
                    inboxActionButton.visibility = View.VISIBLE
                    inboxActionButton.text = getString(R.string.inbox_power_rankings)
                }
                selectedMessage.tag.equals("MVP Batters Race") -> {
                    inboxActionButton.visibility = View.VISIBLE
                    inboxActionButton.text = getString(R.string.inbox_rankings)
                }
                selectedMessage.tag.equals("MVP Pitchers Race") -> {
                    inboxActionButton.visibility = View.VISIBLE
                    inboxActionButton.text = getString(R.string.inbox_rankings)
                }
                selectedMessage.tag.equals("Free agency") -> {
                    inboxActionButton.visibility = View.VISIBLE
                    inboxActionButton.text = getString(R.string.free_agents)
                }
                selectedMessage.tag.equals("Draft") -> {
                    inboxActionButton.visibility = View.VISIBLE
                    inboxActionButton.text = getString(R.string.inbox_draft_action)
                }
                selectedMessage.tag.equals("Trades") -> {
                    if (DataContainer.INSTANCE.listTradeOffers.isNotEmpty()) {
                        inboxActionButton.visibility = View.VISIBLE
                        inboxActionButton.text = getString(R.string.trade_offers)
                    }
                }
                selectedMessage.tag.equals("Minor Team") -> {
                    inboxActionButton.visibility = View.VISIBLE
                    inboxActionButton.text = getString(R.string.minor_team)
                }
                selectedMessage.tag.equals("Legends Contest") -> {
                    inboxActionButton.visibility = View.VISIBLE
                    inboxActionButton.text = getString(R.string.season_legends_contest)
                }
            }
        }
    }

    @OnClick(R.id.inboxActionButton)
    fun onInboxActionClick() {
        // Comparisons are exact and case-sensitive, so the tag strings here must match those in
        // updateActionButton. "Free agency" opens the lineup screen with extras that select the
        // free-agents team rather than a real team id.
        when {
            selectedMessage.tag == "Draft" -> {
                val intent = Intent(this, DraftActivity::class.java)
                startActivity(intent, null)
            }
            selectedMessage.tag == "Free agency" -> {
                val intent = Intent(this, LineupActivity::class.java)
                intent.putExtra("INTENT_TEAM_ID", "INTENT_FREE_AGENTS")
                intent.putExtra("INTENT_FREE_AGENTS", true)
                startActivity(intent)
            }
            selectedMessage.tag == "MVP Batters Race" -> {
                val intent = Intent(this, RankingsActivity::class.java)
                startActivity(intent)
            }
            selectedMessage.tag == "MVP Pitchers Race" -> {
                val intent = Intent(this, RankingsActivity::class.java)
                startActivity(intent, null)
            }
            selectedMessage.tag == "Trades" -> {
                val intent = Intent(this, TradesListActivity::class.java)
                startActivity(intent, null)
            }
            selectedMessage.tag == "Minor Team" -> {
                val intent = Intent(this, MinorTeamActivity::class.java)
                startActivity(intent, null)
            }
            selectedMessage.tag == "Power Rankings" -> {
                val intent = Intent(this, TeamRankingActivity::class.java)
                startActivity(intent, null)
            }
        }
    }

    @OnClick(R.id.inboxSenderLetter)
    fun onSenderClick() {
        // Does nothing unless both sender lookups in onCreate succeeded.
        if (selectedTeam != null && selectedPlayer != null)
            openPlayerDetails(selectedTeam!!, selectedPlayer!!)
    }

    private fun deleteSelectedMessage() {
        // The message is removed through the shared Realm and the screen closes, so
        // selectedMessage must not be used after this.
        RealmGuardian.deleteMessage(realm, selectedMessage)
        finish()
    }

    companion object {
        /**
         * Extra key under which callers must pass the message id; without it the screen finishes
         * immediately.
         */
        const val INTENT_MESSAGE_ID = "INTENT_MESSAGE_ID"
    }
}
