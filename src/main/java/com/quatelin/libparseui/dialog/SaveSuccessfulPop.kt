/*
 * Shows a confirmation dialog after something was saved, with a colored "save to [folder]" line, a
 * close control and a view-now control. The view-now path branches on folderId: with -1 it fetches
 * the cloud directory list through the owner activity's loading scope and opens the folder of type
 * 3, and otherwise it passes folderId to the cloud selector router. On the lookup path the dialog
 * dismisses itself only when a matching folder is found.
 */
package com.quatelin.libparseui.dialog

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.binding4.DialogSaveSuccessfulBinding
import app.common.ext.getStringSafe
import com.blankj.utilcode.util.ClickUtils
import com.quatelin.libbase.dialog.LoadingDialogs
import com.quatelin.libbase.dialog.CusDialog
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.CloudBean
import com.quatelin.libhttp.http.launchWithLoadingAndCollect
import com.quatelin.libresource.R
import router.CommonRouter

/**
 * A folderId of -1 selects the directory lookup instead of the cloud selector; folderName is shown
 * only as text.
 */
class SaveSuccessfulPop(private val mContext: Context, private val folderId: Int, private val folderName: String) :
    CusDialog(mContext, R.style.sdk_common_dialog) {
    /**
     * Inflated and set as content during construction, so the views exist before onCreate wires
     * them.
     */
    private val binding = DialogSaveSuccessfulBinding.inflate(layoutInflater).also { setContentView(it.root) }


    private fun viewShareFile() {
        val activity = ownerActivity
        // Nothing happens unless the owner activity is a LoadingDialogs, since the request needs its
        // loading scope.
        if (activity is LoadingDialogs) {
            activity.launchWithLoadingAndCollect({
                OkRepository.cloudDirList(1, 40)
            }) {
                // Only success is handled, so after a failed request the dialog stays open.
                onSuccess { saveToFolder(it) }
            }
        }
    }

    private fun saveToFolder(bean: CloudBean?) {
        // Opens the first folder whose type is 3
        bean?.list?.find { it.folderType == 3 }?.let {
            // A null folder name is passed as an empty string.
            CommonRouter.openFiles(context, it.id, it.name ?: "")

            // If the bean, its list or a type 3 folder is missing, nothing is opened and the
            // dialog stays visible.
            dismiss()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The close view is nullable in the binding and is skipped when absent; the 500 ms
        // debounce drops repeated taps.
        binding.closeImage?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                dismiss()
            }
        }

        val span = SpannableStringBuilder()
        val saveToLabel = getStringSafe(R.string.save_to)
        span.append(saveToLabel)
        // EXCLUSIVE_EXCLUSIVE keeps the text appended afterwards from inheriting this color.
        span.setSpan(ForegroundColorSpan(context.getColor(R.color.sub_text_color)), 0, saveToLabel.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val folderText = "[$folderName]"
        span.append(" ")
        span.append(folderText)
        // The colored span starts at saveToLabel.length + 1 to skip the separating space, e.g.
        // "Save to" (7) colors 8 until 8 + folderText.length.
        span.setSpan(ForegroundColorSpan(context.getColor(R.color.main_color)), saveToLabel.length + 1, saveToLabel.length + 1 + folderText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.saveToText.text = span
        binding.viewNowText?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                if (folderId == -1) {
                    viewShareFile()
                } else {
                    // Here the dismiss waits for the router's callback instead of happening right
                    // away.
                    CommonRouter.openCloudSelector(mContext, folderId) {
                        dismiss()
                    }
                }
            }
        }
    }

}
