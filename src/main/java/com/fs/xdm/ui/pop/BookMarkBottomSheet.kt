/*
 * Shows a bottom sheet with three actions and reports the chosen one to the caller as an index: 0
 * for a new folder, 1 for import and 2 for export. The binding and dialog are built on the first
 * call and reused after that. On later calls the dialog is shown again only while the activity is
 * alive.
 */
package com.fs.xdm.ui.pop

import android.app.Activity
import com.fs.base_lib.utils.ActivityUtils
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.widget.bottomdialog.CusBottomSheetDialog
import com.fs.base_lib.widget.dialog.showBottomDialog
import com.fs.xdm.databinding.BookmarkViewBinding

class BookMarkBottomSheet(var activity: Activity?) {
    var addDialog: CusBottomSheetDialog? = null
    var viewBind:BookmarkViewBinding?=null
    fun dismiss(){
        if (addDialog!=null){
            if (addDialog?.isShowing == true){
                addDialog?.dismiss()
            }
        }
    }
    fun showDialog(
        chooseBlock:(Int)->Unit
    ) {
        if (addDialog==null){
            viewBind =activity?.layoutInflater?.let { BookmarkViewBinding.inflate(it) }
            viewBind?.root?.let {
                addDialog = activity?.showBottomDialog(it, true)
            }

        }else{
            activity?.let {
                if (ActivityUtils.isActivityAlive(it)){
                    addDialog?.show()
                }
            }
        }
        // The click handlers are set again on every call, so the most recent chooseBlock receives
        // the choices. The handlers do not close the sheet; the caller has to call dismiss.
        viewBind?.tvNewFolder.setClick {
            chooseBlock.invoke(0)

        }
        viewBind?.tvImportBM.setClick {
            chooseBlock.invoke(1)

        }
        viewBind?.tvExportBM.setClick {
            chooseBlock.invoke(2)

        }
    }
}
