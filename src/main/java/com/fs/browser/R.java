package com.fs.browser;

public final class R {
    public static final class id {
        private id() {}

        public static int checkboxA = 2131372032;
        public static int checkboxB = 2131372033;
        public static int checkboxC = 2131372034;
        public static int checkboxF = 2131372035;
        public static int checkboxG = 2131372036;
        public static int etContent = 2131362241;
        public static int ivTitleRight = 2131362574;
        public static int llCheckBoxA = 2131372037;
        public static int llCheckBoxB = 2131372038;
        public static int llCheckBoxC = 2131372039;
        public static int llCheckBoxF = 2131372040;
        public static int llCheckBoxG = 2131372041;
        public static int llOtherContent = 2131372042;
        public static int sv_root = 2131372043;
        public static int tvCheckBoxA = 2131372044;
        public static int tvCheckBoxB = 2131372045;
        public static int tvCheckBoxC = 2131372046;
        public static int tvCheckBoxF = 2131372047;
        public static int tvCheckBoxG = 2131372048;
        public static int tvNum = 2131372049;
        public static int tvRight = 2131372050;
        public static int tvSubmit = 2131363584;
        public static int bottomNav = 2131361959;
        public static int btn_mark_as_ads = 2131361995;
        public static int cbDAK = 2131362027;
        public static int clParent = 2131362080;
        public static int close = 2131362106;
        public static int copy_image_link = 2131362130;
        public static int copy_link = 2131362131;
        public static int def_cancel = 2131362155;
        public static int def_content = 2131362157;
        public static int def_submit = 2131362159;
        public static int def_title = 2131362160;
        public static int divider = 2131362186;
        public static int download_image = 2131362191;
        public static int emptyDataLayout = 2131362224;
        public static int fl_container = 2131362331;
        public static int fullscreen = 2131362347;
        public static int hasDataLayout = 2131362368;
        public static int icon = 2131362379;
        public static int imgClose = 2131362394;
        public static int ivBack = 2131362437;
        public static int ivCheckBox = 2131362452;
        public static int ivCopy = 2131362469;
        public static int ivCurrentHistory = 2131362473;
        public static int ivDelete = 2131362476;
        public static int ivGoto = 2131362513;
        public static int ivIcon = 2131362516;
        public static int ivMenuView = 2131362527;
        public static int ivRing = 2131362544;
        public static int ivSearchHistory = 2131362547;
        public static int ivSearchMenu = 2131362548;
        public static int layout_title = 2131362651;
        public static int linearLayout2 = 2131362662;
        public static int llImg = 2131362707;
        public static int llSearchBar = 2131362719;
        public static int llSearchNoResult = 2131362721;
        public static int llSelectView = 2131362724;
        public static int llToolbar = 2131362728;
        public static int lt_center = 2131362800;
        public static int lt_top = 2131362812;
        public static int menuActionView = 2131362851;
        public static int open_background = 2131362980;
        public static int open_image_in_new_tab = 2131362982;
        public static int open_new = 2131362983;
        public static int pageRecyclerView = 2131363003;
        public static int preview_image = 2131363030;
        public static int preview_page = 2131363032;
        public static int progressBar = 2131363035;
        public static int recyclerView = 2131363072;
        public static int rlIcon = 2131363088;
        public static int search_by_image = 2131363154;
        public static int share_image = 2131363171;
        public static int share_link = 2131363172;
        public static int syncActionView = 2131363245;
        public static int title = 2131363294;
        public static int topLayout = 2131363315;
        public static int tvCancel = 2131363361;
        public static int tvContent = 2131363371;
        public static int tvDelete = 2131363385;
        public static int tvDownload = 2131363401;
        public static int tvFileName = 2131363432;
        public static int tvInput = 2131363456;
        public static int tvLine = 2131363462;
        public static int tvNoRecord = 2131363496;
        public static int tvSelectAll = 2131363550;
        public static int tvSelectCount = 2131363551;
        public static int tvSize = 2131363565;
        public static int tvSyncSing = 2131363587;
        public static int tvTime = 2131363594;
        public static int tvTitle = 2131363598;
        public static int tvUrl = 2131363612;
        public static int url = 2131363683;
        public static int viewLine = 2131363708;
    }

    public static final class layout {
        private layout() {}

        public static int activity_feedback = 2131568640;
        public static int activity_web_history_record = 2131558470;
        public static int adapter_item_web_history_record = 2131558480;
        public static int item_soft_input = 2131558647;
        public static int page_select_view = 2131558767;
        public static int pop_download_confirm = 2131558781;
        public static int pop_home_save_loading = 2131558785;
        public static int pop_web_long_click = 2131558808;
        public static int pop_web_preview = 2131558809;
        public static int popup_title_alter_layout = 2131558813;
        public static int search_item = 2131558873;
    }
}
