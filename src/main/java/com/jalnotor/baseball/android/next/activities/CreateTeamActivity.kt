/*
 * Runs the team-creation screen: an intro animation, then a grid of cities headed by a synthetic
 * "Custom" entry, then a details panel for the picked city. onCityClick stores selectedCity and
 * shows the panel. For the custom entry it also reveals the color, conference, city-name and logo
 * inputs, and their spinner and dialog callbacks write selectedColor, conferenceIndex and
 * logoIndex. onValidateClick checks the text fields and the custom-only choices, then
 * initPlayerAccount builds the team and player, saves them in DataContainer and opens
 * MainActivity. Back first closes the details panel; only with no city selected does it leave the
 * screen.
 */
package com.jalnotor.baseball.android.next.activities

import android.animation.Animator
import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.CardView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import butterknife.OnClick

import com.jalnotor.baseball.android.next.adapters.CityAdapter
import com.jalnotor.baseball.android.next.adapters.TeamColorAdapter
import com.jalnotor.baseball.android.next.adapters.TeamLogoAdapter
import com.jalnotor.baseball.android.next.api.analytics.AnalyticsHelper
import com.jalnotor.baseball.android.next.drawing.TeamLogoHelper
import com.jalnotor.baseball.android.next.drawing.ToastUtils
import com.jalnotor.baseball.android.next.interfaces.ICityListener
import com.jalnotor.baseball.android.next.interfaces.ITeamLogoListener
import com.jalnotor.baseball.android.next.models.City
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.models.Player
import com.jalnotor.baseball.android.next.models.TeamColor
import com.jalnotor.baseball.android.next.views.FabulousFab
import com.jalnotor.cyengine.tools.Strings
import com.jalnotor.football.android.next.R
import com.flaviofaria.kenburnsview.KenBurnsView
import com.squareup.picasso.Picasso

/**
 * setupCityList passes this activity to CityAdapter, and onCityClick is the ICityListener callback
 * that opens the details panel for a city.
 */
class CreateTeamActivity : SportsBaseActivity(), ICityListener {

    /**
     * Fills the details panel for the chosen city, shows or hides the custom-only inputs and
     * records the city so that validation and back handling can see it.
     */
    override fun onCityClick(city: City) {
        with(findViewById<FrameLayout>(R.id.cityDetailsLayout)) {
            visibility = View.VISIBLE
        }

        // Setup UI
        with(findViewById<TextView>(R.id.cityDetailsName)) {
            text = city.name
        }
        with(findViewById<CardView>(R.id.cityDetailsCard)) {
            // The card starts fully transparent and 120dp below its place, then slides up while
            // fading in, easing out at the end.
            alpha = 0f
            translationY = ToastUtils.dpToPx(120f, this@CreateTeamActivity)
            animate().alpha(1f).translationY(0f).apply {
                setInterpolator(DecelerateInterpolator())
            }
        }

        // The same city image is loaded twice: cropped into the Ken Burns header here, and blurred
        // with radius 25 into the full background below.
        Picasso.with(this).load(TeamLogoHelper.TeamLogoUtils.cityLogoResId(this, city.name))
                .fit()
                .centerCrop()
                .into(findViewById<KenBurnsView>(R.id.cityDetailsTeamBackground))

        with(findViewById<ImageView>(R.id.cityDetailsTeamLogo)) {
            setImageResource(TeamLogoHelper.TeamLogoUtils.teamLogoResId(this@CreateTeamActivity, city.logo))
        }

        // "Custom" is the name of the synthetic entry inserted by setupCityList; the four layouts
        // below are shown only for it.
        var isCustom = city.name.equals("Custom")

        with(findViewById<LinearLayout>(R.id.teamColorLayout)) {
            visibility = if (isCustom) View.VISIBLE else View.GONE
        }

        with(findViewById<LinearLayout>(R.id.teamConferenceLayout)) {
            visibility = if (isCustom) View.VISIBLE else View.GONE
        }

        with(findViewById<TextInputLayout>(R.id.cityNameFieldLayout)) {
            visibility = if (isCustom) View.VISIBLE else View.GONE
        }

        with(findViewById<TextView>(R.id.teamLogoHint)) {
            visibility = if (isCustom) View.VISIBLE else View.GONE
        }

        // City landscape
        if (city.name.equals("Seattle")) {
            with(findViewById<ImageView>(R.id.cityLandscape)) {
                setImageResource(R.drawable.city_landscape_seattle)
            }
        } else {
            with(findViewById<ImageView>(R.id.cityLandscape)) {
                setImageResource(R.drawable.city_landscape)
            }
        }

        // Background
        Picasso.with(this).load(TeamLogoHelper.TeamLogoUtils.cityLogoResId(this, city.name))
            .transform(jp.wasabeef.picasso.transformations.BlurTransformation(this, 25))
            .into(findViewById<ImageView>(R.id.cityDetailsBackground))

        // Colored FAB
        with(findViewById<FabulousFab>(R.id.validateButton)) {
            // For the Custom entry the validate button is tinted with "#C60C30". Color.parseColor
            // throws on a string it cannot parse, so every city color must be in a format it
            // accepts.
            backgroundTintList = ColorStateList.valueOf(Color.parseColor(city.color))
        }

        // Assigned after the panel is set up; onBackPressed, onCityLogoClick and onValidateClick
        // all branch on this value.
        selectedCity = city
    }

