/*
 * Builds a dialog on the battery-optimisation dialog layout and fills its icon, title, text and
 * button label from the constructor. ActionDialog is the same dialog preset with the notification
 * icon and strings.
 */
package app.mode

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import app.binding.BatteryOptDialogBinding
import com.quatelin.libresource.R

/**
 * Prompt with an icon, a title, a text and one action: the action runs the callback, cancel only
 * closes; both dismiss the dialog.
 */
open class IconDialog(
    context: Context,
    private val icoRes: Int?,
    private val title: String?,
    private val content: String?,
    private val buttonText: String?,
    private val callback: () -> Unit,
) : AppCompatDialog(context, R.style.sdk_common_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = BatteryOptDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A null icon hides the image rather than leaving an empty slot. A null title, text or
        // label leaves that view blank.
        if (icoRes != null) binding.markIcon.setImageResource(icoRes) else binding.markIcon.visibility = View.GONE
        binding.titleText.text = title
        binding.contentText.text = content
        binding.okButton.text = buttonText
        binding.okButton.setOnClickListener {
            // The dialog closes before the callback runs, so the callback can open another screen
            // or dialog while this one is no longer showing.
            dismiss()
            callback()
        }
        binding.cancelButton.setOnClickListener { dismiss() }
    }
}

/**
 * Asks to turn notifications on; the action runs the callback.
 */
class ActionDialog(context: Context, callback: () -> Unit) : IconDialog(
    context,
    R.drawable.icon_notify_logo,
    context.getString(R.string.str_notify_permission_title),
    context.getString(R.string.str_notify_permission_content),
    context.getString(R.string.str_go_setting),
    callback
)
