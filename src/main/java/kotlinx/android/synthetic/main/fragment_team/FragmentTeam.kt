// The view properties of layout fragment_team that the Kotlin Android Extensions generated; they
// look in the fragment's view.
package kotlinx.android.synthetic.main.fragment_team

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalnotor.football.android.next.R

val Fragment.playButton: View get() = view!!.findViewById(R.id.playButton)
val Fragment.nextGameCardContainer: View get() = view!!.findViewById(R.id.nextGameCardContainer)
val Fragment.inboxCard: View get() = view!!.findViewById(R.id.inboxCard)
val Fragment.personaCard: View get() = view!!.findViewById(R.id.personaCard)
val Fragment.challengesCard: View get() = view!!.findViewById(R.id.challengesCard)
val Fragment.nextGameCard: View get() = view!!.findViewById(R.id.nextGameCard)
val Fragment.offseasonCard: View get() = view!!.findViewById(R.id.offseasonCard)
val Fragment.inboxCell: View get() = view!!.findViewById(R.id.inboxCell)
val Fragment.challengesCell: View get() = view!!.findViewById(R.id.challengesCell)
val Fragment.offseasonFreeAgentsButton: View get() = view!!.findViewById(R.id.offseasonFreeAgentsButton)
val Fragment.startSeasonButton: View get() = view!!.findViewById(R.id.startSeasonButton)
val Fragment.teamLogo: ImageView get() = view!!.findViewById(R.id.teamLogo)
val Fragment.teamName: TextView get() = view!!.findViewById(R.id.teamName)
val Fragment.teamBackground: ImageView get() = view!!.findViewById(R.id.teamBackground)
val Fragment.nextGameHomeTeamLogo: ImageView get() = view!!.findViewById(R.id.nextGameHomeTeamLogo)
val Fragment.nextGameAwayTeamLogo: ImageView get() = view!!.findViewById(R.id.nextGameAwayTeamLogo)
val Fragment.nextGameHomeTeamName: TextView get() = view!!.findViewById(R.id.nextGameHomeTeamName)
val Fragment.nextGameHomeTeamStats: TextView get() = view!!.findViewById(R.id.nextGameHomeTeamStats)
val Fragment.nextGameAwayTeamName: TextView get() = view!!.findViewById(R.id.nextGameAwayTeamName)
val Fragment.nextGameAwayTeamStats: TextView get() = view!!.findViewById(R.id.nextGameAwayTeamStats)
val Fragment.nextGameCardTitle: TextView get() = view!!.findViewById(R.id.nextGameCardTitle)
val Fragment.personaRecyclerView: RecyclerView get() = view!!.findViewById(R.id.personaRecyclerView)
val Fragment.inboxUnreadCount: TextView get() = view!!.findViewById(R.id.inboxUnreadCount)
val Fragment.challengesCountLabel: TextView get() = view!!.findViewById(R.id.challengesCountLabel)
val Fragment.inboxEmptyLabel: TextView get() = view!!.findViewById(R.id.inboxEmptyLabel)
val Fragment.challengesHint: TextView get() = view!!.findViewById(R.id.challengesHint)
val Fragment.offseasonTitle: TextView get() = view!!.findViewById(R.id.offseasonTitle)
val Fragment.offseasonHint: TextView get() = view!!.findViewById(R.id.offseasonHint)
// Only some layout variants have this icon: null where it is missing.
val Fragment.inboxCellUnreadIcon: View? get() = view!!.findViewById(R.id.inboxCellUnreadIcon)
val Fragment.challengesCellIcon: View get() = view!!.findViewById(R.id.challengesCellIcon)
