/*
 * Adds listener and option setters to PictureSelectionModel, and selection helpers to
 * PictureSelectorFragment, built on the library's view-lifecycle hook. Every setter writes to one
 * SelectorHooks object on the current selector config, which is created and attached on first use.
 * When the fragment's view is created, the hook waits one frame and then subscribes to the album
 * popup and the grid adapter. Each adapter change then runs one pass that detects album switches,
 * reports whether the grid is empty and forwards the selection.
 */
package custom.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.luck.picture.lib.PictureSelectorFragment
import com.luck.picture.lib.R
import com.luck.picture.lib.adapter.PictureImageGridAdapter
import com.luck.picture.lib.basic.IBridgeViewLifecycle
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.dialog.AlbumListPopWindow
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder
import listener.OnAlbumChangeListener
import listener.OnRyDataChangeListener

// The PictureSelector members SelectActivity calls that v3.11.1 lacks, over v3.11.1's own API: the
// listeners hang on the selector's view-lifecycle hook and follow its grid's adapter; select-all
// goes through the fragment's own confirmSelect.

/** The config of the selector being built or shown (the library keeps the newest last). */
private val currentConfig get() = SelectorProviders.getInstance().selectorConfig

/**
 * Holds the callbacks and flags set through the extension setters below. It also remembers the
 * last album seen, which lets changed tell an album switch from a reload.
 */
private class SelectorHooks : IBridgeViewLifecycle {
    var selectChange: ((List<LocalMedia>) -> Unit)? = null
    var albumChange: OnAlbumChangeListener? = null
    var dataNullCheck: ((Boolean) -> Unit)? = null
    var folderSelectChange: ((String?) -> Unit)? = null
    var ryDataChange: OnRyDataChangeListener? = null
    var hideBottomNav = false
    var singleAlbumSelect = false
    /**
     * Null until the first pass, so the first album shown counts as a change and fires the album
     * listeners.
     */
    private var folder: LocalMediaFolder? = null

    override fun onViewCreated(fragment: Fragment, view: View, savedInstanceState: Bundle?) {
        // Called at the start of the fragment's onViewCreated: its grid and album list come after.
        view.post {
            // The hook is expected only on PictureSelectorFragment views; the hard cast throws for
            // any other fragment.
            val selector = fragment as PictureSelectorFragment
            if (hideBottomNav) {
                // The view ids come from the library's own R, so they name the selector's bottom
                // bar and complete button.
                view.findViewById<View>(R.id.bottom_nar_bar).visibility = View.GONE
                view.findViewById<View>(R.id.ps_complete_select).visibility = View.GONE
            }
            // Popup show and dismiss are forwarded to albumChange when it is set. If the popup or
            // the adapter is missing, that subscription is simply skipped.
            selector.albumListPop?.setOnPopupWindowStatusListener(object : AlbumListPopWindow.OnPopupWindowStatusListener {
                override fun onShowPopupWindow() { albumChange?.onShowPopupWindow() }
                override fun onDismissPopupWindow() { albumChange?.onDismissPopupWindow() }
            })
            // Only full and ranged changes are observed; inserts and removals alone do not trigger
            // changed.
            selector.gridAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() = changed(selector)
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = changed(selector)
            })
            // What has loaded by now
            changed(selector)
        }
    }

    private fun changed(selector: PictureSelectorFragment) {
        // Read from the global config on every pass, so it reflects the album the fragment shows
        // now.
        val current = currentConfig.currentLocalMediaFolder
        // By album, not by object: a reload of the albums makes new folder objects for the same album.
        if (current?.bucketId != folder?.bucketId) {
            // A single-album selection does not reach into the album left.
            if (singleAlbumSelect && folder != null) currentConfig.selectedResult.clear()
            // Stored before the listeners run. For example, with singleAlbumSelect, moving from
            // album A to album B clears A's picks before the listeners hear about B. The first
            // album shown never clears anything, because folder is still null.
            folder = current
            albumChange?.onAlbumChanged()
            folderSelectChange?.invoke(current?.folderName)
        }
        // A missing adapter or a null isDataEmpty counts as empty, because of the != false
        // comparison.
        dataNullCheck?.invoke(selector.gridAdapter?.isDataEmpty != false)
        ryDataChange?.onDataChanged()
        // A copy is passed, so listeners cannot change the library's selection list.
        selectChange?.invoke(ArrayList(currentConfig.selectedResult))
    }

    override fun onDestroy(fragment: Fragment) {}
}

