/*
 * Shows a swipeable preview of media pages in a view pager, with back and delete buttons. The
 * pager's selection callback keeps currentPage in step, and the delete button removes that index
 * from the adapter. A callback given to the adapter receives a flag and a page URI: it navigates
 * up when the flag is true and then deletes that URI through the content resolver.
 */
package com.mivira.fit.capture.fragments

import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import unnamed.BaseBindingFragment
import unnamed.FragmentPreviewBinding
import unnamed.LayoutIds
import unnamed.MediaPreviewAdapter
import unnamed.applyPadding
import androidx.core.view.WindowInsetsCompat
import unnamed.edgeToEdge
import unnamed.onPageSelected
import unnamed.setInsetsListener

class PreviewFragment : BaseBindingFragment<FragmentPreviewBinding>(LayoutIds.previewFragment) {

    /**
     * Index of the page the pager last reported. It stays 0 until a selection arrives, so a delete
     * before any swipe targets the first page.
     */
    private var currentPage = 0
    private val pageAdapter =
        MediaPreviewAdapter({ _, _ -> }) { result, pageUri ->
            if (result) navigateBack()
            // The delete runs whether or not navigateBack was called. It uses the application
            // context's resolver.
            requireContext().applicationContext.contentResolver.delete(pageUri, null, null)
        }

    override val binding: FragmentPreviewBinding by lazy { FragmentPreviewBinding.inflate(layoutInflater) }

    private fun setCurrentPage(page: Int) {
        currentPage = page
    }

    private fun setupWindow() {
        activity?.window?.edgeToEdge()
        // Pads the back button by the top system-bar inset so it sits below the status bar in
        // edge-to-edge mode.
        binding.btnBack.setInsetsListener { view, windowInsets ->
            view.applyPadding(windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
        }
    }

    private fun onBackClicked(view: View) {
        navigateBack()
    }

    private fun onDeleteClicked(view: View) {
        deleteCurrentPage()
    }

    fun deleteCurrentPage() {
        pageAdapter.removePage(currentPage)
    }

    override fun navigateBack() {
        view?.findNavController()?.navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindow()
        // The adapter is attached and the page listener registered only when canShowPreview()
        // allows it; otherwise the pager stays empty.
        if (canShowPreview()) {
            binding.viewPager.apply {
                adapter = pageAdapter.apply { submitList(previewItems()) }
                onPageSelected { page -> setCurrentPage(page) }
            }
        }
        binding.btnBack.setOnClickListener { onBackClicked(it) }
        binding.btnDelete.setOnClickListener { onDeleteClicked(it) }
    }
}
