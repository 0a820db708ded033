/*
 * Edits the category of a channel that arrives as a JSON intent extra. onCreate decodes the
 * channel, fills the header, attaches observers and only then requests the category list, so no
 * result can arrive before it is handled. The loaded names fill a spinner behind a prompt entry,
 * so each spinner position is one more than its index in the category list. Saving writes the
 * chosen category into the channel, sends it to the view model and finishes with RESULT_OK once
 * the update succeeds.
 */
package com.cytanor.view.channel.edit

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.cytanor.R
import com.cytanor.common.extensions.visible
import com.cytanor.common.helpers.Tracking
import com.cytanor.databinding.ActivityChannelEditBinding
import com.cytanor.domain.entities.Category
import com.cytanor.domain.entities.Channel
import com.google.gson.Gson
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChannelEditActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChannelEditBinding
    private val viewModel: ChannelEditViewModel by viewModel()
    private val tracking: Tracking by inject()
    /**
     * Set in onCreate before setupView reads it; saveChannel mutates this same object before
     * sending it.
     */
    private lateinit var channel: Channel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChannelEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tracking.trackScreen(this, getString(R.string.tracking_screen_channel_edit))
        // Must run before setupView, because loadChannel reads the decoded channel.
        channel = Gson().fromJson(intent.getStringExtra("com.cytanor.EXTRA_CHANNEL"), Channel::class.java)
        setupView()
        setupViewModel()
        viewModel.getCategories()
    }

    private fun setupView() {
        binding.backImage.setOnClickListener { finish() }
        loadChannel(channel)
        binding.confirmButton.setOnClickListener { saveChannel() }
    }

    private fun setupViewModel() {
        // The three callbacks receive, in order, the loading flag, the loaded categories and the
        // error.
        viewModel.getCategoriesResult.observe(
            this,
            { showLoadingCategories(loading = it) },
            { loadCategories(it) },
            { showGetCategoriesError() }
        )
        viewModel.updateChannelResult.observe(
            this,
            { showSavingProgress(loading = it) },
            {
                // RESULT_OK tells the caller that the channel was updated.
                setResult(RESULT_OK)
                finish()
            },
            { showSaveChannelError() }
        )
    }

    private fun loadChannel(channel: Channel) {
        Glide.with(this)
            .load(channel.imageUrl)
            .circleCrop()
            .into(binding.channelImage)
        binding.nameText.setText(channel.title)
        binding.channelImage.visible()
        binding.confirmButton.visible()
    }

    private fun showLoadingCategories(loading: Boolean) {
        binding.categoriesProgress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.categorySpinner.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        // Saving stays blocked while categories load, since saveChannel indexes into the loaded
        // list.
        binding.confirmButton.isEnabled = !loading
    }

    private fun loadCategories(categories: List<Category>) {
        val list: MutableList<String> = mutableListOf()
        categories.forEach { list.add(it.name) }
        // First entry is the "choose a category" prompt
        list.add(0, getString(R.string.channel_add_category))
        val adapter = ArrayAdapter(this, R.layout.view_category_item, list)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.categorySpinner.adapter = adapter
        binding.categorySpinner.visible()
        // Preselects the channel's current category; the prompt offset carries over, e.g.
        // categories [News, Sports] with channel category Sports gives list [prompt, News, Sports]
        // and index 2.
        val index = list.indexOf(channel.category.name)
        binding.categorySpinner.setSelection(index)
    }

    private fun showGetCategoriesError() {
        AlertDialog.Builder(this).apply {
            setTitle(R.string.attention)
            setMessage(R.string.channel_add_categories_error)
            setPositiveButton(R.string.ok) { _, _ -> }
            show()
        }
    }

    private fun saveChannel() {
        val position = binding.categorySpinner.selectedItemPosition
        // Position 0 is the prompt, not a category, and -1 no selection (no categories loaded, or
        // the channel's category is not among them), so saving is refused.
        if (position <= 0) {
            AlertDialog.Builder(this).apply {
                setTitle(R.string.attention)
                setMessage(R.string.channel_add_category)
                setPositiveButton(R.string.ok) { _, _ -> }
                show()
            }
        } else {
            // A position above 0 means the spinner holds loaded categories, so the success value
            // is expected to be present.
            val categories = viewModel.getCategoriesResult.success.value!!
            // Undoes the prompt offset: position 2 selects categories[1].
            val category = categories[position - 1]
            channel.category = category
            viewModel.updateChannel(channel)
        }
    }

    private fun showSavingProgress(loading: Boolean) {
        binding.savingProgress.visibility = if (loading) View.VISIBLE else View.GONE
        // Locking the spinner and hiding the confirm button during the save blocks a second submit
        // or a category change mid-request.
        binding.categorySpinner.isEnabled = !loading
        binding.confirmButton.visibility = if (loading) View.INVISIBLE else View.VISIBLE
    }

    private fun showSaveChannelError() {
        AlertDialog.Builder(this).apply {
            setTitle(R.string.attention)
            setMessage(R.string.channel_edit_error)
            setPositiveButton(R.string.ok) { _, _ -> }
            show()
        }
    }
}
