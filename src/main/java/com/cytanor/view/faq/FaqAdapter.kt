/*
 * Shows FAQ entries as collapsible rows, each with a numbered question and an answer hidden until
 * the row is tapped. The whole list is swapped through faq, and the caller must notify the adapter
 * afterwards because assigning it redraws nothing.
 */
package com.cytanor.view.faq

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cytanor.R
import com.cytanor.domain.entities.Faq

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.fragment_faq_item.*

class FaqAdapter : RecyclerView.Adapter<FaqAdapter.ViewHolder>() {

    var faq = emptyList<Faq>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_faq_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = faq.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(faq[position])
    }

    inner class ViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(faq: Faq) {
            // Numbering starts at 1: the row at position 0 shows number 1, and position 4 shows 5.
            faqQuestion.text = itemView.context.getString(R.string.order_title, adapterPosition + 1, faq.question)
            // Answers arrive with escaped line breaks
            faqAnswer.text = faq.answer.replace("\\n", "\n")
            // A recycled row may come from an open answer: each question starts closed.
            faqAnswer.visibility = View.GONE

            // Toggles only this row's answer; other rows keep their state until they are rebound.
            itemView.setOnClickListener {
                faqAnswer.visibility = if (faqAnswer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
    }
}
