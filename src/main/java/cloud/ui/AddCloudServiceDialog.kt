/*
 * A dialog that either offers a new cloud drive to add or, in edit mode, lets the user rename or
 * delete the drive described by authState. The init block inflates the binding and passes its root
 * to setContentView. The override of setContentView wires the click handlers and shows only the
 * view group for the current mode. Each action hands off to another dialog and then dismisses this
 * one. Deletion happens later, in the callback of the confirm dialog.
 */
package cloud.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.common.ToastHelper
import app.common.ext.getStringSafe
import app.common.ext.setTextFromRes
import app.common.ext.setTextIfChanged
import app.databinding.AddCloudServiceDialogBinding
import app.mode.showTwoButtonDialog
import com.quatelin.libbase.dialog.CusDialog
import com.blankj.utilcode.util.ActivityUtils
import com.quatelin.cloud.drive.oauth.AuthStateManager
import com.quatelin.cloud.drive.oauth.CusAuthState
import com.quatelin.cloud.pop.ConfirmCloudServiceDialog
import com.quatelin.libbase.common.setClick
import com.quatelin.libresource.R

/**
 * AddCloudServiceDialog 添加云端服务的对话框
 */
class AddCloudServiceDialog(
    val activity: Activity,
    private val editMode: Boolean = false,
    private val authState: CusAuthState? = null
) : CusDialog(activity) {

    private val binding: AddCloudServiceDialogBinding

    /**
     * binding must be assigned before setContentView runs, because the override reads binding;
     * swapping these two lines would touch an uninitialized property.
     */
    init {
        binding = AddCloudServiceDialogBinding.inflate(LayoutInflater.from(activity))
        setContentView(binding.root)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        if (editMode) {
            binding.tvTitle.setTextIfChanged(authState?.displayName)
            binding.tvRenameDrive?.setClick {
                showConfirmDialog()
            }
            binding.tvDeleteDrive?.setClick {
                showDeleteDialog()
            }
        } else {
            binding.tvTitle.setTextFromRes(R.string.add_cloud_services)
            // These labels match the names passed to showAddDialog below.
            binding.tvOneDrive.setTextIfChanged("One Drive")
            binding.tvDropbox.setTextIfChanged("Dropbox")
            binding.tvOneDrive?.setClick {
                showAddDialog("One Drive")
            }
            binding.tvDropbox?.setClick {
                showAddDialog("Dropbox")
            }
        }
        binding.groupEdit.visibility = if (editMode) View.VISIBLE else View.GONE
        binding.groupAdd.visibility = if (editMode) View.GONE else View.VISIBLE

    }

    /**
     * Only a result of 1 removes the auth state and shows the toast; any other value leaves the
     * drive in place.
     */
    private fun onDeleteResult(result: Int) {
        if (result == 1) {
            AuthStateManager.removeAuthState(authState)
            ToastHelper.showShortRes(R.string.delete_successfully)
        }
    }


    private fun showConfirmDialog() {
        (activity as? FragmentActivity)?.let {
            // The second argument is true here, and an empty provider name is used when authState
            // is null.
            ConfirmCloudServiceDialog(authState?.providerName ?: "", true, authState).show(
                it.supportFragmentManager ,null)
        }
        dismiss()
    }

    private fun showAddDialog(name: String) {
        (activity as? FragmentActivity)?.let {
            ConfirmCloudServiceDialog(name).show(it.supportFragmentManager ,null)
        }
        dismiss()
    }

    private fun showDeleteDialog(){
        // When the activity is gone, the method returns before dismiss, so this dialog is left as
        // it is.
        if (!ActivityUtils.isActivityAlive(activity)) return
        showTwoButtonDialog(
            activity,
            getStringSafe(R.string.delete_cloud_project),
            getStringSafe(R.string.sure_to_delete_cloud_project, authState?.displayName ?: ""),
            getStringSafe(R.string.cancel),
            getStringSafe(R.string.delete)
        ) { onDeleteResult(it) }
        dismiss()
    }


}
