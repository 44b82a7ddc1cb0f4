/*
 * Saves the edit dialog's name and URL into a recommend bean and stores the bean through the view
 * model. It then writes the bean back into either the recommend adapter or the more popup at the
 * given position, and dismisses the dialog.
 */
package com.fennevik.browser.browser.recommend

import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.room.entry.RecommendBean
import app.common.UrlUtils

class SaveEditClickListener(
    private val view: View,
    private val controller: RecommendController,
    private val bean: RecommendBean,
    private val isNew: Boolean,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        LogUtils.eTag("recommend", "editItemView")
        val dialogBinding = controller.getDialogBinding()
        dialogBinding?.editName?.labelEdit?.clearFocus()
        dialogBinding?.editURL?.labelEdit?.clearFocus()
        dialogBinding?.editName?.labelEdit?.let { KeyboardUtils.hideSoftInput(it) }
        bean.href = dialogBinding?.editURL?.labelEdit?.text.toString()
        // The favicon URL comes from the host of the new href at size 32, so href must be assigned
        // before this line.
        bean.icon = UrlUtils.getFaviconUrl(UrlUtils.getHost(bean.href), 32)
        bean.languageTitle = dialogBinding?.editName?.labelEdit?.text.toString()
        bean.orderID = bean.orderID
        controller.getViewModel()?.updateRecommend(bean)
        // When isNew is true, position indexes the adapter list; otherwise it indexes the more
        // popup's items.
        if (isNew) {
            controller.getRecommendAdapter().set(position, bean)
        } else {
            val listPopup = controller.getMorePopup()
            val item = listPopup?.getItem(position)
            item?.title = bean.languageTitle
            item?.data = bean
            item?.let { controller.getMorePopup()?.setItem(position, it) }
        }
        controller.getDialogBuilder()?.dismiss()
    }
}
