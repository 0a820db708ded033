/*
 * Turns integer-id and text pairs into clickable RecyclerView rows. Each row shows the text, and a
 * click passes the whole pair to the Listener. Setting options does not refresh the list, so the
 * caller must notify the adapter afterwards.
 */
package com.cytanor.view.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.cytanor.R
import kotlinx.android.extensions.LayoutContainer

class OptionsAdapter : RecyclerView.Adapter<OptionsAdapter.ViewHolder>() {

    /**
     * This is read when a row is clicked, not when it is bound, so it may be set after rows exist.
     * While it is null, clicks do nothing.
     */
    var listener: Listener? = null

    var options: List<Pair<Int, String>> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_options_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(options[position])
    }

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bind(item: Pair<Int, String>) {
            containerView.findViewById<AppCompatTextView>(R.id.itemText).text = item.second
            itemView.setOnClickListener {
                listener?.onItemClick(item)
            }
        }
    }

    interface Listener {
        fun onItemClick(item: Pair<Int, String>)
    }
}
