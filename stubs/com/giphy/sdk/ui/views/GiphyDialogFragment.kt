/*
 * Stand-in for the Giphy Android SDK's picker (com.giphy.sdk:ui, not served). A plain dialog: a
 * search field and the matching GIFs from GifCatalog (all of them while the field is empty), one
 * row each; tapping a row hands its Media and the search term to the GifSelectionListener and
 * closes the dialog. Giphy.configure must have been called, as with the real SDK.
 */
package com.giphy.sdk.ui.views

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.giphy.sdk.core.GifCatalog
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.GPHSettings
import com.giphy.sdk.ui.Giphy

class GiphyDialogFragment : DialogFragment() {

    interface GifSelectionListener {
        fun onGifSelected(media: Media, searchTerm: String?)
    }

    var gifSelectionListener: GifSelectionListener? = null

    /** Test hooks: the search field and the result rows (one TextView per GIF, tag = the Media). */
    var searchInputForTest: EditText? = null
        private set
    var resultsForTest: LinearLayout? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        check(Giphy.isConfigured) { "Giphy.configure must be called before the GIPHY dialog is shown" }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val search = EditText(context).apply {
            hint = "Search GIPHY"
            setSingleLine()
        }
        val results = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(search, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(ScrollView(context).apply { addView(results) },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                showResults(s?.toString())
            }
        })
        searchInputForTest = search
        resultsForTest = results
        showResults(null)
        return root
    }

    private fun showResults(query: String?) {
        val results = resultsForTest ?: return
        results.removeAllViews()
        val term = query?.trim()?.takeIf { it.isNotEmpty() }
        for (media in GifCatalog.search(term)) {
            val row = TextView(requireContext()).apply {
                text = media.title ?: media.id
                tag = media
                setPadding(24, 24, 24, 24)
                setOnClickListener { select(media, term) }
            }
            results.addView(row)
        }
    }

    private fun select(media: Media, searchTerm: String?) {
        gifSelectionListener?.onGifSelected(media, searchTerm)
        dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(settings: GPHSettings = GPHSettings()): GiphyDialogFragment {
            return GiphyDialogFragment()
        }
    }
}
