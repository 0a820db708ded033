/*
 * Builds the options screen, a divided list of five entries whose clicks are matched by integer id
 * to an action. When the activity is created it sets the action-bar title, records a screen view,
 * and then wires the listener, list and rows. It also registers a back-stack listener. Account,
 * language and policy stack a fragment on top of this one, rate opens a store listing, and
 * recommend opens a share chooser. Each action first logs a select_item event.
 */
package com.cytanor.view.options

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytanor.R
import com.cytanor.common.base.BaseActivity
import com.cytanor.common.base.BaseFragment
import com.cytanor.common.helpers.Tracking
import com.cytanor.view.account.AccountFragment
import com.cytanor.view.language.LanguageFragment
import com.cytanor.view.policy.PolicyFragment
import org.koin.android.ext.android.inject

class OptionsFragment : BaseFragment() {

    private val tracking: Tracking by inject()

    /**
     * Created lazily on first use in setupView, and then kept for the life of this fragment
     * object.
     */
    private val adapter by lazy { OptionsAdapter() }

    /**
     * These ids link the rows built in loadOptions to the branches of onItemClick. A row whose id
     * has no branch does nothing when clicked.
     */
    companion object {
        private const val MENU_ACCOUNT = 1
        private const val MENU_LANGUAGE = 2
        private const val MENU_RATE = 3
        private const val MENU_RECOMMEND = 4
        private const val MENU_POLICY = 6
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_options, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setTitle()
        tracking.trackScreen(requireActivity(), getString(R.string.tracking_screen_options))
        setupView()
    }

    private fun setupView() {

        adapter.listener = object : OptionsAdapter.Listener {
            override fun onItemClick(item: Pair<Int, String>) {
                // Any id that matches none of these branches is ignored with no error.
                when (item.first) {
                    MENU_ACCOUNT -> {
                        logOptionEvent("account")
                        openFragment(AccountFragment())
                    }
                    MENU_LANGUAGE -> {
                        logOptionEvent("language")
                        openFragment(LanguageFragment())
                    }
                    MENU_RATE -> {
                        logOptionEvent("rate the app")
                        goToPlayStore()
                    }
                    MENU_RECOMMEND -> {
                        logOptionEvent("recommend")
                        shareApp()
                    }
                    MENU_POLICY -> {
                        logOptionEvent("privacy_policy")
                        openFragment(PolicyFragment())
                    }
                }
            }
        }
        // The view is non-null here because onActivityCreated runs after onCreateView has returned
        // the inflated layout.
        view!!.findViewById<RecyclerView>(R.id.optionsList).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.optionsList).addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        view!!.findViewById<RecyclerView>(R.id.optionsList).adapter = adapter

        loadOptions()

        val parentFragmentManager = parentFragmentManager
        // Restore this screen's title once every fragment opened on top of it has been popped
        parentFragmentManager.addOnBackStackChangedListener {
            // A count of zero means every fragment added by openFragment has been popped, so this
            // screen is visible again.
            if (parentFragmentManager.backStackEntryCount == 0) setTitle()
        }
    }

    private fun logOptionEvent(name: String) {
        // Every option shares the select_item event name. Only the item_name label tells the
        // options apart.
        tracking.trackEvent("select_item", mapOf("item_name" to name))
    }

    private fun loadOptions() {
        // The order of these adds is the order the rows appear on screen.
        adapter.options = mutableListOf<Pair<Int, String>>().apply {
            add(Pair(MENU_ACCOUNT, getString(R.string.options_account)))
            add(Pair(MENU_LANGUAGE, getString(R.string.options_language)))
            add(Pair(MENU_RATE, getString(R.string.options_rate)))
            add(Pair(MENU_RECOMMEND, getString(R.string.options_recommend)))
            add(Pair(MENU_POLICY, getString(R.string.options_policy)))
        }
        // This is needed because assigning options does not tell the adapter that its data
        // changed.
        adapter.notifyDataSetChanged()
    }

    private fun setTitle() {
        // It does nothing while the fragment is detached. When attached, the host must be a
        // BaseActivity or this cast throws ClassCastException.
        activity?.let { (it as BaseActivity).setActionBarTitle(getString(R.string.menu_options)) }
    }

    private fun openFragment(fragment: Fragment) {
        val ft = parentFragmentManager.beginTransaction()
        // The fragment is added rather than replaced, so this one stays underneath it. With the
        // back-stack entry, Back removes the new fragment and brings the count back to zero.
        ft.add(R.id.frameContainer, fragment, fragment.id.toString())
        ft.addToBackStack(null)
        ft.commit()
    }

    private fun goToPlayStore() {
        // The market URI opens an installed store app. If no app handles it,
        // ActivityNotFoundException sends the user to the web listing instead.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cytanor")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cytanor")))
        }
    }

    private fun shareApp() {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.recommend_message))
        // Wrapping the intent in a chooser shows the app picker every time, offering the
        // plain-text recommend message.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.recommend_title)))
    }
}
