// The view properties of layout activity_inbox_details that the Kotlin Android Extensions generated.
package kotlinx.android.synthetic.main.activity_inbox_details

import android.app.Activity
import android.widget.TextView
import com.jalnotor.football.android.next.R

val Activity.inboxSenderLetter: TextView get() = findViewById(R.id.inboxSenderLetter)
val Activity.inboxSubject: TextView get() = findViewById(R.id.inboxSubject)
val Activity.inboxBody: TextView get() = findViewById(R.id.inboxBody)
val Activity.inboxSenderName: TextView get() = findViewById(R.id.inboxSenderName)
val Activity.inboxSenderTeamName: TextView get() = findViewById(R.id.inboxSenderTeamName)
val Activity.inboxActionButton: TextView get() = findViewById(R.id.inboxActionButton)
