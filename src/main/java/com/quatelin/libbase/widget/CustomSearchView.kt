/*
 * Search bar widget that inflates its own input layout into itself and wraps an EditText with a
 * close button and a cancel button. Every edit passes through the TextWatcher into
 * onQueryTextChanged, which caches the trimmed text, toggles the close button and forwards changed
 * text to the query listener. Editor actions and debounced cancel taps go to the two callback
 * interfaces set by the host. The remaining public methods drive focus, keyboard, hint and text
 * from outside.
 */
package com.quatelin.libbase.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SearchView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.R

class CustomSearchView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {

    /**
     * Assigned once in initViews from the inflated layout; callers can read it, but only this
     * class can replace it.
     */
    var searchEditText: EditText? = null
        private set
    private var closeButton: ImageView? = null
    private var cancelButton: TextView? = null

    private var defaultQueryHint: String? = null

    // Text query hint, falls back to the default hint when not set
    var queryHint: String? = null
        get() = field ?: defaultQueryHint
        private set

    // Cached content of the EditText
    private var currentQuery: CharSequence? = null

    // Listener for when the query text changes
    private var queryTextListener: SearchView.OnQueryTextListener? = null

    /**
     * Untrimmed text last seen by onQueryTextChanged, compared with the next change so the
     * listener hears each distinct text once; it starts null, so the first change always notifies
     * a listener that is set.
     */
    private var lastQueryText: String? = null

    private var onEditClickListener: OnEditClickListener? = null

    private var onCancelClickListener: OnCancelClickListener? = null

    /**
     * returns the current search query
     */
    val query: CharSequence?
        get() = if (searchEditText != null) searchEditText?.getText()?.trim() else null

    init {
        initViews()
    }

    /**
     * Updates the visibility of the search close button
     */
    private fun updateCloseButton() {
        // Needs both searchEditText and closeButton to be found in the layout, because the !!
        // assertions throw otherwise.
        val hasText = !TextUtils.isEmpty(searchEditText!!.text)

        // The close button is only shown while there is text in the field.
        closeButton!!.visibility = if (hasText) View.VISIBLE else View.GONE
        val closeButtonImg = closeButton!!.drawable
        if (closeButtonImg != null) {
            // Switching between the enabled and empty state sets lets a state-list drawable look
            // different with and without text.
            closeButtonImg.setState(if (hasText)
                ViewGroup.ENABLED_STATE_SET
            else
                ViewGroup.EMPTY_STATE_SET)
        }
    }

    /**
     * Applies the current query hint to the input field
     */
    private fun updateQueryHint() {
        val hint = queryHint
        searchEditText?.hint = hint
    }

    private fun initViews() {

        // With attachToRoot true the returned view is this widget itself, so the lookups below
        // search its freshly inflated children.
        val layoutView = LayoutInflater.from(context).inflate(R.layout.search_view_bar_input, this, true)

        searchEditText = layoutView.findViewById(R.id.search_src_text)
        cancelButton = layoutView.findViewById(R.id.tvCancel)

        searchEditText?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // Only onTextChanged does work; a null sequence is passed on as empty text.
                    onQueryTextChanged(p0 ?: "")
                }

                override fun afterTextChanged(p0: Editable?) {

                }
            })

            // Any editor action, whatever its id, goes to the edit listener and is reported as
            // consumed by returning true.
            it.setOnEditorActionListener { _, _, _ ->
                onEditClickListener?.onEditClick()
                true
            }
            it.isCursorVisible = true
        }

        closeButton = findViewById(R.id.search_close_btn)
        closeButton?.setOnClickListener {
            clearText()
        }

        // Must be set before updateQueryHint at the end of this method, otherwise queryHint
        // resolves to null and no hint is shown.
        defaultQueryHint = context.getString(com.quatelin.libresource.R.string.search_or_type_url)

        cancelButton?.let {
            // Taps within 500 ms of the previous one are dropped; the host callback runs before
            // the keyboard is hidden.
            ClickUtils.applySingleDebouncing(it, 500L) {
                onCancelClickListener?.onCancelClick()
                KeyboardUtils.hideSoftInput(this)
            }
        }
        updateQueryHint()
    }

    private fun clearText() {
        searchEditText?.let {
            // On non-empty text, setText fires onQueryTextChanged with empty text, which hides the
            // close button; empty text is left alone.
            if (it.text.isNotEmpty()) {
                it.setText("")
                it.requestFocus()
            }
        }
    }

    fun onQueryTextChanged(newText: CharSequence) {
        currentQuery = searchEditText?.text?.trim() ?: ""
        updateCloseButton()

        // Notify listener
        if (queryTextListener != null && !TextUtils.equals(newText, lastQueryText)) {
            queryTextListener?.onQueryTextChange(newText.toString())
        }
        lastQueryText = newText.toString()
    }

    fun hideKeyboardAndClearFocus() {
        this.clearFocus()
        KeyboardUtils.hideSoftInput(this)
    }

    fun showKeyboardDelayed() {
        LogUtils.eTag("abcd", "showSoftInput")
        searchEditText?.let {
            // Focus and the keyboard request both run 300 ms later from the view's message queue.
            it.postDelayed({
                it.requestFocus()
                KeyboardUtils.showSoftInput(it)
            }, 300)
        }
    }

    fun getCloseButton(): View? {
        return closeButton
    }

    fun requestSearchFocus(): Boolean {
        this.requestFocus()
        searchEditText?.requestFocus()
        // Returns true whether or not either focus request succeeded.
        return true
    }

    fun setHint(hint: String) {
        // Writes the EditText hint directly and leaves queryHint and its default unchanged.
        searchEditText?.hint = hint
    }

    fun setImOptions(imeOptions: Int) {
        searchEditText?.imeOptions = imeOptions
    }

    fun setTextChangeListener(onQueryTextListener: SearchView.OnQueryTextListener) {
        this.queryTextListener = onQueryTextListener
    }

    fun setQuery(query: CharSequence?) {
        // setText triggers the TextWatcher, so the query listener hears the new text before the
        // selection is applied.
        searchEditText?.setText(query)
        searchEditText?.text?.let {
            // Selecting the whole text means the next keystroke replaces it; currentQuery here
            // keeps the untrimmed Editable, overwriting the trimmed value the watcher just stored.
            searchEditText?.setSelection(0, it.length)
            currentQuery = it
        }
    }

    fun clearInput(clear: Boolean = true) {
        searchEditText?.let {
            // The keyboard is hidden first, then clearing fires the watcher with empty text, and
            // focus is dropped last.
            KeyboardUtils.hideSoftInput(it)
            if (clear) {
                it.setText(Editable.Factory.getInstance().newEditable(""))
            }
            it.clearFocus()
        }
    }

    fun setOnEditClickListener(onEditClickListener: OnEditClickListener) {
        this.onEditClickListener = onEditClickListener
    }

    fun setOnCancelClickListener(onCancelClickListener: OnCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener
    }

    interface OnEditClickListener {
        fun onEditClick()
    }

    interface OnCancelClickListener {
        fun onCancelClick()
    }
}
