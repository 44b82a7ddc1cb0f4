/*
 * Edits one bookmark or one bookmark folder, picked by the type string in the launching intent,
 * with the item passed in as JSON. onCreate parses the item in bindEditData, fills the fields and
 * asks the view model for the parent folder. initListener then wires observers that swap in
 * reloaded copies of the item and its parent, and text watchers that enable or grey out the
 * confirm icon. onResume asks for a fresh copy of the item by id each time the screen returns.
 * Confirm writes the trimmed text into the item, saves it through the view model and returns it as
 * JSON before finishing.
 */
package com.fs.xdm.history.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.fs.base_lib.base.BaseViewBindingActivity
import com.fs.base_lib.utils.GsonUtils
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.base_lib.utils.ext.textFix
import com.fs.room.XDMDataBase
import com.fs.room.bean.BookMarksBean
import com.fs.room.entry.BookmarkBean
import com.fs.room.entry.BookmarkFolderBean
import com.fs.xdm.R
import com.fs.xdm.databinding.ActivityEditBookmarkBinding
import com.fs.xdm.viewmodel.BookMarksViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditBookMarkActivity : BaseViewBindingActivity<ActivityEditBookmarkBinding>(ActivityEditBookmarkBinding::inflate) {

    /**
     * Compared against TYPE_BOOKMARK in the click handler, onResume and onChangePathClick, so any
     * other value there counts as a folder. bindEditData instead compares against TYPE_FOLDER, so
     * any other value there counts as a bookmark.
     */
    var mType: String? = ""

    /**
     * Raw JSON from the DATA extra. If it or mType is empty, onCreate returns before binding
     * anything.
     */
    var mDataStr: String? = null

    /**
     * Starts as the parsed intent data. The bookmarkBean observer replaces it with each reloaded
     * copy.
     */
    var mBookMarkBean: BookmarkBean? = null

    var mBookmarkFolderBean: BookmarkFolderBean? = null

    /**
     * Parent of the edited item, set only by the upFolder observer. A null result leaves the
     * previous value in place. While it is null, the duplicate check queries with parent id 0.
     */
    var mUpFolder: BookmarkFolderBean? = null

    /**
     * Three flags that gate the confirm icon. The title watcher enables the icon only when all
     * three are false.
     */
    var isEmptyTitle = false
    var isEmptyUrl = false
    /**
     * Set only by checkTitleIsSame, so it only changes for folders.
     */
    var isSameFolderName = false

    val viewmodel: BookMarksViewModel by lazy {
        ViewModelProvider(this)[BookMarksViewModel::class.java]
    }

    //初始名称，用来对比是否变更名称
    var mInitName = ""

    /**
     * TYPE and DATA are the extra keys. TYPE_FOLDER and TYPE_BOOKMARK are the two values expected
     * under TYPE.
     */
    companion object {

        /**
         * data should be the JSON of a BookmarkFolderBean or a BookmarkBean, matching type.
         */
        fun getIntent(context: Context, type: String, data: String?): Intent {
            val intent = Intent(context, EditBookMarkActivity::class.java)
            intent.putExtra(TYPE, type)
            intent.putExtra(DATA, data)
            return intent
        }

        fun redirectTo(context: Context, type: String, data: String?) {
            context.startActivity(getIntent(context, type, data))
        }

        val TYPE = "type"
        val TYPE_FOLDER = "folder"
        val TYPE_BOOKMARK = "bookmark"
        val DATA = "data"
    }

    fun initListener() {
        binding.ivBack.setClick {
            finish()
        }
        // Confirm handler. The text watchers and checkTitleIsSame toggle isClickable on this view
        // to allow or block it.
        binding.ivRight.setClick {
            if (mType == TYPE_BOOKMARK) {
                mBookMarkBean?.title = binding.etTitle.text.toString().trim()
                mBookMarkBean?.url = binding.etURL.text.toString().trim()
                LogUtils.e("test", "更新书签 title=${mBookMarkBean?.title}  id=${mBookMarkBean?.id}")
                // The result is set and the screen closed only after the save call returns on the
                // IO dispatcher.
                lifecycleScope.launch(Dispatchers.IO) {
                    viewmodel.moveBookmark(mBookMarkBean!!)

                    withContext(Dispatchers.Main) {
                        val intent = Intent()
                        intent.putExtra(TYPE, mType)
                        // Both branches use the same extra key. The caller tells the two payloads
                        // apart by the TYPE extra.
                        intent.putExtra("bookMarkBean", GsonUtils.toJson(mBookMarkBean))
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
            } else {
                mBookmarkFolderBean?.title = binding.etTitle.text.toString().trim()
                lifecycleScope.launch(Dispatchers.IO) {
                    viewmodel.moveBookmarkFolder(mBookmarkFolderBean!!)

                    withContext(Dispatchers.Main) {
                        val intent = Intent()
                        intent.putExtra(TYPE, mType)
                        intent.putExtra("bookMarkBean", GsonUtils.toJson(mBookmarkFolderBean))
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }
        binding.clChangePath.setOnClickListener { onChangePathClick(it) }
        viewmodel.upFolder.observe(this) {
            //文件夹存在，数据库不为空，以数据库为准。文件夹不存在，默认到bookmark
            if (it != null) {
                mUpFolder = it
                binding.tvFolderName.textFix(mUpFolder?.title)
            } else {
                binding.tvFolderName.textFix(getString(R.string.bookmarks))
            }
        }
        // Each reloaded bookmark triggers a new parent lookup, so the folder label follows any
        // change to its folderId.
        viewmodel.bookmarkBean.observe(this) {
            if (it != null) {
                mBookMarkBean = it
                viewmodel.getUpFolderByFolderId(mBookMarkBean!!.folderId)
            }
        }
        // Same as above for folders, with upFolderId as the parent key.
        viewmodel.folder.observe(this) {
            if (it != null) {
                mBookmarkFolderBean = it
                viewmodel.getUpFolderByFolderId(mBookmarkFolderBean!!.upFolderId)
            }
        }
        binding.etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Example: a title of "   " trims to empty, so the icon greys out and isEmptyTitle
            // becomes true. A title of "News" re-enables the icon only when the URL is not empty
            // and no duplicate was flagged. For folders, the async duplicate check can then grey
            // it out again.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s?.toString()?.trim())) {
                    binding.ivRight.setImageResource(R.drawable.ic_bookmark_ok_unselect)
                    binding.ivRight.isClickable = false
                    isEmptyTitle = true
                } else {
                    isEmptyTitle = false
                    if (!isEmptyUrl && !isSameFolderName) {
                        binding.ivRight.setImageResource(R.drawable.ic_bookmark_ok_selected)
                        binding.ivRight.isClickable = true
                    }
                    // Runs after the enable step above, so its result on the main thread has the
                    // final say.
                    if (mType == TYPE_FOLDER) {
                        LogUtils.e("test", "开始检查文件夹同名----------------")
                        checkTitleIsSame(s.toString().trim())
                    }
                }
            }
        })
        binding.etURL.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // For folders the URL row is hidden in bindEditData, so only bookmark edits drive this
            // watcher. When a URL turns non-empty, the icon is re-enabled only if it is currently
            // disabled and the title is not empty.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s?.toString()?.trim())) {
                    binding.ivRight.setImageResource(R.drawable.ic_bookmark_ok_unselect)
                    binding.ivRight.isClickable = false
                    isEmptyUrl = true
                } else {
                    isEmptyUrl = false
                    if (!binding.ivRight.isClickable && !isEmptyTitle) {
                        binding.ivRight.setImageResource(R.drawable.ic_bookmark_ok_selected)
                        binding.ivRight.isClickable = true
                    }
                }
            }
        })
    }

    /**
     * A title equal to the initial name is accepted at once. This skips the query, where the
     * folder being edited could match its own title. Any other title is looked up among folders
     * sharing the same parent id. One or more matches shows the warning and blocks confirm, and
     * zero matches clears both.
     */
    fun checkTitleIsSame(title: String) {
        if (mInitName == title) {
            isSameFolderName = false
            binding.tvWarn.textFix("")
            binding.ivRight.setImageResource(R.drawable.ic_bookmark_ok_selected)
            binding.ivRight.isClickable = true
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher. The UI is updated only after switching back to Main.
            val data = XDMDataBase.getInstance().bookmarkFolderDao()
                .getFoldersBySameTitle(mUpFolder?.id ?: 0L, title)
            LogUtils.eTag("test", "size=${data.size}   id=$mUpFolder!!.id")
            withContext(
                Dispatchers.Main
            ) {
                if (data.size > 0) {
                    isSameFolderName = true
                    binding.tvWarn.textFix(getString(R.string.bookmark_folder_exit))
                    binding.ivRight.setImageResource(R.drawable.ic_bookmark_ok_unselect)
                    binding.ivRight.isClickable = false
                } else {
                    isSameFolderName = false
                    binding.tvWarn.textFix("")
                    binding.ivRight.setImageResource(R.drawable.ic_bookmark_ok_selected)
                    binding.ivRight.isClickable = true
                }
            }
        }

    }

    fun initData() {
    }

    /**
     * On an early return no listeners are attached, so the back and confirm icons do nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mType = intent.getStringExtra(TYPE)
        mDataStr = intent.getStringExtra(DATA)
        if (TextUtils.isEmpty(mType) || TextUtils.isEmpty(mDataStr)) {
            return
        }

        // The text is filled here before initListener adds the watchers, so setting it does not
        // fire them.
        bindEditData()
        initListener()
        initData()
        // Because the watchers were not attached yet, the empty-title state for the loaded item is
        // applied once here.
        if (TextUtils.isEmpty(binding.etTitle.text.toString())) {
            binding.ivRight.setImageResource(R.drawable.ic_bookmark_ok_unselect)
            binding.ivRight.isClickable = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Results arrive through the bookmarkBean and folder observers registered in initListener.
        if (mType == TYPE_BOOKMARK) {
            if (mBookMarkBean != null) {
                viewmodel.getBookmarkByFolderId(mBookMarkBean!!.id)
            }
        } else {
            if (mBookmarkFolderBean != null) {
                viewmodel.getFolderByFolderId(mBookmarkFolderBean!!.id)
            }
        }
    }

    /**
     * Sets the header, shows or hides the URL row, parses the item and requests its parent.
     * mInitName is recorded only when parsing gives a non-null item.
     */
    fun bindEditData() {
        if (mType == TYPE_FOLDER) {
            binding.tvTitle.textFix(getString(R.string.edit_folder))
            binding.groupUrl.showViewFix(View.GONE)
            mBookmarkFolderBean = GsonUtils.fromJson(
                mDataStr,
                BookmarkFolderBean::class.java
            )
            // With an unparsable folder nothing else is requested, and mInitName stays empty.
            if (mBookmarkFolderBean == null) return
            binding.etTitle.textFix(mBookmarkFolderBean?.title)
            viewmodel.getUpFolderByFolderId(mBookmarkFolderBean!!.upFolderId)
            mInitName = mBookmarkFolderBean?.title ?: ""
        } else {
            binding.tvTitle.textFix(getString(R.string.edit_bookmark))
            binding.groupUrl.showViewFix(View.VISIBLE)
            mBookMarkBean = GsonUtils.fromJson(
                mDataStr,
                BookmarkBean::class.java
            )
            // The fields are filled before the null check, so a null parse leaves them empty
            // through textFix on null values.
            binding.etTitle.textFix(mBookMarkBean?.title)
            binding.etURL.textFix(mBookMarkBean?.url)
            if (mBookMarkBean == null) return
            viewmodel.getUpFolderByFolderId(mBookMarkBean!!.folderId)
            mInitName = mBookMarkBean?.title ?: ""
        }
    }

    /**
     * Wraps the item in a one-element BookMarksBean list tagged type 0 for a bookmark or 1 for a
     * folder. It sends that list as JSON to the folder picker along with the item's current parent
     * id.
     */
    private fun onChangePathClick(view: View) {
        val data = mutableListOf<BookMarksBean>()
        val item = BookMarksBean()
        if (mType == TYPE_BOOKMARK) {
            item.type = 0
            item.bookmarkBean = mBookMarkBean
            data.add(item)
            BookmarkMoveActivity.intentFor(
                this,
                getString(R.string.Choose_folder),
                mBookMarkBean!!.folderId,
                GsonUtils.toJson(data)
            )
        } else {
            item.type = 1
            item.bookmarkFolderBean = mBookmarkFolderBean
            data.add(item)
            BookmarkMoveActivity.intentFor(
                this,
                getString(R.string.Choose_folder),
                mBookmarkFolderBean!!.upFolderId,
                GsonUtils.toJson(data)
            )
        }
    }
}
