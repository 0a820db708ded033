/*
 * Adds a channel in three steps: the user enters a URL and taps the field's end icon to look the
 * channel up, then picks a category from a spinner, then confirms to create it. Each step sends a
 * request to ChannelAddViewModel and gets its outcome through one of three observed results
 * (channel lookup, categories, creation), each with a loading, success and error callback. Those
 * callbacks only show or hide views, fill them, or show an alert dialog. The spinner's position 0
 * is a placeholder row, so position n stands for the (n-1)th category in the list given to
 * loadCategories. When creation succeeds, a tracking event is sent and the fragment leaves the
 * back stack.
 */
package com.cytanor.view.channel.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.cytanor.R
import com.cytanor.common.base.BaseActivity
import com.cytanor.common.base.BaseFragment
import com.cytanor.common.extensions.gone
import com.cytanor.common.extensions.invisible
import com.cytanor.common.extensions.visible
import com.cytanor.common.helpers.Tracking
import com.cytanor.domain.common.ConflictException
import com.cytanor.domain.entities.Category
import com.cytanor.domain.entities.YoutubeChannel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChannelAddFragment : BaseFragment() {
    private val tracking: Tracking by inject()
    private val viewModel: ChannelAddViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_channel_add, container, false)
    }

    /**
     * setupView and setupViewModel both call requireView, which only works after onCreateView has
     * returned its view, as it has by this callback. The cast throws if the host activity is not a
     * BaseActivity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as BaseActivity).setActionBarTitle(getString(R.string.channel_add_title))
        tracking.trackScreen(this.requireActivity(), getString(R.string.tracking_screen_channel_add))
        setupView()
        setupViewModel()
    }

    private fun setupView() {
        // The only check here is for empty text. Any other text, valid or not, goes to the view
        // model, and a bad URL shows up later as the lookup error dialog.
        requireView().findViewById<TextInputLayout>(R.id.urlTextLayout)
            .setEndIconOnClickListener {
                val url = requireView().findViewById<TextInputEditText>(R.id.urlEditText).text.toString()
                if (url.isEmpty()) {
                    requireView().findViewById<TextInputLayout>(R.id.urlTextLayout).error =
                        getString(R.string.channel_add_url_invalid)
                    return@setEndIconOnClickListener
                }

                // Clears the error from an earlier empty attempt so it does not stay under the
                // field after a real request.
                requireView().findViewById<TextInputLayout>(R.id.urlTextLayout).error = null

                viewModel.getYoutubeChannel(url)
            }

        requireView().findViewById<AppCompatButton>(R.id.confirmButton).setOnClickListener {
            val spinner = requireView().findViewById<AppCompatSpinner>(R.id.categorySpinner)
            // Position 0 is the "choose a category" placeholder
            if (spinner.selectedItemPosition == 0) {
                val builder = AlertDialog.Builder(requireContext())
                builder.setTitle(R.string.attention)
                builder.setMessage(R.string.channel_add_category)
                builder.setPositiveButton(R.string.ok) { _, _ -> }
                builder.show()
            } else {
                // The raw position is passed on, placeholder offset included. For example, with
                // categories [A, B], choosing B sends position 2.
                viewModel.createChannel(requireView().findViewById<AppCompatSpinner>(R.id.categorySpinner).selectedItemPosition)
            }
        }
    }

    private fun setupViewModel() {
        // The loading callback receives a Boolean, true when work starts and false when it ends,
        // which drives the show methods below.
        viewModel.getYoutubeChannelResult.observe(
            this,
            onLoading = {
                showProgress(it)
            },
            onSuccess = {
                loadChannel(it)
            },
            onError = {
                showGetYoutubeError()
            }
        )

        viewModel.getCategoriesResult.observe(
            this,
            onLoading = {
                showLoadingCategories(it)
            },
            onSuccess = {
                loadCategories(it)
            },
            onError = {
                showGetCategoriesError()
            }
        )

        viewModel.createChannelResult.observe(
            this,
            onLoading = {
                showSavingProgress(it)
            },
            onSuccess = {
                val channel = viewModel.getYoutubeChannelResult.success.value!!
                val params = mapOf(
                    Pair("item_id", channel.id),
                    Pair("item_name", channel.title)
                )
                tracking.trackEvent("sign_up", params)
                parentFragmentManager.popBackStack()
            },
            onError = {
                showCreateChannelError(it)
            }
        )
    }

    /**
     * Starting a lookup hides the previous channel's details, the spinner and the button. Ending
     * it only hides the progress bar. loadChannel shows the details again on success, so after an
     * error they stay hidden.
     */
    private fun showProgress(visible: Boolean) {
        if (visible) {
            requireView().findViewById<ProgressBar>(R.id.loadingProgress).visible()
            requireView().findViewById<AppCompatImageView>(R.id.channelImage).gone()
            requireView().findViewById<AppCompatTextView>(R.id.nameText).gone()
            requireView().findViewById<AppCompatTextView>(R.id.descriptionText).gone()
            requireView().findViewById<AppCompatSpinner>(R.id.categorySpinner).gone()
            requireView().findViewById<AppCompatButton>(R.id.confirmButton).gone()
        } else {
            requireView().findViewById<ProgressBar>(R.id.loadingProgress).gone()
        }
    }

    private fun showGetYoutubeError() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.attention)
        builder.setMessage(R.string.channel_add_url_not_found)
        builder.setPositiveButton(R.string.ok) { _, _ -> }
        builder.show()
    }

    private fun loadChannel(youtubeChannel: YoutubeChannel) {
        // Glide is bound to this fragment's lifecycle, so the load stops if the fragment is
        // destroyed. circleCrop crops the avatar to a circle.
        Glide.with(this)
            .load(youtubeChannel.imageUrl)
            .circleCrop()
            .into(requireView().findViewById<AppCompatImageView>(R.id.channelImage))

        requireView().findViewById<AppCompatTextView>(R.id.nameText).text = youtubeChannel.title
        requireView().findViewById<AppCompatTextView>(R.id.descriptionText).text =
            youtubeChannel.description

        requireView().findViewById<AppCompatImageView>(R.id.channelImage).visible()
        requireView().findViewById<AppCompatTextView>(R.id.nameText).visible()
        requireView().findViewById<AppCompatTextView>(R.id.descriptionText).visible()
        requireView().findViewById<AppCompatButton>(R.id.confirmButton).visible()
    }

    /**
     * invisible, unlike gone, keeps the spinner's space in the layout. The confirm button is
     * disabled while categories load, so no position can be sent from an unfilled spinner.
     */
    private fun showLoadingCategories(visible: Boolean) {
        if (visible) {
            requireView().findViewById<ProgressBar>(R.id.categoriesProgress).visible()
            requireView().findViewById<AppCompatSpinner>(R.id.categorySpinner).invisible()
            requireView().findViewById<AppCompatButton>(R.id.confirmButton).isEnabled = false
        } else {
            requireView().findViewById<ProgressBar>(R.id.categoriesProgress).invisible()
            requireView().findViewById<AppCompatSpinner>(R.id.categorySpinner).visible()
            requireView().findViewById<AppCompatButton>(R.id.confirmButton).isEnabled = true
        }
    }

    private fun showGetCategoriesError() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.attention)
        builder.setMessage(R.string.channel_add_categories_error)
        builder.setPositiveButton(R.string.ok) { _, _ -> }
        builder.show()
    }

    /**
     * Names keep the order of the categories list. Adding the placeholder at index 0 shifts each
     * one down a place: [A, B] becomes [placeholder, A, B]. An empty list leaves only the
     * placeholder, so confirming always shows the choose-a-category dialog.
     */
    private fun loadCategories(categories: List<Category>) {
        val categoryNames = ArrayList<String>()
        for (category in categories) {
            categoryNames.add(category.name)
        }
        categoryNames.add(0, getString(R.string.channel_add_category))
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.fragment_channel_add_category_item,
            categoryNames
        )
        // The closed spinner uses the app's item layout, while the open list uses the platform's
        // standard dropdown row.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<AppCompatSpinner>(R.id.categorySpinner).adapter = adapter
        requireView().findViewById<AppCompatSpinner>(R.id.categorySpinner).visible()
    }

    /**
     * While saving, the URL field is locked and the spinner and button are hidden, so a second
     * create cannot start. All of them come back when loading ends, whether the save worked or
     * failed.
     */
    private fun showSavingProgress(visible: Boolean) {
        if (visible) {
            requireView().findViewById<TextInputEditText>(R.id.urlEditText).isEnabled = false
            requireView().findViewById<ProgressBar>(R.id.savingProgress).visible()
            requireView().findViewById<AppCompatSpinner>(R.id.categorySpinner).gone()
            requireView().findViewById<AppCompatButton>(R.id.confirmButton).invisible()
        } else {
            requireView().findViewById<TextInputEditText>(R.id.urlEditText).isEnabled = true
            requireView().findViewById<ProgressBar>(R.id.savingProgress).gone()
            requireView().findViewById<AppCompatSpinner>(R.id.categorySpinner).visible()
            requireView().findViewById<AppCompatButton>(R.id.confirmButton).visible()
        }
    }

    /**
     * A ConflictException gets its own message. Any other Throwable gets the generic creation
     * error.
     */
    private fun showCreateChannelError(error: Throwable) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.attention)
        builder.setMessage(
            if (error is ConflictException) {
                R.string.channel_add_conflict_error
            } else {
                R.string.channel_add_error
            }
        )
        builder.setPositiveButton(R.string.ok) { _, _ -> }
        builder.show()
    }
}
