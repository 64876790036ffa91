// The view properties of layout activity_draft that the Kotlin Android Extensions generated.
package kotlinx.android.synthetic.main.activity_draft

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalnotor.football.android.next.R

val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.draftHint: TextView get() = findViewById(R.id.draftHint)
val Activity.draftHintImage: View get() = findViewById(R.id.draftHintImage)
val Activity.draftScoutingHint: View get() = findViewById(R.id.draftScoutingHint)
val Activity.draftTitle: TextView get() = findViewById(R.id.draftTitle)
val Activity.filtersLayout: View get() = findViewById(R.id.filtersLayout)
val Activity.filtersRecyclerView: RecyclerView get() = findViewById(R.id.filtersRecyclerView)
val Activity.filtersScrim: View get() = findViewById(R.id.filtersScrim)
val Activity.loadingImage: ImageView get() = findViewById(R.id.loadingImage)
val Activity.loadingScreen: View get() = findViewById(R.id.loadingScreen)
val Activity.loadingText: TextView get() = findViewById(R.id.loadingText)
