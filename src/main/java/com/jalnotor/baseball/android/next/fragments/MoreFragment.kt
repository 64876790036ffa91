/*
 * Builds the "more" screen, where taps on its rows open the about, help and settings screens or
 * external links, and long presses on two rows export and import the whole game save. Export and
 * import each run their file work on the AsyncTask thread pool through a Play services task, then
 * show a toast from a continuation on the main thread. Both use the same file name in the external
 * cache directory, so an import reads back what the last export wrote. A settings result of
 * RESULT_OK moves the user to the next-game menu and then starts team creation.
 */
package com.jalnotor.baseball.android.next.fragments

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import butterknife.OnClick
import butterknife.OnLongClick
import com.jalnotor.baseball.android.next.activities.AboutActivity
import com.jalnotor.baseball.android.next.activities.CreateTeamActivity
import com.jalnotor.baseball.android.next.activities.HelpActivity
import com.jalnotor.baseball.android.next.activities.MainActivity
import com.jalnotor.baseball.android.next.activities.SettingsActivity
import com.jalnotor.baseball.android.next.activities.SportsBaseActivity
import com.jalnotor.baseball.android.next.drawing.FileHelper
import com.jalnotor.baseball.android.next.drawing.LinkHelper
import com.jalnotor.baseball.android.next.drawing.ToastUtils
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.GameSave
import com.jalnotor.football.android.next.R
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.jalnotor.cyengine.models.learning.IStrategyLearner
import com.jalnotor.cyengine.models.learning.TeamStrategyLearner
import java.io.File

class MoreFragment : CachedViewFragment() {

    companion object {
        /**
         * Request code passed when the settings screen is started; onActivityResult acts only on
         * this code together with RESULT_OK.
         */
        private const val REQUEST_CODE_SETTINGS = 1101
    }

    override val layoutId: Int
        get() = R.layout.fragment_more

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logEvent("SCREEN_MORE")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code, or a settings screen closed without RESULT_OK, changes nothing;
        // on a match the menu item is selected first, then CreateTeamActivity is started.
        if (requestCode == REQUEST_CODE_SETTINGS && resultCode == Activity.RESULT_OK) {
            (activity as MainActivity).selectMenuItem(R.id.menu_next_game, true)
            startActivity(Intent(activity, CreateTeamActivity::class.java))
        }
    }

    @OnClick(R.id.aboutLayout)
    fun onAboutClick() {
        val intent = Intent(activity, AboutActivity::class.java)
        // Scene-transition options are built only on Lollipop or later; older versions start the
        // same intent without them.
        if (SportsBaseActivity.isLollipopOrLater()) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
        } else {
            startActivity(intent)
        }
    }

    @OnClick(R.id.termsLayout)
    fun onTermsClick() {
        LinkHelper.openLink(context, "https://sports-app.example/terms")
    }

    @OnClick(R.id.settingsLayout)
    fun onSettingsClick() {
        val intent = Intent(activity, SettingsActivity::class.java)
        // Started from the host activity with REQUEST_CODE_SETTINGS so its result can be matched
        // against that code.
        activity?.startActivityForResult(intent, REQUEST_CODE_SETTINGS)
    }

    @OnClick(R.id.rateLayout)
    fun onRateClick() {
        LinkHelper.openAppStore(activity)
    }


    @OnClick(R.id.discordLayout)
    fun onDiscordClick() {
        LinkHelper.openLink(context, "https://discord.gg/example")
    }

    @OnClick(R.id.helpLayout)
    fun onHelpClick() {
        startActivity(Intent(activity, HelpActivity::class.java))
    }

    @OnClick(R.id.twitterLayout)
    fun onTwitterClick() {
        LinkHelper.openLink(context, "https://twitter.com/ExampleStudio")
    }

    // Writes the current game save as JSON into the external cache directory
    @OnLongClick(R.id.rateLayout)
    fun onSecretExportGameSave(): Boolean {
        ToastUtils.showToast(context, "Exporting...")

        // The save is built, serialised and written off the main thread; the lambda returns the
        // path so the continuation can show it.
        val task = Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, {
            val gameSave = DataContainer.INSTANCE.prepareGameSave()
            val json = Gson().toJson(gameSave)
            // The path is the external cache directory, the platform file separator and
            // export_gamesave.json; the import below builds the same path.
            val exportFilename = "${context!!.externalCacheDir.toString()}${File.separator}export_gamesave.json"
            FileHelper.writeFile(context, File(exportFilename), json)
            exportFilename
        })

        // Runs on the main thread after the background task ends, because the toast must be shown
        // from there.
        task.continueWith(TaskExecutors.MAIN_THREAD, Continuation<String, Any?> {
            ToastUtils.showToast(context, "File exported at ${it.result}")
            null
        })

        // Returning true consumes the long press, so the rate row's click handler does not also
        // run.
        return true
    }

    // Reads a previously exported game save from the external cache directory and loads it
    @OnLongClick(R.id.twitterLayout)
    fun onSecretImportGameSave(): Boolean {
        ToastUtils.showToast(context, "Importing...")

        // Yields true only when a non-null save was parsed; a missing file or a null read leaves
        // gameSave null and gives false.
        val task = Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, {
            var gameSave: GameSave? = null
            val exportFilename = "${context!!.externalCacheDir!!.toString()}${File.separator}export_gamesave.json"
            val file = File(exportFilename)
            val json = FileHelper.readFile(file)
            if (json != null) {
                // The teams' strategy learners are declared by their interface, which Gson cannot create.
                val gson = GsonBuilder().registerTypeAdapter(IStrategyLearner::class.java, JsonDeserializer { element, _, context ->
                    context.deserialize<TeamStrategyLearner>(element, TeamStrategyLearner::class.java) }).create()
                // Exceptions from parsing or loading are only printed; if parsing had already
                // produced a save, the flag still comes back true.
                try {
                    gameSave = gson.fromJson(json, GameSave::class.java)
                    if (gameSave != null) {
                        DataContainer.INSTANCE.loadGameSave(gameSave)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            gameSave != null
        })

        // Chooses the toast from the background flag on the main thread; on success the save has
        // already been passed to DataContainer and the user is asked to relaunch.
        task.continueWith(TaskExecutors.MAIN_THREAD, Continuation<Boolean, Any?> {
            if (it.result) {
                ToastUtils.showToast(context, "Success! Please relaunch the app...")
            } else {
                ToastUtils.showToast(context, "Error. Check the file exists")
            }
            null
        })

        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
