/*
 * Centred loading indicator with a text line and no dimmed backdrop. Taps outside do not close it,
 * but the back key does. Each show resets the text to the loading string.
 */
package com.fs.file.manager.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.fs.file.manager.R

class LoadingProgressPop(context: Context) : BasePop(context) {
  private var tipsView: TextView? = null

  override fun initView() {
    setBackgroundColor(Color.parseColor("#00000000"))
    setGravity(Gravity.CENTER)
    setOutSideDismiss(false)
    setBackPressEnable(true)
    tipsView = findViewById(R.id.tvTips)
  }

  /**
   * Only takes effect until the next showPopupWindow, which overwrites the text. To show custom
   * text, call this after showing.
   */
  fun setText(s: String) {
    tipsView?.text = s
  }

  override fun showPopupWindow() {
    // The text is reset before super shows the popup, so text left over from an earlier use never
    // appears.
    tipsView?.text = context.resources.getString(R.string.loading)
    super.showPopupWindow()
  }

  override fun getLayoutId(): Int {
    return R.layout.pop_progress_purple
  }


  override fun onCreateShowAnimation(): Animation {
    return AnimationUtils.loadAnimation(getMContext(), R.anim.fade_in)
  }

  override fun onCreateDismissAnimation(): Animation? {
    return AnimationUtils.loadAnimation(getMContext(), R.anim.fade_out)
  }
}
