/*
 * Handles the result of a permission request made for a tapped row in the downloading list. On
 * grant, selection mode just adds the row to the selection. Otherwise it builds a popup with
 * delete and go-to-website entries and shows it under the tapped view. It writes the fragment's
 * shared listPop and mPopListDel, replacing any popup still open. On denial it shows a toast.
 */
package com.fs.xdm.download.ui

import android.view.View
import com.fs.base_lib.utils.ClickUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.fs.controler.event.TabEvent
import com.fs.room.entry.Label
import com.fs.room.utils.IncognitoUtils
import com.fs.widget.pop.ListPop
import com.fs.xdm.R
import com.fs.xdm.ui.activity.MainActivity
import org.greenrobot.eventbus.EventBus

class ItemClickPermissionCallback(
    private val fragment: DownloadingFragment,
    private val position: Int,
    private val view: View
) : PermissionUtils.SimpleCallback {
    override fun onGranted() {
        // In selection mode a tap adds the row to the selection and refreshes the fragment's
        // choose state, and no popup is built.
        if (fragment.mAdapter.getChooseModel()) {
            fragment.mAdapter.addChooseItem(position)
            fragment.refreshChooseState()
            return
        }
        // The code goes on only when ClickUtils.isFastClick() returns true; otherwise the tap is
        // ignored.
        if (!ClickUtils.isFastClick()) {
            return
        }
        // A popup still on screen is dismissed and cleared before the new ListPop is assigned, so
        // only one is shown.
        if (fragment.listPop?.isShowIng == true) {
            fragment.listPop?.dismiss()
            fragment.listPop = null
        }
        fragment.listPop = ListPop(fragment.requireActivity())
        fragment.mPopListDel = arrayListOf<ListPop.Companion.PopItem?>().apply {
            add(ListPop.Companion.PopItem().apply {
                title = fragment.getString(R.string.delete)
                ic = R.drawable.icon_history_deleteall
                // Opens the delete confirmation sheet with a DeleteDownloadAction bound to this
                // row's position, then closes the popup.
                action = {
                    fragment.deleteDownloadBottomSheet.showDelete(
                        fragment.getString(R.string.delete_title),
                        fragment.getString(R.string.delete_content),
                        R.string.delete,
                        DeleteDownloadAction(fragment, position)
                    )
                    fragment.listPop?.dismiss()
                }
            })
            add(ListPop.Companion.PopItem().apply {
                title = fragment.getString(R.string.go_to_website)
                ic = R.drawable.icon_more_gotowebsite
                action = {
                    IncognitoUtils.hasIncognito {
                        EventBus.getDefault().post(TabEvent().apply {
                            this.incognito = it
                            action = 2
                            actionLabel =
                                Label().apply {
                                    // The qualified position is needed because inside Label.apply
                                    // a bare position refers to the label's own field; a missing
                                    // item gives an empty url and title.
                                    url = (fragment.mAdapter.getItem(this@ItemClickPermissionCallback.position)?.sourceUrl ?: "")
                                    title = (fragment.mAdapter.getItem(this@ItemClickPermissionCallback.position)?.name ?: "")
                                    position = System.currentTimeMillis()
                                }
                        })
                        // Outside incognito, only a DownLoadActivity host redirects to
                        // MainActivity and finishes; in incognito the host finishes whatever its
                        // type.
                        if (!it) {
                            if (fragment.activity is DownLoadActivity) {
                                fragment.activity?.let { it1 ->
                                    MainActivity.redirectTo(it1)
                                }
                                fragment.activity?.finish()
                            }
                        } else {
                            fragment.activity?.finish()
                        }
                    }
                    fragment.listPop?.dismiss()

                }
            })
        }

        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Shows the popup under the tapped view, offset 30 horizontally and -10 vertically.
        fragment.listPop?.showAsDropDown(view, fragment.mPopListDel, 30, -10)
    }

    /**
     * When permission is refused, it shows a short toast using the application context.
     */
    override fun onDenied() {
        ToastUtils.showShort(
            Utils.getApp().getString(R.string.open_permission_first)
        )
    }
}
