/*
 * Edits one bookmark or folder decoded from the intent's JSON extra and saves the changes through
 * BookMarksViewModel. onCreate reads the extras and calls loadData, which fills the fields and
 * asks the view model for the parent folder; the answer arrives through folderLiveData and sets
 * the folder label. Tapping the path row opens BookmarkMoveActivity. The folder the user picks
 * there comes back as a BookmarkMoveSelectEvent and is stored in parentUuid, which the save tap
 * then applies. The save writes on the IO dispatcher, then switches to Main to report the outcome
 * and finish.
 */
package com.fennevik.browser.history.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.webkit.URLUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.room.bean.BookMarksBean
import com.fs.room.entry.BookmarkBean
import com.fs.room.entry.BookmarkFolderBean
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libresource.R
import app.ui.binding.ActivityEditBookmarkBinding
import com.fennevik.browser.viewmodel.BookMarksViewModel
import com.fennevik.browser.viewmodel.saveBookFolder
import app.common.ToastHelper
import app.common.UrlUtils
import event.BookmarkMoveSelectEvent
import app.net.events.NetEventsHub
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Edits one bookmark or one folder, passed in as JSON with a type of FOLDER_TYPE or BOOKMARK_TYPE.
 * It reports the outcome either through the activity result or by posting NetEventsHub (the bookmark list refresh).
 */
class EditBookMarkActivity : BaseActivity<ActivityEditBookmarkBinding>(ActivityEditBookmarkBinding::inflate) {

    /**
     * Lazy, so the view model is created on first use after the activity is attached, and it is
     * scoped to this activity.
     */
    val viewModel by lazy { ViewModelProvider(this)[BookMarksViewModel::class.java] }
    var entryType: String? = ""
    var dataJson: String? = null
    var bookmarkBean: BookmarkBean? = null
    var folderBean: BookmarkFolderBean? = null
    /**
     * Set when the user opens the folder chooser for a bookmark. While true, the back arrow, the
     * system back and the save tap all return only "addNewFolder" as the result type.
     */
    var newFolderAdded: Boolean = false
    var isEdited: Boolean = false
    /**
     * Stays empty until a BookmarkMoveSelectEvent arrives. A non-empty value means a destination
     * was picked, and saving then overwrites the bean's parentUuid with it.
     */
    var parentUuid = ""
    var pageTitle = ""
    /**
     * Holds the last non-null folder delivered by folderLiveData.
     */
    var selectedFolder: BookmarkFolderBean? = null

    companion object {
        private const val TYPE_KEY = "type"
        const val DATA_KEY = "data"
        const val FOLDER_TYPE = "folder"
        const val BOOKMARK_TYPE = "bookmark"

        /**
         * Starts the screen without expecting a result, so the caller only hears of a save through
         * the NetEventsHub post.
         */
        fun startActivity(context: Context, type: String, data: String?) {
            val intent = Intent(context, EditBookMarkActivity::class.java).apply {
                putExtra(TYPE_KEY, type)
                putExtra(DATA_KEY, data)
            }
            context.startActivity(intent)
        }

        /**
         * Builds the same intent for callers that launch for a result and read the "type" and
         * "bookMarkBean" extras.
         */
        fun newIntent(context: Context, type: String, data: String?): Intent {
            return Intent(context, EditBookMarkActivity::class.java).apply {
                putExtra(TYPE_KEY, type)
                putExtra(DATA_KEY, data)
            }
        }
    }

    /**
     * Registers this activity with EventBus so that onBookMarkMoveSelectEvent receives the
     * chooser's picks.
     */
    override fun isEventBusEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        entryType = intent.getStringExtra(TYPE_KEY)
        dataJson = intent.getStringExtra(DATA_KEY)
        // If either extra is missing or empty, this returns before any listener is attached, so
        // the buttons do nothing.
        if (TextUtils.isEmpty(entryType) || TextUtils.isEmpty(dataJson)) return

        loadData()
        initListeners()
        setupPlaceholder()

