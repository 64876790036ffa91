/*
 * Shows the coaching screen for the user's team and lets the user edit the coach name and coaching
 * style. refreshDisplay looks up the team in the shared DataContainer season by playerTeamId and
 * fills every label from it. It runs when the view is created and again after each save.
 * editCoaching opens a dialog whose validate button passes the entered name, the style index and
 * the steal choice to saveCoaching. saveCoaching writes to the shared team, saves the season in
 * the background and redraws the screen. Tapping the fans area opens FansActivity.
 */
package com.jalnotor.baseball.android.next.fragments

import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.core.os.bundleOf
import butterknife.OnClick
import com.jalnotor.baseball.android.next.activities.FansActivity
import com.jalnotor.baseball.android.next.activities.SportsBaseActivity
import com.jalnotor.baseball.android.next.drawing.TeamLogoHelper
import com.jalnotor.baseball.android.next.icons.TextFormatter
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.cyengine.tools.Strings
import com.jalnotor.football.android.next.R
import com.flaviofaria.kenburnsview.KenBurnsView

class CoachingFragment : CachedViewFragment() {

    /**
     * Set only by refreshDisplay; editCoaching reads its colour, so the dialog must not open
     * before the first refresh or the lateinit access throws.
     */
    private lateinit var coachTeam: FootballTeam

