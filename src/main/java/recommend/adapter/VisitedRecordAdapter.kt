/*
 * Shows visited-site records as fixed-width cells with an icon and a title. The icon is a local
 * image when websiteImg names an existing file. Otherwise it is a favicon fetched for displayHost,
 * with a TextBadgeDrawable of the title passed alongside. Each holder sizes its root once at
 * creation, so that 4.3 cells span the width left after the margins.
 */
package recommend.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.GlideUtils
import app.common.UrlUtils
import app.common.ext.dipToPxInt
import app.common.ext.setTextIfChanged
import app.ui.binding.VisitedViewItemBinding
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.fs.room.entry.VisitedRecordBean
import com.quatelin.libbase.widget.TextBadgeDrawable
import com.quatelin.libresource.R

class VisitedRecordAdapter : BaseQuickAdapter<VisitedRecordBean, VisitedRecordAdapter.VisitedViewHolder>() {
    override fun onBindViewHolder(holder: VisitedViewHolder, position: Int, item: VisitedRecordBean?) {
        LogUtils.eTag("VisitedTask",item?.websiteImg.toString())
        item?.let {
            // The empty check skips the file lookup. If the file at the path no longer exists, the
            // code falls back to the favicon branch.
            if (it.websiteImg.isNotEmpty() && FileUtils.isFileExists(it.websiteImg))
                GlideUtils.loadImage(it.websiteImg, holder.binding.ivIcon, R.drawable.ic_default_recommend_icon, R.drawable.ic_default_recommend_icon)
            else
                GlideUtils.loadAvatar(holder.binding.ivIcon, UrlUtils.getFaviconUrl(it.displayHost,64), TextBadgeDrawable(it.title))
            // A record with an empty title shows its host instead.
            holder.binding.tvTitle.setTextIfChanged(it.title.ifEmpty { it.host })
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VisitedViewHolder {
        return VisitedViewHolder(parent)
    }

    class VisitedViewHolder(
        var parent: ViewGroup,
        var binding: VisitedViewItemBinding = VisitedViewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // This subtracts 16dp and 48dp from the screen width and divides the rest by 4.3, so
            // four cells fit fully and a fifth shows in part. For example, a 1080px screen at
            // density 3 gives 1080 - 48 - 144 = 888, and 888 / 4.3 gives a cell of about 206px.
            val width = ScreenUtils.getScreenWidth() - 16.dipToPxInt() - 48.dipToPxInt()
            val cellWidth = (width / 4.3f).toInt()
            // Only the width of the existing layout params is changed. This relies on inflating
            // with parent, which sets layoutParams on the root before init runs.
            val p: ViewGroup.LayoutParams = binding.root.layoutParams
            p.width = cellWidth
        }


    }
}
