/*
 * Lets the user rename a channel and pick a new category, then saves it through the view model and
 * leaves the screen once the save succeeds. The channel arrives as JSON in the fragment arguments
 * and is decoded in onCreate. onActivityCreated then fills the view, subscribes to the two
 * view-model results and asks for the categories. The spinner shows a prompt entry before the
 * loaded categories, so each spinner position is one more than that category's index in the
 * success list that saveChannel reads back.
 */
package com.cytanor.view.channel.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.cytanor.R
import com.cytanor.common.base.BaseActivity
import com.cytanor.common.base.BaseFragment
import com.cytanor.common.extensions.gone
import com.cytanor.common.extensions.invisible
import com.cytanor.common.extensions.visible
import com.cytanor.common.helpers.Tracking
import com.cytanor.domain.entities.Category
import com.cytanor.domain.entities.Channel
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_channel_edit.*
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChannelEditFragment : BaseFragment() {

    private val viewModel by viewModel<ChannelEditViewModel>()
    /**
     * Set only in onCreate from the arguments. setupView reads it, and reading a lateinit before
     * it is assigned throws.
     */
    private lateinit var channel: Channel

    private val tracking: Tracking by lazy { getKoinScope().get<Tracking>() }

    companion object {
        /**
         * onCreate reads the JSON back under the same key string, so the two strings must stay
         * identical.
         */
        fun newInstance(channel: Channel): ChannelEditFragment {
            val fragment = ChannelEditFragment()
            fragment.arguments = Bundle().apply {
                putString("com.cytanor.EXTRA_CHANNEL", Gson().toJson(channel))
            }
            return fragment
        }

        /**
         * Names shorter than this are rejected: "ab" (2 characters) fails, while "abc" passes.
         */
        private const val CHANNEL_NAME_MIN_LENGTH = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Gson builds a new Channel, so the edits made in saveChannel change this copy and not
            // the caller's instance.
            channel = Gson().fromJson(it.getString("com.cytanor.EXTRA_CHANNEL"), Channel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_channel_edit, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as BaseActivity?)?.setActionBarTitle(getString(R.string.channel_edit_title))
        tracking.trackScreen(requireActivity(), getString(R.string.tracking_screen_channel_edit))
        // setupView comes first because it reads the decoded channel. The observers are attached
        // before the categories request is made.
        setupView()
        setupViewModel()

        viewModel.getCategories()
    }

    private fun setupView() {
        loadChannel(channel)

        confirmButton.setOnClickListener {
            saveChannel()
        }
    }

    private fun setupViewModel() {
        // Each result reports loading, success or error through its own callback.
        viewModel.getCategoriesResult.observe(this,
            onLoading = {
                showLoadingCategories(it)
            },
            onSuccess = {
                loadCategories(it)
            },
            onError = {
                showGetCategoriesError()
            })

        // When the update succeeds, the fragment pops itself off the back stack, which returns to
        // the previous screen.
        viewModel.updateChannelResult.observe(this,
            onLoading = {
                showSavingProgress(it)
            },
            onSuccess = {
                parentFragmentManager.popBackStack()
            },
            onError = {
                showSaveChannelError()
            })
    }

    private fun loadChannel(channel: Channel) {
        Glide.with(this)
            .load(channel.imageUrl)
            .circleCrop()
            .into(channelImage)
        nameEditText.setText(channel.title)

        channelImage.visible()
        confirmButton.visible()
    }

    /**
     * Confirm stays disabled while categories load, so a save can't start before the spinner has
     * its category list.
     */
    private fun showLoadingCategories(visible: Boolean) {
        if (visible) {
            categoriesProgress.visible()
            categorySpinner.invisible()
            confirmButton.isEnabled = false
        } else {
            categoriesProgress.invisible()
            categorySpinner.visible()
            confirmButton.isEnabled = true
        }
    }

    private fun showGetCategoriesError() {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.attention)
            setMessage(R.string.channel_add_categories_error)
            setPositiveButton(R.string.ok) { _, _ -> }
        }.show()
    }

    private fun loadCategories(categories: List<Category>) {
        val names = categories.map {
            it.name
        }.toMutableList()

        val initialCategoryName = getString(R.string.channel_add_category)
        // For the categories [News, Sports], the spinner shows [prompt, News, Sports]. Sports is
        // at position 2 but at index 1 in the category list.
        names.add(0, initialCategoryName)

        categorySpinner.adapter =
            ArrayAdapter(
                requireContext(),
                R.layout.fragment_channel_add_category_item,
                names
            ).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
        categorySpinner.visible()

        // Matches by category name and gives -1 when no entry matches. saveChannel's position
        // check treats -1 the same as the prompt.
        val selected = names.indexOfFirst { it == channel.category.name }

        categorySpinner.setSelection(selected)
    }

    private fun saveChannel() {
        val name = nameEditText.text.toString()
        val selectedCategoryPosition = categorySpinner.selectedItemPosition

        // Only names of at least three characters get as far as the category check. A shorter name
        // shows the invalid-name dialog.
        if (name.isNotEmpty() && name.length >= CHANNEL_NAME_MIN_LENGTH) {
            // 0 is the prompt and -1 no selection (no categories loaded, or the channel's category
            // is not among them); both ask for a category.
            if (selectedCategoryPosition <= 0) {
                AlertDialog.Builder(requireContext()).apply {
                    setTitle(R.string.attention)
                    setMessage(R.string.channel_add_category)
                    setPositiveButton(R.string.ok) { _, _ -> }
                }.show()
            } else {
                // Spinner position 0 is the placeholder entry, so shift by one
                val category =
                    viewModel.getCategoriesResult.success.value!![selectedCategoryPosition - 1]
                // Both fields are changed on the decoded copy, and then the whole channel is sent
                // to updateChannel.
                channel.title = name
                channel.category = category
                viewModel.updateChannel(channel)
            }
        } else {
            AlertDialog.Builder(requireContext()).apply {
                setTitle(R.string.attention)
                setMessage(R.string.channel_edit_invalid_name)
                setPositiveButton(R.string.ok) { _, _ -> }
            }.show()
        }
    }

    /**
     * Hides the spinner and confirm button while a save runs, so no second save can be started
     * from them.
     */
    private fun showSavingProgress(visible: Boolean) {
        if (visible) {
            savingProgress.visible()
            categorySpinner.gone()
            confirmButton.invisible()
        } else {
            savingProgress.gone()
            categorySpinner.visible()
            confirmButton.visible()
        }
    }

    /**
     * The entered name and selection stay in place, so the user can press confirm again after
     * dismissing the dialog.
     */
    private fun showSaveChannelError() {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.attention)
            setMessage(R.string.channel_edit_error)
            setPositiveButton(R.string.ok) { _, _ -> }
        }.show()
    }
}
