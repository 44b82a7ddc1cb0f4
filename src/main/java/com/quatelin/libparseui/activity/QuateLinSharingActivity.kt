/*
 * Shows a shared file tree, lets the user browse folders, preview media or images, and save chosen
 * files to cloud storage. loadShareDetail picks the code to send (the extract code for shareType
 * 2, otherwise the share code), and getShareDetail loads the current folder's listing into
 * fileAdapter. Each visited folder is kept in folderStates as a ShareSelection holding its parent
 * id, breadcrumb path and cached list, so back and breadcrumb taps restore it without a request. A
 * save that needs login or more quota is held in pendingLogin and pendingSaveAll until a
 * LoginInEvent or VipResultEvent replays it.
 */
package com.quatelin.libparseui.activity

import sharing.adapter.SharingFileAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ktx.immersionBar
import com.quatelin.libbase.login.LoginInEvent
import com.quatelin.libcommon.bean.VideoItemBean
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ShareFile
import com.quatelin.libhttp.bean.ShareInfo
import com.quatelin.libhttp.http.launchAndCollect
import com.quatelin.libhttp.http.launchWithLoadingAndCollect
import com.quatelin.libhttp.util.DataConversion
import com.quatelin.libparseui.dialog.ReportDialog
import com.quatelin.libparseui.dialog.SaveSuccessfulPop
import com.quatelin.libresource.R
import app.binding4.ActivityQuatelinSharingBinding
import app.mode.showConfirmDialog
import com.quatelin.libbase.login.LogOutEvent
import event.FileMoveToMainEvent
import event.VipResultEvent
import event.SaveToCloudEvent
import app.eventpoint.EventPointReporter
import app.common.ext.isImageFile
import app.common.ext.isMediaFile
import app.common.ext.loadImage
import app.common.ext.getStringSafe
import app.common.ext.setGone
import app.common.ext.setTextWithFallback
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import share2.ShareSelection
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.preference.OkPreferences
import router.CommonRouter
import app.common.ToastHelper

