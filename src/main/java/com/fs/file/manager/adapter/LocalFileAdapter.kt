/*
 * Binds XdFile items into list rows, choosing for each row a date header, size label, thumbnail
 * and trailing icon. onBindViewHolder reads the global file-type preference and the adapter flags
 * isRecent, isMove and mIsStorageFile, then picks a thumbnail by testing the file extension
 * against VideoTypeUtils checks in a fixed order. APK icons are read off the main thread by
 * loadApkIcon, which shares apkIconTargets with the binder: each bind records the path an
 * ImageView now shows, and the async result is applied only if that entry still matches. The flags
 * are read only while binding, so changing them affects only rows bound afterwards.
 */
package com.fs.file.manager.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.base_lib.preference.FileManagerPreference
import com.fs.base_lib.utils.GlideUtils
import com.fs.base_lib.utils.ImageLruCacheManager
import com.blankj.utilcode.util.SizeUtils
import com.fs.base_lib.utils.TimeUtil
import com.fs.base_lib.utils.VideoTypeUtils
import com.quatelin.libbase.common.loadThumbRoundCorner
import com.quatelin.libbase.common.showViewFix
import com.quatelin.libbase.common.textFix
import com.fs.file.manager.R
import com.fs.file.manager.bean.XdFile
import com.fs.file.manager.databinding.ItemLocalFileBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.SoftReference
import java.util.HashMap

/**
 * 本地文件列表
 */
class LocalFileAdapter(isStorageFile: Boolean = false) : BaseQuickAdapter<XdFile, LocalFileAdapter.FileTypeVH>() {
    /**
     * Compact mode: when true, rows get a 40dp thumbnail, smaller text, no date header and no
     * check icon.
     */
    var isRecent = false
    /**
     * When true, hides the trailing icon on non-edit rows and stops image and video thumbnails
     * from being enlarged to 64dp.
     */
    var isMove = false
    var mCurrentPosition = -1
    var mIsStorageFile = isStorageFile
    val imageMap: HashMap<String, SoftReference<Bitmap>> = HashMap()
    /**
     * Maps each thumbnail ImageView to the path it was last bound to. A recycled view overwrites
     * its entry, so there is at most one entry per created holder.
     */
    private val apkIconTargets: HashMap<ImageView, String?> = HashMap()

    fun isRecent(isRecent: Boolean) {
        this.isRecent = isRecent
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): FileTypeVH = FileTypeVH(parent)

