/*
 * Handles a choice from a single bookmark's popup menu by matching the chosen label against the
 * fragment's localized strings. The open actions go through the hosting HistoryActivity and do
 * nothing when the fragment sits in another activity. Edit and move pass the bookmark as Gson JSON
 * to other activities through the fragment's result launchers. Adding to speed dial posts an
 * EventBus event, and delete updates storage, the adapter and the fragment's bookmark list. A
 * label that matches no branch does nothing.
 */
package com.fs.xdm.history.fragment

import androidx.core.view.isVisible
import com.fs.base_lib.utils.ClipboardUtils
import com.fs.base_lib.utils.GsonUtils
import com.fs.base_lib.utils.ShareUtils
import com.fs.base_lib.utils.ToastUtils
import com.fs.base_lib.utils.UrlUtils
import com.fs.controler.event.RecommendADDEvent
import com.fs.room.bean.BookMarksBean
import com.fs.room.entry.RecommendBean
import com.fs.xdm.R
import com.fs.xdm.history.activity.BookmarkMoveActivity
import com.fs.xdm.history.activity.EditBookMarkActivity
import com.fs.xdm.history.activity.HistoryActivity
import org.greenrobot.eventbus.EventBus

internal class BookmarkItemMenuHandler(
    private val fragment: BookmarksFragment,
    private val item: BookMarksBean,
    private val adPosition: Int
) : (String) -> Unit {
    override fun invoke(it: String) {
        when (it) {
            fragment.getString(R.string.open_in_new_tab) -> {
                (fragment.activity as? HistoryActivity)?.openInNewTab(
                    item.bookmarkBean?.url,
                    item.bookmarkBean?.title,
                    item.bookmarkBean?.id
                )
                // After a new tab is opened, historyInter's backEvent is called, whereas the
                // background-tab branch leaves this screen open.
                fragment.historyInter?.backEvent()
            }

            fragment.getString(R.string.openinbackgroundtab) -> {
                (fragment.activity as? HistoryActivity)?.openInBackgroundTab(
                    item.bookmarkBean?.url,
                    item.bookmarkBean?.title
                )
            }

            // Only the URL is shared, and a missing URL becomes an empty string.
            fragment.getString(R.string.share) -> {
                ShareUtils.shareTxt(
                    fragment.requireContext(),
                    "",
                    item.bookmarkBean?.url ?: ""
                )
            }

            fragment.getString(R.string.copy_link) -> {
                ClipboardUtils.copyText(item.bookmarkBean?.url)
                ToastUtils.showShort(fragment.getString(R.string.copy_suc))
            }

            fragment.getString(R.string.Edit) -> {
                // Nothing is launched when the item holds no bookmark.
                item.bookmarkBean?.also { bookmark ->
                    fragment.editLauncher.launch(
                        EditBookMarkActivity.getIntent(
                            fragment.requireActivity(),
                            EditBookMarkActivity.TYPE_BOOKMARK,
                            GsonUtils.toJson(bookmark)
                        )
                    )
                }
            }

            fragment.getString(R.string.moveto) -> {
                if (item.bookmarkBean != null) {
                    var current = fragment.folderId
                    // During search, the bookmark's own folderId is used as the source folder
                    // instead of the fragment's folderId.
                    if (fragment.viewBind.clSearch.isVisible) {
                        current = item.bookmarkBean!!.folderId
                    }
                    fragment.moveLauncher.launch(
                        BookmarkMoveActivity.getIntent(
                            fragment.requireActivity(),
                            fragment.getString(com.fs.file.manager.R.string.move_to),
                            current,
                            GsonUtils.toJson(arrayListOf(item))
                        )
                    )
                }
            }

            fragment.getString(R.string.add_to_speed_dial) -> {
                val speedBean = RecommendBean().apply {
                    // The !! operators mean this branch throws if the item has no bookmark.
                    title = item.bookmarkBean!!.title
                    href = item.bookmarkBean!!.url
                    // An empty iconUrl falls back to a favicon URL built from the bookmark's URL,
                    // with 64 as the second argument.
                    icon = item.bookmarkBean!!.iconUrl.ifEmpty {
                        UrlUtils.urlFavicon(item.bookmarkBean!!.url, 64)
                    }
                }
                EventBus.getDefault().post(RecommendADDEvent(speedBean))
            }

            fragment.getString(R.string.delete) -> {
                val adapterList = arrayListOf(item)
                fragment.viewmodel.deleteBookmarks(adapterList)
                // The count is the fixed string "1" because this branch deletes exactly one
                // bookmark.
                fragment.showMessage(
                    String.format(
                        fragment.getString(R.string.bookmark_deleted),
                        "1"
                    )
                )
                // This follows the same removal order as the folder menu handler: adapter
                // position, then backing list, then full refresh and search icon update.
                fragment.mAdapter?.removeAt(adPosition)
                fragment.bookmarks.remove(item)
                fragment.mAdapter?.notifyDataSetChanged()
                fragment.updateSearchIcon()
            }
        }
    }
}
