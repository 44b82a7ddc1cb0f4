/*
 * Shows the browser's "more" popup, whose rows hand each action back to the host through
 * IMoreCallBack. Setting the content view in init leads to onViewCreated, which binds the views,
 * wires the click handlers and fills in the current state through initView. initView runs again on
 * every showPopupWindow, so the bookmark label, background-play switch, default-browser row and
 * last-share icon always reflect the host's state when the popup opens. The page label stored
 * through setLabel is passed to a new AddToPop each time "add to" is tapped.
 */
package com.fs.xdm.browser.pop

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.Animation
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.ext.gone
import com.fs.base_lib.utils.ext.visible
import com.fs.browser.constants.BrowserPreference
import com.fs.browser.utils.BrowserUtils
import com.fs.room.entry.Label
import com.fs.xdm.R
import com.fs.xdm.databinding.PopBrowserMoreBinding
import razerdp.basepopup.BasePopupWindow

class BrowserMorePop(
    private val activity: Activity,
    val callback: IMoreCallBack,
    val ivMore: View,
    val incognito: Boolean = false
) :
    BasePopupWindow(activity) {

    interface IMoreCallBack {
        fun refresh()
        fun isFavorite(callback: (Boolean) -> Unit)
        fun addBookmark()
        fun removeBookmark()
        fun share(lastShare: Boolean)
        fun findInPage()
        fun saveAsPDF()
        fun translate()
        fun isBackgroundPlay(): Boolean
        fun changeBackgroundPlay(isBackgroundPlay: Boolean)
        fun toSetDefaultBrowser()
    }

    /**
     * Assigned in onViewCreated; initView reads it, so initView must not run before the content
     * view is set.
     */
    private lateinit var binding: PopBrowserMoreBinding
    /**
     * Cached from the host's isFavorite answer; the bookmark row reads it to choose between
     * removing and adding.
     */
    private var favorite = false
    private var backgroundPlay = false
    private var label: Label? = null
    private var addToPop: AddToPop? = null

    init {
        setContentView(R.layout.pop_browser_more)
    }

    /**
     * The bookmark state arrives through a callback, so the icon and text are updated whenever the
     * host answers, while the other fields are set at once.
     */
    fun initView() {
        callback.isFavorite {
            favorite = it
            binding.ivAddBookmark.setImageResource(
                if (favorite) {
                    R.mipmap.icon_abovemenu_removebookmarks
                } else {
                    R.mipmap.icon_abovemenu_addbookmarks
                }
            )
            binding.tvBookmark.text =
                context.getString(if (favorite) R.string.more_remove_bookmarks else R.string.more_add_to_bookmarks)
        }
        backgroundPlay = callback.isBackgroundPlay()
        binding.swBackgroundPlay.isChecked = backgroundPlay
        if (BrowserUtils.isDefaultBrowser(context)) {
            binding.ltSetAsDefaultBrowser.gone()
        } else {
            binding.ltSetAsDefaultBrowser.visible()
        }
        val lastShareIcon = loadLastShareIcon(activity)
        if (lastShareIcon != null) {
            binding.ivLastShareIcon.visible()
            binding.ivLastShareIcon.setImageDrawable(lastShareIcon)
        } else {
            binding.ivLastShareIcon.gone()
        }
    }

    /**
     * Gives the icon of the app last chosen for sharing, or null when no package is saved or that
     * package is no longer installed.
     */
    fun loadLastShareIcon(context: Context): Drawable? {
        return try {
            val packageName: String? = BrowserPreference.getLastChoosePackage()
            LogUtils.eTag("tabShow", "getAppIcon: $packageName")
            if (packageName != null) {
                context.packageManager.getApplicationIcon(packageName)
            } else {
                null
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Clears the popup's background so that only the layout's own drawing shows.
        setBackground(null)
        binding = PopBrowserMoreBinding.bind(contentView)
        binding.ltRefresh.setOnClickListener {
            dismiss()
            callback.refresh()
        }
        binding.ltAddBookmark.setOnClickListener {
            dismiss()
            if (favorite) {
                callback.removeBookmark()
            } else {
                callback.addBookmark()
            }
        }
        binding.ltAddTo.setOnClickListener {
            dismiss()
            // A new AddToPop is built on each tap with the label at that moment, and it is
            // anchored to the same more button.
            addToPop = AddToPop(context, label, incognito)
            addToPop?.showPopupWindow(ivMore)
        }
        binding.ltShare.setOnClickListener {
            dismiss()
            callback.share(false)
        }
        // The last-share shortcut asks the host to share again straight to the last app, while the
        // plain share row passes false.
        binding.ivLastShareIcon.setOnClickListener {
            dismiss()
            callback.share(true)
        }

        binding.ltSetAsDefaultBrowser.setOnClickListener {
            dismiss()
            callback.toSetDefaultBrowser()
        }

        binding.ltFindInPage.setOnClickListener {
            dismiss()
            callback.findInPage()
        }

        binding.ltSaveAsPDF.setOnClickListener {
            dismiss()
            callback.saveAsPDF()
        }

        binding.ltTranslate.setOnClickListener {
            dismiss()
            callback.translate()
        }
        // Tapping the row flips the switch by hand before reporting its new state.
        binding.ltBackgroundPlay.setOnClickListener {
            binding.swBackgroundPlay.isChecked = !binding.swBackgroundPlay.isChecked
            callback.changeBackgroundPlay(binding.swBackgroundPlay.isChecked)
            dismiss()
        }
        // A tap on the switch has already toggled it, so its current state is reported as-is.
        binding.swBackgroundPlay.setOnClickListener {
            callback.changeBackgroundPlay(binding.swBackgroundPlay.isChecked)
            dismiss()
        }
        initView()
    }

    /**
     * Returning null for both animations makes the popup appear and disappear without animation.
     */
    override fun onCreateDismissAnimation(): Animation? {
        return null
    }

    override fun onCreateShowAnimation(): Animation? {
        return null
    }

    /**
     * Re-reads the host state each time the popup is shown, since the bookmark, background-play
     * and default-browser status may have changed since the last display.
     */
    override fun showPopupWindow(anchorView: View?) {
        super.showPopupWindow(anchorView)
        initView()
    }

    fun setLabel(label: Label?) {
        this.label = label
    }
}