/** 分享/转存主页：文件树暂存、登录回跳、预览、保存、支付/会员流程。 */
class QuateLinSharingActivity : BaseParseActivity<ActivityQuatelinSharingBinding>(
  ActivityQuatelinSharingBinding::inflate
) {

  /**
   * Built on the first report tap and reused after that; reportShare dismisses it only when the
   * report succeeds.
   */
  private var loadingDialog2: ReportDialog? = null
  /**
   * Folder now on screen. It is null only until pushFolder runs in initView, and the root entry
   * has parentId -1.
   */
  private var currentFolder: ShareSelection? = null
  /**
   * Compared with the summed totalSize in checkStorageQuota. It stays 0 until
   * updateAvailableStorage finds stored user info, so until then any selection with a nonzero size
   * is over quota.
   */
  private var availableStorage = 0L
  /**
   * Last media file opened in the player. A SaveToCloudEvent calls saveSelectedFiles(true), which
   * saves only this file.
   */
  private var selectedFile: ShareFile? = null
  /**
   * Set true when a save fails and false when one succeeds. In getShareDetail a true value makes
   * the count text show the total instead of the selection, and lets an empty non-refresh list
   * fall back to updateStatusViews.
   */
  private var listLoaded = false
  /**
   * Marks a save that waits on login or the VIP pop. onLoginIn and onOpenVip clear it before
   * replaying, so one event replays at most once.
   */
  private var pendingLogin = false
  /**
   * Holds the isPreview flag of the held save; the replay calls saveSelectedFiles(pendingSaveAll),
   * where true saves only selectedFile.
   */
  private var pendingSaveAll = false
  /**
   * Kept so the folder picker's own callback can dismiss the dialog it belongs to.
   */
  private var dialogFragment: DialogFragment? = null
  /**
   * Folder id that getShareDetail sends. 0 is the root, and pushFolder or restoreFolder must set
   * it before a request is launched.
   */
  private var currentFolderId = 0

  /**
   * Required extra: the cast throws if start was bypassed and the extra is missing. Its status
   * field is changed in place by updateStatusByCode.
   */
  private val shareInfo: ShareInfo by lazy { intent.getSerializableExtra("shareInfo") as ShareInfo }
  /**
   * Extras from the pay flow; initView compares payUserId with the logged-in user to choose
   * between the VIP pop and the account-switch dialog.
   */
  val isFromPay: Boolean by lazy { intent?.getBooleanExtra("isFromPay", false) ?: false }
  val payUserName: String by lazy { intent?.getStringExtra("payUserName") ?: "" }
  val payUserId: Int by lazy { intent?.getIntExtra("payUserId", 0) ?: 0 }
  /**
   * The adapter gets updateFileCountText as its constructor callback, so the count label can
   * follow changes made inside the adapter.
   */
  val fileAdapter: SharingFileAdapter by lazy { SharingFileAdapter { updateFileCountText() } }
  /**
   * Ids of files saved during this screen's life. They are added on each successful save and never
   * removed.
   */
  val selectedIds: HashSet<Int> by lazy { HashSet<Int>() }

  /**
   * Cached ShareSelection for each visited folder, keyed by folder id. Back navigation and
   * breadcrumb taps read from it; restoreFolder removes the folder being left.
   */
  private var folderStates: MutableMap<Int, ShareSelection> = HashMap()
  private var currentFolderName = ""
  /**
   * -1 is sent to saveShareFile when no folder has been picked.
   */
  private var saveFolderId = -1
  /**
   * Label shown in tvFilePathName until a folder is picked, and passed with saveFolderId to
   * SaveSuccessfulPop.
   */
  private var saveFolderName = R.string.str_from_share.getStringSafe()
  /**
   * Code used by the last loadShareDetail call. enterFolderById and saveShareFile reuse it, so
   * subfolder requests and saves send the same code that opened the share.
   */
  private var extractCode = ""

  companion object {
    /**
     * Writes the extras under the exact keys the lazy properties read back; shareInfo goes through
     * the Serializable overload of putExtra.
     */
    fun start(
      context: Context,
      shareInfo: ShareInfo,
      isFromPay: Boolean = false,
      payUserId: Int = 0,
      payUserName: String = ""
    ) {
      val intent = Intent(context, QuateLinSharingActivity::class.java)
      intent.putExtra("shareInfo", shareInfo)
      intent.putExtra("isFromPay", isFromPay)
      intent.putExtra("payUserId", payUserId)
      intent.putExtra("payUserName", payUserName)
      context.startActivity(intent)
    }
  }

  override fun initView(savedInstanceState: Bundle?) {
    ClickUtils.applySingleDebouncing(binding.ivBack, 500L) {
      // Back first climbs to the cached parent folder; the activity closes only from the root.
      if (isNavigateBackAllowed()) {
        finish()
      }
    }
    LogUtils.eTag("QuateLinSharing", "shareInfo: $shareInfo")
    updateStatusViews()

    // A valid code-protected share hides the code panel before the first load, which tries the
    // stored shareInfo.extractCode first.
    if (shareInfo.status == 1 &&
      shareInfo.shareType == 2
    ) {
      binding.clExtractCode.setGone()
    }
    // First load shows the loading state and reports the share status once the request succeeds.
    loadShareDetail(true)

    binding.tvName.setTextIfChanged(shareInfo.userInfo?.nickName)
    binding.tvName2.setTextIfChanged(shareInfo.userInfo?.nickName)
    binding.ivAvatar.loadImage(shareInfo.userInfo?.avatar, R.drawable.ic_default_avatar)
    binding.ivAvatar2.loadImage(shareInfo.userInfo?.avatar, R.drawable.ic_default_avatar)
    binding.tvExpireDays.text = shareInfo.getExpireDate()
    binding.tvExpireDays2.text = shareInfo.getExpireDate()

    ClickUtils.applySingleDebouncing(binding.tvReport, 500L) {
      if (loadingDialog2 == null) {
        loadingDialog2 = ReportDialog(this) { content -> reportShare(content) }
      }
      loadingDialog2?.show()
    }
    binding.editText.doAfterTextChanged {
      binding.ivClear.isVisible = it.toString().isNotEmpty()
    }
    ClickUtils.applySingleDebouncing(binding.ivClear, 500L) {
      binding.editText.setText("")
    }
    ClickUtils.applySingleDebouncing(binding.tvExtractFile, 500L) {
      loadShareDetail()
    }
    ClickUtils.applySingleDebouncing(binding.tvFilePathName, 500L) {
      // Null values from the picker keep the earlier choice, so the label and saveFolderId never
      // become null.
      dialogFragment = CommonRouter.openCloudDialog(false, false, true) { folderId, folderName ->
        saveFolderId = folderId ?: saveFolderId
        saveFolderName = folderName ?: saveFolderName
        binding.tvFilePathName.text = saveFolderName
        dialogFragment?.dismiss()
      }
      dialogFragment?.show(supportFragmentManager, "SelectUploadDirDialogFragment")
    }
    ClickUtils.applySingleDebouncing(binding.ckSelectAll, 500L) {
      // The checkbox and its label share one toggle: when everything is selected it calls
      // setSelectMode(), otherwise selectAll(), then refreshes the counts.
      if (fileAdapter.isAllSelected()) {
        fileAdapter.setSelectMode()
      } else {
        fileAdapter.selectAll()
      }
      updateFileCountText()
    }
    ClickUtils.applySingleDebouncing(binding.tvSelectAll, 500L) {
      if (fileAdapter.isAllSelected()) {
        fileAdapter.setSelectMode()
      } else {
        fileAdapter.selectAll()
      }
      updateFileCountText()
    }
    updateSaveButton()
    ClickUtils.applySingleDebouncing(binding.tvSaveToCloud, 500L) {
      saveSelectedFiles()
    }
    // Breadcrumb ids are folder ids from pushFolder; an id with no cached state is ignored.
    binding.llLayoutPath.itemClick = { _, id ->
      folderStates[id as Int]?.let { restoreFolder(it) }
    }

    binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    // Item animations are turned off, so submitList updates apply without animation.
    binding.recyclerView.itemAnimator = null
    binding.recyclerView.adapter = fileAdapter

    ClickUtils.applySingleDebouncing(binding.btnRetry, 500L) {
      loadShareDetail(true)
    }

    // The root entry uses id 0, the same value currentFolderId already had when the first request
    // launched.
    pushFolder(currentFolderId, R.string.quatelin_sharing.getStringSafe())

    // Tapping a row's checkbox flips that file's selection by position, then updates the count
    // text.
    fileAdapter.addOnItemChildClickListener(com.quatelin.libparseui.R.id.llCheckBox) { adapter, _, position ->
      val file = adapter.getItem(position) as ShareFile? ?: return@addOnItemChildClickListener
      if (fileAdapter.isSelected(file)) {
        fileAdapter.removeSelected(position, file)
      } else {
        fileAdapter.selectItem(position, file)
      }
      updateFileCountText()
    }

    fileAdapter.setOnItemClickListener { adapter, _, position ->
      if (!NetworkUtils.isConnected()) {
        ToastHelper.showShortRes(R.string.network_connection_failed)
        return@setOnItemClickListener
      }
      val file = adapter.getItem(position) as ShareFile? ?: return@setOnItemClickListener

      // Folders load their listing, media goes to the player, images go to the local preview, and
      // any other type reports a preview failure and shows a toast.
      if (file.isFolder == 1) {
        enterFolderById(file.id, file.name ?: "")
      } else if (file.name.isMediaFile()) {
        // Missing size or duration becomes 0; resourceId carries the file id as text.
        val video = VideoItemBean()
        video.sourcePageUrl = shareInfo.shareUrl ?: ""
        video.videoName = file.name
        video.cover = file.thumbUrl
        video.videoUrl = file.downloadUrl
        video.fileSize = file.totalSize ?: 0L
        video.duration = file.duration?.toLong() ?: 0L
        video.fromType = 2
        video.type = "share_preview"
        video.resourceId = file.id.toString()

        // 已转存过的文件在播放页不再显示保存
        CommonRouter.openVideoPlay(
          this@QuateLinSharingActivity,
          arrayListOf(video),
          0,
          !selectedIds.contains(file.id),
          shareInfo.userInfo?.id == OkPreferences.userId
        )

        // Remembered so a later SaveToCloudEvent from the player saves this file.
        this@QuateLinSharingActivity.selectedFile = file
        // The extension is the text after the last dot: "clip.mp4" gives "mp4", and a name with no
        // dot gives "".
        trackShareFile(file.name?.substringAfterLast('.', "") ?: "", file.id.toString())
      } else if (file.name.isImageFile()) {
        trackShareFile(file.name?.substringAfterLast('.', "") ?: "", file.id.toString())
        // The file is converted with the share URL and file id into the media list that the
        // preview takes as JSON.
        val list = with(DataConversion) { file.shareFileToMedia(shareInfo.shareUrl ?: "", file.id) }
        var mediaJson = ""
        try {
          mediaJson = GsonUtils.toJson(list)
        } catch (e: Exception) {
        }
        // If serialization threw, mediaJson is still "" at this point.
        CommonRouter.openLocalPreview(this@QuateLinSharingActivity, "", mediaJson, "image", 5)
      } else {
        trackShareFile(file.name?.substringAfterLast('.', "") ?: "", file.id.toString())
        EventPointReporter.reportSharePreviewFail(
          shareInfo.shareUrl ?: "",
          file.id.toString(),
          file.name?.substringAfterLast('.', "") ?: "",
          errMsg = "该类型文件暂不支持预览"
        )
        ToastHelper.showShortRes(R.string.this_type_of_file_does_not_support_preview_yet)
      }
    }

    postUseInfo()

    // Only a logged-in user is handled. The same user gets the VIP pop; a different user with a
    // known id and name gets a non-cancelable dialog to switch accounts.
    if (isFromPay) {
      if (OkPreferences.isLogin()) {
        if (payUserId == OkPreferences.userId) {
          lifecycleScope.launch {
            // Runs in lifecycleScope, so the delayed pop is cancelled if the activity is destroyed
            // within 300 ms.
            delay(300L)
            CommonRouter.openVipPop(this@QuateLinSharingActivity, "share_space")
          }
        } else if (payUserId > 0 && payUserName.isNotEmpty()) {
          showConfirmDialog(
            this,
            R.string.account_switch_tip.getStringSafe(payUserName),
            submitText = R.string.str_switch.getStringSafe(),
            dismiss = true,
            customCallBack = { which ->
              if (which == 1) {
                CommonRouter.openLogin(this@QuateLinSharingActivity)
              }
            }
          )?.setCancelable(false)
        }
      }
    }
  }

  // 4：显示内容；1：加载中；3：加载失败，显示重试
  private fun switchPageState(state: Int) {
    // Any value other than 1, 3 or 4 shows the status layer but leaves its children as they were.
    if (state == 4) {
      binding.ltStatus.setGone()
      binding.clSharingContainer.setVisible()
    } else {
      binding.ltStatus.setVisible()
      binding.clSharingContainer.setGone()
      if (state == 1) {
        binding.tvNoRecord.setGone()
        binding.tvNetFail.setGone()
        binding.btnRetry.setGone()
      } else if (state == 3) {
        binding.tvNoRecord.setGone()
        binding.tvNetFail.setVisible()
        binding.btnRetry.setVisible()
      }
    }
  }

  // 有上级目录时先返回上级，返回 true 表示可以关闭页面
  private fun isNavigateBackAllowed(): Boolean {
    // Returns false after restoring the parent from folderStates. The root, or a parent missing
    // from the cache, lets the page close.
    val folder = currentFolder
    if (folder != null && folder.parentId != -1) {
      val parent = folderStates[folder.parentId]
      if (parent != null) {
        restoreFolder(parent)
        return false
      }
    }
    return true
  }

  /**
   * With nothing selected the label shows the total item count, otherwise the selected count,
   * using the singular string when the count is 1. For example, 5 items with 1 selected gives
   * one_file_selected. The select-all label and checkbox then follow isAllSelected.
   */
  fun updateFileCountText() {
    if (fileAdapter.isSelectionEmpty()) {
      binding.tvFileSelected.text = (if (fileAdapter.itemCount == 1) {
        R.string.total_1_file.getStringSafe()
      } else {
        R.string.total_files.getStringSafe(fileAdapter.itemCount)
      })
    } else {
      binding.tvFileSelected.text = (if (fileAdapter.getSelectedCount() == 1) {
        R.string.one_file_selected.getStringSafe()
      } else {
        R.string.files_selected.getStringSafe(fileAdapter.getSelectedCount())
      })
    }
    if (fileAdapter.isAllSelected()) {
      binding.tvSelectAll.text = R.string.deselect_all.getStringSafe()
      binding.ckSelectAll.isSelected = true
    } else {
      binding.tvSelectAll.text = R.string.select_all.getStringSafe()
      binding.ckSelectAll.isSelected = false
    }
  }

  /**
   * Sums the sizes and compares them with availableStorage. For example, [100, 200] against 250
   * gives 300 > 250 and a false result. When over quota, CommonRouter.isCloudBusy() true only
   * shows a toast; otherwise the save is held in the pending flags and the VIP pop opens.
   */
  fun checkStorageQuota(sizes: List<Long>, isShareCheckSelf: Boolean = false): Boolean {
    var totalSize = 0L
    for (item in sizes) totalSize += item
    LogUtils.eTag("QuateLinSharing", "totalSiz: $totalSize, availableStorage: $availableStorage, isPreview: $isShareCheckSelf")
    if (CommonRouter.isCloudBusy()) {
      if (totalSize > availableStorage) {
        ToastHelper.showShortRes(R.string.insufficient_cloud_space_delete_free_space)
        return false
      }
    } else if (totalSize > availableStorage) {
      // Held here so that onOpenVip can retry the same kind of save after the pop.
      pendingLogin = true
      pendingSaveAll = isShareCheckSelf
      CommonRouter.openVipPop(this, "share_space")
      return false
    }
    return true
  }

  /**
   * Only fills an empty label, so a folder picked earlier is not overwritten when getShareDetail
   * finishes and calls this.
   */
  fun initSavePathText() {
    if (binding.tvFilePathName.text.isEmpty()) {
      binding.tvFilePathName.setTextWithFallback(saveFolderName, "")
    }
  }

  fun reportShare(content: String) {
    // Sends the typed report with the share code; on failure the dialog stays open.
    launchWithLoadingAndCollect({ OkRepository.reportShare(shareInfo.shareCode, content) }) {
      onSuccess {
        loadingDialog2?.dismiss()
        ToastHelper.showShort(R.string.submission_successful.getStringSafe())
      }
    }
  }

  fun trackShareFile(ext: String, fileId: String) {
    EventPointReporter.reportSharePreviewClick(shareInfo.shareUrl ?: "", fileId, ext)
  }

  /**
   * A null totalSize counts as 0. When the quota check fails, a save-failure event is reported
   * with the file count.
   */
  fun checkAndSaveFiles(files: List<ShareFile>, isShareCheckSelf: Boolean = false) {
    if (!NetworkUtils.isConnected()) {
      ToastHelper.showShortRes(R.string.network_connection_failed)
    } else {
      val sizes = files.map { it.totalSize ?: 0L }
      if (checkStorageQuota(sizes, isShareCheckSelf)) {
        saveShareFile(files, isShareCheckSelf)
      } else {
        EventPointReporter.reportShareSaveFail(
          shareInfo.shareUrl ?: "",
          shareInfo.userInfo?.id.toString(),
          sizes.size,
          "云盘空间不足，是否会员：" + CommonRouter.isCloudBusy()
        )
      }
    }
  }

  /**
   * The owner sees a disabled button and no report option. A logged-out user sees the
   * login-and-save text.
   */
  fun updateSaveButton() {
    val isOwner = shareInfo.userInfo?.id == OkPreferences.userId
    if (OkPreferences.isLogin()) {
      if (isOwner) {
        binding.tvFilePathName.setGone()
        binding.tvSaveToCloud.setTextIfChanged(R.string.can_not_save_tip.getStringSafe())
        binding.tvReport.setGone()
        binding.tvSaveToCloud.isEnabled = false
      } else {
        binding.tvFilePathName.setVisible()
        binding.tvSaveToCloud.setTextIfChanged(R.string.save_to_cloud.getStringSafe())
        binding.tvReport.setVisible()
      }
    } else {
      binding.tvSaveToCloud.setTextIfChanged(R.string.log_in_and_save.getStringSafe())
      binding.tvReport.setGone()
    }
  }

  /**
   * isPreview true skips the empty-selection check and saves only selectedFile. When logged out,
   * login opens and the request is held for onLoginIn.
   */
  fun saveSelectedFiles(isPreview: Boolean = false) {
    if (!isPreview && fileAdapter.getSelectedFiles().isEmpty()) {
      ToastHelper.showShortRes(R.string.please_select_files)
      return
    }
    EventPointReporter.reportShareSaveButton(shareInfo.shareUrl ?: "", shareInfo.userInfo?.id.toString())
    if (!OkPreferences.isLogin()) {
      CommonRouter.openLogin(this)
      pendingLogin = true
      pendingSaveAll = isPreview
    } else if (isPreview) {
      // If no file was opened in the player, selectedFile is null and nothing happens.
      selectedFile?.let { checkAndSaveFiles(listOf(it), true) }
    } else {
      checkAndSaveFiles(fileAdapter.getSelectedFiles())
    }
  }

  /**
   * Only 7001 to 7004 change status, into the values 2 to 4 that updateStatusViews renders; any
   * other code leaves it as it was.
   */
  fun updateStatusByCode(code: Int?) {
    when (code) {
      7001 -> shareInfo.status = 2
      7002 -> shareInfo.status = 3
      7003, 7004 -> shareInfo.status = 4
    }
  }

  /**
   * Maps status 1 to 4 to the reported status text; any other value sends an empty string.
   */
  fun trackShareStatus(isPublic: Boolean = true) {
    val statusText = when (shareInfo.status) {
      1 -> "valid"
      2 -> "cancel"
      3 -> "expired"
      4 -> "delete"
      else -> ""
    }
    EventPointReporter.reportShareViewDetailsEnter(
      shareInfo.shareUrl ?: "", shareInfo.userInfo?.id.toString(),
      if (isPublic) "public" else "private", statusText
    )
  }

  /**
   * pushFolder has to run first so currentFolderId holds the new id when the request launches; the
   * default isRefresh is true.
   */
  fun enterFolderById(folderId: Int, folderName: String) {
    pushFolder(folderId, folderName)
    getShareDetail(extractCode)
    updateFilePathView()
  }

  /**
   * The request uses saveFolderId, which is -1 when no folder has been picked.
   */
  fun saveShareFile(files: List<ShareFile>, isPreviewFinish: Boolean = false) {
    val fileIds = files.map { it.id }
    ToastHelper.showShortRes(R.string.save_please_wait)
    launchWithLoadingAndCollect({
      OkRepository.saveShareFile(shareInfo.id, extractCode, saveFolderId, fileIds)
    }) {
      // A failed save sets listLoaded, which changes how the next listing's count text and empty
      // state are shown.
      onFailed { code, msg ->
        listLoaded = true
        // A save started from the player leaves the share status alone.
        if (!isPreviewFinish) {
          updateStatusByCode(code)
        }
        ToastHelper.showShort(msg)
        EventPointReporter.reportShareSaveFail(
          shareInfo.shareUrl ?: "",
          shareInfo.userInfo?.id.toString(),
          fileIds.size,
          msg ?: ""
        )
        // Code 4001 always shows the insufficient-space toast. When CommonRouter.isCloudBusy() is
        // false, it also opens the VIP pop and sets pendingLogin, reusing the pendingSaveAll value
        // from earlier.
        if (code == 4001 && !CommonRouter.isCloudBusy()) {
          pendingLogin = true
          CommonRouter.openVipPop(this@QuateLinSharingActivity, "share_space")
        }
        if (code == 4001) {
          ToastHelper.showShortRes(R.string.insufficient_cloud_space_delete_free_space)
        }
      }
      // After success, user info and quota are refreshed, other screens are notified through
      // FileMoveToMainEvent, and the cloud service is refreshed.
      onSuccess {
        listLoaded = false
        if (isPreviewFinish) {
          ToastHelper.showShortRes(R.string.save_successful)
        } else {
          ToastHelper.cancelOnUiThread()
          val popup = SaveSuccessfulPop(this@QuateLinSharingActivity, saveFolderId, saveFolderName)
          popup.setOwnerActivity(this@QuateLinSharingActivity)
          popup.show()
        }
        postUseInfo()
        EventBus.getDefault().post(FileMoveToMainEvent())
        CommonRouter.refreshCloudService()
        EventPointReporter.reportShareSaveSuccess(shareInfo.shareUrl ?: "", shareInfo.userInfo?.id.toString(), fileIds.size)
        // Marks these files so the player hides its save option for them later.
        files.forEach { selectedIds.add(it.id) }
      }
      // Runs after either result: a normal save reloads the listing, and a preview save only
      // resets the selection mode.
      onComplete {
        if (!isPreviewFinish) {
          loadShareDetail()
        }
        fileAdapter.setSelectMode(false)
      }
    }
    // This runs right after the request is launched, before its result arrives, so it is set even
    // when the save fails.
    OkPreferences.hasSaveCloud = true
  }

  // 进入目录：记录目录状态并追加到路径
  fun pushFolder(folderId: Int, folderName: String) {
    // The root shows the expiry text; a subfolder shows the toolbar instead.
    if (folderId == 0) {
      binding.tvExpireDays.setVisible()
      binding.llToolbar.setGone()
    } else {
      binding.tvExpireDays.setGone()
      binding.llToolbar.setVisible()
    }
    val folder = ShareSelection()
    folder.folderId = folderId
    // The path extends the parent's path. For example, with root [(0, "Sharing")], entering 12
    // "Docs" gives [(0, "Sharing"), (12, "Docs")] with parentId 0.
    val selection = currentFolder
    if (selection != null) {
      folder.parentId = selection.folderId
      val options = selection.path.toMutableList()
      options.add(Pair(folderId, folderName))
      folder.path = options
    } else {
      folder.parentId = -1
      val options = ArrayList<Pair<Int, String>>()
      options.add(Pair(folderId, folderName))
      folder.path = options
    }
    // Entering the same id again replaces its cached state, including the file list.
    folderStates[folderId] = folder
    currentFolder = folder
    currentFolderName = folderName
    currentFolderId = folderId
  }

  /**
   * Does nothing when logged out, and then onFinish is not called either.
   */
  fun postUseInfo(onFinish: () -> Unit = {}) {
    if (!OkPreferences.isLogin()) {
      return
    }
    launchAndCollect({ OkRepository.postUserInfo() }) {
      onSuccess { bean -> OkPreferences.saveUserInfo(bean) }
      onFailed { _, _ -> }
      onError { }
      // Runs after success or failure; it refreshes availableStorage from the stored user info
      // before onFinish.
      onComplete {
        updateAvailableStorage()
        onFinish()
      }
    }
  }

  /**
   * Drops the cache entry of the folder being left and shows the target's cached list without a
   * request.
   */
  fun restoreFolder(selection: ShareSelection) {
    folderStates.remove(currentFolderId)
    currentFolder = selection
    // The callback runs once the new list is applied, so the path and counts reflect the restored
    // folder.
    fileAdapter.submitList(selection.fileList) {
      updateFilePathView()
      if (fileAdapter.currentList.isEmpty()) {
        binding.llEmpty.setVisible()
        binding.llSaveFolder.setGone()
        binding.llNotNetWork.setGone()
      } else {
        binding.clSharingContainer.setVisible()
        binding.llSaveFolder.setVisible()
        binding.llNotNetWork.setVisible()
        binding.tvErrorTip.setGone()
        binding.llEmpty.setGone()
      }
      updateFileCountText()
    }
    if (selection.folderId == 0) {
      binding.tvExpireDays.setVisible()
      binding.llToolbar.setGone()
    } else {
      binding.tvExpireDays.setGone()
      binding.llToolbar.setVisible()
    }
    currentFolderId = selection.folderId
  }

  /**
   * Status 1 shows the code panel for shareType 2 and the content otherwise; statuses 2 to 4 hide
   * both and show the matching icon and text. Any other status changes nothing.
   */
  fun updateStatusViews(isPreviewFinish: Boolean = false) {
    val b = binding
    when (shareInfo.status) {
      1 -> {
        b.tvErrorTip.setGone()
        if (shareInfo.shareType == 2) {
          if (isPreviewFinish) {
            // The code-page event is reported only when this call, coming from a failed fetch,
            // makes a hidden code panel visible.
            if (b.clExtractCode.isGone) {
              EventPointReporter.reportShareViewCodeEnter(shareInfo.shareUrl ?: "", shareInfo.userInfo?.id.toString())
            }
          }
          b.clExtractCode.setVisible()
          b.clSharingContainer.setGone()
        } else {
          b.clExtractCode.setGone()
          b.clSharingContainer.setVisible()
        }
      }
      2 -> {
        b.tvErrorTip.setVisible()
        b.clSharingContainer.setGone()
        b.clExtractCode.setGone()
        b.ivShareStatus.setImageResource(R.mipmap.ic_share_canceled)
        b.tvShareStatus.text = R.string.share_canceled.getStringSafe()
      }
      3 -> {
        b.tvErrorTip.setVisible()
        b.clSharingContainer.setGone()
        b.clExtractCode.setGone()
        b.ivShareStatus.setImageResource(R.mipmap.ic_share_expired)
        b.tvShareStatus.text = R.string.share_expired.getStringSafe()
      }
      4 -> {
        b.tvErrorTip.setVisible()
        b.clSharingContainer.setGone()
        b.clExtractCode.setGone()
        b.ivShareStatus.setImageResource(R.mipmap.ic_share_deleted)
        b.tvShareStatus.text = R.string.the_file_has_been_deleted_by_the_sharer.getStringSafe()
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onAccountLoginErrorEvent(event: LogOutEvent) {
    updateSaveButton()
  }

  @Deprecated("Deprecated in Java")
  @SuppressLint("MissingSuperCall")
  override fun onBackPressed() {
    if (isNavigateBackAllowed()) {
      finish()
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onLoginIn(event: LoginInEvent) {
    if (pendingLogin) {
      pendingLogin = false
      postUseInfo {
        updateSaveButton()
        saveSelectedFiles(pendingSaveAll)
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onOpenVip(event: VipResultEvent) {
    if (pendingLogin) {
      pendingLogin = false
      postUseInfo {
        saveSelectedFiles(pendingSaveAll)
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onSharePreviewEvent(event: SaveToCloudEvent) {
    saveSelectedFiles(true)
  }

  override fun initImmersionBar() {
    immersionBar {
      fitsSystemWindows(true)
      statusBarColor(R.color.color_F6F7F9)
      statusBarDarkFont(true)
      hideBar(BarHide.FLAG_SHOW_BAR)
      navigationBarColor(R.color.color_white)
      navigationBarDarkIcon(true)
    }
  }

  fun updateFilePathView() {
    binding.llLayoutPath.setData(currentFolder?.path)
  }

  /**
   * The first load uses the stored extractCode; later loads use the stored code when it is not
   * blank, otherwise the text in editText. Shares other than type 2 send shareCode instead.
   */
  fun loadShareDetail(isFirstLoad: Boolean = false, isRefresh: Boolean = false) {
    if (isFirstLoad) {
      switchPageState(1)
    }
    if (shareInfo.shareType == 2) {
      if (!isFirstLoad) {
        val code = shareInfo.extractCode
        if (code == null || code.isBlank()) {
          extractCode = binding.editText.text.toString()
        } else {
          extractCode = shareInfo.extractCode ?: ""
        }
      } else {
        extractCode = shareInfo.extractCode ?: ""
      }
      getShareDetail(extractCode, isRefresh) { success ->
        if (isFirstLoad && success) {
          trackShareStatus(false)
        }
      }
    } else {
      getShareDetail(shareInfo.shareCode, isRefresh) { success ->
        if (isFirstLoad && success) {
          trackShareStatus(true)
        }
      }
    }
  }

  /**
   * When no user info is stored, the earlier value is kept.
   */
  fun updateAvailableStorage() {
    val bean = OkPreferences.getUserInfo()
    if (bean != null) {
      availableStorage = bean.userStorage?.availableStorage ?: 0L
    }
  }

  /**
   * extractCode holds whichever code the caller chose, shareCode included. onResult(true) comes
   * only from success or from the status codes 7001 to 7004.
   */
  fun getShareDetail(extractCode: String, isRefresh: Boolean = true, onResult: (Boolean) -> Unit = {}) {
    launchWithLoadingAndCollect({
      OkRepository.getShareDetail(shareInfo.id, extractCode, currentFolderId)
    }) {
      onSuccess { detail ->
        onResult(true)
        binding.clSharingContainer.setVisible()
        switchPageState(4)
        // Runs once the list is applied, so the count text and the cached list match what is
        // shown.
        fileAdapter.submitList(detail?.shareFileList) {
          if (!listLoaded) {
            updateFileCountText()
          } else {
            binding.tvFileSelected.text = if (fileAdapter.itemCount == 1) {
              R.string.total_1_file.getStringSafe()
            } else {
              R.string.total_files.getStringSafe(fileAdapter.itemCount)
            }
          }
          // Copies the list into the current folder so restoreFolder can show it again without a
          // request.
          currentFolder?.fileList = fileAdapter.currentList.toMutableList()
          if (fileAdapter.currentList.isEmpty()) {
            // An empty list in a non-refresh load after a failed save redraws the share status;
            // any other empty list shows the empty view.
            if (!isRefresh && listLoaded) {
              updateStatusViews()
            } else {
              binding.llEmpty.setVisible()
              binding.llSaveFolder.setGone()
              binding.llNotNetWork.setGone()
            }
          } else {
            binding.clSharingContainer.setVisible()
            binding.llSaveFolder.setVisible()
            binding.llNotNetWork.setVisible()
            binding.tvErrorTip.setGone()
            binding.llEmpty.setGone()
          }
        }
      }
      // Even on failure the content state is shown, then the status code is applied and drawn.
      onFailed { code, _ ->
        switchPageState(4)
        onResult(code == 7001 || code == 7002 || code == 7003 || code == 7004)
        updateStatusByCode(code)
        updateStatusViews(true)
      }
      // A transport error shows the retry state instead of a status.
      onError {
        onResult(false)
        switchPageState(3)
        EventPointReporter.reportShareViewDetailsFail(shareInfo.shareUrl ?: "", shareInfo.userInfo?.id.toString())
      }
      onComplete {
        initSavePathText()
      }
    }
  }

  override fun isEventBusEnabled(): Boolean {
    return true
  }
}
