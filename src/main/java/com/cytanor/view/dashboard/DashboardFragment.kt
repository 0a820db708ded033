/*
 * Shows the dashboard screen. It inflates the layout, sets the host activity's action bar title,
 * and then links a two-page pager to a tab strip. Each tab takes its label from getTabText.
 */
package com.cytanor.view.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cytanor.R
import com.cytanor.common.base.BaseActivity
import com.cytanor.common.base.BaseFragment
import com.google.android.material.tabs.TabLayoutMediator

import kotlinx.android.synthetic.main.fragment_dashboard.*

class DashboardFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    // This runs once the host activity exists, so the cast and the view references in setupView
    // are ready. The cast throws if the host is not a BaseActivity.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as BaseActivity).setActionBarTitle(getString(R.string.menu_home))
        setupView()
    }

    // The adapter must be set before attach, because TabLayoutMediator builds its tabs from the
    // pager adapter's item count.
    private fun setupView() {
        pager.adapter = DashboardAdapter(this)
        TabLayoutMediator(tabLayout, pager) { tab, position ->
            tab.text = getTabText(position)
        }.attach()
    }

    // Position 0 is the subscribers label, matching the likers page, and every other position is
    // the channels label.
    private fun getTabText(position: Int): String {
        return if (position == 0) {
            getString(R.string.dashboard_tab_subscribers)
        } else {
            getString(R.string.dashboard_tab_channels)
        }
    }
}
