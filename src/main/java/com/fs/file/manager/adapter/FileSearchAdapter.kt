/*
 * Binds search results of XdFile into rows that show a date header, name, size and a thumbnail
 * chosen by file extension. Each bind records in apkIconTargets which path an ImageView now
 * belongs to. For APK files with no cached icon, loadApkIcon runs emitApkIcon on an IO thread;
 * that call also stores the icon in the ImageLruCacheManager memory cache. The result is delivered
 * on the main thread, and it is applied only if the ImageView still maps to the same path. Later
 * binds of the same APK read the icon straight from that cache. The date header appears only on
 * the first row, or when a row's day differs from the row above.
 */
package com.fs.file.manager.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.base_lib.utils.ImageLruCacheManager
import com.fs.base_lib.utils.TimeUtil
import com.fs.base_lib.utils.VideoTypeUtils
import com.quatelin.libbase.common.loadThumbRoundCorner
import com.quatelin.libbase.common.showViewFix
import com.fs.file.manager.R
import com.fs.file.manager.bean.XdFile
import com.fs.file.manager.databinding.ItemFileSearchBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.SoftReference

class FileSearchAdapter : BaseQuickAdapter<XdFile, FileSearchAdapter.FileSearchVH>() {

    val imageMap = HashMap<String, SoftReference<Drawable>>()
    /**
     * Maps each row's thumbnail view to the path it was last bound to. Because holders are
     * recycled, there is one entry per ImageView, overwritten on each bind, and late APK icon
     * results are checked against it.
     */
    private val apkIconTargets: HashMap<ImageView, String?> = HashMap()

    // 加载图标
    private fun emitApkIcon(item: XdFile, emitter: ObservableEmitter<Drawable>) {
        // Runs on the IO scheduler chosen in loadApkIcon, so the icon lookup stays off the main
        // thread.
        val drawable = VideoTypeUtils.getApkIcon(context, item.path)
        if (drawable != null) {
            emitter.onNext(drawable)
            // Caching by path lets the next bind of the same item hit the cache in the isApk
            // branch and skip this loader entirely.
            ImageLruCacheManager.getInstance().addDrawableToMemoryCache(item.path, drawable)
        }
        // Completes even when no icon was found, so the image view keeps its placeholder.
        emitter.onComplete()
    }

