package com.jalnotor.baseball.android.next

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.jalnotor.baseball.android.next.activities.CreateTeamActivity
import com.jalnotor.football.android.next.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start (`mvn test -Pstart`): Android's part, played under Robolectric. The manifest's Application
 * starts, then its launcher activity, then every activity the app itself starts, in turn. Each screen's
 * visible texts and a picture of it go to target/screens. On team creation it acts as the user: it picks
 * the city at -Dstart.city (a position in the grid, 0 = Custom) and types -Dstart.team and -Dstart.coach.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val screens = File(System.getProperty("screens.dir", "target/screens"))
    private var shown = 0

    @Test
    fun start() {
        screens.mkdirs()
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            settle()
            if (!activity.isFinishing) show(activity)
            if (activity is CreateTeamActivity) createTeam(activity)
            intent = shadowOf(app).nextStartedActivity
        }
    }

    private fun createTeam(activity: CreateTeamActivity) {
        val cities = activity.findViewById<RecyclerView>(R.id.citiesRecyclerView)
        cities.findViewHolderForAdapterPosition(Integer.getInteger("start.city", 1))!!.itemView.performClick()
        activity.findViewById<EditText>(R.id.teamNameField).setText(System.getProperty("start.team", "Rockets"))
        activity.findViewById<EditText>(R.id.coachNameField).setText(System.getProperty("start.coach", "Sam Coach"))
        settle()
        show(activity)
        activity.findViewById<View>(R.id.validateButton).performClick()
        settle()
    }

    /** Lets the app's background work, animations and posted messages run. */
    private fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(25)
        }
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        val name = "%02d-%s".format(++shown, activity.javaClass.simpleName)
        val texts = ArrayList<String>()
        collectTexts(root, texts)
        File(screens, "$name.txt").writeText(texts.joinToString("\n", postfix = "\n"))
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(screens, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name\n" + texts.joinToString("\n"))
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
