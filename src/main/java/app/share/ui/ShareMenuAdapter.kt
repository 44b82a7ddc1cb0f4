/*
 * Shows each ShareMenuEnum item as a row with its icon and description text. onCreateViewHolder
 * builds a holder that inflates the row binding, and onBindViewHolder fills it from the item's
 * resource ids; a null item skips binding, so the row keeps whatever it showed before.
 */
package app.share.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.quatelin.branotia.enums.ShareMenuEnum
import Drarivo.ShareMenuItemBinding
import app.common.ext.setTextFromRes

/**
 * 分享菜单适配器
 */
class ShareMenuAdapter : BaseQuickAdapter<ShareMenuEnum, ShareMenuAdapter.ShareMenuViewHolder>() {

    public override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ShareMenuViewHolder {
        return ShareMenuViewHolder(parent)
    }

    public override fun onBindViewHolder(ShareMenuViewHolder: ShareMenuViewHolder, position: Int, item: ShareMenuEnum?) {
        item?.let {
            ShareMenuViewHolder.binding.imgShareMenu.setImageResource(it.resId)
            ShareMenuViewHolder.binding.tvShareDesc.setTextFromRes(it.descRsId)
        }
    }

    /**
     * The binding is inflated with attachToRoot false because RecyclerView attaches the row
     * itself; passing parent still applies its layout params.
     */
    inner class ShareMenuViewHolder(
        parent: ViewGroup,
        val binding: ShareMenuItemBinding = ShareMenuItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
