/*
 * Shows a horizontal strip of quick-insert snippets above the soft keyboard while the search field
 * has focus. The constructor wires the adapter, a keyboard-height listener and a text watcher,
 * then starts hidden. Keyboard changes show the strip with its bottom margin set to the keyboard
 * height, or hide it; text changes swap the list between web prefixes (empty field) and domain
 * suffixes (field has text). Tapping an item appends it to the trimmed text. onDestroy must be
 * called to drop the keyboard listener.
 */
package com.fs.browser.input

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.blankj.utilcode.util.KeyboardUtils
import com.fs.base_lib.utils.ext.gone
import com.fs.base_lib.utils.ext.visible
import com.fs.base_lib.widget.SearchEdittext

class InputController(
    val activity: Activity,
    val rvSoftInput: RecyclerView,
    val searchEditText: SearchEdittext,
    val llInput: LinearLayout,
    val onInputShow: (View?) -> Unit
) {
    private val inputAdapter: SoftInputAdapter by lazy {
        SoftInputAdapter()
    }

    val webPrefixes = listOf("www.", "m.", "https://")
    val domainSuffixes = listOf(":", "/", ".com", ".net", ".me")

    init {
        rvSoftInput.layoutManager = LinearLayoutManager(rvSoftInput.context, RecyclerView.HORIZONTAL, false)
        rvSoftInput.adapter = inputAdapter
        inputAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        // Starts with prefixes because the field is assumed empty before any text change arrives.
        inputAdapter.submitList(webPrefixes.toMutableList())
        KeyboardUtils.registerSoftInputChangedListener(activity) { h ->
            onSoftInputChanged(h)
        }
        hideInputLayout()

        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only text counts as empty, so "  " still shows the prefixes.
                val showWebPrefixesList = s?.trim().toString().isEmpty()
                updateSuggestions(showWebPrefixesList)
            }
        })
    }

    private fun onSoftInputChanged(height: Int) {
        // A keyboard opened for some other field does not show the strip.
        if (height > 0 && searchEditText.isFocused) {
            showInputLayout(height)
        } else {
            hideInputLayout()
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val s = adapter.getItem(position) as String
        // Trimming before appending means " abc " plus ".com" becomes "abc.com".
        val currentText = searchEditText.text?.trim()
        searchEditText.setText("$currentText$s")
        // Places the cursor at the end so the next item is appended after the inserted text.
        searchEditText.text?.let { editable ->
            searchEditText.setSelection(editable.length)
        }
    }

    fun hideInputLayout() {
        onInputShow(null)
        llInput.gone()
    }

    fun updateSuggestions(showWebPrefixes: Boolean) {
        if (showWebPrefixes) {
            inputAdapter.submitList(webPrefixes.toMutableList())
            return
        }
        inputAdapter.submitList(domainSuffixes.toMutableList())
    }

    fun showInputLayout(height: Int) {
        // The cast requires llInput's parent to be a ConstraintLayout; any other parent throws
        // here.
        val layoutParams = llInput.layoutParams as ConstraintLayout.LayoutParams
        // A margin equal to the keyboard height, for example 800 px, lifts the strip to sit just
        // above the keyboard.
        layoutParams.bottomMargin = height
        llInput.layoutParams = layoutParams
        onInputShow(llInput)
        llInput.visible()
    }

    fun onDestroy() {
        KeyboardUtils.unregisterSoftInputChangedListener(activity.window)
    }
}
