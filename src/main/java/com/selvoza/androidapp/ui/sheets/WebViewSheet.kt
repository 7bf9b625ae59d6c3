/*
 * Shows the URL passed in the fragment's arguments inside a WebView, in a bottom sheet that opens
 * fully expanded at full screen height. newInstance stores the URL, onCreateView inflates the
 * binding and starts loading, and onStart then stretches and expands the sheet container, which
 * only exists once the dialog has attached the view.
 */
package com.selvoza.androidapp.ui.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selvoza.androidapp.databinding.SheetWebViewBinding

class WebViewSheet : BottomSheetDialogFragment() {

    private lateinit var binding: SheetWebViewBinding

    companion object {
        const val TAG = "WebViewSheet"
        const val ARG_URL = "url"
        /**
         * Build the sheet through newInstance so the URL lives in arguments and is restored if the
         * fragment is recreated.
         */
        fun newInstance(url: String) = WebViewSheet().apply { arguments = bundleOf(ARG_URL to url) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SheetWebViewBinding.inflate(inflater, container, false)
        binding.ibClose.setOnClickListener { dismiss() }

        binding.wv.webViewClient = object : WebViewClient() {
            // Returning false lets the WebView follow every link inside the sheet rather than
            // handing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean = false
        }
        // With no URL argument nothing is loaded and the sheet stays blank.
        arguments?.getString(ARG_URL)?.let { binding.wv.loadUrl(it) }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The sheet container is the parent of this view; if it is absent, nothing is changed.
        val sheet = view?.parent as? View ?: return
        val behavior = BottomSheetBehavior.from(sheet)

        // tam ekran göster
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true

        // yüksekliği ekran yüksekliğine öğret
        sheet.layoutParams = sheet.layoutParams.apply {
            // Assigning layoutParams back requests a new layout so the MATCH_PARENT height takes
            // effect.
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}
