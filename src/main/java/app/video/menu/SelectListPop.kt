/*
 * Shows a full-height list popup of menu items from the end edge. It highlights one position and
 * reports a tap on a different one through onItemSelected. The RecyclerView is wired in
 * onViewCreated. showAtPosition and refreshSelection both push the same fixed items list with an
 * updated selection.
 */
package app.video.menu

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import click.setOnDebouncedItemClickListener
import com.blankj.utilcode.util.ScreenUtils
import com.quatelin.libresource.R
import app.binding2.PlaylistLandPopBinding
import model.MenuItem
import app.ui.base.PopupWindowDialog

/**
 * 默认右侧弹出
 */
class SelectListPop(context: Context, private val items: List<MenuItem>) : PopupWindowDialog(context) {
    private val binding: PlaylistLandPopBinding = PlaylistLandPopBinding.inflate(LayoutInflater.from(context))
    private val adapter: SignalEvent = SignalEvent()

    /**
     * Receives the index of a newly chosen item. If it is left null, taps still move the highlight
     * and close the popup.
     */
    var onItemSelected: ((Int) -> Unit)? = null

    init {
        contentView = binding.root
        val size = ScreenUtils.getScreenHeight()
        setHeight(size)
        setWidth(size)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        adapter.setOnDebouncedItemClickListener(500L) { _, _, i ->
            // only report a click that changes the selection
            if (adapter.getSelectedPosition() != i) {
                onItemSelected?.invoke(i)
                // The callback runs before the adapter switches selection, so inside it
                // getSelectedPosition still returns the previous index.
                adapter.changeSelection(i)
            }
            // Every debounced tap dismisses the popup, including a tap on the item already
            // selected.
            dismiss()
        }
    }
    fun refreshSelection(position:Int){
        // While the popup is hidden this does nothing, because showAtPosition sets the selection
        // itself when the popup next opens.
        if(isShowing==false){
            return
        }
        adapter.selectPosition(position)
        adapter.submitList(items)
    }
    fun showAtPosition(position: Int) {
        adapter.selectPosition(position)
        adapter.submitList(items)
        // The scroll is posted so it runs after the submitted list is laid out. Offset 0 puts the
        // chosen item, for example item 7, at the top edge of the list.
        binding.recyclerView.post {
            (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
        }
        showPopupWindow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.end_slide_out)
    }

    override fun onCreateShowAnimation(): Animation {
       return AnimationUtils.loadAnimation(context, R.anim.end_slide_in)
    }


    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setPopupGravity(Gravity.END)
        setOverlayNavigationBarMode(805306368)
        setupRecyclerView()
    }

}
