/*
 * Shows an inline suggestion after the typed text by drawing it into a bitmap and setting it as
 * the end compound drawable, shifted left so it follows the text. setAssociateText stores the
 * suggestion and calls drawAssociateText, which builds the paint once, renders the bitmap and
 * layers it over a background color. The fields paint, drawnBitmap, drawableWidth and
 * associateText are shared by these methods; clearDrawable resets all of them. Every text change
 * removes the drawable, so callers must set the suggestion again after each edit. On touch-up with
 * a partial selection, the text from the selection start onward is deleted after a 100 ms delay.
 */
package com.quatelin.libbase.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libresource.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * desc:
 *   editText 自定义联想字
 */
class SearchEdittext : AppCompatEditText {

    private var paint: Paint? = null
    /**
     * Distance from the top of the first line to its baseline; used as the y position when drawing
     * into the bitmap.
     */
    private var baselineOffset = 0
    private var viewHeight = 0
    private var canvas: Canvas? = null
    /**
     * Suggestion width in pixels, measured width plus 1; 0 whenever no suggestion is shown.
     */
    private var drawableWidth = 0
    /**
     * Besides holding the pixels, a non-null bitmap tells drawAssociateText that the paint already
     * exists.
     */
    private var drawnBitmap: Bitmap? = null

    /**
     * Holds a color resource id, not a color int; drawAssociateText resolves it through
     * resources.getColor.
     */
    private var drawableBackgroundColor = R.color.bg_color_cf

    // 触摸抬起时记录的选区起点
    private var savedSelectionStart: Int = 0

    constructor(context: Context) : super(context) {
        initListeners()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initListeners()
    }


    /**
     * Measures the typed text with the suggestion paint; returns 0 while paint is null, that is,
     * before the first draw or after clearDrawable.
     */
    private fun getTextWidth(): Int {
        var width = 0

        paint?.run {
            val rect = Rect()
            getText().toString().apply { this@run.getTextBounds(this, 0, length, rect) }
            width = rect.width()
        }
        return width
    }

    private var associateText = ""

    /**
     * Appends the suggestion as real text and moves the cursor to the end, so the suggestion
     * becomes part of the input and is not appended again.
     */
    fun appendAssociateText() {

        // setText passes through onTextChanged, which removes the end drawable, so the suggestion
        // does not stay visible next to the committed text.
        setText(getText().toString() + associateText)
        associateText = ""
        setSelection(getText().toString().length)
    }


    /**
     * True only strictly between the text width and text width plus drawableWidth, e.g. text 100
     * and drawable 80 give true for x from 101 to 179.
     */
    fun isInsideDrawable(x: Int): Boolean {
        return x > getTextWidth() && x < getTextWidth() + drawableWidth;
    }


    /**
     * A cursor at the non-zero end of the text commits the suggestion; any other position drops
     * it. TextView is then told that the selection has collapsed to selStart.
     */
    fun onSelectionChanged(selStart: Int) {
        Log.e("SearchEdittext", "selStart:$selStart")
        val text = getText()
        if (selStart > 0 && text != null && selStart == text.length) {
            appendAssociateText()
        } else {
            associateText = ""
            drawableWidth = 0
            setCompoundDrawables(null, null, null, null)
        }
        super.onSelectionChanged(selStart, selStart)
    }


    fun getDrawableText(): String = associateText

    // 清除联想文字
    fun clearDrawable() {
        // Recycling the bitmap and dropping the paint makes the next drawAssociateText rebuild
        // both with the current text color and size.
        setCompoundDrawables(null, null, null, null)
        drawnBitmap?.recycle()
        drawnBitmap = null
        paint = null
        associateText = ""
        drawableWidth = 0
    }

    override fun onTextChanged(
        sequence: CharSequence?,
        start: Int,
        lengthBefore: Int,
        lengthAfter: Int,
    ) {
        // Hides the suggestion on every edit; associateText itself is kept.
        setCompoundDrawables(null, null, null, null)
        super.onTextChanged(sequence, start, lengthBefore, lengthAfter)
    }

