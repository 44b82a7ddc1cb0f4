/*
 * Bottom sheet where the user types or pastes a URL and starts a check on it through
 * DownTaskSheetListener. Editing the input switches the action buttons and the clear icon on or
 * off. startParsing locks the input, shows the spinner and passes the text to parseLoading;
 * resetToInitialUI and errorUI unlock it again. Each time the window regains focus, copied text
 * that differs from AppSettings.clipBoardShareUrl is stored there and filled in. mBinding exists
 * only after onViewCreated, so every view access goes through it null-safely.
 */
package com.fs.xdm.browser.sniffing

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.preference.AppSettings
import com.fs.base_lib.utils.FileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.common.showViewFix
import com.quatelin.libbase.common.textFix
import com.quatelin.libbase.common.visible
import com.fs.controler.event.TabEvent
import app.media.ParseUtils
import com.fs.room.entry.Label
import com.fs.xdm.R
import com.fs.xdm.databinding.PopupCreatedowntaskBinding
import com.fs.xdm.utils.GetCopyContentUtils
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class CreateDownTaskSheet(
    context: Context,
    var downTaskSheetListener: DownTaskSheetListener? = null
) : BasePopupWindow(context) {
    /**
     * Loaded once in startLoadingAnimation and then reused; clearLoadingAnimation does nothing
     * until it has been loaded.
     */
    private var rotateAnimation: Animation? = null

    init {
        setContentView(R.layout.popup_createdowntask)
    }

    /**
     * Turns both tvCreate and llSingBtn on or off. It is false while a check runs or the input is
     * empty. Before onViewCreated the setter only stores the flag, because mBinding is still null.
     */
    var enableTouch = true
        set(value) {
            field = value
            if (value) {
                mBinding?.tvCreate?.isEnabled = true
                mBinding?.llSingBtn?.isEnabled = true
            } else {
                mBinding?.tvCreate?.isEnabled = false
                mBinding?.llSingBtn?.isEnabled = false
            }
        }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // The binding has to exist before the listeners below are attached; otherwise every
        // null-safe call would do nothing.
        mBinding = PopupCreatedowntaskBinding.bind(contentView)
        mBinding?.ivClose.setClick {
            dismiss()
            downTaskSheetListener?.parseCancel()
        }
        mBinding?.tvCreate.setClick {
            startParsing()
        }
        mBinding?.llSingBtn.setClick {
            // Posts action 2 with a Label that holds the current input as url and the current time
            // in milliseconds as position, then closes the sheet.
            EventBus.getDefault().post(TabEvent().apply {
                action = 2
                actionLabel = Label().apply {
                    url = mBinding?.etInput?.text.toString()
                    position = System.currentTimeMillis()
                }
            })
            dismiss()
            downTaskSheetListener?.parseCancel()
        }
        mBinding?.ivDeleted.setClick { mBinding?.etInput?.textFix("") }
        // Taps outside do not close the sheet, so it closes only through the buttons or through
        // code.
        setOutSideDismiss(false)
        mBinding?.tvPaste?.setOnClickListener { pasteFromClipboard(it) }
        mBinding?.etInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // For example, deleting the last character disables both buttons and hides the
                // clear icon; typing one character brings them back.
                enableTouch = !s.isNullOrEmpty()
                mBinding?.ivDeleted?.showViewFix(if (s.isNullOrEmpty()) View.GONE else View.VISIBLE)
            }
        })
    }

    /**
     * The order matters: llSingBtn is shown first, and then enableTouch = false disables it
     * together with tvCreate until resetToInitialUI or errorUI runs. The input is locked and
     * greyed while the listener handles the URL.
     */
    fun startParsing() {
        mBinding?.llCreate?.showViewFix(View.GONE)
        mBinding?.llSingBtn?.showViewFix(View.VISIBLE)
        startLoadingAnimation()
        enableTouch = false
        downTaskSheetListener?.parseLoading(mBinding?.etInput?.text.toString())
        mBinding?.etInput?.isEnabled = false
        mBinding?.etInput?.setTextColor(context.resources.getColor(com.fs.base_lib.R.color.text_color_66))
    }

    override fun dismiss() {
        // Hides the keyboard tied to the input before the window goes away.
        mBinding?.etInput?.let { KeyboardUtils.hideSoftInput(it) }
        super.dismiss()
    }

    override fun onWindowFocusChanged(popupDecorViewProxy: View?, hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(popupDecorViewProxy, hasWindowFocus)
        // The URL is filled in only when it is non-empty and differs from the stored one. This
        // keeps the same copied URL from overwriting the user's edits each time focus returns.
        if (hasWindowFocus) {
            val url = GetCopyContentUtils.getInstance().copyContent
            if (url.isNotEmpty()) {
                if (AppSettings.clipBoardShareUrl != url) {
                    AppSettings.clipBoardShareUrl = url
                    setContent(url)
                }
            }
        }
    }

    /**
     * Storing content as clipBoardShareUrl keeps the focus check from filling in the same value
     * again. setText fires the TextWatcher, so the buttons follow the new text. autoCheck starts
     * the check at once.
     */
    fun setContent(content: String, autoCheck: Boolean =false) {
        AppSettings.clipBoardShareUrl = content
        mBinding?.etInput?.setText(content)
        if (autoCheck) {
            startParsing()
        }
    }


    /**
     * Runs on every show. It sets the buttons from the current text, stops the spinner, hides the
     * failure text, swaps llSingBtn back to llCreate, and shows used and total block size
     * formatted by ParseUtils.
     */
    fun resetToInitialUI() {
        enableTouch = !mBinding?.etInput?.text.isNullOrEmpty()
        clearLoadingAnimation()
        mBinding?.tvFaile?.gone()
        mBinding?.llCreate?.visible()
        mBinding?.llSingBtn?.gone()
        mBinding?.tvCheckBtn.textFix(R.string.checkurl)
        mBinding?.textView6?.text = "${ParseUtils.parseSizeStr(FileUtils.usedBlockSize())} / ${
            ParseUtils.parseSizeStr(
                FileUtils.totalBlockSize()
            )
        }"
        mBinding?.textView7?.text = "/storage/emulated/0/Download/FastSave"
        mBinding?.etInput?.isEnabled = true
        mBinding?.etInput?.setTextColor(context.resources.getColor(onebrowser.downloader.player.R.color.text_color_1a))
    }

    /**
     * Shows the failure text and the retry label, keeps llSingBtn visible, hides progressBar, and
     * unlocks the input so the URL can be edited.
     */
    fun errorUI() {
        enableTouch = !mBinding?.etInput?.text.isNullOrEmpty()
        enableTouch.toString()
        clearLoadingAnimation()
        mBinding?.tvFaile?.visible()
        mBinding?.llCreate?.gone()
        mBinding?.llSingBtn?.visible()
        mBinding?.progressBar?.gone()
        mBinding?.tvCheckBtn.textFix(R.string.retry_url)
        mBinding?.etInput?.isEnabled = true
        mBinding?.etInput?.setTextColor(context.resources.getColor(onebrowser.downloader.player.R.color.text_color_1a))
    }

    private fun clearLoadingAnimation() {
        if (rotateAnimation != null) {
            mBinding?.progressBar?.clearAnimation()
        }
    }

    private fun startLoadingAnimation() {
        mBinding?.tvCheckBtn?.textFix(R.string.checkurl)
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_animation)
        }
        mBinding?.progressBar?.visible()
        mBinding?.progressBar?.startAnimation(rotateAnimation)
        mBinding?.ivDeleted?.showViewFix(View.GONE)
    }

    /**
     * Slides the sheet down over 200 ms; the show animation below mirrors it from the bottom.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss().apply { duration = 200 }
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow().apply { duration = 200 }
    }

    var mBinding: PopupCreatedowntaskBinding? = null
    override fun onDismiss() {
        super.onDismiss()
        // Stops the spinner and shows the clear icon again, which startLoadingAnimation had
        // hidden.
        clearLoadingAnimation()
        mBinding?.ivDeleted?.showViewFix(View.VISIBLE)
    }


    /**
     * The UI is reset only after super has shown the window, so each show starts from the initial
     * state.
     */
    override fun showPopupWindow() {
        super.showPopupWindow()
        resetToInitialUI()
    }


    private fun pasteFromClipboard(view: View) {
        var url = ""
        // If reading the clipboard throws, url stays empty and the empty string is still passed to
        // textFix. Otherwise the cursor moves to the end of the pasted text.
        try {
            url = GetCopyContentUtils.getInstance().copyContent
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        mBinding?.etInput?.textFix(url)
        if (!url.isNullOrEmpty()) {
            mBinding?.etInput?.setSelection(url.length)
        }
    }
}
