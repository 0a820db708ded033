/*
 * Shows the privacy policy page in a WebView. The layout is inflated in onCreateView, and once the
 * host activity exists the action bar title is set, the screen is reported to tracking, and the
 * page is loaded.
 */
package com.cytanor.view.policy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.cytanor.R
import com.cytanor.common.base.BaseActivity
import com.cytanor.common.base.BaseFragment
import com.cytanor.common.helpers.Tracking
import org.koin.android.ext.android.inject

class PolicyFragment: BaseFragment() {

    private val tracking: Tracking by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_policy, container, false)
    }

    /**
     * Runs after onCreateView, so requireView() in setupView finds the inflated WebView; the cast
     * throws ClassCastException if the host activity is not a BaseActivity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as BaseActivity).setActionBarTitle(getString(R.string.options_policy))
        tracking.trackScreen(requireActivity(), getString(R.string.tracking_screen_policy))
        setupView()
    }

    private fun setupView() {
        // JavaScript is enabled before loadUrl so that it already applies to the page as it loads.
        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webView).loadUrl("https://www.policy-host.example/privacy/")
    }
}