    // 监听文本操作
    override fun onTextContextMenuItem(id: Int): Boolean {
        // Cut and copy log the whole text before the default handling, whose result is returned
        // unchanged.
        when (id) {
            android.R.id.cut -> {
                LogUtils.eTag("监听复制剪贴", getText().toString())
            }
            android.R.id.copy -> {
                LogUtils.eTag("监听复制剪贴", getText().toString())
            }
        }
        return super.onTextContextMenuItem(id)
    }


    /**
     * A null or empty value hides the drawable and resets the width and stored text.
     */
    fun setAssociateText(text: String?) {
        if (!text.isNullOrEmpty()) {
            drawAssociateText(text)
            associateText = text
        } else {
            setCompoundDrawables(null, null, null, null)
            drawableWidth = 0
            associateText = ""
        }
    }

    /**
     * Takes effect only on the next drawAssociateText.
     */
    fun setDrawableBackgroundColor(color: Int) {
        drawableBackgroundColor = color

    }


    @SuppressLint("ClickableViewAccessibility")
    fun initListeners() {
        // Returning false on every path lets EditText still handle the touch normally.
        setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                //判断返回的水平方向右边的未选中的字符的位置大于0 或者不等于文本长度
                if (selectionStart != selectionEnd) {
                    val text = getText()

                    text?.apply {
                        // If the whole text is selected, nothing is saved or deleted.
                        if (selectionEnd - selectionStart == text.length) {
                            return@setOnTouchListener false
                        }
                    }

                    Log.e("SearchEdittext", "selectionStart:$selectionStart")
                    savedSelectionStart = selectionStart
                    // Runs after 100 ms so the touch can finish updating the selection. The
                    // selection is read and the text is deleted on Main.
                    BaseApplication.applicationScope.launch(Dispatchers.Main) {

                        delay(100)
                        val cursorPosition = getSelectionStart()

                        val currentText = getText()

                        currentText?.apply {
                            if(currentText.isNotEmpty()){
                                // 光标未移到记录位置之后时，删除记录位置之后的文字
                                if (getSelectionStart() <= savedSelectionStart && savedSelectionStart <= currentText.length) {
                                    withContext(Dispatchers.Main) {
                                        getText()?.delete(savedSelectionStart, getText()!!.length)
                                    }
                                }
                            }
                        }

                        Log.e("SearchEdittext", "cursorPosition:$cursorPosition")

                    }
                }
            }
            false
        }
    }


    fun drawAssociateText(associateText: String) {
        if (associateText == "") {
            setCompoundDrawables(null, null, null, null)
            return
        }

        if (drawnBitmap == null) {
            viewHeight = height
            // The paint copies the current text color and size and is reused until clearDrawable
            // drops it.
            paint = Paint().also {
                it.color = getTextColors().defaultColor
                it.isAntiAlias = true
                it.isFilterBitmap = true
                it.textSize = textSize
            }
        }

        val bounds = Rect()
        baselineOffset = getLineBounds(0, bounds) - bounds.top
        val textHeight = paint!!.run {
            fontMetrics.run {
                bottom - top
            }
        }

        // Adding 1 before truncating rounds the float up, e.g. 79.4 becomes 80.
        drawableWidth = (paint!!.measureText(associateText) + 1).toInt()

        drawnBitmap = Bitmap.createBitmap(drawableWidth, textHeight.toInt(), Bitmap.Config.ARGB_8888)
        canvas = Canvas(drawnBitmap!!)
        canvas!!.drawText(associateText, 0f, baselineOffset.toFloat(), paint!!)

        //大背景

        // 联想文字紧跟在已输入文字之后
        val start =
            -width + drawableWidth + paddingStart + getTextWidth() + paddingEnd + 6
        // Example: width 600, drawableWidth 80, padding 20 on each side and text width 100 give
        // start -374 and end -294; the negative left bound moves the drawable left from its usual
        // slot at the right edge.
        val end =
            start + drawableWidth

        val background = ColorDrawable(resources.getColor(drawableBackgroundColor))
        // The background color fills the drawable's bounds under the rendered text.
        val drawable: Drawable = LayerDrawable(arrayOf<Drawable>(background, BitmapDrawable(drawnBitmap)))
        drawable.setBounds(
            start,
            0,
            end,
            textHeight.toInt()
        )
        setCompoundDrawables(null, null, drawable, null)
    }

}