    @OnClick(R.id.cityDetailsTeamLogo)
    fun onCityLogoClick() {
        // The logo picker opens only for the custom team; for real cities the logo comes from
        // city.logo.
        if (selectedCity?.name == "Custom") {
            val dialogBuilder = AlertDialog.Builder(this)

            // Inflate layout
            val view = layoutInflater.inflate(R.layout.dialog_team_logo, null)
            // The dialog is tinted with the Custom city's own color, not with the color picked in
            // the spinner.
            view.setBackgroundColor(Color.parseColor(selectedCity?.color))
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            val columnsCount = resources.getInteger(R.integer.grid_columns_count)
            recyclerView.layoutManager = GridLayoutManager(this, columnsCount)
            dialogBuilder.setView(view)

            // The dialog is created and shown before the listener exists so that the listener can
            // capture it and dismiss it after a pick.
            var dialog = dialogBuilder.create()
            dialog.show()

            val iListener = object : ITeamLogoListener {
                override fun onTeamLogoSelected(index: Int) {
                    selectTeamLogo(index)
                    dialog.dismiss()
                }
            }
            // The index handed back is a position in listTeamLogos, which selectTeamLogo then
            // reads from the same list.
            recyclerView.adapter = TeamLogoAdapter(
                iListener, DataContainer.INSTANCE.listTeamLogos
            )
        }
    }

    companion object {

    }

    /**
     * Re-entry guard for initPlayerAccount, so a repeated validate tap cannot save the team twice.
     */
    private var isCreatingTeam: Boolean = false
    private var selectedCity: City? = null
    /**
     * Positions in listCities without the Custom entry, filled by the customize dialog and saved
     * through setTempSelectedCities.
     */
    private var selectedCityIndices: MutableList<Int> = ArrayList()
    private var selectedColor: TeamColor? = null
    /**
     * Position in the R.array.conferences spinner; it is used only when the team is custom.
     */
    private var conferenceIndex: Int = 0
    /**
     * -1 means no logo has been picked yet, and onValidateClick rejects a custom team while the
     * value is negative.
     */
    private var logoIndex: Int = -1

