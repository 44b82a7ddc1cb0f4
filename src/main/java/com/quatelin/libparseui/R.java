package com.quatelin.libparseui;

public final class R {
  public static final class id {
    private id() {
    }

    public static int checkbox = 2131362041;

    public static int editText = 2131362217;

    public static int clContainerTop = 2131362057;

    public static int clShareInfo = 2131362089;

    public static int clSharingContainer = 2131362090;

    public static int ivCover = 2131362470;

    public static int tvTitle = 2131363598;

    public static int tvUploadDes = 2131363609;

    public static int ivClose = 2131362458;

    public static int tvDate = 2131363383;

    public static int clValidity = 2131362099;

    public static int tvValidity = 2131363617;

    public static int ivValidityArrow = 2131362588;

    public static int tvExpire = 2131363419;

    public static int tvExpireDays = 2131363420;

    public static int tvCancelSharing = 2131363362;

    public static int ivShareStatus = 2131362558;

    public static int clContent = 2131362058;

    public static int clExtractCode = 2131362063;

    public static int tvExtractCodeTitle = 2131363427;

    public static int tvExtractCode = 2131363426;

    public static int tvCopyLink = 2131363376;

    public static int tvExtractFile = 2131363428;

    public static int ivDownload = 2131362481;

    public static int tvDownload = 2131363401;

    public static int clInfo = 2131362068;

    public static int tvName = 2131363487;

    public static int ivAvatar = 2131362435;

    public static int tvDuration = 2131363404;

    public static int tvExpireDays2 = 2131363421;

    public static int ivViewNow = 2131362597;

    public static int tvViewNow = 2131363622;

    public static int clSelectInfo = 2131362087;

    public static int llCheckBox = 2131362683;

    public static int ivCheckBox = 2131362452;

    public static int tvSelectAll = 2131363550;

    public static int ckSelectAll = 2131362047;

    public static int tvCancel = 2131363361;

    public static int tvSaveTo = 2131363543;

    public static int tvName2 = 2131363489;

    public static int ivAvatar2 = 2131362436;

    public static int llSaveFolder = 2131362717;

    public static int tvFilePathName = 2131363434;

    public static int llLayoutPath = 2131362709;

    public static int tvSaveSuccessful = 2131363542;

    public static int tvSaveToCloud = 2131363544;

    public static int divider = 2131362186;

    public static int clTopEdit = 2131362097;

    public static int ivClear = 2131362457;

    public static int tvFileSelected = 2131363436;

    public static int tvPaste = 2131363508;

    public static int tvWordCount = 2131363638;

    public static int tvItems = 2131363459;

    public static int llToolbar = 2131362728;

    public static int ivBack = 2131362437;

    public static int menuActionView = 2131362851;

    public static int ivMenuView = 2131362527;

    public static int recyclerView = 2131363072;

    public static int ltEmpty = 2131362773;

    public static int tvNoRecord = 2131363496;

    public static int btnRetry = 2131361989;

    public static int ltStatus = 2131362790;

    public static int tvTip = 2131363595;

    public static int tvFileInfo = 2131363431;

    public static int tvFileName = 2131363432;

    public static int ivShare = 2131362557;

    public static int tvReport = 2131363532;

    public static int llEmpty = 2131362692;

    public static int llNotNetWork = 2131362713;

    public static int tvNetFail = 2131363493;
    public static int tvNetFailTip = 2131374083;

    public static int ivWarning = 2131362600;

    public static int tvErrorTip = 2131363414;

    public static int loadingBar = 2131362743;

    public static int logo = 2131362750;

    public static int lottieAnimationView = 2131362751;

    public static int relativeLayout2 = 2131363076;

    public static int swipeRefreshLayout = 2131363240;

    public static int tvSaveCloud = 2131363541;

    public static int tvShareStatus = 2131363557;

    public static int tvSubmit = 2131363584;
  }

  public static final class layout {
    private layout() {
    }

    public static int activity_my_sharing = 2131558449;

    public static int activity_my_sharing_detail = 2131558450;

    public static int activity_quatelin_sharing = 2131558451;

    public static int activity_parse = 2131558453;

    public static int dialog_add_download = 2131558548;

    public static int dialog_report = 2131558565;

    public static int dialog_save_successful = 2131558566;

    public static int item_my_sharing = 2131558634;

    public static int item_sharing_file = 2131558644;

    public static int pop_parse_share = 2131558796;
  }
}
