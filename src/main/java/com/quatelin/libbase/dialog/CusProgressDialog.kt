/*
 * Wraps a platform ProgressDialog that shows a spinning loading icon, a message and a tappable
 * icon, all configured through the nested Builder. showDialog always dismisses any current dialog
 * and builds a new one, so the last call wins. The two private fields hold the live dialog and its
 * rotation animator; dismissDialog and the spinner view's detach both cancel that animator.
 */
package com.quatelin.libbase.dialog

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import app.common.ext.setGone
import app.functional.Callback2
import com.quatelin.libbase.R

/**
 * 通用进度条 Dialog
 */
class CusProgressDialog private constructor(
  private val context: Context,
  private val cancelable: Boolean,
  private val message: String,
  private val onClickListener: Callback2<Unit>?,
) {

  private var progressDialog: ProgressDialog? = null

  private var animator: ObjectAnimator? = null

  /**
   * Only acts on a dialog that is already showing, because showDialog replaces the dialog and
   * drops these settings; call it after each showDialog.
   */
  fun setupProgressView() {
    progressDialog?.setCancelable(false)
    progressDialog?.findViewById<View>(R.id.imgProgress)?.setGone()
  }


  fun showDialog() {
    if (context is Activity && context.isFinishing) {
      return
    }
    try {
      // This clears progressDialog, so the null check below always passes and a fresh dialog is
      // built on every call.
      dismissDialog()
      if (progressDialog == null) {
        val dialog = ProgressDialog(context, com.quatelin.libresource.R.style.dialog_progress_loading)
        dialog.show()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.dg_layout_progress)
        dialog.setCancelable(cancelable)
        dialog.findViewById<View>(R.id.imgProgress).setOnClickListener {
          onClickListener?.invoke()
        }
        // Views are looked up only after setContentView has installed the custom layout.
        dialog.findViewById<TextView>(R.id.tv_progress_loading_hit).text = message
        val view = dialog.findViewById<View>(R.id.ivLoading)
        startSpinner(view)
        animator?.start()
        progressDialog = dialog
      }
    } catch (e: Exception) {
      // Any exception during setup leaves progressDialog null, so isShowing reports false.
      progressDialog?.dismiss()
      progressDialog = null
    }
  }

  /**
   * False when no dialog has been created or it was dismissed.
   */
  val isShowing: Boolean
    get() = progressDialog != null && progressDialog!!.isShowing

  private fun startSpinner(v: View) {
    // One full turn every 500 ms, repeated forever at constant speed.
    animator = ObjectAnimator.ofFloat(v, "rotation", 0f, 360f)
    animator!!.duration = 500
    animator!!.repeatCount = ObjectAnimator.INFINITE
    animator!!.interpolator = LinearInterpolator()
    // Cancel the spinner once the view leaves the window
    if (!v.isAttachedToWindow) {
      animator?.cancel()
    } else {
      v.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {}
        override fun onViewDetachedFromWindow(view: View) {
          // The listener removes itself so it fires once per spinner view.
          v.removeOnAttachStateChangeListener(this)
          animator?.cancel()
        }
      })
    }
  }

  fun dismissDialog() {
    if (progressDialog != null) {
      try {
        progressDialog!!.dismiss()
        animator?.cancel()
      } catch (e: IllegalArgumentException) {
      }
      // The reference is cleared even when dismiss throws, so the next showDialog starts clean.
      progressDialog = null
    }
  }

  class Builder(private val context: Context) {

    private var cancelable: Boolean = true
    /**
     * The default message comes from a string resource unless setMessage replaces it.
     */
    private var message: String = context.getString(com.quatelin.libresource.R.string.str_progress_show)

    private var onClickListener: Callback2<Unit>? = null


    fun setCancelable(cancelable: Boolean): Builder {
      this.cancelable = cancelable
      return this
    }

    fun setOnProgressClickListener(callBack: Callback2<Unit>?): Builder {
      this.onClickListener = callBack
      return this
    }

    fun setMessage(message: String): Builder {
      this.message = message
      return this
    }

    fun build(): CusProgressDialog {
      return CusProgressDialog(context, cancelable, message, onClickListener)
    }
  }

}
