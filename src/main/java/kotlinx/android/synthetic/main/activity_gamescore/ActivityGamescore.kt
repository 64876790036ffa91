// The view properties of layout activity_gamescore that the Kotlin Android Extensions generated.
package kotlinx.android.synthetic.main.activity_gamescore

import android.app.Activity
import android.widget.TextView
import com.jalnotor.baseball.android.next.views.GameHeaderView
import com.jalnotor.football.android.next.R

val Activity.gameHeaderView: GameHeaderView get() = findViewById(R.id.gameHeaderView)
val Activity.passingYardsHomeValue: TextView get() = findViewById(R.id.passingYardsHomeValue)
val Activity.rushingYardsHomeValue: TextView get() = findViewById(R.id.rushingYardsHomeValue)
val Activity.avgYardsPlaysHomeValue: TextView get() = findViewById(R.id.avgYardsPlaysHomeValue)
val Activity.passingYardsVisitorValue: TextView get() = findViewById(R.id.passingYardsVisitorValue)
val Activity.rushingYardsVisitorValue: TextView get() = findViewById(R.id.rushingYardsVisitorValue)
val Activity.avgYardsPlaysVisitorValue: TextView get() = findViewById(R.id.avgYardsPlaysVisitorValue)