    /**
     * The view exists at this point, which refreshDisplay needs because it finds every widget
     * through requireView().
     */
    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        refreshDisplay()
    }

    /**
     * Re-reads the team from the shared season on every call, so it shows the latest data rather
     * than a stale copy; calling it without a view makes requireView() throw.
     */
    fun refreshDisplay() {
        val teamId = DataContainer.INSTANCE.playerTeamId
        coachTeam = DataContainer.INSTANCE.season.getTeamById(teamId)

        val teamName: TextView = requireView().findViewById(R.id.teamName)
        teamName.text = coachTeam.teamCompleteName

        val background: KenBurnsView = requireView().findViewById(R.id.teamBackground)
        background.setImageResource(TeamLogoHelper.TeamLogoUtils.cityLogoResId(requireContext(), coachTeam.city))

        val totalMoney: TextView = requireView().findViewById(R.id.totalMoneyLabel)
        // Formatted strings go through TextFormatter.toSpanned so markup in the resource is rendered.
        totalMoney.text = TextFormatter.toSpanned(getString(R.string.money_total_formatter, coachTeam.teamMoney))

        val totalUsedMoney: TextView = requireView().findViewById(R.id.totalUsedMoney)
        totalUsedMoney.text =
            TextFormatter.toSpanned(getString(R.string.money_total_used_formatter, coachTeam.currentPayroll))

        val totalRemainingExtensions: TextView =
            requireView().findViewById(R.id.totalRemainingExtensionsMoney)
        totalRemainingExtensions.text = TextFormatter.toSpanned(getString(
            R.string.money_total_remaining_extensions_formatter,
            coachTeam.moneyForExtension
        ))

        val totalRemainingFreeAgents: TextView =
            requireView().findViewById(R.id.totalRemainingFreeAgentsMoney)
        totalRemainingFreeAgents.text = TextFormatter.toSpanned(getString(
            R.string.money_total_remaining_free_agents_formatter,
            coachTeam.moneyForFreeAgents
        ))

        val fansLabel: TextView = requireView().findViewById(R.id.fansLabel)
        fansLabel.text = TextFormatter.toSpanned(getString(R.string.fans_formatter, coachTeam.popularity))

        val styles = resources.getStringArray(R.array.coaching_styles)
        var currentStyle = coachTeam.coachingStyle

        // A stored style index past the end of the array is reset to 0 on the team itself. For
        // example, with 3 styles and coachingStyle 5, both the team and the local value become 0.
        if (currentStyle >= styles.size) {
            coachTeam.coachingStyle = 0
            currentStyle = 0
        }

        val coachingStyleTitle: TextView = requireView().findViewById(R.id.coachingStyleTitle)
        coachingStyleTitle.text = getString(R.string.coaching_coach_formatter, coachTeam.coachName)
        val currentStyleLabel: TextView = requireView().findViewById(R.id.currentStyleLabel)
        currentStyleLabel.text = getString(R.string.coaching_style_label, styles[currentStyle])

        val styleDescription: TextView =
            requireView().findViewById(R.id.currentStyleDescription)
        // Indexed with the same style index as coaching_styles, so the description array must have
        // an entry at each position the style array has.
        val styleDescriptions: Array<String> =
            resources.getStringArray(R.array.coaching_styles_description)
        styleDescription.text = styleDescriptions[coachTeam.coachingStyle]

        loadCoachingAdvice()

        // Logged on every refresh, so a save also logs this screen event again.
        logEvent("SCREEN_COACHING")
    }

    private fun loadCoachingAdvice() {
        val coachingAdviceBatters: Array<String> =
            resources.getStringArray(R.array.coaching_advice_batters)
    }

    @OnClick(R.id.coachingEditButton)
    fun editCoaching() {
        val teamId = DataContainer.INSTANCE.playerTeamId
        DataContainer.INSTANCE.season.getTeamById(teamId)

        val builder = AlertDialog.Builder(context, R.style.DialogTheme)

        val dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_coaching_edit, null)

        // The spinner position is the style index that saveCoaching stores, so the order of this
        // array defines the stored values.
        val styles = resources.getStringArray(R.array.coaching_styles)
        val spinnerArrayAdapter =
            ArrayAdapter(context!!, android.R.layout.simple_spinner_item, styles)
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val coachingSpinner = dialogView.findViewById<Spinner>(R.id.coachingStylesSpinner)
        coachingSpinner.adapter = spinnerArrayAdapter

        // If the dialog is cancelled instead of validated, the team is not changed.
        builder.setView(dialogView).setCancelable(true)
        val dialog = builder.create()
        // The listener is attached after create() so that it can dismiss this dialog.
        dialogView.findViewById<View>(R.id.validateCoachingButton).setOnClickListener {
            val coachNameEditText = dialogView.findViewById<EditText>(R.id.coachNameField)

            val coachName: String = coachNameEditText.text.toString()
            // An empty name returns early, so the dialog stays open and nothing is saved.
            if (Strings.isNullOrEmpty(coachName)) {
                return@setOnClickListener
            }

            val selectedStyle = coachingSpinner!!.selectedItemPosition
            // The steal spinner position is passed on as position plus one, so position 0 becomes
            // 1. saveCoaching only logs this value and does not store it on the team.
            val selectedStealType = dialogView.findViewById<Spinner>(R.id.stealStrategySpinner)!!.selectedItemPosition
            dialog.dismiss()
            saveCoaching(coachName, selectedStyle, selectedStealType + 1)
        }
        // Tints the dialog with the team colour taken from coachTeam, which refreshDisplay set.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(coachTeam.colorAsInt))
        dialog.show()
        if (SportsBaseActivity.isLollipopOrLater()) {
            // The reveal is posted so that it runs after the shown dialog's view has been
            // attached.
            dialogView.post {
                SportsBaseActivity.revealWithCircularViewFromMiddle(
                    dialogView
                )
            }
        }
    }

    /**
     * Fetches the team again by id, writes the name and style, and starts a background save. It
     * then redraws the screen before logging the chosen strategies.
     */
    private fun saveCoaching(coachName: String, style: Int, stealStrategy: Int) {
        val teamId = DataContainer.INSTANCE.playerTeamId
        val team = DataContainer.INSTANCE.season.getTeamById(teamId)
        team.coachName = coachName
        team.coachingStyle = style
        DataContainer.INSTANCE.saveCurrentSeasonInBackground(false)
        refreshDisplay()
        logEvent(
            "EVENT_COACHING_STRATEGY_CHANGE",
            bundleOf(
                "ARG_COACHING_STRATEGY" to style,
                "ARG_COACHING_STEAL_STRATEGY" to stealStrategy
            )
        )
    }

    /**
     * On Lollipop and later, opens FansActivity with a scene transition; otherwise it starts the
     * activity plainly.
     */
    @OnClick(R.id.fansLayout)
    fun onFansClick() {
        val fansActivityIntent = Intent(activity, FansActivity::class.java)
        if (SportsBaseActivity.isLollipopOrLater()) {
            startActivity(
                fansActivityIntent,
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
            )
        } else {
            startActivity(fansActivityIntent)
        }
    }

    /**
     * Layout resource that the CachedViewFragment base class uses for this screen.
     */
    override val layoutId: Int
        get() = R.layout.fragment_coaching
}
