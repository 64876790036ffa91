/*
 * Shows the player team's header, with its logo and city background, above a grid of menu items,
 * and starts the matching activity when an item is tapped. onViewCreated opens a Realm, registers
 * a change listener that redraws the grid, finds the player team in the current season and builds
 * the adapter with the unread inbox count and the trade offer count. onResume recomputes both
 * counts, and onDestroyView removes the listeners and closes the Realm it opened. The positions in
 * onItemClick must stay in step with the manage_team_items titles and the icons array.
 */
package com.jalnotor.baseball.android.next.fragments

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import butterknife.BindView

import com.jalnotor.baseball.android.next.activities.AwardsActivity
import com.jalnotor.baseball.android.next.activities.CoachingActivity
import com.jalnotor.baseball.android.next.activities.DailyBonusActivity
import com.jalnotor.baseball.android.next.activities.DraftActivity
import com.jalnotor.baseball.android.next.activities.IapActivity
import com.jalnotor.baseball.android.next.activities.MinorTeamActivity
import com.jalnotor.baseball.android.next.activities.RosterActivity
import com.jalnotor.baseball.android.next.activities.SportsBaseActivity
import com.jalnotor.baseball.android.next.activities.TradesListActivity
import com.jalnotor.baseball.android.next.activities.inbox.InboxListActivity
import com.jalnotor.baseball.android.next.adapters.ManageTeamAdapter
import com.jalnotor.baseball.android.next.drawing.TeamLogoHelper.TeamLogoUtils
import com.jalnotor.baseball.android.next.drawing.ToastUtils
import com.jalnotor.baseball.android.next.interfaces.IManageTeamItemListener
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.football.android.next.R
import com.flaviofaria.kenburnsview.KenBurnsView
import com.squareup.picasso.Picasso

import io.realm.Realm
import io.realm.RealmChangeListener

/**
 * Displays the team panel and navigation to specific activities.
 */
class ManageTeamFragment : CachedViewFragment(), IManageTeamItemListener {
    /** Adapter of the list of items. */
    var adapter: ManageTeamAdapter? = null

    /** Team object of the player team. */
    lateinit var selectedTeam: FootballTeam

    /** Local realm object. */
    lateinit var realm: Realm

    @BindView(R.id.recyclerView) lateinit var recyclerView: RecyclerView
    @BindView(R.id.teamBackground) lateinit var teamBackground: KenBurnsView
    @BindView(R.id.teamLogo) lateinit var teamLogo: ImageView

    /**
     * Layout resource that this fragment hands to its base class.
     */
    override val layoutId: Int
        get() = R.layout.fragment_manage_team


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The Realm is opened here and closed in onDestroyView, so each created view holds exactly
        // one instance.
        realm = RealmGuardian.getRealm()
        // The listener only redraws the grid with the counts the adapter already has; fresh inbox
        // and trade counts are set only in onResume.
        realm.addChangeListener(object: RealmChangeListener<Realm> {
            override fun onChange(realm: Realm?) {
                adapter?.notifyDataSetChanged()
            }

        });
        // Sets objects
        val currentSeason = DataContainer.INSTANCE.getSeason()
        // Without a season, selectedTeam stays uninitialized and adapter stays null, so the grid
        // stays empty and onResume skips its refresh.
        if (currentSeason != null) {
            selectedTeam = currentSeason.getTeamById(DataContainer.INSTANCE.playerTeamId)

            bindTeamHeader()

            // Prep values and init adapter
            val titles = resources.getStringArray(R.array.manage_team_items)
            // Ten icons, one per grid position 0–9 in onItemClick; positions 1 and 6 share the
            // practice squad icon.
            val icons = intArrayOf(
                    R.drawable.inbox_white,
                    R.drawable.ic_practice_squad,
                    R.drawable.timer_white,
                    R.drawable.coaching_white,
                    R.drawable.ic_crown,
                    R.drawable.contract_white,
                    R.drawable.ic_practice_squad,
                    R.drawable.trades_white,
                    R.drawable.awards_white,
                    R.drawable.ic_draft
            )
            // Besides the titles and icons, the adapter gets this fragment as click listener, the
            // team colour, the unread message count as an Int and the number of pending trade
            // offers.
            adapter = ManageTeamAdapter(this, titles, icons, selectedTeam.colorAsInt, RealmGuardian.getUnreadMessagesCount(realm).toInt(),
                    DataContainer.INSTANCE.getListTradeOffers().size)
            recyclerView.adapter = adapter

            // Column count comes from resources
            recyclerView.layoutManager = GridLayoutManager(activity, resources.getInteger(R.integer.grid_multiple_columns_count))
        }

