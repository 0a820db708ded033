/*
 * Shows a list of categories that the user can mark as interests, then saves the selection and
 * closes the screen. Loading starts with getCategories, and three view-model results drive the UI,
 * each with a progress, a success and an error callback. Categories and interests both go into one
 * adapter. The list and the save button stay hidden until interests arrive. A successful save pops
 * the back stack, and a failed one shows the list again so the user can retry.
 */
package com.cytanor.view.channel.interest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cytanor.R
import com.cytanor.common.base.BaseActivity
import com.cytanor.common.base.BaseFragment
import com.cytanor.common.extensions.gone
import com.cytanor.common.extensions.visible
import com.cytanor.common.helpers.Tracking
import com.cytanor.domain.entities.Category
import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChannelInterestFragment : BaseFragment() {
  private val tracking by inject<Tracking>()
  private val viewModel by viewModel<ChannelInterestViewModel>()
  /**
   * One adapter instance for the fragment's lifetime holds both the categories and the checked
   * interests, and the save button reads the selection back from it.
   */
  private val adapter by lazy { ChannelInterestAdapter() }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without this, onCreateOptionsMenu is not called and the menu-clearing there never runs.
    setHasOptionsMenu(true)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.fragment_channel_interest, container, false)

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    (activity as BaseActivity).setActionBarTitle(getString(R.string.channel_interest_title))
    tracking.trackScreen(requireActivity(), getString(R.string.tracking_screen_channel_interest))
    // The adapter and observers are set up before getCategories so that no result arrives before
    // the list or its callbacks exist.
    setupView()
    setupViewModel()
    viewModel.getCategories()
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    // Removes any menu items already inflated, so this screen shows no options.
    menu.clear()
  }

  private fun setupView() {
    requireView().findViewById<RecyclerView>(R.id.categoriesList).layoutManager =
      LinearLayoutManager(context)
    requireView().findViewById<RecyclerView>(R.id.categoriesList).adapter = adapter
    requireView().findViewById<FloatingActionButton>(R.id.saveButton).setOnClickListener {
      // Sends whatever the adapter currently has selected; the outcome comes back through
      // saveInterestsResult.
      viewModel.saveInterests(adapter.getInterests())
    }
  }

  private fun setupViewModel() {
    // Category success only stores data in the adapter; the list is redrawn and shown later by
    // loadInterests.
    viewModel.getCategoriesResult.observe(this,
      { progress -> showProgress(progress) },
      { categories -> loadCategories(categories) },
      { showLoadError() }
    )
    viewModel.getInterestsResult.observe(this,
      { progress -> showProgress(progress) },
      { interests -> loadInterests(interests) },
      { showLoadError() }
    )
    viewModel.saveInterestsResult.observe(this,
      { progress -> showProgress(progress) },
      { parentFragmentManager.popBackStack() },
      { showSaveError() }
    )
  }

  /**
   * Hiding progress never restores the list or save button; loadInterests shows them, and
   * showSaveError after a failed save. After a load error they stay hidden.
   */
  private fun showProgress(visible: Boolean) {
    if (visible) {
      requireView().findViewById<ProgressBar>(R.id.loadingProgress).visible()
      requireView().findViewById<RecyclerView>(R.id.categoriesList).gone()
      requireView().findViewById<FloatingActionButton>(R.id.saveButton).gone()
    } else {
      requireView().findViewById<ProgressBar>(R.id.loadingProgress).gone()
    }
  }

  private fun showLoadError() {
    val builder = AlertDialog.Builder(requireContext())
    builder.setTitle(R.string.attention)
    builder.setMessage(R.string.channel_interest_get_error)
    builder.setPositiveButton(R.string.ok) { _, _ -> }
    builder.show()
  }

  private fun loadCategories(categories: List<Category>) {
    adapter.setCategories(categories)
  }

  private fun loadInterests(interests: Set<Int>) {
    adapter.setInterests(interests)
    // A single full refresh here covers the categories stored earlier without their own notify.
    adapter.notifyDataSetChanged()
    requireView().findViewById<RecyclerView>(R.id.categoriesList).visible()
    requireView().findViewById<FloatingActionButton>(R.id.saveButton).visible()
  }

  private fun showSaveError() {
    // Undoes the hiding done by showProgress so the user can edit and save again.
    requireView().findViewById<RecyclerView>(R.id.categoriesList).visible()
    requireView().findViewById<FloatingActionButton>(R.id.saveButton).visible()
    val builder = AlertDialog.Builder(requireContext())
    builder.setTitle(R.string.attention)
    builder.setMessage(R.string.channel_interest_save_error)
    builder.setPositiveButton(R.string.ok) { _, _ -> }
    builder.show()
  }
}
