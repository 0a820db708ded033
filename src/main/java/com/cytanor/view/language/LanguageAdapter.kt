/*
 * Shows a list of languages in a RecyclerView, each row with an image and a name, and passes taps
 * to a Listener. The owner sets languages, listener and currentLanguage, and must call a notify
 * method itself because these setters do not refresh the list. Each bind then highlights the row
 * whose prefix matches currentLanguage.
 */
package com.cytanor.view.language

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cytanor.R
import com.cytanor.domain.entities.Language
import kotlinx.android.extensions.LayoutContainer

class LanguageAdapter : RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {

    var languages = listOf<Language>()
    var listener: Listener? = null
    /**
     * Matched by prefix, not by identity, so a different instance with the same prefix is still
     * highlighted. A null value highlights no row.
     */
    var currentLanguage: Language? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_language_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(languages[position])
    }

    override fun getItemCount() = languages.size

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(language: Language) {
            val context = itemView.context
            containerView.findViewById<AppCompatImageView>(R.id.languageImage).setImageResource(language.imageId)
            containerView.findViewById<AppCompatTextView>(R.id.languageText).text = language.name

            // Highlight the currently selected language
            if (currentLanguage != null && currentLanguage?.prefix == language.prefix) {
                itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.md_grey_200))
            } else {
                // Rows are recycled, so the non-selected branch must reset the background to the
                // theme's selectable drawable. Otherwise a reused row would keep the grey
                // highlight.
                val outValue = TypedValue()
                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                itemView.setBackgroundResource(outValue.resourceId)
            }

            // The listener is read at click time, so a listener set after binding still receives
            // the tap for this row's language.
            itemView.setOnClickListener { listener?.onItemClick(language) }
        }
    }

    interface Listener {
        fun onItemClick(language: Language)
    }
}
