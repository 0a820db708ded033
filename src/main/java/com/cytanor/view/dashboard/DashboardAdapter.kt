/*
 * Supplies the dashboard pager with two fixed pages, built once together with the adapter.
 */
package com.cytanor.view.dashboard

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.cytanor.view.dashboard.channels.liked.ChannelsLikedFragment
import com.cytanor.view.dashboard.channels.likers.ChannelsLikersFragment

class DashboardAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val likersFragment = ChannelsLikersFragment()
    private val likedFragment = ChannelsLikedFragment()

    override fun getItemCount(): Int {
        return 2
    }

    /**
     * Position 0 returns the likers fragment, and any other position returns the liked fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            likersFragment
        } else {
            likedFragment
        }
    }
}
