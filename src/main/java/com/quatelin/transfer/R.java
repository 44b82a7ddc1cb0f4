package com.quatelin.transfer;

public final class R {
  public static final class id {
    private id() {}

    public static int bottomView = 2131361961;

    public static int btnRetry = 2131361989;

    public static int controlAllView = 2131362125;

    /**
     * 空数据布局
     */
    public static int emptyDataLayout = 2131362224;

    public static int flContainer = 2131362324;

    /**
     * 有数据状态下的布局
     */
    public static int hasDataLayout = 2131362368;

    public static int imgMaskingTwoShape = 2131362399;

    public static int ivAction = 2131362425;

    public static int ivBack = 2131362437;

    public static int ivCheckBox = 2131362452;

    public static int ivCover = 2131362470;

    public static int ivDelete = 2131362476;

    public static int ivDetail = 2131362479;

    public static int ivDownload = 2131362481;

    public static int ivIcon = 2131362516;

    /**
     * 文件图片类型图标
     */
    public static int ivImgType = 2131362520;

    /**
     * more menu image view
     */
    public static int ivMenuView = 2131362527;

    public static int ivShare = 2131362557;

    public static int ivSourLink = 2131362565;

    public static int ivTransferStatus = 2131362578;

    public static int llFileName = 2131362699;

    public static int llSelectView = 2131362724;

    public static int llToolbar = 2131362728;

    public static int loadingBar = 2131362743;

    public static int lowSpaceView = 2131362763;

    public static int main = 2131362818;

    public static int menuActionView = 2131362851;

    public static int progressBar = 2131363035;

    public static int progressBarError = 2131363037;

    public static int progressGroup = 2131363040;

    public static int radioGroup = 2131363063;

    public static int rbAll = 2131363066;

    public static int rbCompleted = 2131363067;

    public static int rbFailed = 2131363068;

    public static int rbProgress = 2131363069;

    public static int recyclerView = 2131363072;

    public static int seekBar = 2131363162;

    public static int statusView = 2131363224;

    public static int tabLayout = 2131363246;

    public static int topParentView = 2131363317;

    public static int tvBadLink = 2131363352;

    public static int tvCancel = 2131363361;

    public static int tvContinueAll = 2131363374;

    public static int tvCurrentSize = 2131363382;

    public static int tvDelete = 2131363385;

    public static int tvDetail = 2131363394;

    public static int tvDownload = 2131363401;

    public static int tvDuration = 2131363404;

    public static int tvExpand = 2131363418;

    public static int tvFileInfo = 2131363431;

    public static int tvFileName = 2131363432;

    public static int tvLowSpaceTip = 2131363475;

    public static int tvMaskingNoticeTwo = 2131363477;

    public static int tvName = 2131363487;

    public static int tvNetFail = 2131363493;

    public static int tvNoRecord = 2131363496;

    public static int tvPauseAll = 2131363509;

    public static int tvProgress = 2131363524;

    public static int tvRemain = 2131363529;

    public static int tvSelectAll = 2131363550;

    /**
     * 选中数量
     */
    public static int tvSelectCount = 2131363551;

    public static int tvShare = 2131363555;

    public static int tvStatus = 2131363581;

    public static int tvTitle = 2131363598;

    public static int tvTransferInfo = 2131363605;

    public static int tvViewOrPlay = 2131363623;

    public static int viewDownItem = 2131363705;

    public static int viewPager = 2131363710;
  }

  public static final class layout {
    private layout() {}

    public static int activity_subtransfer = 2131558465;

    public static int activity_transfer = 2131558467;

    public static int adapter_transfer_item_layout = 2131558488;

    public static int adapter_transfer_item_layout_new = 2131558489;

    public static int fragment_download = 2131558595;

    public static int fragment_offline = 2131558601;

    public static int fragment_transfer = 2131558606;

    public static int fragment_upload = 2131558607;

    public static int guide_pop_layout = 2131558611;

    public static int layout_custom_notify = 2131558651;

    public static int layout_custom_notify_completed = 2131558653;

    public static int layout_custom_notify_completed_big = 2131558654;

    public static int menu_action_view_layout = 2131558696;

    public static int offline_header_item_layout = 2131558764;

    public static int transfer_status_tab_layout = 2131558886;
  }
}