        // The screen event is logged even when no season exists.
        logEvent("SCREEN_MANAGE_TEAM")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are removed before close so none of them fires on a closed Realm.
        realm.removeAllChangeListeners();
        realm.close()

    }

    /**
     * Displays team logo and city background as header of the page.
     */
    private fun bindTeamHeader() {
        // The team's logo value is used as a key into listTeamLogos to get the drawable resource
        // id.
        teamLogo.setImageResource(DataContainer.INSTANCE.listTeamLogos.get(selectedTeam.logo))
        TeamLogoUtils.styleTeamLogo(teamLogo, selectedTeam)

        // City background
        Picasso.with(context)
                .load(TeamLogoUtils.cityLogoResId(context!!, selectedTeam.city))
                .fit()
                .centerCrop()
                .into(teamBackground)
    }

    override fun onResume() {
        super.onResume()
        // Counts may have changed while another activity was on top, so both are read again and
        // the grid is redrawn.
        adapter?.run {
            setInboxCount(RealmGuardian.getUnreadMessagesCount(realm).toInt())
            setTradesCount(DataContainer.INSTANCE.getListTradeOffers().size)
            adapter?.notifyDataSetChanged()
        }

    }

    /**
     * Listener to open selected Activity.
     * The list order matches the manage_team_items array and the icons list.
     */
    override fun onItemClick(position: Int) {
        // Any position outside 0–9 is ignored.
        when (position) {
            0 -> openInbox()
            1 -> openRoster()
            2 -> openDailyBonus()
            3 -> openCoaching()
            4 -> openIap()
            5 -> openFreeAgents()
            6 -> openMinorTeam()
            7 -> openTrades()
            8 -> openAwards()
            9 -> openDraft()
        }
    }

    /** Starts the DailyBonus activity. */
    private fun openDailyBonus() {
        // The daily bonus can be opened only when there is no current game; otherwise a toast
        // explains why.
        if (DataContainer.INSTANCE.getCurrentGame() == null) {
            val intent = Intent(activity, DailyBonusActivity::class.java)
            // The scene transition options are used only on Lollipop or later; older versions
            // start the activity without them.
            if (SportsBaseActivity.isLollipopOrLater()) {
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
            } else {
                startActivity(intent)
            }
        } else {
            // A game is in progress, cannot open
            ToastUtils.show(context, getString(R.string.daily_bonus_game_progress))
        }
    }

    /** Starts the Inbox activity. */
    private fun openInbox() = activity?.startActivity(Intent(activity, InboxListActivity::class.java))

    /**
     * Starts the RosterActivity.
     */
    private fun openRoster() {
        // Unlike the one-line openers, which call the host activity's startActivity and do nothing
        // when it is null, this uses the fragment's own startActivity.
        val intent = Intent(activity, RosterActivity::class.java)
        // Passes the player team's id and asks the roster screen to show contracts.
        intent.putExtra("INTENT_TEAM_ID", selectedTeam.id)
        intent.putExtra("INTENT_DISPLAY_CONTRACT", true)
        startActivity(intent)
    }

    /** Starts the Coaching activity. */
    private fun openCoaching() = activity?.startActivity(Intent(activity, CoachingActivity::class.java))

    /** Starts the IAP activity. */
    private fun openIap() {
        val intent = Intent(activity, IapActivity::class.java)
        if (SportsBaseActivity.isLollipopOrLater()) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
        } else {
            startActivity(intent)
        }
    }

    /**
     * Starts the RosterActivity on free agents mode.
     */
    private fun openFreeAgents() {
        val intent = Intent(activity, RosterActivity::class.java)
        // Reuses RosterActivity by passing the string "Free Agents" in place of a team id, with
        // contracts shown as in openRoster.
        intent.putExtra("INTENT_TEAM_ID", "Free Agents")
        intent.putExtra("INTENT_DISPLAY_CONTRACT", true)
        startActivity(intent)
    }

    /** Starts the MinorTeam activity. */
    private fun openMinorTeam() = activity?.startActivity(Intent(activity, MinorTeamActivity::class.java))

    /** Starts the Trades activity. */
    private fun openTrades() = activity?.startActivity(Intent(activity, TradesListActivity::class.java))

    /** Starts the Awards activity. */
    private fun openAwards() = activity?.startActivity(Intent(activity, AwardsActivity::class.java))

    /** Starts the Draft activity. */
    private fun openDraft() = activity?.startActivity(Intent(activity, DraftActivity::class.java))
}
