/*
 * Lets the user pick channel interests from a list of categories and save them. onCreate inflates
 * the binding, wires the views, registers handlers for three view-model results and then asks for
 * the categories. The categories fill the list the adapter was built from, the interests result
 * marks the chosen ones and redraws the list, and the save result closes the screen with an OK
 * result. Each result's progress callback switches between the spinner and the list with its save
 * button.
 */
package com.cytanor.view.channel.interest

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytanor.R
import com.cytanor.common.extensions.visible
import com.cytanor.common.helpers.Tracking
import com.cytanor.databinding.ActivityChannelInterestBinding
import com.cytanor.domain.entities.Category
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChannelInterestActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChannelInterestBinding
    private val viewModel: ChannelInterestViewModel by viewModel()
    private val categories = mutableListOf<Category>()
    /**
     * Lazy, so the adapter is built on first use in setupView, over this activity's own categories
     * list.
     */
    private val adapter = lazy { ChannelInterestAdapter(categories) }

    private val tracking: Tracking by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChannelInterestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tracking.trackScreen(this, getString(R.string.tracking_screen_channel_interest))
        setupView()
        // Handlers are registered before the first request is made.
        setupViewModel()
        viewModel.getCategories()
    }

    private fun setupView() {
        // Leaving here sets no result, so the caller gets the default cancelled result.
        binding.backImage.setOnClickListener { finish() }
        binding.categoriesList.layoutManager = LinearLayoutManager(this)
        binding.categoriesList.adapter = adapter.value
        binding.saveButton.setOnClickListener {
            // Sends whatever the adapter holds as chosen at the moment of the tap.
            viewModel.saveInterests(adapter.value.getInterests())
        }
    }

    private fun setupViewModel() {
        with(viewModel) {
            // Each observe call takes a Boolean progress handler, then a handler for the data,
            // then an error handler.
            getCategoriesResult.observe(
                this@ChannelInterestActivity,
                { showProgress(it) },
                { loadCategories(it) },
                { showLoadError() }
            )
            getInterestsResult.observe(
                this@ChannelInterestActivity,
                { showProgress(it) },
                { loadInterests(it) },
                { showLoadError() }
            )
            saveInterestsResult.observe(
                this@ChannelInterestActivity,
                { showProgress(it) },
                {
                    // Only a successful save reports RESULT_OK to the caller.
                    setResult(Activity.RESULT_OK)
                    finish()
                },
                { showSaveError() }
            )
        }
    }

    /**
     * True shows only the spinner. False hides it and shows the list and the save button.
     */
    private fun showProgress(visible: Boolean) {
        binding.loadingProgress.visibility = if (visible) View.VISIBLE else View.GONE
        binding.categoriesList.visibility = if (visible) View.GONE else View.VISIBLE
        binding.saveButton.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun loadCategories(categories: List<Category>) {
        // Replaces the list, as a recreated screen gets the last categories again before its own
        // request answers.
        this.categories.clear()
        this.categories.addAll(categories)
    }

    private fun loadInterests(interests: Set<Int>) {
        adapter.value.setInterests(interests)
        // The list is redrawn only here, not in loadCategories, so categories appear once
        // interests arrive.
        adapter.value.notifyDataSetChanged()
        binding.categoriesList.visible()
        binding.saveButton.visible()
    }

    private fun showLoadError() {
        AlertDialog
            .Builder(this)
            .setTitle(R.string.attention)
            .setMessage(R.string.channel_interest_get_error)
            .setPositiveButton(R.string.ok) { _, _ -> }
            .show()
    }

    /**
     * The dialog only informs, and its button just closes it. The screen stays open, so the user
     * can tap save again.
     */
    private fun showSaveError() {
        AlertDialog
            .Builder(this)
            .setTitle(R.string.attention)
            .setMessage(R.string.channel_interest_save_error)
            .setPositiveButton(R.string.ok) { _, _ -> }
            .show()
    }

}