    override fun getLayoutResId(): Int {
        return R.layout.activity_create_team
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The orientation is locked before the intro animations start, and those animations run on
        // fixed delays.
        lockOrientation()
        initIntroAnimations()

        // Setup color spinner
        val colorAdapter = TeamColorAdapter(this, DataContainer.INSTANCE.getTeamData(this).listColors)
        with(findViewById<Spinner>(R.id.teamColorSpinner)) {
            adapter = colorAdapter
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    // Spinner positions match listColors indices because the adapter is built from
                    // that same list.
                    selectTeamColor(position)
                }
                override fun onNothingSelected(parent: AdapterView<*>) {
                    selectTeamColor(-1)
                }
            }
        }

        // Setup conferencespinner
        val conferenceAdapter = ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, resources.getStringArray(R.array.conferences))
        with(findViewById<Spinner>(R.id.teamConferenceSpinner)) {
            adapter = conferenceAdapter
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    // Only the index is kept; initPlayerAccount copies it into the city's
                    // conference for custom teams.
                    conferenceIndex = position
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                    conferenceIndex = 0
                }
            }
        }

        setupCityList()

        sendEvent("SCREEN_TEAM_CREATION")
        sendEvent("EVENT_TEAM_CREATION_START")
    }

    override fun onBackPressed() {
        // While a city is selected, back returns to the city grid instead of closing the screen.
        if (selectedCity != null) {
            // Back to city recyclerview list
            selectedCity = null

            val citiesLayout = findViewById<NestedScrollView>(R.id.citiesLayout)
            citiesLayout.visibility = View.VISIBLE
            // The details panel fades out while the city list becomes visible again underneath it.
            findViewById<FrameLayout>(R.id.cityDetailsLayout).animate().alpha(0f).setInterpolator(AccelerateInterpolator()).setListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(p0: Animator?) {
                    val cityDetailsLayout = findViewById<FrameLayout>(R.id.cityDetailsLayout)
                    cityDetailsLayout.visibility = View.GONE
                    // Alpha is reset to 1 because onCityClick only changes visibility and animates
                    // the inner card; without this reset the panel would reopen invisible.
                    cityDetailsLayout.alpha = 1f
                }

                override fun onAnimationCancel(p0: Animator?) {
                }

                override fun onAnimationRepeat(p0: Animator?) {
                }

                override fun onAnimationStart(p0: Animator?) {
                }

            })
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Timeline in milliseconds: the icon drops in from 100 to 450, the number pops in from 500 to
     * 850, the ball rolls from 500 to 2500, and at 2500 the welcome screen fades out as the city
     * list fades in.
     */
    private fun initIntroAnimations() {
        with(findViewById<ImageView>(R.id.appIcon)) {
            translationY = -300f
            animate().setStartDelay(100).setInterpolator(OvershootInterpolator()).setDuration(350).translationY(0f)
        }

        with(findViewById<TextView>(R.id.appIconNumber)) {
            alpha = 0f
            scaleX = 1.5f
            scaleY = 1.5f
            animate().setStartDelay(500).setInterpolator(OvershootInterpolator()).setDuration(350).alpha(1f).scaleX(1f).scaleY(1f)
        }

        with(findViewById<ImageView>(R.id.splashBall)) {
            translationX = -ToastUtils.dpToPx(48f, this@CreateTeamActivity)
            // The ball moves from -48dp to 480dp, turns 760 degrees (just over two full turns) and
            // fades to transparent, all over 2 seconds.
            animate().setStartDelay(500).setDuration(2000).setInterpolator(AccelerateDecelerateInterpolator()).alpha(0f).rotation(760f).translationX(ToastUtils.dpToPx(480f, this@CreateTeamActivity))
        }

        findViewById<FrameLayout>(R.id.welcomeScreen).animate().setStartDelay(2500).alpha(0f).setInterpolator(AccelerateInterpolator()).setListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(p0: Animator?) {
                val welcomeScreen = findViewById<FrameLayout>(R.id.welcomeScreen)
                // The welcome screen is set to GONE after it fades so that it no longer covers the
                // city list.
                welcomeScreen.visibility = View.GONE
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationRepeat(p0: Animator?) {
            }

            override fun onAnimationStart(p0: Animator?) {
            }

        })

        with(findViewById<NestedScrollView>(R.id.citiesLayout)) {
            alpha = 0f
            visibility = View.VISIBLE

            animate().setStartDelay(2500).alpha(1f).setInterpolator(DecelerateInterpolator())
        }
    }

    private fun setupCityList() {
        // Get cities and add custom team
        val cities = DataContainer.INSTANCE.getTeamData(this).listCities.toMutableList()
        // Inserted at position 0 so it appears first. Its logo is -1 and its color "#C60C30"; only
        // a copy of listCities is changed, not the stored list.
        cities.add(0, City("Custom", "mon", "#C60C30", (-1)))

        val adapter = CityAdapter(this, cities)

        with(findViewById<RecyclerView>(R.id.citiesRecyclerView)) {
            setAdapter(adapter)
            val gridLayoutManager = GridLayoutManager(this@CreateTeamActivity, resources.getInteger(R.integer.grid_multiple_columns_count))
            layoutManager = gridLayoutManager
        }

        // Scroll city list to first element
        val citiesLayout = findViewById<NestedScrollView>(R.id.citiesLayout)
        // Scrolls the list to the top so it opens on the first row, the Custom entry.
        citiesLayout.scrollTo(0, 0)
    }

    fun selectTeamLogo(index: Int) {
        // index comes from the logo dialog and must be a valid position in listTeamLogos.
        val resId = DataContainer.INSTANCE.listTeamLogos[index]

        with(findViewById<ImageView>(R.id.cityDetailsTeamLogo)) {
            setImageResource(resId)
            logoIndex = index
        }
    }

    private fun selectTeamColor(index: Int) {
        // Stores the TeamColor object, not its position; initPlayerAccount reads its code for
        // custom teams.
        selectedColor = DataContainer.INSTANCE.getTeamData(this).listColors[index]
    }

    @OnClick(R.id.customizeTeamsButton)
    fun onCustomizeTeamsClick() {
        sendEvent("EVENT_CUSTOMIZE_TEAMS")

        // The list is cleared before the checked array is built, so each time the dialog opens
        // nothing is checked.
        selectedCityIndices = ArrayList<Int>()

        val cities = DataContainer.INSTANCE.getTeamData(this).listCities

        // Dialog with multiple choices
        val dialog: android.support.v7.app.AlertDialog?
        val alertDialogBuilder = android.support.v7.app.AlertDialog.Builder(this)

        val dialogsChecked = BooleanArray(cities.size)
        var dialogsItems = arrayOfNulls<CharSequence>(cities.size)

        for(i in 0 until cities.size)
        {
            dialogsItems[i] = cities[i].name
            dialogsChecked[i] = selectedCityIndices.contains(i)
        }

        alertDialogBuilder.setTitle(R.string.team_creation_customize)
                .setMultiChoiceItems(dialogsItems, dialogsChecked) { _, index, isChecked ->
                    if(isChecked) {
                        // The dialog adds an index each time a box is checked and removes it when
                        // the box is cleared.
                        selectedCityIndices.add(index)
                    } else if (selectedCityIndices.contains(index)){
                        // On MutableList<Int>, remove(index) removes the element equal to index,
                        // not the item at that position, which is what this list of city indices
                        // needs.
                        selectedCityIndices.remove(index)
                    }
                }
                .setPositiveButton(R.string.validate, null)

        dialog = alertDialogBuilder.create()
        dialog!!.show()
    }

    @OnClick(R.id.validateButton)
    fun onValidateClick() {
        val city = selectedCity
        // If no city is selected, the tap behaves like back.
        if (city == null) {
            onBackPressed()
            return
        }

        val teamName = findViewById<EditText>(R.id.teamNameField).text.toString()
        val coachName = findViewById<EditText>(R.id.coachNameField).text.toString()

        // The checks run in order, and only the first failing field raises a toast: team name,
        // then coach name, then custom city name, then custom logo.
        if (Strings.isNullOrEmpty(teamName)) {
            ToastUtils.showToast(this, getString(R.string.create_team_error_name))
            return
        }

        if (Strings.isNullOrEmpty(coachName)) {
            ToastUtils.showToast(this, getString(R.string.create_team_error_coach))
            return
        }

        if (city.name.equals("Custom")) {
            val cityNameField = findViewById<EditText>(R.id.cityNameField)
            if (cityNameField.text.isEmpty()) {
                ToastUtils.showToast(this, getString(R.string.create_team_error_city))
                return
            }
        }

        // Because logoIndex starts at -1, a custom team is rejected until a logo has been picked
        // in the dialog.
        if (city.name.equals("Custom") && logoIndex < 0) {
            ToastUtils.showToast(this, getString(R.string.create_team_error_logo))
            return
        }

        initPlayerAccount(city, teamName, coachName)
    }

    private fun initPlayerAccount(city: City, teamName: String, coachName: String) {
        if (isCreatingTeam) return;
        isCreatingTeam = true

        val isCustomTeam = city.name.equals("Custom")
        val player = Player();

        // For a custom team, the city name comes from the text field, and the color comes from the
        // spinner choice, falling back to the Custom entry's color when no choice has been
        // recorded.
        val team = FootballTeam(if (isCustomTeam) findViewById<EditText>(R.id.cityNameField).text.toString() else city.name,
                teamName,
                if (isCustomTeam && selectedColor != null) selectedColor?.code else city.color)
        team.setCoachName(coachName)

        if (!isCustomTeam) {
            val logoResId = TeamLogoHelper.TeamLogoUtils.teamLogoResId(this, city.logo)
            // The logo is stored as a position in listTeamLogos; indexOf returns -1 when the
            // resource id is not in that list.
            team.setLogo(DataContainer.INSTANCE.listTeamLogos.indexOf(logoResId))
        } else {
            team.setLogo(logoIndex)
            // This changes the conference on the City object itself, so the next line reads the
            // user's choice for custom teams and the city's own value otherwise.
            city.conference = conferenceIndex // Custom team conference is specified by user
        }

        team.setConference(city.conference)
        // The player is linked to the team by the team's id, which must already exist when the
        // team is constructed.
        player.setPlayerTeamId(team.getId())

        // Save as temp
        DataContainer.INSTANCE.saveTempTeam(team)
        DataContainer.INSTANCE.setTempSelectedCities(selectedCityIndices)

        // Save player data
        DataContainer.INSTANCE.setPlayer(player)
        DataContainer.INSTANCE.savePlayer()

        AnalyticsHelper.setCityProperty(sportsApplication.analytics, city.name)

        sendEvent("EVENT_TEAM_CREATION_END")
        isCreatingTeam = false

        // finish() removes this screen from the back stack, so back from MainActivity does not
        // return to team creation.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

}
