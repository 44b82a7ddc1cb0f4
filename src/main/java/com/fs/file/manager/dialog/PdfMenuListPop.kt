/*
 * Bottom list of PDF bookmarks that highlights the bookmark nearest the last saved page. setData
 * reads that page from MMKV, marks a single bookmark and scrolls to it. Tapping a row moves the
 * mark to that row and reports the choice to the caller.
 */
package com.fs.file.manager.dialog

import android.content.Context
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.file.manager.R
import com.fs.file.manager.adapter.PdfMenuListAdapter
import com.fs.file.manager.bean.PdfBookMark
import com.fs.file.manager.common.Constants
import com.tencent.mmkv.MMKV

class PdfMenuListPop(context: Context) : BasePop(context) {

  var recyclerView: RecyclerView? = null

  override fun initView() {
    setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
    recyclerView = findViewById(R.id.recyclerView)
    recyclerView?.layoutManager = LinearLayoutManager(context)
  }

  /**
   * Builds a new adapter on each call, so earlier click handlers and items are dropped.
   */
  fun setData(path: String?, data: List<PdfBookMark>?, listener: OnListItemClickListener) {
    val mmkv = MMKV.mmkvWithID("FileManage")
    // Missing keys read as 0. A null path is concatenated as the text "null", giving the key
    // "nullpdfPage".
    val page = mmkv.getInt(path + Constants.PdfReader.Page, 0)
    // Clears any marks left from earlier use, so at most one bookmark ends up checked.
    data?.forEach { it.isCheck = false }
    val adapter = PdfMenuListAdapter()
    recyclerView?.adapter = adapter
    adapter.submitList(data)
    if (data != null) {
      for ((index, item) in data.withIndex()) {
        // Picks the first bookmark at or past the saved page. With a saved page of 12 and
        // bookmarks at pages 0, 10 and 15, index 2 is checked. If every bookmark is before the
        // page, none is checked.
        if (item.pageIdx >= page) {
          item.isCheck = true
          recyclerView?.scrollToPosition(index)
          break
        }
      }
    }

    // The flags change after submitList, so a full refresh is needed for the check state to show.
    adapter.notifyDataSetChanged()

    // Marks only the tapped row, refreshes the list, then passes the tapped item and its position
    // to the listener.
    adapter.setOnItemClickListener { _, _, position ->
      adapter.items.forEachIndexed { index, item ->
        item.isCheck = index == position
      }
      adapter.notifyDataSetChanged()
      listener.onItemClick(adapter.items[position], position)
    }

  }

  override fun getLayoutId(): Int {
    return R.layout.pop_pdf_menu_list
  }

  interface OnListItemClickListener {
    fun onItemClick(item: PdfBookMark, position: Int)
  }
}
