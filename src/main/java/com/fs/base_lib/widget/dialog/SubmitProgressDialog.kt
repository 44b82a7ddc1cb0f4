/*
 * A centered progress dialog that plays a Lottie animation while shown and pauses it on dismiss,
 * optionally with a message. The message chooses the layout in onCreate: null or blank picks the
 * plain layout, anything else picks the layout with a text view, and show fills that text once the
 * views exist.
 */
package com.fs.base_lib.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.fs.base_lib.R
import com.blankj.utilcode.util.ThreadUtils
import com.quatelin.libbase.common.textFix

class SubmitProgressDialog :Dialog{

    /**
     * Read for the layout only in the first onCreate, so changing it later does not switch
     * layouts.
     */
    var message:String?=""
    constructor(context: Context, message: String?): super(context, R.style.CustomProgressDialog){
        this.message = message
    }

    override fun dismiss() {
        super.dismiss()
        try {
            // Runs at once on the main thread or is posted there; the content view stays attached
            // after dismiss, so the animation view is still found.
            ThreadUtils.runOnUiThread {
                val progressBar = findViewById<LottieAnimationView>(R.id.progress_circular)
                if (progressBar != null) {
                    progressBar.pauseAnimation()
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For example, "   " is blank and gets the plain layout.
        setContentView(if(message.isNullOrBlank()) R.layout.layout_submit_process_dialog else R.layout.layout_submit_process_message_dialog)
        window?.attributes?.gravity = Gravity.CENTER
    }

    override fun show() {
        super.show()
        try {
            message?.let {
                // A message of spaces passes this check, but findViewById returns null if the
                // layout has no progress_text, and the safe call then skips it.
                if(it.isNotEmpty()){
                    val view= findViewById<TextView>(R.id.progress_text)
                    view?.textFix(it)
                }
            }
            ThreadUtils.runOnUiThread {
                val progressBar = findViewById<LottieAnimationView>(R.id.progress_circular)
                if (progressBar != null) {
                    progressBar.playAnimation()
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
