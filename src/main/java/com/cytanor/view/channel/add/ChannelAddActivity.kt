/*
 * Screen that looks up a YouTube channel from a pasted URL, shows its details, lets the user pick
 * a category and then saves the channel. The search and confirm buttons check their input and then
 * call the view model. The view model reports back through three observed results for lookup,
 * categories and creation. Each result drives a loading handler, a success handler and an error
 * handler here. When creation succeeds, the screen logs a tracking event, returns RESULT_OK to its
 * caller and closes.
 */
package com.cytanor.view.channel.add

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.cytanor.R
import com.cytanor.common.extensions.gone
import com.cytanor.common.extensions.visible
import com.cytanor.common.helpers.Tracking
import com.cytanor.databinding.ActivityChannelAddBinding
import com.cytanor.domain.common.ConflictException
import com.cytanor.domain.entities.Category
import com.cytanor.domain.entities.YoutubeChannel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChannelAddActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChannelAddBinding
    private val viewModel: ChannelAddViewModel by viewModel()

    private val tracking: Tracking by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChannelAddBinding.inflate(layoutInflater)
        setContentView(binding.root)

        tracking.trackScreen(this, getString(R.string.tracking_screen_channel_add))

        setupView()
        setupViewModel()
    }

    private fun setupView() {
        binding.backImage.setOnClickListener { finish() }

        binding.searchImage.setOnClickListener {
            val url = binding.urlEditText.text.toString()
            // Only an empty string is rejected here, so text that is only whitespace or is not a
            // URL still goes to the view model, whose failure shows the not-found dialog.
            if (url.isEmpty()) {
                AlertDialog.Builder(this).apply {
                    setTitle(R.string.attention)
                    setMessage(R.string.channel_add_url_invalid)
                    setPositiveButton(R.string.ok) { _, _ -> }
                }.show()
                return@setOnClickListener
            }

            viewModel.getYoutubeChannel(url)
        }

        binding.confirmButton.setOnClickListener {
            // Position 0 holds the placeholder prompt, not a real category
            if (binding.categorySpinner.selectedItemPosition == 0) {
                AlertDialog.Builder(this).apply {
                    setTitle(R.string.attention)
                    setMessage(R.string.channel_add_category)
                    setPositiveButton(R.string.ok) { _, _ -> }
                }.show()
                return@setOnClickListener
            }

            // Passes the raw spinner position, which counts the prompt at index 0, so with
            // categories [A, B] choosing B sends 2, not 1.
            viewModel.createChannel(binding.categorySpinner.selectedItemPosition)
        }
    }

    private fun setupViewModel() {
        // Each result is observed with a loading callback, a success callback and an error
        // callback, in that order.
        viewModel.getYoutubeChannelResult.observe(
            this, ::showGetYoutubeLoading, ::loadChannel, { showGetYoutubeError() }
        )
        viewModel.getCategoriesResult.observe(
            this, ::showLoadingCategories, ::loadCategories, { showGetCategoriesError() }
        )
        viewModel.createChannelResult.observe(
            this, ::showSavingProgress, { onChannelAdded() }, ::showCreateChannelError
        )
    }

    private fun showGetYoutubeLoading(isLoading: Boolean) {
        binding.searchImage.isInvisible = isLoading
        binding.searchProgress.isVisible = isLoading
        // Old channel details are hidden while a new lookup runs, and nothing here shows them
        // again when loading ends with false; only loadChannel does, on success.
        if (isLoading) {
            binding.channelImage.gone()
            binding.nameText.gone()
            binding.channelDescriptionText.gone()
            binding.categorySpinner.gone()
            binding.confirmButton.gone()
        }
    }

    private fun loadChannel(channel: YoutubeChannel) {
        Glide.with(this)
            .load(channel.imageUrl)
            .circleCrop()
            .into(binding.channelImage)
        binding.nameText.text = channel.title
        binding.channelDescriptionText.text = channel.description
        binding.channelImage.isVisible = true
        binding.nameText.isVisible = true
        binding.channelDescriptionText.isVisible = true
        binding.confirmButton.isVisible = true
    }

    private fun showGetYoutubeError() {
        AlertDialog.Builder(this).apply {
            setTitle(R.string.attention)
            setMessage(R.string.channel_add_url_not_found)
            setPositiveButton(R.string.ok) { _, _ -> }
        }.show()
    }

    private fun showLoadingCategories(isLoading: Boolean) {
        binding.categoriesProgress.isVisible = isLoading
        // isInvisible keeps the spinner's layout space while the progress indicator sits in its
        // place, so the screen does not jump when categories arrive.
        binding.categorySpinner.isInvisible = isLoading
        // Confirming is blocked until categories exist, since the spinner position would mean
        // nothing before then.
        binding.confirmButton.isEnabled = !isLoading
    }

    private fun loadCategories(results: List<Category>) {
        val categories = results.map { it.name }.toMutableList()
        // The prompt is put in front, so three categories become four spinner items, and the
        // zero-position check in the confirm listener relies on this.
        categories.add(0, getString(R.string.channel_add_category))

        val adapter = ArrayAdapter(this, R.layout.view_category_item, categories)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        binding.categorySpinner.adapter = adapter
        binding.categorySpinner.visible()
    }

    private fun showGetCategoriesError() {
        AlertDialog.Builder(this).apply {
            setTitle(R.string.attention)
            setMessage(R.string.channel_add_categories_error)
            setPositiveButton(R.string.ok) { _, _ -> }
        }.show()
    }

    private fun showSavingProgress(isLoading: Boolean) {
        // Freezes the URL and category inputs while saving, so the request is not changed while it
        // is in flight.
        binding.urlEditText.isEnabled = !isLoading
        binding.categorySpinner.isEnabled = !isLoading
        binding.confirmButton.isInvisible = isLoading
        binding.confirmProgress.isVisible = isLoading
    }

    private fun onChannelAdded() {
        // Reuses the last successful lookup for the tracking event, and the !! throws if no lookup
        // has succeeded by this point.
        val channel = viewModel.getYoutubeChannelResult.success.value!!
        tracking.trackEvent(
            "sign_up",
            mapOf(
                "item_id" to channel.id,
                "item_name" to channel.title
            )
        )
        // RESULT_OK tells the screen that started this one that a channel was added.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun showCreateChannelError(error: Throwable) {
        AlertDialog.Builder(this).apply {
            // A ConflictException gets its own message, and every other error gets the general
            // save-failure message.
            val message = if (error is ConflictException) R.string.channel_add_conflict_error
            else R.string.channel_add_error
            setTitle(R.string.attention)
            setMessage(message)
            setPositiveButton(R.string.ok) { _, _ -> }
        }.show()
    }
}
