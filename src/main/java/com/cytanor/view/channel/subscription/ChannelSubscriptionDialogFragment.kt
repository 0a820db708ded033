/*
 * Shows a full-screen dialog for one channel and lets the user confirm a subscription to it.
 * newInstance serializes the channel to JSON in the arguments, onCreate parses it back, and
 * onActivityCreated wires the buttons and observes the view model. Confirm calls the view model,
 * whose loading, success and error values drive the progress display, a delayed listener callback
 * with dismissal, or an alert.
 */
package com.cytanor.view.channel.subscription

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.cytanor.R
import com.cytanor.common.base.BaseDialogFragment
import com.cytanor.common.extensions.gone
import com.cytanor.common.extensions.invisible
import com.cytanor.common.extensions.visible
import com.cytanor.common.helpers.Tracking
import com.cytanor.domain.entities.Channel
import com.google.gson.Gson
import kotlin.random.Random
import kotlinx.android.synthetic.main.dialog_fragment_channel_subscription.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChannelSubscriptionDialogFragment : BaseDialogFragment() {

    private val tracking: Tracking by inject()
    private val viewModel: ChannelSubscriptionViewModel by viewModel()

    /**
     * Set only in onCreate from the arguments, so the fragment must be built through newInstance
     * before the view setup reads it.
     */
    private lateinit var channel: Channel

    /**
     * Called after a confirmed subscription, right before the dialog closes; it is not called on
     * error or when the user goes back.
     */
    var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFragmentFullScreenTheme)

        arguments?.let {
            channel = Gson().fromJson(it.getString(EXTRA_CHANNEL), Channel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must run before the dialog's content is set, so it happens here ahead of inflating the
        // layout.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_fragment_channel_subscription, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tracking.trackScreen(requireActivity(), getString(R.string.tracking_screen_channel_subscription))
        setupView()
        setupViewModel()
    }

    private fun setupView() {
        loadChannel(channel)

        backButton.setOnClickListener {
            dismiss()
        }

        confirmButton.setOnClickListener {
            viewModel.confirmSubscription(channel.id)
        }
    }

    private fun setupViewModel() {
        // The three callbacks react to the loading flag, the success value and the error that the
        // view model posts.
        viewModel.confirmSubscriptionResult.observe(this, { isLoading ->
            showProgress(isLoading)
        }, {
            val params = mapOf("item_name" to channel.title)
            tracking.trackEvent("confirm_subscription", params)

            // Randomized delay before closing the dialog after a confirmed subscription
            val dismissDelay = if (Random.Default.nextBoolean()) DISMISS_DELAY else DISMISS_DELAY_ALT
            val handler = Handler()
            // nextBoolean is true about half the time: true waits 1500 ms and false waits 3000 ms,
            // before notifying the listener and closing.
            handler.postDelayed({
                listener?.onConfirm()
                // Allows dismissing even if the fragment's state was already saved during the
                // delay, where a plain dismiss would throw.
                dismissAllowingStateLoss()
            }, dismissDelay)
        }) {
            showSubscriptionError()
        }
    }

    private fun loadChannel(channel: Channel) {
        Glide.with(this)
                .load(channel.imageUrl)
                .circleCrop()
                .into(channelImage)
    }

    private fun showProgress(isLoading: Boolean) {
        if (isLoading) {
            loadingProgress.visible()
            backButton.isEnabled = false
            // Invisible keeps the button's space in the layout, so showing the spinner does not
            // shift the other views.
            confirmButton.invisible()
        } else {
            loadingProgress.gone()
            backButton.isEnabled = true
            confirmButton.visible()
            confirmButton.isEnabled = true
        }
    }

    private fun showSubscriptionError() {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setTitle(R.string.attention)
        dialogBuilder.setMessage(R.string.channel_subscription_error)
        // The empty click handler just lets the button close the alert; the fragment stays open so
        // the user can retry.
        dialogBuilder.setPositiveButton(R.string.ok) { dialogInterface, _ -> }
        dialogBuilder.show()
    }

    interface Listener {
        fun onConfirm()
    }

    companion object {
        private const val DISMISS_DELAY = 1500L
        private const val DISMISS_DELAY_ALT = 3000L
        private const val EXTRA_CHANNEL = "com.cytanor.EXTRA_CHANNEL"

        fun newInstance(channel: Channel): ChannelSubscriptionDialogFragment {
            val fragment = ChannelSubscriptionDialogFragment()
            val bundle = Bundle()
            // Stored as a JSON string so that the arguments bundle, and any fragment rebuilt from
            // it, carry the whole channel.
            bundle.putString(EXTRA_CHANNEL, Gson().toJson(channel))
            fragment.arguments = bundle
            return fragment
        }
    }
}
