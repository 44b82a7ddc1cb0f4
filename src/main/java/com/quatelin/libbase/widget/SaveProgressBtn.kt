/*
 * A pill-shaped button that switches between idle, progress and disabled modes. In progress mode
 * it fills a left-hand bar in proportion to progress. onSizeChanged rebuilds a rounded path with
 * radius half the height. draw and dispatchDraw clip to that path so the background and fill get
 * rounded ends. Setting currentMode changes the background colour and the enabled state.
 */
package com.quatelin.libbase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

import com.blankj.utilcode.util.ColorUtils
import com.quatelin.libresource.R

class SaveProgressBtn : AppCompatButton {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * Read as a percentage of the width in onDraw, and setting the same value again causes no
     * redraw.
     */
    var progress: Int = 0
        set(value) {
            if (value == field) {
                return
            }
            field = value
            postInvalidate()
        }


    private val clipPath = Path()
    private val clipRect = RectF()

    private val mainColor = ColorUtils.getColor(R.color.main_color)
    private val disabledColor = Color.parseColor("#FFCFDBFE")

    init {
        setTextColor(Color.WHITE)
        textSize = 16f
        setBackgroundColor(disabledColor) //设置背景
        isEnabled = false
    }

    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }

    override fun draw(canvas: Canvas) {
        // The save and restore pair limits the clip to this draw pass.
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }

    /**
     * Only MODE_IDLE uses the main colour and enables clicks; the other modes show the disabled
     * colour and are not clickable.
     */
    var currentMode = MODE_DISABLED
        set(value) {
            if (value == field) {
                return
            }
            field = value
            if (value == MODE_IDLE) {
                setBackgroundColor(mainColor) //设置背景
            } else {
                setBackgroundColor(disabledColor) //设置禁用背景
            }
            isEnabled = value == MODE_IDLE
        }

    override fun onDraw(canvas: Canvas) {
        if (currentMode == MODE_PROGRESS) {
            // For example, width 300 and progress 40 give a 120px bar drawn under the text.
            val width2Draw = width * progress / 100.0f
            paint.color = mainColor
            canvas.drawRoundRect(0f, 0f, width2Draw, height.toFloat(), 0f, 0f, paint)
        }
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipRect.set(0f, 0f, w.toFloat(), h.toFloat())
        clipPath.reset()
        // A corner radius of half the height gives fully rounded ends.
        clipPath.addRoundRect(clipRect, h / 2f, h / 2f, Path.Direction.CW)
        clipPath.close()
    }

    companion object {
        const val MODE_IDLE = 0
        const val MODE_PROGRESS = 1
        const val MODE_DISABLED = 2
    }


}
