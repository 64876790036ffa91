/*
 * Lists every team of the current season in a single-column RecyclerView through StandingsAdapter
 * and routes taps on a team to the host activity. Each time the view is created it also submits
 * ConferenceFirstPlaceChecker to the AsyncTask thread pool, sharing the same adapter so the check
 * reads the teams in the list's order.
 */
package com.jalnotor.baseball.android.next.fragments

import android.os.AsyncTask
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import butterknife.BindView
import com.jalnotor.baseball.android.next.adapters.StandingsAdapter
import com.jalnotor.baseball.android.next.drawing.ToastUtils
import com.jalnotor.baseball.android.next.interfaces.ITeamListener
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballSeason
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.football.android.next.R
import com.google.android.gms.tasks.Tasks

class StandingsFragment : BaseFragment(), ITeamListener
{
	// UI COMPONENTS -------------------------------------------------------------------------------

	@BindView(R.id.recyclerView)
	lateinit var recyclerView : RecyclerView

	// EVENTS --------------------------------------------------------------------------------------

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)

		val recyclerViewLayoutManager = GridLayoutManager(activity, 1)
		this.recyclerView.layoutManager = recyclerViewLayoutManager

		val season = DataContainer.INSTANCE.season

		// Stats columns are enabled when ToastUtils reports a tablet or landscape orientation.
		val canDisplayStats = ToastUtils.isTablet(context)||ToastUtils.isLandscape(context)

		val adapter = StandingsAdapter(season.listTeams, season.listTeamsStats, canDisplayStats)
		adapter.listener = this
		recyclerView.adapter = adapter

		scheduleConferenceCheck(season, adapter)
	}


	override fun onDestroyView()
	{
		super.onDestroyView()
	}

	override val layoutId: Int
		get() = R.layout.fragment_standings

	// UI METHODS ----------------------------------------------------------------------------------

	private fun scheduleConferenceCheck(season : FootballSeason, adapter : StandingsAdapter)
	{
		// The returned task is not kept, so the check's outcome never reaches this fragment; it
		// only changes challenges and the saved player.
		Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, ConferenceFirstPlaceChecker(season, adapter))
	}

	// ITEM EVENTS ---------------------------------------------------------------------------------

	override fun onTeamClick(team: SportsTeam)
	{
		// A tap opens team details and a long press opens the lineup, each only when
		// getMainActivity returns a host.
		getMainActivity()?.openTeamDetails(team.id)
	}

	override fun onTeamLongClick(team: SportsTeam)
	{
		getMainActivity()?.openLineup(team.id)
	}
}