    override fun onBindViewHolder(holder: FileTypeVH, position: Int, item: XdFile?) {
        val fileType = FileManagerPreference.fileType
        // Recorded before any branch, so an icon load still pending for the view's previous item
        // sees a different path and is dropped.
        apkIconTargets[holder.binding.ivThumb] = item?.path
        if (!mIsStorageFile) {
            holder.binding.tvStatus.showViewFix(View.VISIBLE)
            holder.binding.tvStatus.textFix(VideoTypeUtils.getSizeStr(item?.size ?: 0L))
            holder.binding.tvTitle.showViewFix(View.VISIBLE)
            // A header shows only where the previous row's lastModified falls on a different day.
            // For example, items modified at 09:00 and 18:00 on the same day share the header of
            // the first one.
            if (holder.adapterPosition > 0) {
                val preItem = getItem(holder.adapterPosition - 1)
                // A missing previous item or timestamp counts as 0.
                val currentTime = preItem?.lastModified ?: 0L
                if (TimeUtil.isSameDayStamp(currentTime, item?.lastModified ?: 0L)) {
                    holder.binding.tvTitle.showViewFix(View.GONE)
                } else {
                    holder.binding.tvTitle.showViewFix(View.VISIBLE)
                    holder.binding.tvTitle.textFix(TimeUtil.convertStamp(item?.lastModified ?: 0L, holder.itemView.context))
                }
            } else {
                holder.binding.tvTitle.showViewFix(View.VISIBLE)
                holder.binding.tvTitle.textFix(TimeUtil.convertStamp(item?.lastModified ?: 0L, holder.itemView.context))
            }
        } else {
            holder.binding.tvTitle.showViewFix(View.GONE)
            holder.binding.tvStatus.showViewFix(View.GONE)
        }

        holder.binding.tvName.textFix(item?.displayName)
        // The extension is the text after the last dot with a dot prepended, so "README" becomes
        // ".README". The checks run in order and the first match wins.
        if (item?.isFile == true) {
            if (VideoTypeUtils.isWord(".${item.name.substringAfterLast(".")}")) {
                holder.binding.ivThumb.setImageResource(R.drawable.icon_doc)
            } else if (VideoTypeUtils.isXsl(".${item.name.substringAfterLast(".")}")) {
                holder.binding.ivThumb.setImageResource(R.drawable.icon_excel)
            } else if (VideoTypeUtils.isPPT(".${item.name.substringAfterLast(".")}")) {
                holder.binding.ivThumb.setImageResource(R.drawable.icon_ppt)
            } else if (VideoTypeUtils.isPdf(".${item.name.substringAfterLast(".")}")) {
                holder.binding.ivThumb.setImageResource(R.drawable.icon_pdf)
            } else if (VideoTypeUtils.isTXT(".${item.name.substringAfterLast(".")}")) {
                holder.binding.ivThumb.setImageResource(R.drawable.icon_txt)
            } else if (VideoTypeUtils.isEpub(".${item.name.substringAfterLast(".")}")) {
                holder.binding.ivThumb.setImageResource(R.drawable.icon_epub)
            } else if (VideoTypeUtils.isCompressedFile(".${item.name.substringAfterLast(".")}")) {
                holder.binding.ivThumb.setImageResource(R.drawable.icon_zip)
            } else if (VideoTypeUtils.isMusic(".${item.name.substringAfterLast(".")}")) {
                GlideUtils.load(item.coverUri, holder.binding.ivThumb, R.drawable.icon_music)
            } else if (VideoTypeUtils.isImage(".${item.name.substringAfterLast(".")}")) {
                // Enlarges the thumbnail only when browsing the matching category list, outside
                // recent and move modes.
                if (fileType == "image" && !isRecent && !isMove) {
                    holder.binding.ivThumb.setLayoutParams(RelativeLayout.LayoutParams(SizeUtils.dp2px(64f), SizeUtils.dp2px(64f)))
                }
                GlideUtils.load(item.path, holder.binding.ivThumb, R.drawable.icon_file_unknow)
            } else if (VideoTypeUtils.isVideo(".${item.name.substringAfterLast(".")}")) {
                if (fileType == "video" && !isRecent && !isMove) {
                    holder.binding.ivThumb.setLayoutParams(RelativeLayout.LayoutParams(SizeUtils.dp2px(64f), SizeUtils.dp2px(64f)))
                }
                GlideUtils.load(item.path, holder.binding.ivThumb, R.drawable.icon_video)
            } else if (VideoTypeUtils.isApk(".${item.name.substringAfterLast(".")}")) {
                // A cached icon is shown at once. Otherwise the placeholder is shown and
                // loadApkIcon fills the cache for later binds of the same path.
                val drawable = ImageLruCacheManager.getInstance().getDrawableFromMemCache(item.path ?: "")
                if (drawable != null) {
                    holder.binding.ivThumb.setImageDrawable(drawable)
                } else {
                    holder.binding.ivThumb.setImageResource(R.drawable.icon_file_unknow)
                    loadApkIcon(item, holder.binding.ivThumb)
                }
            } else {
                // Any other file type gets a thumbnail with a rounded corner radius of 8 and the
                // unknown-file placeholder.
                holder.binding.ivThumb.loadThumbRoundCorner(item.path, 8, R.drawable.icon_file_unknow)
            }
        } else {
            holder.binding.ivThumb.setImageResource(R.drawable.icon_storage_folder)
        }
        // Applied after the thumbnail is chosen, so it overrides any 64dp sizing and the header
        // visibility set above.
        if (isRecent) {
            holder.binding.ivThumb.setLayoutParams(RelativeLayout.LayoutParams(SizeUtils.dp2px(40f), SizeUtils.dp2px(40f)))
            holder.binding.tvName.textSize = 14f
            holder.binding.tvStatus.textSize = 12f
            holder.binding.tvTitle.showViewFix(View.GONE)
            holder.binding.ivCheck.showViewFix(View.GONE)
        } else {
            holder.binding.ivCheck.showViewFix(View.VISIBLE)
            // In edit mode the icon acts as a checkbox whose selected state mirrors isCheck.
            if (item?.isEdit == true) {
                holder.binding.ivCheck.setImageResource(com.fs.base_lib.R.drawable.bg_bookmarks_choose)
                holder.binding.ivCheck.isSelected = item.isCheck
            } else {
                if (isMove) holder.binding.ivCheck.showViewFix(View.GONE) else holder.binding.ivCheck.showViewFix(View.VISIBLE)
                holder.binding.ivCheck.setImageResource(com.fs.base_lib.R.drawable.icon_bookmarks_more)
            }
        }
    }

    /**
     * Reads the APK icon on the io scheduler and sets it on the main thread. A null icon completes
     * without emitting, so the placeholder stays. Errors are swallowed. The icon is set only if the
     * ImageView is still bound to the same path.
     */
    fun loadApkIcon(item: XdFile, ivThumb: ImageView) {
        Observable.create<Drawable> {
            val dr = VideoTypeUtils.getApkIcon(context, item.path)
            if (dr != null) {
                it.onNext(dr)
                // Cached after emitting, keyed by path, which is the same key the binder looks up.
                ImageLruCacheManager.getInstance().addDrawableToMemoryCache(item.path, dr)
            }
            it.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Drawable> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: Drawable) {
                if (apkIconTargets[ivThumb] == item.path) ivThumb.setImageDrawable(t)
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }

        })
    }

    /**
     * Inflates the row layout against the parent without attaching it, and keeps both the parent
     * and the binding as properties.
     */
    inner class FileTypeVH(var parent: ViewGroup, var binding: ItemLocalFileBinding = ItemLocalFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root) {
    }
}
