// The view properties of layout activity_iap that the Kotlin Android Extensions generated.
package kotlinx.android.synthetic.main.activity_iap

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.jalnotor.football.android.next.R

val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