/**
 * Reuses the SelectorHooks already on the current config. Otherwise a new one is created and
 * attached through setAttachViewLifecycle, so repeated setters share one object.
 */
private val PictureSelectionModel.hooks: SelectorHooks
    get() = currentConfig.viewLifecycle as? SelectorHooks ?: SelectorHooks().also { setAttachViewLifecycle(it) }

/**
 * Each setter returns the model through apply, so calls chain like the library's own builder
 * methods.
 */
fun PictureSelectionModel.setSelectChangeListener(listener: (List<LocalMedia>) -> Unit) = apply { hooks.selectChange = listener }

fun PictureSelectionModel.setAlbumChangeListener(listener: OnAlbumChangeListener) = apply { hooks.albumChange = listener }

fun PictureSelectionModel.setDataNullCheckListener(listener: (Boolean) -> Unit) = apply { hooks.dataNullCheck = listener }

fun PictureSelectionModel.setFolderSelectChangeListener(listener: (String?) -> Unit) = apply { hooks.folderSelectChange = listener }

fun PictureSelectionModel.setRyDataChangeListener(listener: OnRyDataChangeListener) = apply { hooks.ryDataChange = listener }

/**
 * The flag is only read after the view exists, so it can be set anywhere in the chain.
 */
fun PictureSelectionModel.isHideBottomNav(hide: Boolean) = apply { hooks.hideBottomNav = hide }

/**
 * When true, switching albums clears the selection made in the album being left.
 */
fun PictureSelectionModel.isSingleAlbumSelect(single: Boolean) = apply { hooks.singleAlbumSelect = single }

/**
 * Found by the library's recycler id on the fragment's view. It is null before the view exists, or
 * when the adapter is another type.
 */
private val PictureSelectorFragment.gridAdapter
    get() = view?.findViewById<RecyclerView>(R.id.recycler)?.adapter as? PictureImageGridAdapter

/** The fragment's album list (private in v3.11.1). */
val PictureSelectorFragment.albumListPop: AlbumListPopWindow?
    get() = PictureSelectorFragment::class.java.getDeclaredField("albumListPopWindow")
        .apply { isAccessible = true }.get(this) as AlbumListPopWindow?

/** Selects, or deselects, every item of the album shown. */
fun PictureSelectorFragment.setSelectAll(selectAll: Boolean) {
    // Only items whose selected state differs from the target are toggled. For example, selectAll
    // true with 3 of 5 items chosen calls confirmSelect for the other 2. The !selectAll argument
    // equals each filtered item's current state.
    gridAdapter?.data?.filter { currentConfig.selectedResult.contains(it) != selectAll }
        ?.forEach { confirmSelect(it, !selectAll) }
}

fun PictureSelectorFragment.checkIsSelectAll(): Boolean =
    gridAdapter?.data?.let { it.isNotEmpty() && currentConfig.selectedResult.containsAll(it) } ?: false

/** Loads the albums and the first page, as the fragment does itself once it may read storage. */
fun PictureSelectorFragment.requestLoadData() = loadAllAlbumData()

/** Drops the album list below the title bar of the screen that shows the selector. */
fun AlbumListPopWindow.showPopupWindow() =
    showAsDropDown(ActivityUtils.getActivityByContext(contentView.context)!!.findViewById(R.id.llTitleBar))
