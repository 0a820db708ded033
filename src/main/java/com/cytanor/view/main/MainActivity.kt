/*
 * Hosts one fragment container whose content is swapped by the bottom navigation, and each swap
 * first clears the back stack. The channel list and discover tabs need a signed-in Firebase user;
 * without one, a dialog that cannot be dismissed by tapping outside offers to open the account
 * screen instead. While the activity is resumed, a global layout listener compares the decor view
 * height with the visible frame to tell when the soft keyboard is up. On a fresh start with a
 * signed-in user, it asks the view model to record the last access.
 */
package com.cytanor.view.main

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.ViewTreeObserver
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.cytanor.R
import com.cytanor.common.base.BaseActivity
import com.cytanor.common.extensions.gone
import com.cytanor.common.extensions.visible
import com.cytanor.view.account.AccountFragment
import com.cytanor.view.channel.discover.ChannelDiscoverFragment
import com.cytanor.view.channel.list.ChannelListFragment
import com.cytanor.view.dashboard.DashboardFragment
import com.cytanor.view.faq.FaqFragment
import com.cytanor.view.options.OptionsFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import kotlinx.android.synthetic.main.activity_main.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseActivity() {

    companion object {
        /**
         * Fraction of the decor view height that must be covered before the keyboard counts as
         * shown.
         */
        private const val SCREEN_HEIGHT_PERCENT = .15
        private const val DELAY_FOR_BOTTOM_VIEWS = 300L
    }

    private val viewModel: MainViewModel by viewModel()

    // Hides the bottom navigation and banner while the soft keyboard is shown
    private val listener = object : ViewTreeObserver.OnGlobalLayoutListener {

        // Starts false, so a first layout with the keyboard closed changes nothing; views are only
        // toggled when the state flips.
        private var lastState: Boolean = false

        override fun onGlobalLayout() {
            val rect = Rect()
            window.decorView.getWindowVisibleDisplayFrame(rect)
            val screenHeight = window.decorView.height
            val visibleFrameHeight = rect.bottom
            val keypadHeight = screenHeight - visibleFrameHeight
            // For example, with a decor height of 2000 px and a visible frame bottom of 1200, the
            // hidden 800 px is more than 300 px, so the keyboard counts as shown.
            val keyboardShown = keypadHeight > screenHeight * SCREEN_HEIGHT_PERCENT
            if (keyboardShown == lastState) {
                return
            } else {
                lastState = keyboardShown
            }

            if (keyboardShown) {
                bottomNavView.gone()
                bannerAd.gone()
            } else {
                // A no-argument Handler posts to the looper of the current thread, here the main
                // thread, so the views reappear 300 ms after the keyboard closes.
                Handler().postDelayed({
                    bottomNavView.visible()
                    bannerAd.visible()
                }, DELAY_FOR_BOTTOM_VIEWS)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setupView()
        // Only a fresh start records access; on recreation the Options screen replaces the
        // dashboard that setupView just loaded.
        if (savedInstanceState == null) {
            val user = FirebaseAuth.getInstance().currentUser
            user?.let { viewModel.updateAccess() }
        } else {
            loadFragment(OptionsFragment())
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is added here and removed in onPause with the same instance, so it only
        // reacts while the activity is resumed.
        this.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    override fun onPause() {
        super.onPause()
        this.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }

    private fun setupView() {
        setSupportActionBar(toolbar)
        loadFragment(DashboardFragment())

        // Returning true selects the tapped item; returning false keeps the previous tab
        // highlighted, as happens when sign-in is required.
        val listener = BottomNavigationView.OnNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.menu_home -> {
                    loadFragment(DashboardFragment())
                    true
                }
                R.id.menu_channels -> {
                    checkAvailability(R.string.channel_list_not_authenticated, ChannelListFragment())
                }
                R.id.menu_discover -> {
                    checkAvailability(
                            R.string.channel_discover_not_authenticated,
                            ChannelDiscoverFragment()
                    )
                }
                R.id.menu_options -> {
                    loadFragment(OptionsFragment())
                    true
                }
                R.id.menu_faq -> {
                    loadFragment(FaqFragment())
                    true
                }
                else -> false
            }
        }

        bottomNavView.setOnNavigationItemSelectedListener(listener)
        bannerAd.loadAd(AdRequest.Builder().build())
    }

    private fun loadFragment(fragment: Fragment) {
        // Every back stack entry is popped before the replace, so tabs never stack on each other.
        val count = supportFragmentManager.backStackEntryCount
        (0 until count).forEach { _ -> supportFragmentManager.popBackStack() }
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.frameContainer, fragment)
                .commit()
    }

    /**
     * Returns whether the tab may be selected, which feeds straight back to the navigation
     * listener.
     */
    private fun checkAvailability(messageId: Int, fragment: Fragment): Boolean {
        val user = FirebaseAuth.getInstance().currentUser
        return if (user == null) {
            showUnavailableMessage(messageId)
            false
        } else {
            loadFragment(fragment)
            true
        }
    }

    private fun showUnavailableMessage(messageId: Int) {
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle("Oops")
                .setMessage(messageId)
                .setCancelable(false)
                .setPositiveButton(R.string.go_to_login) { _, _ ->
                    loadFragment(AccountFragment())
                    // The account screen has no menu item of its own, so the Options item is
                    // checked instead.
                    bottomNavView.menu.findItem(R.id.menu_options).isChecked = true
                }
                .setNegativeButton(R.string.cancel) { _, _ -> }
        dialog.create().show()
    }
}
