/*
 * Context menu for a file, with share, move, rename, play-next, delete and details actions. Each
 * action closes the menu first and then forwards to OnEditSubmitListener. Constructor flags hide
 * the share, move, rename and play-next rows, while delete and details always stay visible. Views
 * are looked up in initView during the base constructor, and the flags are applied later in this
 * class's init block.
 */
package com.fs.file.manager.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.setClick
import com.fs.file.manager.R

@SuppressLint("ViewConstructor")
class FileManageMorePop(
  context: Context,
  isShowShare: Boolean = true,
  isShowMove: Boolean = true,
  isShowRename: Boolean = true,
  isShowPlayNext: Boolean = false
) : BasePop(context) {

  private var shareView: TextView? = null
  private var moveView: TextView? = null
  private var renameView: TextView? = null
  private var playNextView: TextView? = null
  private var deleteView: TextView? = null
  private var detailsView: TextView? = null
  /**
   * Read when a row is tapped, so it can be assigned after the popup is built; if it is null, taps
   * only dismiss.
   */
  var listener: OnEditSubmitListener? = null

  private var isShowShare: Boolean = isShowShare
  private var isShowMove: Boolean = isShowMove
  private var isShowRename: Boolean = isShowRename
  /**
   * Defaults to false, unlike the other three flags, so the play-next row is hidden unless asked
   * for.
   */
  private val isShowPlayNext: Boolean = isShowPlayNext

  // initView runs from the base constructor, before the flags above are set
  init {
    applyVisibility()
  }

  /**
   * Only hides rows and never shows them, so it relies on the layout showing every row by default.
   */
  private fun applyVisibility() {
    if (!isShowShare) {
      shareView?.gone()
    }
    if (!isShowMove) {
      moveView?.gone()
    }
    if (!isShowRename) {
      renameView?.gone()
    }
    if (!isShowPlayNext) {
      playNextView?.gone()
    }
  }

  override fun initView() {
    // Clears the dark backdrop set by BasePop, so the screen behind stays undimmed.
    setBackgroundColor(Color.parseColor("#00000000"))
    shareView = findViewById(R.id.tvShare)
    moveView = findViewById(R.id.tvMove)
    renameView = findViewById(R.id.tvRename)
    playNextView = findViewById(R.id.tvPlayNext)
    deleteView = findViewById(R.id.tvDelete)
    detailsView = findViewById(R.id.tvDetails)

    // dismiss runs before the callback, so a listener that opens another popup does so after this
    // one is closing.
    shareView?.setClick {
      dismiss()
      listener?.onShare()
    }
    renameView?.setClick {
      dismiss()
      listener?.onRename()
    }
    moveView?.setClick {
      dismiss()
      listener?.onMoveTo()
    }
    deleteView?.setClick {
      dismiss()
      listener?.onDelete()
    }
    detailsView?.setClick {
      dismiss()
      listener?.onDetail()
    }
    playNextView?.setClick {
      dismiss()
      listener?.onPlayNext()
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.pop_storage_file_more
  }

  interface OnEditSubmitListener {
    fun onShare()
    fun onMoveTo()
    fun onRename()
    fun onDetail()
    fun onDelete()
    fun onPlayNext()
  }
}