        // The text watchers are added after loadData has set the title, so they do not run for the
        // initial text. This check sets the starting state of the save button instead.
        if (TextUtils.isEmpty(binding.etTitle.text.toString())) {
            binding.ivRight.setImageResource(R.drawable.ic_bookmark_ok_unselect)
            binding.ivRight.isClickable = false
        }
    }

    private fun initListeners() {
        // The 500 ms debounce drops repeated taps within that window.
        ClickUtils.applySingleDebouncing(binding.ivBack, 500L) {
            if (newFolderAdded) {
                val resultIntent = Intent().apply { putExtra("type", "addNewFolder") }
                setResult(RESULT_OK, resultIntent)
            }
            finish()
        }

        // A bookmark is handled only when entryType equals BOOKMARK_TYPE; any other type falls
        // through to the folder branch.
        ClickUtils.applySingleDebouncing(binding.ivRight, 500L) {
            if (entryType == BOOKMARK_TYPE) {
                bookmarkBean?.title = binding.etTitle.text.toString().trim()
                bookmarkBean?.url = binding.etURL.text.toString().trim()

                val url = bookmarkBean?.url ?: ""
                // An invalid URL shows a toast and keeps the screen open without saving.
                if (!UrlUtils.isValidWebUrl(url)) {
                    ToastHelper.showShortRes(R.string.the_url_is_invalid)
                    return@applySingleDebouncing
                }

                bookmarkBean?.apply {
                    var processedUrl = this.url
                    if (!URLUtil.isHttpsUrl(processedUrl) && !URLUtil.isHttpUrl(processedUrl)) {
                        processedUrl = "https://$processedUrl"
                    }
                    this.url = processedUrl
                }

                if (!TextUtils.isEmpty(parentUuid)) {
                    bookmarkBean?.parentUuid = parentUuid
                }

                LogUtils.e("test", "更新书签 title=${bookmarkBean?.title}  id=${bookmarkBean?.id}")
                lifecycleScope.launch(Dispatchers.IO) {
                    // The second argument is true only when the user picked a destination folder
                    // during this edit.
                    viewModel.moveBookmark(bookmarkBean!!, !TextUtils.isEmpty(parentUuid))
                    // setResult, finish and the EventBus post run back on Main after the write
                    // completes.
                    withContext(Dispatchers.Main) {
                        // Result priority: if newFolderAdded, return "addNewFolder". Otherwise, if
                        // the item was moved, post NetEventsHub without setting a result.
                        // Otherwise, return the type and the saved bean as JSON.
                        if (newFolderAdded) {
                            val resultIntent = Intent().apply { putExtra("type", "addNewFolder") }
                            setResult(RESULT_OK, resultIntent)
                        } else {
                            if (!TextUtils.isEmpty(parentUuid)) {
                                EventBus.getDefault().post(NetEventsHub())
                            } else {
                                val resultIntent = Intent().apply {
                                    putExtra("type", entryType)
                                    putExtra("bookMarkBean", GsonUtils.toJson(bookmarkBean))
                                }
                                setResult(RESULT_OK, resultIntent)
                            }
                        }
                        finish()
                    }
                }
            } else {
                // The folder branch has no URL to check; it applies only the trimmed title and any
                // picked parent.
                folderBean?.title = binding.etTitle.text.toString().trim()
                if (!TextUtils.isEmpty(parentUuid)) {
                    folderBean?.parentUuid = parentUuid
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    viewModel.saveBookFolder(folderBean!!)
                    withContext(Dispatchers.Main) {
                        val resultIntent = Intent()
                        if (newFolderAdded) {
                            val newFolderIntent = Intent().apply { putExtra("type", "addNewFolder") }
                            setResult(RESULT_OK, newFolderIntent)
                        } else {
                            if (!TextUtils.isEmpty(parentUuid)) {
                                EventBus.getDefault().post(NetEventsHub())
                            } else {
                                resultIntent.putExtra("type", entryType)
                                resultIntent.putExtra("bookMarkBean", GsonUtils.toJson(folderBean))
                            }
                        }
                        setResult(RESULT_OK, resultIntent)
                        finish()
                    }
                }
            }
        }

        binding.clChangePath.setOnClickListener {
            // The chooser takes a JSON list. Here it holds one wrapper, with type 0 for a bookmark
            // or 1 for a folder, plus the item's current parentUuid.
            val bookmarkMoveBeans = ArrayList<BookMarksBean>()
            val bookMarksBean = BookMarksBean()
            if (entryType == BOOKMARK_TYPE) {
                // The flag is set as soon as the chooser opens, whether or not a folder is then
                // picked.
                newFolderAdded = true
                bookMarksBean.type = 0
                bookMarksBean.bookmarkBean = bookmarkBean
                bookmarkMoveBeans.add(bookMarksBean)
                BookmarkMoveActivity.start(
                    this,
                    getString(R.string.Choose_folder),
                    bookmarkBean!!.parentUuid,
                    GsonUtils.toJson(bookmarkMoveBeans),
                    true
                )
            } else {
                bookMarksBean.type = 1
                bookMarksBean.bookmarkFolderBean = folderBean
                bookmarkMoveBeans.add(bookMarksBean)
                BookmarkMoveActivity.start(
                    this,
                    getString(R.string.Choose_folder),
                    folderBean!!.parentUuid,
                    GsonUtils.toJson(bookmarkMoveBeans),
                    true
                )
            }
        }

        // Answers every getUpFolderByFolderId call. A null folder is shown with the root
        // "bookmarks" label.
        viewModel.folderLiveData.observe(this) { folder ->
            if (folder != null) {
                selectedFolder = folder
                binding.tvFolderName.setTextIfChanged(selectedFolder?.title)
            } else {
                binding.tvFolderName.setTextIfChanged(getString(R.string.bookmarks))
            }
        }

        // A refreshed bookmark replaces the local bean and triggers a new lookup of its parent's
        // label.
        viewModel.bookmarkLiveData.observe(this) { bookmark ->
            if (bookmark != null) {
                bookmarkBean = bookmark
                viewModel.getUpFolderByFolderId(bookmarkBean!!.parentUuid)
            }
        }

        // This mirrors the bookmark observer for folders.
        viewModel.singleFolderLiveData.observe(this) { folder ->
            if (folder != null) {
                folderBean = folder
                viewModel.getUpFolderByFolderId(folderBean!!.parentUuid)
            }
        }

        // Each edit re-checks whether saving is allowed.
        binding.etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSaveButton()
            }
        })

        binding.etURL.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSaveButton()
            }
        })
    }

    private fun setupPlaceholder() {
    }

    fun updateSaveButton() {
        val title = binding.etTitle.text.toString().trim()
        val urlText = binding.etURL.text.toString().trim()

        // A bookmark needs a non-empty title and a non-empty, valid URL; a folder needs only a
        // title. For example, a title of only spaces trims to "" and disables saving.
        val isEnabled = if (entryType == BOOKMARK_TYPE) {
            !TextUtils.isEmpty(title) && !TextUtils.isEmpty(urlText) && UrlUtils.isValidWebUrl(urlText)
        } else {
            !TextUtils.isEmpty(title)
        }

        if (isEnabled) {
            binding.tvWarn.setTextIfChanged("")
            binding.tvUrlWarn.setTextIfChanged("")
            binding.ivRight.setImageResource(R.drawable.ic_bookmark_ok_selected)
            binding.ivRight.isClickable = true
        } else {
            // The URL warning shows only when the URL is non-empty and invalid. An empty URL
            // clears both warnings, although the button stays disabled.
            if (entryType == BOOKMARK_TYPE && !TextUtils.isEmpty(urlText) && !UrlUtils.isValidWebUrl(urlText)) {
                binding.tvUrlWarn.setTextIfChanged(getString(R.string.str_url_un_legal_warn))
            } else {
                binding.tvWarn.setTextIfChanged("")
                binding.tvUrlWarn.setTextIfChanged("")
            }
            binding.ivRight.setImageResource(R.drawable.ic_bookmark_ok_unselect)
            binding.ivRight.isClickable = false
        }
    }

    /**
     * Matches the back arrow. The result is set only when the chooser was opened; otherwise the
     * default back behaviour runs.
     */
    override fun onBackPressed() {
        if (newFolderAdded) {
            val resultIntent = Intent().apply { putExtra("type", "addNewFolder") }
            setResult(RESULT_OK, resultIntent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    private fun loadData() {
        // FOLDER_TYPE picks the folder layout; every other type is loaded as a bookmark.
        if (entryType == FOLDER_TYPE) {
            binding.tvTitle.setTextIfChanged(getString(R.string.edit_folder))
            setGone(binding.groupUrl)
            folderBean = GsonUtils.fromJson(dataJson, BookmarkFolderBean::class.java)
            // If the JSON does not decode, the title stays empty, so the save button stays
            // disabled.
            if (folderBean == null) return

            binding.etTitle.setTextIfChanged(folderBean?.title)
            viewModel.getUpFolderByFolderId(folderBean!!.parentUuid)
            pageTitle = folderBean?.title.orEmpty()
        } else {
            binding.tvTitle.setTextIfChanged(getString(R.string.edit_bookmark))
            setVisible(binding.groupUrl)
            bookmarkBean = GsonUtils.fromJson(dataJson, BookmarkBean::class.java)
            // These fields are filled through safe calls before the null check, so a failed decode
            // leaves them empty instead of throwing.
            binding.etTitle.setTextIfChanged(bookmarkBean?.title)
            binding.etURL.setTextIfChanged(bookmarkBean?.url)
            if (bookmarkBean == null) return

            viewModel.getUpFolderByFolderId(bookmarkBean!!.parentUuid)
            pageTitle = bookmarkBean?.title.orEmpty()
        }
    }

    /**
     * Delivered on the main thread because the handler updates views. The picked uuid is kept for
     * the next save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookMarkMoveSelectEvent(event: BookmarkMoveSelectEvent) {
        parentUuid = event.uuid
        // "0" shows the root label directly. Any other uuid is looked up, and its title arrives
        // through folderLiveData.
        if (event.uuid == "0") {
            binding.tvFolderName.setTextIfChanged(getString(R.string.bookmarks))
        } else {
            viewModel.getUpFolderByFolderId(event.uuid)
        }
    }
}
