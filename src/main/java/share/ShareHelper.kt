/*
 * Groups share helpers: copying a link to the clipboard with a toast, opening the share popup for
 * a file list, checking whether a social app is installed, and building share text from a
 * ShareUrlBean. showShareMenu and shareWithLimit call each other. A list of more than 100 files
 * first opens a confirmation dialog. On result 1 the menu is reopened with the first 100 files,
 * which then passes the size check and shows SharePop.
 */
package share

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.quatelin.libbase.bean.ShareFileBean
import app.common.ToastHelper
import app.common.ext.getStringSafe
import app.functional.Callback2
import app.mode.showTitleDialog
import com.quatelin.libhttp.bean.ShareUrlBean
import com.quatelin.libresource.R
import com.quatelin.branotia.enums.ShareMenuEnum
import com.quatelin.branotia.ui.widght.SharePop

class ShareHelper {
    companion object {
        /** 复制到剪切板 */
        @SuppressLint("WrongConstant")
        fun copyLink(context: Context, label: String, link: String) {
            val cm: ClipboardManager? =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val data = ClipData.newPlainText(label, link)
            // When the service lookup gives null, nothing is copied, but the toast below still
            // runs.
            cm?.setPrimaryClip(data)

            ToastHelper.showShort(getStringSafe(R.string.copy_suc))
        }

        /**
         * 显示分享菜单
         */
        fun showShareMenu(
            context: Activity,
            shareList: List<ShareFileBean>,
            callback: Callback2<Unit>? = null
        ) {
            // 超过最大单次分享上限
            if (shareList.size > 100) {
                showTitleDialog(
                    context,
                    title = getStringSafe(R.string.exceeded_quantity_limit),
                    content = getStringSafe(R.string.you_can_share_the_first_100_files),
                    submitText = getStringSafe(R.string.continue_single),
                    dismiss = true
                ) { result ->
                    shareWithLimit(context, shareList, callback, result)
                }
            } else {
                SharePop(context, shareList, callback).showPopupWindow()
            }
        }

        private fun shareWithLimit(
            activity: Activity,
            list: List<ShareFileBean>,
            callback: Callback2<Unit>?,
            result: Int
        ) {
            // Any result other than 1 ends the share. For example, 250 files confirmed with 1
            // become 100 and go back through showShareMenu.
            if (result == 1) {
                val listFirst100 = list.take(100)
                showShareMenu(activity, listFirst100, callback)
            }
        }

        fun isPlatformInstalled(context: Context, platform: ShareMenuEnum): Boolean {
            val packageName = when (platform) {
                ShareMenuEnum.FACEBOOK -> "com.facebook.katana"
                ShareMenuEnum.INS -> "com.instagram.android"
                ShareMenuEnum.X -> "com.twitter.android"
                ShareMenuEnum.LINE -> "jp.naver.line.android"
                ShareMenuEnum.TELEGRAM -> "org.telegram.messenger"
                else -> return false
            }
            // Matching is by exact package name against the packages visible to this app.
            // Platforms outside the five mapped cases return false before any query.
            return context.packageManager.getInstalledPackages(0).any {
                it.packageName == packageName
            }
        }

        fun buildShareText(
            bean: ShareUrlBean?,
            shareTitle: String,
            hasPwd: Boolean = true
        ): String {
            // A null bean yields an empty string, not text without a link.
            if (bean == null) return ""
            val linkSign = getStringSafe(R.string.share_sign_link)
            val contentSign = getStringSafe(R.string.share_sign_content)
            val extractCodeSign = getStringSafe(R.string.share_sign_extract_code)

            return buildString {
                append(shareTitle)
                append("\n")
                append(linkSign + bean.shareUrl)
                append("\n")
                // The extraction-code line is written only when hasPwd is false. With hasPwd false
                // the text has four lines: title, link, extraction code, content sign. With the
                // default true it has three.
                if (hasPwd.not()) {
                    append(extractCodeSign + bean.extractCode)
                    append("\n")
                }
                append(contentSign)
            }
        }
    }
}
