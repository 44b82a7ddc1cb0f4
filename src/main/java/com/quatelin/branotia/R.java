package com.quatelin.branotia;

public final class R {
  public static final class drawable {
    private drawable() {
    }

    public static int ic_dg_close = 2131231304;

    public static int ic_share_wechat = 2131231635;
  }

  public static final class id {
    private id() {
    }

    public static int img_share_menu = 2131362407;

    public static int tvTitle = 2131363598;

    public static int tv_share_desc = 2131363667;

    public static int img_pw_close = 2131362405;

    public static int tv_pw_share_title = 2131363661;

    public static int mainView = 2131362819;

    public static int tvSelectTimeTitle = 2131363552;

    public static int tvDesc = 2131363391;

    public static int tvValidityTime = 2131363618;

    public static int ivValidityMore = 2131362589;

    public static int imgPopClose = 2131362400;

    public static int imgSelect = 2131362402;

    public static int layoutTime = 2131362642;

    public static int ryShareMenu = 2131363121;

    public static int rySelectTime = 2131363120;
  }

  public static final class layout {
    private layout() {
    }

    public static int adapter_item_select_time = 2131558478;

    public static int adapter_item_share_menu = 2131558479;

    public static int pop_layout_select_validity_time = 2131558790;

    public static int pop_layout_share = 2131558791;
  }
}
