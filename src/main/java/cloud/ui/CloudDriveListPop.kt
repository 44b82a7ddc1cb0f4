/*
 * Shows a popup pinned to the top of the screen that lists saved cloud drive auth states, with a
 * local entry always placed first, and reports the user's pick through onDriveSelected. Each time
 * it is shown, the list is reloaded from AuthStateManager, the entry matching the current state is
 * marked, and the title is set to that entry's name. Tapping a row changes AuthStateManager's
 * current state. The edit icon and the add button open AddCloudServiceDialog. Most actions dismiss
 * the popup afterwards.
 */
package cloud.ui

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.ext.dipToPx
import app.common.ext.getStringSafe
import app.common.ext.setTextIfChanged
import app.databinding.CloudDriveListPopBinding
import app.eventpoint.EventPointReporter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.quatelin.cloud.R
import com.quatelin.cloud.drive.oauth.AuthStateManager
import com.quatelin.cloud.drive.oauth.CusAuthState
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.gyf.immersionbar.ImmersionBar
import app.ui.base.PopupWindowDialog

class CloudDriveListPop(
    context: Context,
    private val onDriveSelected: (Boolean, String) -> Unit,
) : PopupWindowDialog(context) {

    private val binding = CloudDriveListPopBinding.inflate(LayoutInflater.from(context))
    private val adapter = CloudDriveAdapter()

    init {
        contentView = binding.root
        (context as? Activity)?.also {
            // The status bar spacer is only set up when the context is an Activity; any other
            // context skips it.
            ImmersionBar.setStatusBarView(it, binding.statusView)
        }
    }

    override fun onCreateDismissAnimation() =
        AnimationUtils.loadAnimation(context, com.quatelin.libresource.R.anim.top_slide_out)

    override fun onCreateShowAnimation() =
        AnimationUtils.loadAnimation(context, com.quatelin.libresource.R.anim.top_slide_in)

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setPopupGravity(Gravity.TOP)
        setOverlayNavigationBarMode(805306368)
        ClickUtils.applySingleDebouncing(binding.ivClosePop, 500L) { dismiss() }
        ClickUtils.applySingleDebouncing(binding.flAddDrive, 500L) { openAddDrive() }
        setupRecyclerView()
    }

    override fun showPopupWindow() {
        super.showPopupWindow()
        // The list loads after the base show, so every showing picks up drives added or edited
        // since the last one.
        loadDriveList()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Caps the list at 360 dp converted to pixels, so a long list of drives scrolls instead of
        // growing the popup.
        binding.recyclerView.maxHeight = dipToPx(360f).toInt()
        adapter.setOnDebouncedItemClick { a, v, p -> selectDrive(a, v, p) }
        adapter.addOnDebouncedChildClick(R.id.ivDriveEdit) { a, v, p -> onEditDriveClick(a, v, p) }
    }

    fun loadDriveList() {
        // Leading entry without an auth state stands for the local cloud files
        val emptyState = CusAuthState().apply {
            displayName = getStringSafe(com.quatelin.libresource.R.string.str_cloud_galtavel)
        }
        AuthStateManager.loadAuthStateList {
            // Inserting at index 0 keeps the local entry first, which is the index
            // findCurrentIndex falls back to.
            it.add(0, emptyState)
            // The selection is set before submitList, so the new list is shown with the right row
            // marked.
            adapter.selectedPosition = findCurrentIndex(it)
            binding.tvPopTitle.setTextIfChanged(it.getOrNull(adapter.selectedPosition)?.displayName)
            adapter.submitList(it)
        }
    }

    private fun selectDrive(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Tapping the row that is already selected only dismisses, without a callback or a state
        // change.
        if (this.adapter.selectedPosition != position) {
            val authState = this.adapter.getItem(position)
            val displayName = authState?.displayName.orEmpty()
            // A row with no auth state, or a missing item, counts as the local entry: the current
            // state is cleared and the callback gets true.
            if (authState?.authState == null) {
                AuthStateManager.setCurrentState(null)
                onDriveSelected.invoke(true, displayName)
            } else{
                AuthStateManager.setCurrentState(authState)
                onDriveSelected.invoke(false, displayName)
            }
        }
        dismiss()
    }

    private fun onEditDriveClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        this.adapter.getItem(position)?.let {
            openEditDrive(it)
            dismiss()
        }
    }

    /**
     * Returns 0 (the local entry) when the list holds only that entry, when there is no current
     * state, or when no userSubId matches; e.g. for [local, A(sub1), B(sub2)] with current sub2 it
     * returns 2.
     */
    fun findCurrentIndex(list: MutableList<CusAuthState>): Int {
        if (list.size > 1) {
            val localCurrentAuthState = AuthStateManager.getCurrentState()
            if (localCurrentAuthState != null) {
                for ((index, authState) in list.withIndex()) {
                    if (authState.userSubId == localCurrentAuthState.userSubId) {
                        return index
                    }
                }
            }
        }
        return 0
    }

    fun openAddDrive() {
        // If the activity is not alive, nothing opens and the popup stays shown.
        if (ActivityUtils.isActivityAlive(context)) {
            AddCloudServiceDialog(context as Activity).show()
            EventPointReporter.reportAddCloudServices()
            dismiss()
        }
    }

    fun openEditDrive(authState: CusAuthState) {
        // Unlike openAddDrive, this neither checks that the activity is alive nor dismisses;
        // onEditDriveClick dismisses after calling it.
        AddCloudServiceDialog(context as Activity, true, authState).show()
    }
}
