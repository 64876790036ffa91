package com.jalnotor.baseball.android.next

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalnotor.baseball.android.next.activities.CreateTeamActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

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
        var intent: Intent? = Driver.launcherIntent()
        while (intent != null) {
            val activity = Driver.launch<Activity>(intent)
            if (!activity.isFinishing) show(activity)
            if (activity is CreateTeamActivity) {
                Driver.fillTeam(activity, Integer.getInteger("start.city", 1),
                        System.getProperty("start.team", "Rockets"), System.getProperty("start.coach", "Sam Coach"))
                show(activity)
                Driver.validate(activity)
            }
            intent = Driver.nextStarted()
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
