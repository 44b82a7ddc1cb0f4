/*
 * Edits a bookmark folder title in a dialog and hands the result to an OnEditSubmitListener. The
 * init block inflates the layout and wires cancel, a text watcher and submit. showSoftInput shows
 * the dialog and, 200 ms later, fills the field from mContent; hasTitle records whether that
 * happened and is passed to the listener as isEdit. Each non-empty edit enables submit, then
 * queries the database on the IO dispatcher for a folder under mUpFolderId with the same trimmed
 * title, and disables submit again if one exists.
 */
package com.fs.xdm.history.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.fs.base_lib.utils.KeyboardUtils
import com.fs.base_lib.utils.ToastUtils
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.utils.ext.textFix
import com.fs.base_lib.widget.dialog.CusDialog
import com.fs.room.XDMDataBase
import com.fs.xdm.R
import com.fs.xdm.databinding.PopAddBookmarkFolder1Binding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EdittextBookMarkPop(context: FragmentActivity,
    private var title: Int = R.string.rename,
    private var cancelTxt: Int = onebrowser.downloader.player.R.string.cancel,
    private var submitTxt: Int = R.string.done,
    listener: OnEditSubmitListener
) : CusDialog(context) {
    private var activity: FragmentActivity? = context
    var mBinding: PopAddBookmarkFolder1Binding? = null
    var mListener: OnEditSubmitListener? = listener

    /*操作源 id*/
    var mUpFolderId: Long = 0
    /**
     * Title to prefill; it must be set before showSoftInput, because showTitleEditor reads it.
     */
    var mContent = ""
    private var hasTitle = false

    init {
        val inflater = LayoutInflater.from(context)
        mBinding = PopAddBookmarkFolder1Binding.inflate(inflater,null,false)
        mBinding?.root?.let { setContentView(it) }

        mBinding?.tvTitle?.isSelected = true

        initListeners()
        mBinding?.tvTag?.let { textFix(it, title) }
        mBinding?.btnCancel?.let { textFix(it, cancelTxt) }
        mBinding?.btnSubmit?.let { textFix(it, submitTxt) }
    }

    private fun initListeners() {
        mBinding?.btnCancel?.setClick {  dismiss() }
        mBinding?.tvTitle?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The emptiness test uses the untrimmed text, so a title of only spaces keeps
                // submit enabled here and queries with an empty trimmed title.
                if (TextUtils.isEmpty(s?.toString())) {
                    mBinding?.btnSubmit?.setTextColor(context.getColor(onebrowser.downloader.player.R.color.color_C5C5CC))
                    mBinding?.btnSubmit?.isEnabled = false
                } else {
                    mBinding?.btnSubmit?.isEnabled = true
                    mBinding?.btnSubmit?.setTextColor(context.getColor(com.fs.media.R.color.blue_0D46FD))
                    // Submit is enabled before the asynchronous query returns and is disabled only
                    // if a match comes back.
                    checkTitleIsSame(s.toString().trim())
                }
            }

        })

        mBinding?.btnSubmit?.setClick {
            // Emptiness is judged on the trimmed text, so "  " shows the toast, but the listener
            // still receives the untrimmed text.
            mBinding?.tvTitle?.text?.trim().let {
                if (TextUtils.isEmpty(it.toString())){
                    ToastUtils.showShort(context.getString(R.string.title_cannot_be_empty))
                    return@setClick
                }
                mListener?.onSubmit(mBinding?.tvTitle?.text.toString(), hasTitle)
            }
        }
    }

    override fun dismiss() {
        // Hides the keyboard through the title view before the dialog is torn down.
        mBinding?.tvTitle?.let { KeyboardUtils.hideSoftInput(it) }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(0x0))
    }
    fun showSoftInput(){
        show()
        // The prefill runs 200 ms after show(), posted on the title view, and receives this dialog
        // as pop.
        mBinding?.tvTitle?.postDelayed(Runnable {showTitleEditor(this)}, 200)
    }
    private fun showTitleEditor(pop: EdittextBookMarkPop) {
        try {
            // setText fires the text watcher, so a prefilled title enables submit and runs the
            // duplicate check. setSelection(0, length) selects the whole name so typing replaces
            // it.
            hasTitle = if (!TextUtils.isEmpty(pop.mContent)) {
                pop.mBinding?.tvTitle?.requestFocus()
                pop.mBinding?.tvTitle?.setText(pop.mContent)
                pop.mBinding?.tvTitle?.setSelection(0, pop.mContent.length)
                pop.mBinding?.tvTitle?.let { KeyboardUtils.showSoftInput(it) }
                true
            } else {
                false
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun checkTitleIsSame(title:String){

        // Runs in the activity's lifecycleScope and switches to Main for the view updates. Every
        // keystroke launches its own query.
        activity?.lifecycleScope?.launch(Dispatchers.IO) {
            val foldersBySameTitle = XDMDataBase.getInstance().bookmarkFolderDao().getFoldersBySameTitle(mUpFolderId, title)
           withContext(Dispatchers.Main){
               if (foldersBySameTitle.isNotEmpty()) {
                   textFix(mBinding?.tvWarn, context.getString(R.string.bookmark_folder_exit))
                   mBinding?.btnSubmit?.setTextColor(context.getColor(onebrowser.downloader.player.R.color.color_C5C5CC))
                   mBinding?.btnSubmit?.isEnabled = false
               } else {
                   // Clearing the warning leaves submit as afterTextChanged set it.
                   textFix(mBinding?.tvWarn,"")
               }
           }
        }

    }


    interface OnEditSubmitListener {
        fun onSubmit(title: String, isEdit: Boolean)
    }

}
