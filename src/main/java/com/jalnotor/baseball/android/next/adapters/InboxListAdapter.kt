/*
 * Shows Realm inbox messages in a RecyclerView list, with a bold subject while a message is unread
 * and a sender line with a tinted one-letter badge. When a message carries a sender team id, the
 * sender is resolved to a player through the season. That lookup tries the message's team, then
 * the free agents team, then the player's current team. Resolved players and their teams are kept
 * in two small LRU caches keyed by player id, so rebinding the same sender skips the season
 * lookups. Clicks hand the message and its badge view to the injected listener.
 */
package com.jalnotor.baseball.android.next.adapters

import android.graphics.PorterDuff
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v4.util.LruCache
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.jalnotor.baseball.android.next.interfaces.IInboxListener
import com.jalnotor.baseball.android.next.models.FootballSeason
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.cyengine.models.realm.InboxMessage
import com.jalnotor.football.android.next.R

import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

class InboxListAdapter(
        private val listener: IInboxListener,
        listMessages: OrderedRealmCollection<InboxMessage>,
        private val season: FootballSeason
) : RealmRecyclerViewAdapter<InboxMessage, InboxListAdapter.ViewHolder>(listMessages, true) {
    /**
     * Both caches are keyed by the sender's player id, not the team id, and hold up to 16 entries
     * each. The team is cached next to the player so a cache hit still has a colour for the badge.
     */
    private val playerCache = LruCache<String, FootballPlayer>(16)
    private val teamCache = LruCache<String, SportsTeam>(16)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        val view = inflater.inflate(R.layout.item_inbox, parent, false)
        val holder = ViewHolder(view)

        // The position is read when the click happens, not when the holder is created, because a
        // recycled holder may since have been rebound to a different message.
        holder.itemView.setOnClickListener {
            val message = getItem(holder.adapterPosition)!!

            listener.onInboxMessageClick(message, holder.inboxSenderLetter)
        }

        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val message = getItem(position)!!
        val context = holder.itemView.context
        holder.inboxSubject.text = message.subject

        // Unread messages get a bold subject and read ones get the regular face. Both branches
        // must assign a typeface, or a recycled row would keep the previous message's style.
        if (message.hasBeenRead) {
            holder.inboxSubject.typeface = Typeface.DEFAULT
        } else {
            holder.inboxSubject.typeface = Typeface.DEFAULT_BOLD
        }

        if (message.senderTeamId != null) {
            var foundPlayer: FootballPlayer? = playerCache[message.senderPlayerId]
            // The team is looked up under the player id, the same key it is stored under below.
            var team: SportsTeam? = teamCache[message.senderPlayerId]

            // On a cache miss, the code resolves the team from the message's team id. If that id
            // matches the free agents team, which `getTeamById` does not return here, it uses that
            // team instead.
            if (foundPlayer == null) {
                team = season.getTeamById(message.senderTeamId)

                if (team == null && message.senderTeamId.equals(season.getFreeAgentsTeam(context).id)) {
                    team = season.getFreeAgentsTeam(context)
                }

                foundPlayer = (team as FootballTeam?)?.getPlayerById(message.senderPlayerId)

                // Fall back to the team the player currently belongs to
                if (foundPlayer == null) {
                    team = season.getPlayerTeamById(message.senderPlayerId)
                    foundPlayer = (team as FootballTeam?)?.getPlayerById(message.senderPlayerId)
                }
            }

            if (foundPlayer != null) {
                holder.inboxSender.text = foundPlayer.name
                // The first character of the player's name becomes the badge letter.
                holder.inboxSenderLetter.text = foundPlayer.name.substring(0, 1)

                // Only a resolved player is cached. If no player is found, the team may still be
                // set and still tints the badge.
                playerCache.put(foundPlayer.id, foundPlayer)
                teamCache.put(foundPlayer.id, team)
            }

            if (team != null) {
                // MULTIPLY blends the team colour into the badge's background drawable. Senders
                // with no team fall back to the app's primary colour.
                holder.inboxSenderLetter.background.setColorFilter(team.getColorAsInt(), PorterDuff.Mode.MULTIPLY)
            } else {
                holder.inboxSenderLetter.background.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY)
            }
        } else {
            // A message without a sender team id shows its stored sender name. A null name leaves
            // the badge letter null through the safe call.
            holder.inboxSender.text = message.senderName
            holder.inboxSenderLetter.text = message.senderName?.substring(0, 1)

            holder.inboxSenderLetter.background.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY)
        }
    }

    override fun getItemCount(): Int {
        // Returns 0 while the Realm collection is null.
        return data?.size ?: 0
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        @BindView(R.id.inboxSubject) internal lateinit var inboxSubject: TextView
        @BindView(R.id.inboxSenderLetter) internal lateinit var inboxSenderLetter: TextView
        @BindView(R.id.inboxSender) internal lateinit var inboxSender: TextView

        init {
            // Binds the three annotated TextViews from the row layout; they must not be read
            // before this runs.
            ButterKnife.bind(this, itemView)
        }
    }
}
