/*
 * Shows cloud drive accounts as selectable rows in a list, one per CusAuthState. Each row's
 * highlight, check mark, name, logo and edit icon are set entirely in onBindViewHolder, based on
 * the row position and selectedPosition.
 */
package cloud.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.ext.setTextIfChanged
import app.databinding.CloudDriveItemBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.quatelin.cloud.drive.oauth.CusAuthState
import com.quatelin.libresource.R

class CloudDriveAdapter : BaseQuickAdapter<CusAuthState, CloudDriveAdapter.ItemViewHolder>() {

    /**
     * Index of the highlighted row, compared against each bound position. Changing it does not
     * redraw rows by itself, so affected rows must be rebound to show the change.
     */
    var selectedPosition = 0

    inner class ItemViewHolder(
        parent: ViewGroup,
        val binding: CloudDriveItemBinding = CloudDriveItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root) {

    }

    /**
     * The #AARRGGBB string has alpha 0x0F, so the selected row gets a faint tint rather than a
     * solid fill.
     */
    private val selectedColor: Int = Color.parseColor("#0F4A6AEE")

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: CusAuthState?) {
        // A null item leaves the recycled row showing whatever it displayed before.
        item ?: return
        val isSelected = position == selectedPosition
        // 设置背景
        holder.binding.itemLayout.setBackgroundColor(if (isSelected) selectedColor else Color.TRANSPARENT)
        holder.binding.ivSelected.visibility = if (isSelected) View.VISIBLE else View.GONE
        holder.binding.tvDisplayName.setTextIfChanged(item.displayName)
        // Matches the exact provider strings, so any other spelling or casing falls back to the
        // generic logo.
        val logo = when (item.providerName) {
            "Dropbox" -> R.mipmap.ic_dropbox
            "Google Drive" -> R.mipmap.ic_google_drive
            "One Drive" -> R.mipmap.ic_onedrive
            else -> R.mipmap.ic_self_cloud_logo
        }
        // The first row never shows the edit icon; every other row does.
        holder.binding.ivDriveEdit.visibility = if (position == 0) View.GONE else View.VISIBLE
        holder.binding.ivDriveLogo.setImageResource(logo)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        return ItemViewHolder(parent)
    }
}
