/*
 * Shows a popup that lists label and value pairs under a title. The constructor inflates the
 * binding and sets its root as the popup content. onViewCreated then writes the title and appends
 * a row from createRow plus a divider from createDivider for each map entry whose value is not
 * null, in the map's iteration order. The close button dismisses the popup through a debounced
 * CloseClick listener.
 */
package Evverix

import app.ui.base.PopupWindowDialog

import app.binding.FileDetailPopBinding
import app.common.ext.dipToPx
import app.common.ext.setTruncatedText

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ColorUtils
import com.quatelin.libresource.R

class FileDetailPop(
    context: Context,
    private val title: String?,
    private val contentMap: Map<String,String?>
) : PopupWindowDialog(context) {

    /**
     * Created during construction so that init can hand its root to setContentView, and
     * onViewCreated can later fill contentLayout and wire closeButton.
     */
    private var binding = FileDetailPopBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
    }

    @SuppressLint("SetTextI18n")
    private fun createRow(left: String, right: String): View {
        val row = LinearLayoutCompat(context).apply {
            setPadding(
                paddingLeft,paddingTop,16f.dipToPx(),paddingBottom
            )
            orientation = LinearLayoutCompat.HORIZONTAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                48f.dipToPx(),
            )
            gravity = Gravity.CENTER_VERTICAL
        }
        // dipToPx turns 16 into pixels, which is why both texts use COMPLEX_UNIT_PX. The size
        // therefore scales with screen density but not with the system font-size setting.
        val fontSize=dipToPx(16f).toFloat()
        val leftText = TextView(context).apply {
            layoutParams = LinearLayoutCompat.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
            )
            text = left
            setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize)
            setTextColor(ColorUtils.getColor(R.color.sub_text_color))
        }
        row.addView(leftText)

        val rightText = TextView(context).apply {
            layoutParams = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            text = right
            setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize)

            setTextColor(ColorUtils.getColor(R.color.main_text_color))
        }
        row.addView(rightText)

        return row
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // The title may be null and is passed straight to setTruncatedText with a null second
        // argument.
        binding.fileNameText.setTruncatedText(title, null)
        for ((key, value) in contentMap) {
            // Entries with a null value produce neither a row nor a divider. For example, "Size"
            // mapped to "2 MB" and "Path" mapped to null yield one row and one divider. Every kept
            // row is followed by a divider, the last one included.
            if(value!=null){
                binding.contentLayout.addView(createRow(key, value))
                binding.contentLayout.addView(createDivider())
            }
        }
        binding.closeButton?.let {
            // Clicks within 500 ms of the previous one are ignored, so repeated taps do not call
            // dismiss again.
            ClickUtils.applySingleDebouncing(it, 500, CloseClick(it,this))
        }
    }

    private fun createDivider(): View {
        val divider = View(context)
        // The divider is full width and half a dp tall, as rounded by dipToPx.
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0.5f.dipToPx()
        )
        divider.layoutParams = params
        divider.setBackgroundColor(ColorUtils.getColor(R.color.color_line))
        return divider
    }

    /**
     * Closes the owning popup on click and does nothing else.
     */
    class CloseClick(private val view: View,private val fileDetailPop: FileDetailPop) : View.OnClickListener {
        override fun onClick(it: View) {
            fileDetailPop.dismiss()
        }
    }

}
