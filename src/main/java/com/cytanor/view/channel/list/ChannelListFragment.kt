/*
 * Shows the user's channels in a list and lets them open subscriber, edit and add screens on top
 * of it, or delete a channel after a confirmation dialog. Startup wires the adapter and the
 * observers and then asks the view model for channels. Results arrive through the two view model
 * result streams observed in setupViewModel. A successful delete triggers a fresh load instead of
 * removing the row locally. Screens opened through openFragment go onto the parent back stack, and
 * a back stack listener reloads the channels and restores the title once that stack is empty
 * again.
 */
package com.cytanor.view.channel.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.cytanor.R
import com.cytanor.common.base.BaseActivity
import com.cytanor.common.base.BaseFragment
import com.cytanor.common.extensions.gone
import com.cytanor.common.extensions.visible
import com.cytanor.common.helpers.Tracking
import com.cytanor.domain.entities.Channel
import com.cytanor.view.channel.add.ChannelAddFragment
import com.cytanor.view.channel.edit.ChannelEditFragment
import com.cytanor.view.channel.subscribers.ChannelSubscribersFragment

import kotlinx.android.synthetic.main.fragment_channel_list.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChannelListFragment : BaseFragment() {

    private val tracking: Tracking by inject()
    private val viewModel by viewModel<ChannelListViewModel>()
    private val adapter by lazy { ChannelListAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_channel_list, container, false)
    }

    /**
     * The observers are attached before getChannels is called, so the first load's progress, data
     * or error reaches the view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setTitle()
        tracking.trackScreen(requireActivity(), getString(R.string.tracking_screen_channel_list))
        setupView()
        setupViewModel()
        viewModel.getChannels()
    }

    private fun setupView() {
        channelsList.layoutManager = LinearLayoutManager(context)
        channelsList.adapter = adapter

        // The adapter reports row actions through this listener. Subscribers and edit open new
        // screens, and delete only asks for confirmation.
        adapter.listener = object : ChannelListAdapter.Listener {
            override fun onSubsClick(channel: Channel) {
                openFragment(
                    ChannelSubscribersFragment.newInstance(channel.id)
                )
            }

            override fun onEditClick(channel: Channel) {
                openFragment(
                    ChannelEditFragment.newInstance(channel)
                )
            }

            override fun onDeleteClick(channel: Channel) {
                showConfirmDelete(channel)
            }
        }
        addChannelButton.setOnClickListener {
            openFragment(
                ChannelAddFragment()
            )
        }

        // Refresh the list once every fragment opened on top of it has been popped
        val parentFragmentManager = parentFragmentManager
        parentFragmentManager.addOnBackStackChangedListener {
            if (parentFragmentManager.backStackEntryCount == 0) {
                setTitle()
                viewModel.getChannels()
            }
        }
    }

    private fun setupViewModel() {
        // Each stream gets handlers in the same order: a loading flag, a success value and an
        // error. For deletes, success ignores its value and reloads the whole list.
        viewModel.getChannelsResult.observe(this, ::showProgress, ::loadChannels, { showLoadError() })
        viewModel.deleteChannelResult.observe(
            this,
            ::showProgress,
            { viewModel.getChannels() },
            { showDeleteError() }
        )
    }

    private fun setTitle() {
        // The host activity must be a BaseActivity. If the fragment is detached, the title is left
        // unchanged.
        activity?.let { (it as BaseActivity).setActionBarTitle(getString(R.string.menu_my_channels)) }
    }

    private fun openFragment(fragment: Fragment) {
        val fragmentTransaction = parentFragmentManager.beginTransaction()
        // add, not replace, keeps this fragment alive under the new one. addToBackStack lets back
        // pop it, which fires the listener in setupView.
        fragmentTransaction.add(R.id.frameContainer, fragment, fragment.id.toString())
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * Loading hides both the list and the message. Clearing the flag hides only the spinner, so
     * loadChannels, showLoadError or showDeleteError decide what shows next.
     */
    private fun showProgress(isLoading: Boolean) {
        if (isLoading) {
            loadingProgress.visible()
            channelsList.gone()
            messageText.gone()
        } else {
            loadingProgress.gone()
        }
    }

    private fun showLoadError() {
        messageText.setText(R.string.fail_load_data)
        messageText.visible()
    }

    /**
     * An empty result hides the list and shows messageText with whatever text it already holds.
     * The adapter keeps its previous channels in that case.
     */
    private fun loadChannels(channels: List<Channel>) {
        if (channels.isNotEmpty()) {
            adapter.channels = channels
            adapter.notifyDataSetChanged()
            channelsList.visible()
            messageText.gone()
        } else {
            channelsList.gone()
            messageText.visible()
        }
    }

    private fun showConfirmDelete(channel: Channel) {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setTitle(R.string.attention)
        dialogBuilder.setMessage(R.string.channel_list_delete_confirmation)
        // Only the positive button deletes. Cancel dismisses the dialog with no other effect.
        dialogBuilder.setPositiveButton(R.string.ok) { _, _ ->
            viewModel.deleteChannel(channel)
        }
        dialogBuilder.setNegativeButton(R.string.cancel) { _, _ -> }
        dialogBuilder.show()
    }

    private fun showDeleteError() {
        // Loading hid the list; it still holds the channels, as nothing was deleted.
        channelsList.visible()
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setTitle(R.string.attention)
        dialogBuilder.setMessage(R.string.channel_list_delete_error)
        dialogBuilder.setPositiveButton(R.string.ok) { _, _ -> }
        dialogBuilder.show()
    }
}
