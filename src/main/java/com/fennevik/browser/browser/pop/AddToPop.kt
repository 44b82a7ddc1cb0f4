/*
 * Shows a popup with two ways to save a page label: as a speed-dial recommendation or as a home
 * screen shortcut. Each option is debounced at 500 ms and closes this popup once handled. The
 * speed-dial path builds a RecommendBean on the application coroutine scope and broadcasts it over
 * EventBus. The shortcut path asks for a name through an input dialog, then creates the shortcut
 * with the page's favicon.
 */
package com.fennevik.browser.browser.pop

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.core.graphics.drawable.toBitmap
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.fs.room.entry.Label
import com.fs.room.entry.RecommendBean
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.widget.CustomerEdittextPop
import com.quatelin.libresource.R
import app.common.HomeScreenShortcut
import app.common.UrlUtils
import app.ui.binding.PopAddToBinding
import app.mode.showInputDialog
import com.fs.browser.favicon.FaviconModel
import event.RecommendADDEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow
import search.resource.ThemedResources

/**
 * label may be null; then the speed-dial option only dismisses, and the shortcut option uses an
 * empty title and URL.
 */
class AddToPop(
    private val context: Context,
    private val label: Label?,
    private val isAddMode: Boolean = false,
    ) : BasePopupWindow(context) {
    private val binding = PopAddToBinding.inflate(LayoutInflater.from(context))

    /**
     * Optional edit popup that is set up and shown only while it is non-null; its own dismiss
     * listener resets it to null.
     */
    private var contentBinding: CustomerEdittextPop? = null

    init {
        setContentView(binding.root)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding.ltSpeedDial?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                label?.let {
                    // The application-wide scope keeps building the bean after the dismiss() below
                    // has already closed this popup.
                    BaseApplication.applicationScope.launch {
                        val recommendBean = RecommendBean().apply {
                            // An empty title or icon URL is derived from the page URL: the main
                            // label for the title, and a cached or computed favicon URL requested
                            // with size 64 for the icon.
                            title = it.title.ifEmpty { UrlUtils.getMainLabel(it.url) }
                            href = it.url
                            icon = it.iconUrl.ifEmpty { UrlUtils.getFaviconUrlOrCache(it.url, 64) }
                        }
                        // In add mode the bean is built but not posted; otherwise it goes to
                        // EventBus subscribers as a RecommendADDEvent.
                        if (!isAddMode) {
                            EventBus.getDefault().post(RecommendADDEvent(recommendBean))
                        }
                    }
                }
                dismiss()
            }
        }

        binding.ltHomeScreen?.let {
                ClickUtils.applySingleDebouncing(it, 500L) {
                    // The input dialog is prefilled with the label title, or empty text, and its
                    // callback receives the entered text that becomes the shortcut name.
                    showInputDialog(context as? Activity, context.getString(R.string.addtohs), label?.title ?: "", R.string.add) {
                        // With no cached favicon for the page host, the themed webpage drawable is used as
                        // the shortcut icon.
                        val bitmap = FaviconModel.getFaviconFromMemCache(UrlUtils.getHost(label?.url)) ?: ThemedResources.getDrawable(context, R.drawable.ic_webpage)?.toBitmap()
                        // addShortcut's Boolean result picks between the success and failure
                        // toast, and a null label gives an empty URL.
                        if (HomeScreenShortcut.addShortcut(context, label?.url ?: "", it, bitmap)) {
                            ToastUtils.showLong(R.string.message_added_to_homescreen)
                        } else {
                            ToastUtils.showLong(R.string.shortcut_message_failed_to_add)
                        }
                    }
                    // When set, the edit popup adapts to the keyboard, auto-shows it for
                    // etContent, centers on it, and clears this reference when dismissed.
                    contentBinding?.apply {
                        setKeyboardAdaptive(true)
                            .setAutoShowKeyboard(findViewById<EditText>(com.quatelin.libbase.R.id.etContent), true)
                            .setKeyboardGravity(Gravity.CENTER)
                            .setOnDismissListener(object: BasePopupWindow.OnDismissListener() {
                                override fun onDismiss() {
                                    contentBinding = null
                                }

                            })
                            .setKeyboardAdaptionMode(
                                com.quatelin.libbase.R.id.tvTitle,
                                655360)
                            .showPopupWindow()
                    }
                    // This popup closes right after the input dialog is requested, without waiting
                    // for the user's entry.
                    dismiss()
            }
        }
    }
}
