/*
 * Shows a popup with three tappable views, each debounced so a repeat tap within 500 ms is
 * ignored. Tapping close only dismisses, select-all dismisses and reports true, and settings
 * dismisses and reports false through the callback. The binding is inflated at construction and
 * set as content in init, and the listeners are attached in onViewCreated.
 */
package com.quatelin.cloud.media.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.databinding.PhotosMorePopBinding
import com.blankj.utilcode.util.ClickUtils
import app.ui.base.PopupWindowDialog

class PhotosMorePop(mContext : Context) : PopupWindowDialog(mContext) {

  /**
   * Set by the caller; while null, taps only dismiss the popup.
   */
  var callback: ((select: Boolean) -> Unit)? = null
  val binding: PhotosMorePopBinding = PhotosMorePopBinding.inflate(LayoutInflater.from(mContext))


  init {
    setContentView(binding.root)
  }

  override fun onViewCreated(contentView: View) {
    super.onViewCreated(contentView)

    binding.ivClose?.let { thisView ->
      ClickUtils.applySingleDebouncing(thisView, 500L,
        PhotosMorePop.DismissClickListener(
          thisView,
          this
        )
      )
    }
    binding.tvSelectAll?.let { thisView ->
      ClickUtils.applySingleDebouncing(thisView, 500L,
        PhotosMorePop.ConfirmClickListener(
          thisView,
          this
        )
      )
    }
    binding.tvSettings?.let { thisView ->
      ClickUtils.applySingleDebouncing(thisView, 500L,
        PhotosMorePop.CancelClickListener(
          thisView,
          this
        )
      )
    }
  }

  /**
   * Greys select-all to half opacity when disabled, so a disabled view also ignores taps.
   */
  fun setConfirmEnabled(enabled: Boolean) {
    binding.tvSelectAll.apply {
      isEnabled = enabled
      alpha = if (enabled) 1f else 0.5f
    }
  }

  private class DismissClickListener(val target: View, val pop: PhotosMorePop) : View.OnClickListener {
    override fun onClick(v: View) {
      pop.dismiss()
    }
  }

  private class ConfirmClickListener(val target: View, val pop: PhotosMorePop) : View.OnClickListener {
    override fun onClick(v: View) {
      // Dismissal comes before the callback, so the callback runs after the popup is told to
      // close.
      pop.dismiss()
      pop.callback?.invoke(true)
    }
  }

  private class CancelClickListener(val target: View, val pop: PhotosMorePop) : View.OnClickListener {
    override fun onClick(v: View) {
      pop.dismiss()
      pop.callback?.invoke(false)
    }
  }

}
