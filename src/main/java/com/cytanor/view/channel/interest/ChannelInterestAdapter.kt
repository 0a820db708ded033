/*
 * Shows one checkbox row per category and tracks which category ids the user has ticked. The
 * categories and the starting interests are set from outside. A tap on a row adds or removes that
 * row's id in interests and redraws the row. getInterests hands back that same set, so it reflects
 * every tap made so far.
 */
package com.cytanor.view.channel.interest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.cytanor.R
import com.cytanor.domain.entities.Category

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.fragment_channel_interest_item.*

class ChannelInterestAdapter(categories: List<Category> = emptyList()) : RecyclerView.Adapter<ChannelInterestAdapter.ViewHolder>() {

    private var categories = categories
    // Holds categoryId values, not positions; being a set, an id is stored at most once.
    private var interests = mutableSetOf<Int>()

    fun getInterests(): Set<Int> = interests
    fun setCategories(categories: List<Category>) { this.categories = categories }
    // toMutableSet copies the input, so later taps change only the adapter's set and never the
    // caller's.
    fun setInterests(interests: Set<Int>) { this.interests = interests.toMutableSet() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater.inflate(R.layout.fragment_channel_interest_item, parent, false))
    }

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(categories[position])
    }

    // inner so that bind can reach interests and notifyItemChanged on the enclosing adapter.
    inner class ViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        fun bind(category: Category) {
            val categoryId = category.categoryId
            categoryCheck.text = category.name
            // The check state is rebuilt from interests on every bind, because recycled rows keep
            // the previous category's check.
            categoryCheck.isChecked = interests.contains(categoryId)

            // Toggles the category in the selected interests
            itemView.setOnClickListener {
                // For example, if 7 is in interests, a tap removes 7 and unchecks the row, and the
                // next tap adds it back and checks it.
                when (interests.contains(categoryId)) {
                    true -> {
                        interests.remove(categoryId)
                        categoryCheck.isChecked = false
                    }
                    false -> {
                        interests.add(categoryId)
                        categoryCheck.isChecked = true
                    }
                }
                // Rebinding the row runs bind again, which reads the check state back from
                // interests.
                notifyItemChanged(adapterPosition)
            }
        }
    }
}
