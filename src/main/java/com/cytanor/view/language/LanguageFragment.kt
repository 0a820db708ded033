/*
 * Builds the language picker screen. onActivityCreated sets up the list, fills it from local data
 * and starts loading the saved language. It then observes the view model's two results. The
 * fetched language is stored on the adapter and the rows are redrawn. A successful save pops this
 * screen and recreates the host activity.
 */
package com.cytanor.view.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytanor.R
import com.cytanor.common.base.BaseActivity
import com.cytanor.common.base.BaseFragment
import com.cytanor.common.helpers.Tracking
import com.cytanor.domain.entities.Language
import kotlinx.android.synthetic.main.fragment_language.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LanguageFragment : BaseFragment() {

    private val viewModel by viewModel<LanguageViewModel>()
    private val tracking by inject<Tracking>()
    private val adapter by lazy { LanguageAdapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_language, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as BaseActivity).setActionBarTitle(getString(R.string.options_language))
        tracking.trackScreen(requireActivity(), getString(R.string.tracking_screen_language))

        setupView()
        setupViewModel()
    }

    private fun setupView() {
        adapter.listener = object : LanguageAdapter.Listener {
            override fun onItemClick(language: Language) {
                // A tap only starts the save. The screen reacts once saveLanguageResult reports
                // success.
                viewModel.saveLanguage(language)
            }
        }

        languagesList.layoutManager = LinearLayoutManager(context)
        languagesList.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        languagesList.adapter = adapter

        // The rows are filled right away from local data, while the current language comes through
        // getLanguageResult and may arrive later, so rows can first draw with no highlight.
        loadLanguages()
        viewModel.getLanguage()
    }

    private fun setupViewModel() {
        // On success the adapter only learns the current language, so notifyDataSetChanged is
        // needed to redraw the rows with the highlight.
        viewModel.getLanguageResult.observe(
            owner = this@LanguageFragment,
            onSuccess = {
                adapter.currentLanguage = it
                adapter.notifyDataSetChanged()
            }
        )
        // Popping first returns to the previous screen, and recreating the activity rebuilds its
        // views so text already shown for the old language is replaced.
        viewModel.saveLanguageResult.observe(
            owner = this@LanguageFragment,
            onSuccess = {
                parentFragmentManager.popBackStack()
                activity?.recreate()
            }
        )
    }

    private fun loadLanguages() {
        // The returned Language objects are changed in place with a display name and image. An id
        // not listed below keeps whatever name and imageId it already had.
        val languages = Language.getAvailableLanguages()
        for (language in languages) {
            when (language.id) {
                Language.LANGUAGE_PT -> updateResources(language, getString(R.string.portuguese), R.drawable.ic_language_portuguese)
                Language.LANGUAGE_EN -> updateResources(language, getString(R.string.english), R.drawable.ic_language_english)
                Language.LANGUAGE_ES -> updateResources(language, getString(R.string.spanish), R.drawable.ic_language_spanish)
                Language.LANGUAGE_HI -> updateResources(language, getString(R.string.hindi), R.drawable.ic_language_hindi)
                Language.LANGUAGE_TR -> updateResources(language, getString(R.string.turkish), R.drawable.ic_language_turkish)
                Language.LANGUAGE_AR -> updateResources(language, getString(R.string.arabic), R.drawable.ic_language_arabic)
                Language.LANGUAGE_RU -> updateResources(language, getString(R.string.russian), R.drawable.ic_language_russian)
                Language.LANGUAGE_DE -> updateResources(language, getString(R.string.german), R.drawable.ic_language_german)
            }
        }

        adapter.languages = languages
        adapter.notifyDataSetChanged()
    }

    /**
     * Mutates the passed Language, so any other holder of the same instance sees the new name and
     * image.
     */
    private fun updateResources(language: Language, name: String, imageId: Int) {
        language.name = name
        language.imageId = imageId
    }
}
