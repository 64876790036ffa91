/*
 * Lists persona messages from a Realm query, showing at most 25 rows. Each row has an author
 * handle, formatted content, an avatar chosen from the author id prefix, and a read button shown
 * only for messages with an article. Rows index straight into the RealmResults, and a tap passes
 * the message at the holder's current position to the optional listener.
 */
package com.jalnotor.baseball.android.next.adapters

import android.support.annotation.DrawableRes
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.jalnotor.baseball.android.next.icons.TextFormatter
import com.jalnotor.baseball.android.next.interfaces.IPersonaListener
import com.jalnotor.cyengine.models.realm.PersonaMessage
import com.jalnotor.football.android.next.R
import io.realm.RealmResults
import java.util.Locale
import kotlin.math.min

class PersonaAdapter(private val listener: IPersonaListener?, private val messages: RealmResults<PersonaMessage>) : RecyclerView.Adapter<PersonaAdapter.ViewHolder>() {

    fun getMessage(position: Int): PersonaMessage {
        // The !! turns a null element into a NullPointerException instead of returning null.
        return messages[position]!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_persona, parent, false)
        val holder = ViewHolder(view)
        // With a null listener a tap does nothing; the position is read when the tap happens, not
        // when the holder is created.
        view.setOnClickListener { listener?.onPersonaMessageClick(getMessage(holder.adapterPosition)) }

        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val message = getMessage(position)

        // For example, an author "fan42" is shown as "@fan42".
        holder.personaAuthor.text = String.format(Locale.US, "@%s", message.author)
        holder.personaMessage.text = TextFormatter.toSpanned(message.content)

        holder.personaImage.setImageResource(getAvatarResId(message))

        // Visibility is set both ways because holders are recycled across messages.
        if (message.hasBillyArticle()) {
            holder.personaReadButton.visibility = View.VISIBLE
        } else {
            holder.personaReadButton.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        // When messages.isValid() is false the list shows no rows. E.g. 40 messages give 25 rows and 10
        // give 10.
        return if (messages.isValid()) {
            // Only show the first 25 messages
            min(messages.size, 25)
        } else {
            0
        }
    }

    /**
     * Get avatar resource id
     * Based on the first letter of the author id, pick the resource to use
     *
     * @param message Persona message to get the drawable for
     * @return Drawable ressource id
     */
    @DrawableRes
    private fun getAvatarResId(message: PersonaMessage): Int {
        // Only the first character is tested, and the test is case-sensitive. An id starting with
        // "C", or an empty id, falls through to the analysis avatar.
        val authorId = message.authorId

        return when {
            authorId.startsWith("c") -> R.drawable.persona_commentator
            authorId.startsWith("j") -> R.drawable.persona_reporter
            authorId.startsWith("f") -> R.drawable.persona_fan
            else -> R.drawable.persona_analysis
        }
    }

    /**
     * ButterKnife binds the four lateinit views in init, before any bind call uses them.
     */
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        @BindView(R.id.personaImage)
        lateinit var personaImage: ImageView

        @BindView(R.id.personaAuthor)
        lateinit var personaAuthor: TextView

        @BindView(R.id.personaMessage)
        lateinit var personaMessage: TextView

        @BindView(R.id.personaReadButton)
        lateinit var personaReadButton: TextView

        init {
            ButterKnife.bind(this, v)
        }

    }
}
