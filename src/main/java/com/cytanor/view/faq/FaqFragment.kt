/*
 * Runs the FAQ screen. It sets the title, records a screen view, wires the list to the adapter,
 * subscribes to the view model's result and only then starts the load. While loading, the progress
 * bar shows; a successful result replaces the adapter's list; a failure shows a short toast.
 */
package com.cytanor.view.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.cytanor.R
import com.cytanor.common.base.BaseActivity
import com.cytanor.common.base.BaseFragment
import com.cytanor.common.helpers.Tracking
import com.cytanor.domain.entities.Faq

import kotlinx.android.synthetic.main.fragment_faq.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class FaqFragment : BaseFragment() {

    private val tracking by inject<Tracking>()
    private val viewModel by viewModel<FaqViewModel>()
    private val adapter by lazy { FaqAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_faq, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as BaseActivity).setActionBarTitle(getString(R.string.menu_how_it_works))
        tracking.trackScreen(requireActivity(), getString(R.string.tracking_screen_faq))

        setupView()
        setupViewModel()

        // The request starts last, once the list and the observers its results feed are in place.
        viewModel.getFaq()
    }

    private fun setupView() {
        faqList.layoutManager = LinearLayoutManager(context)
        // Draws a vertical divider between FAQ rows.
        faqList.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        faqList.adapter = adapter
    }

    private fun setupViewModel() {
        // The callbacks take, in order, the loading flag, the FAQ list and the error. The error
        // value itself is dropped and only a generic message is shown.
        viewModel.getFaqResult.observe(
            this,
            this::showProgress,
            this::loadFaq,
            { showFaqError() }
        )
    }

    private fun showProgress(isVisible: Boolean) {
        loadingProgress.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun showFaqError() {
        Toast.makeText(activity, R.string.fail_load_data, Toast.LENGTH_SHORT).show()
    }

    private fun loadFaq(faq: List<Faq>) {
        // Swapping the list and rebinding every row also closes any answer that was open.
        adapter.faq = faq
        adapter.notifyDataSetChanged()
    }
}
