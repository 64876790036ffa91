/*
 * Shows a team's batters in a list that can be narrowed by playing position. A filter click
 * toggles a position index, then the batter list is rebuilt: selected indices become acronyms from
 * a string array, and batters whose preferred position matches one are kept. Afterwards the empty
 * view or the column header is shown, depending on whether any batters remain. All child lookups
 * go through a lazily built id-to-view map.
 */
package com.jalnotor.baseball.android.next.views

import android.animation.Animator
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.jalnotor.baseball.android.next.adapters.LineupBattersAdapter
import com.jalnotor.baseball.android.next.extensions.hide
import com.jalnotor.baseball.android.next.interfaces.IPositionFilterClick
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.drawing.ToastUtils
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.football.android.next.R

class LineupBattersView : FrameLayout, IPositionFilterClick {

    @BindView(R.id.avgLabel) lateinit var avgLabel: TextView
    @BindView(R.id.hitsLabel) lateinit var hitsLabel: View
    @BindView(R.id.recyclerView) lateinit var recyclerView: RecyclerView

    @BindView(R.id.hrLabel) lateinit var hrLabel: View
    @BindView(R.id.rbiLabel) lateinit var rbiLabel: View
    @BindView(R.id.opsLabel) lateinit var opsLabel: View

    private lateinit var selectedTeam: BaseballTeam
    private lateinit var adapter: LineupBattersAdapter
    /**
     * Indices into the batter_positions_acronyms array; toggling keeps each index at most once,
     * and an empty list means no filter.
     */
    private val selectedPositions: ArrayList<Int> = ArrayList()
    /**
     * Created on the first findCachedView call; maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View>? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * selectedTeam and adapter must be assigned before this runs, or the lateinit access throws;
     * the whole list is replaced and redrawn.
     */
    fun refreshBatters() {
        adapter.setBatters(getFilteredBatters())
        adapter.notifyDataSetChanged()
        updateEmptyState()
    }

    /**
     * For example, selecting only a position that no batter prefers leaves zero items, so the
     * header is hidden.
     */
    private fun updateEmptyState() {
        if (adapter.itemCount == 0) {
            findCachedView(R.id.lineupBattersEmptyView).visibility = View.VISIBLE
            findCachedView(R.id.lineupBattersHeader).visibility = View.GONE
        }
        else {
            findCachedView(R.id.lineupBattersEmptyView).visibility = View.GONE
            findCachedView(R.id.lineupBattersHeader).visibility = View.VISIBLE
        }
    }

    override fun onPositionFilterClick(position: Int) {
        if (selectedPositions.contains(position)) {
            // On an ArrayList<Int>, Kotlin's remove(Int) removes the matching element, not the
            // item at that index.
            selectedPositions.remove(position)
        }
        else {
            selectedPositions.add(position)
        }
        (findCachedView(R.id.filtersRecyclerView) as RecyclerView).adapter.notifyItemChanged(position)
        onFilterChanged()
    }

    private fun onFilterChanged() {
        refreshBatters()
    }

    @OnClick(R.id.filtersArrow)
    fun onCloseFiltersClick() {
        // The scrim disappears at once, while the panel slides to a translationY of 400 dp in
        // pixels.
        findCachedView(R.id.filtersScrim).visibility = View.GONE
        (findCachedView(R.id.filtersLayout) as LinearLayout)
                .animate()
                .translationY(ToastUtils.dpToPx(400F, context))
                .setListener(object : Animator.AnimatorListener {
                    // The panel is hidden only on end; a cancelled animation leaves it visible.
                    override fun onAnimationEnd(animator: Animator?) {
                        (findCachedView(R.id.filtersLayout) as LinearLayout).hide()
                    }
                    override fun onAnimationCancel(animator: Animator?) {}
                    override fun onAnimationRepeat(animator: Animator?) {}
                    override fun onAnimationStart(animator: Animator?) {}
                })
                .setInterpolator(AccelerateInterpolator())
    }

    private fun getFilteredBatters() : List<BaseballBatter> {

        // With no selection, the team's list is returned as is, without a copy.
        if (selectedPositions.isEmpty()) {
            return selectedTeam.listBatters
        }

        val allPositions = resources.getStringArray(R.array.batter_positions_acronyms);
        val selectedAcronyms = ArrayList<String>()

        // Acronyms are collected in array order, so selecting indices 2 and then 0 yields the
        // acronyms at 0 and 2; indices past the array are ignored.
        for ((index, position) in allPositions.withIndex()) {
            if (selectedPositions.contains(index)) {
                selectedAcronyms.add(position)
            }
        }

        return selectedTeam
                .listBatters
                .filter {
                    // An exact string match, so a batter whose position is absent from the
                    // selected acronyms is left out.
                    selectedAcronyms.contains(it.preferedPosition)
                }
    }

    /**
     * Only the first call for an id searches the hierarchy; later calls return the stored view.
     */
    fun findCachedView(viewId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        val cachedView = viewCache!![viewId]
        if (cachedView != null) {
            return cachedView
        }

        val view: View = findViewById(viewId)
        viewCache!![viewId] = view
        return view
    }
}
