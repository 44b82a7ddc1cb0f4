/*
 * Shows a horizontal strip of URL prefix or suffix suggestions that floats above the soft keyboard
 * while the search field is focused. The init block wires the list, a keyboard-height listener and
 * a text watcher. Keyboard changes either show the strip with a bottom margin equal to the
 * keyboard height or hide it, and each path reports the strip or null through onInputShow. Text
 * changes swap the list between prefixes (blank text) and suffixes. Tapping an item appends it to
 * the trimmed text.
 */
package input

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.quatelin.libbase.widget.SearchEdittext
import app.common.ext.setGone
import app.common.ext.setVisible

class InputController(
    private val activity: Activity,
    private val recyclerView: RecyclerView,
    private val searchEditText: SearchEdittext,
    private val inputLayout: LinearLayout,
    private val onInputShow: (View?) -> Unit
) {

    /** 输入适配器 */
    private val adapter by lazy { createAdapter() }

    /**
     * Removes the listener registered in init; until then, keyboard callbacks keep reaching this
     * controller.
     */
    fun unregisterKeyboardListener() {
        KeyboardUtils.unregisterSoftInputChangedListener(activity.window)
    }

    /** 前缀列表 */
    private val prefixes = listOf("www.", "m.", "https://")

    /** 后缀列表 */
    private val suffixes = listOf(":", "/", ".com", ".net", ".me")

    init {
        recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.context, LinearLayoutManager.HORIZONTAL, false
        )
        recyclerView.adapter = adapter

        adapter.setOnItemClickListener { clickedAdapter, view, pos ->
            onSuggestionClick(clickedAdapter, view, pos)
        }

        // The field starts empty, so prefixes are shown first.
        adapter.submitList(prefixes.toMutableList())

        KeyboardUtils.registerSoftInputChangedListener(activity) { height ->
            onSoftInputChanged(height)
        }

        // Starts hidden until the keyboard is reported open.
        notifyInputShown()

        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only text counts as empty, so "  " shows prefixes; a null Editable
                // yields false and shows suffixes.
                val isEmpty = s?.trim()?.isEmpty() ?: false
                onEmptyStateChanged(this@InputController, isEmpty)
            }
        })
    }

    private fun onSoftInputChanged(height: Int) {
        // A keyboard opened for another field does not show the strip.
        if (height > 0 && searchEditText.isFocused) {
            moveAboveKeyboard(height)
        } else {
            notifyInputShown()
        }
    }

    private fun onSuggestionClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Trims the current text before appending the tapped item: " example" plus ".com" becomes
        // "example.com".
        val item = adapter.getItem(position) as String?
        searchEditText.setText(searchEditText.text?.trim().toString() + item)
        // Puts the caret at the end so typing continues after the appended part.
        searchEditText.text?.let { searchEditText.setSelection(it.length) }
    }

    private fun createAdapter(): SoftInputAdapter = SoftInputAdapter()

    private fun onEmptyStateChanged(controller: InputController, isEmpty: Boolean) {
        controller.refreshList(isEmpty)
    }

    private fun notifyInputShown() {
        onInputShow(null)
        inputLayout.setGone()
    }

    private fun refreshList(isHomePage: Boolean) {
        if (isHomePage) {
            adapter.submitList(prefixes.toMutableList())
        } else {
            adapter.submitList(suffixes.toMutableList())
        }
    }

    private fun moveAboveKeyboard(bottomMargin: Int) {
        // The cast requires the strip's parent to be a ConstraintLayout. Reassigning the params is
        // what applies the new margin.
        val lp = inputLayout.layoutParams as ConstraintLayout.LayoutParams
        lp.bottomMargin = bottomMargin
        inputLayout.layoutParams = lp
        onInputShow(inputLayout)
        inputLayout.setVisible()
    }
}