    // 加载图标
    fun loadApkIcon(item: XdFile, ivThumb: ImageView) {
        // subscribeOn moves emitApkIcon to the IO pool and observeOn brings onNext back to the
        // main thread, where the ImageView may be touched. onSubscribe ignores the Disposable, so
        // each load runs until emitApkIcon completes even if the row is rebound.
        Observable.create<Drawable> { emitApkIcon(item, it) }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Drawable> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Drawable) {
                    // The view holder may have been rebound to another item before this arrives,
                    // so the icon is set only if the view is still bound to the same path.
                    if (apkIconTargets[ivThumb] == item.path) ivThumb.setImageDrawable(t)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    override fun onBindViewHolder(holder: FileSearchVH, position: Int, item: XdFile?) {
        if (item == null) return
        // Recorded before any thumbnail work, so a pending APK icon request for this view's
        // previous item fails the path check in onNext.
        apkIconTargets[holder.binding.ivThumb] = item.path
        with(holder.binding) {
            // Rows after the first compare their timestamp with the row above. For example, items
            // modified at 09:00 and 17:00 on the same day give the second row a hidden header,
            // while a next-day item shows its own date. A null previous item counts as timestamp
            // 0.
            if (holder.adapterPosition > 0) {
                val isSameDay = TimeUtil.isSameDayStamp(
                    getItem(holder.adapterPosition - 1)?.lastModified ?: 0L, item.lastModified
                )
                if (isSameDay) {
                    // GONE removes the header's space, so same-day rows sit directly under the
                    // first row of their day.
                    tvTitle.showViewFix(View.GONE)
                } else {
                    tvTitle.showViewFix(View.VISIBLE)
                    tvTitle.text =
                        TimeUtil.convertStamp(item.lastModified, holder.itemView.context)
                }
            } else {
                tvTitle.showViewFix(View.VISIBLE)
                tvTitle.text = TimeUtil.convertStamp(item.lastModified, holder.itemView.context)
            }
            tvName.text = item.displayName
            tvStatus.text = VideoTypeUtils.getSizeStr(item.size)
            // The extension is the text after the last dot with a leading dot added, so
            // report.docx is tested as .docx. A name with no dot is tested as a dot followed by
            // the whole name. Branches are tried in order and the first match wins.
            when {
                VideoTypeUtils.isWord(".${item.name.substringAfterLast(".")}") -> {
                    // The overload used for document, sheet, slide, PDF, text, EPUB and archive
                    // types gets only radius 8 and a drawable. The music, image and video branches
                    // also pass item.path.
                    ivThumb.loadThumbRoundCorner(8, R.drawable.icon_doc)
                }

                VideoTypeUtils.isXsl(".${item.name.substringAfterLast(".")}") -> {
                    ivThumb.loadThumbRoundCorner(8, R.drawable.icon_excel)
                }

                VideoTypeUtils.isXsl(".${item.name.substringAfterLast(".")}") -> {
                    ivThumb.loadThumbRoundCorner(8, R.drawable.icon_excel)
                }

                VideoTypeUtils.isPPT(".${item.name.substringAfterLast(".")}") -> {
                    ivThumb.loadThumbRoundCorner(8, R.drawable.icon_ppt)
                }

                VideoTypeUtils.isPdf(".${item.name.substringAfterLast(".")}") -> {
                    ivThumb.loadThumbRoundCorner(8, R.drawable.icon_pdf)
                }

                VideoTypeUtils.isTXT(".${item.name.substringAfterLast(".")}") -> {
                    ivThumb.loadThumbRoundCorner(8, R.drawable.icon_txt)
                }

                VideoTypeUtils.isEpub(".${item.name.substringAfterLast(".")}") -> {
                    ivThumb.loadThumbRoundCorner(8, R.drawable.icon_epub)
                }

                VideoTypeUtils.isCompressedFile(".${item.name.substringAfterLast(".")}") -> {
                    ivThumb.loadThumbRoundCorner(8, R.drawable.icon_zip)
                }

                VideoTypeUtils.isMusic(".${item.name.substringAfterLast(".")}") -> {
                    ivThumb.loadThumbRoundCorner(item.path, 8, R.drawable.icon_music)
                }

                VideoTypeUtils.isImage(".${item.name.substringAfterLast(".")}") -> {
                    ivThumb.loadThumbRoundCorner(item.path, 8, R.drawable.icon_file_unknow)
                }

                VideoTypeUtils.isVideo(".${item.name.substringAfterLast(".")}") -> {
                    ivThumb.loadThumbRoundCorner(item.path, 8, R.drawable.icon_file_video)
                }

                VideoTypeUtils.isApk(".${item.name.substringAfterLast(".")}") -> {
                    // A memory-cache hit shows the icon at once. On a miss, the unknown-file icon
                    // is set first so the recycled view does not keep the previous row's image
                    // while loadApkIcon runs.
                    val bitmap =
                        ImageLruCacheManager.getInstance().getDrawableFromMemCache(item.path ?: "")
                    if (bitmap != null) {
                        ivThumb.setImageDrawable(bitmap)
                    } else {
                        ivThumb.setImageResource(R.drawable.icon_file_unknow)
                        loadApkIcon(item, ivThumb)
                    }
                }

                else -> {
                    // Anything unmatched is split on isFile: files get the unknown-file drawable
                    // and everything else gets the storage folder drawable.
                    if (item.isFile) {
                        ivThumb.loadThumbRoundCorner(item.path, 8, R.drawable.icon_file_unknow)
                    } else {
                        ivThumb.loadThumbRoundCorner(
                            item.path, 8, R.drawable.icon_storage_folder
                        )
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): FileSearchVH {
        return FileSearchVH(parent)
    }

    /**
     * Inflates ItemFileSearchBinding from the parent's context without attaching it, because
     * RecyclerView adds the row view itself.
     */
    inner class FileSearchVH(
        var parent: ViewGroup, var binding: ItemFileSearchBinding = ItemFileSearchBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
