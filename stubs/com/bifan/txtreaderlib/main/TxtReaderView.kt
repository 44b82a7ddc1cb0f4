// Stand-in for HwTxtReader (com.bifan.txtreaderlib, not served): shows a text file in a scrolling
// TextView with the size and colour of TxtConfig; it reads the file off the main thread.
package com.bifan.txtreaderlib.main

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ScrollView
import android.widget.TextView
import com.bifan.txtreaderlib.bean.TxtMsg
import com.bifan.txtreaderlib.interfaces.ILoadListener
import java.io.File

class TxtReaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {
    val textView = TextView(context)
    private val main = Handler(Looper.getMainLooper())

    init {
        addView(textView)
    }

    /** Pages turn by sliding; in this view the text scrolls as one page. */
    fun setPageSwitchByTranslate() {}

    fun loadTxtFile(path: String, listener: ILoadListener?) {
        val file = File(path)
        if (!file.isFile) {
            listener?.onFail(TxtMsg("file not found: $path"))
            return
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TxtConfig.getTextSize(context).toFloat())
        textView.setTextColor(TxtConfig.getTextColor(context))
        Thread {
            val text = try {
                file.readText()
            } catch (e: Exception) {
                main.post { listener?.onMessage(e.message); listener?.onFail(TxtMsg(e.message ?: "read failed")) }
                return@Thread
            }
            val shown = if (TxtConfig.isShowSpecialChar(context)) text else text.replace("\r", "")
            main.post {
                textView.text = shown
                listener?.onSuccess()
            }
        }.start()
    }
}
