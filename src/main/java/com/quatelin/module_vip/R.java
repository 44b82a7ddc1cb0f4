package com.quatelin.module_vip;

public final class R {
  public static final class id {
    private id() {}

    public static int clContent = 2131362058;

    public static int clNoNet = 2131362076;

    public static int container = 2131362118;

    public static int ivBack = 2131362437;

    public static int ivBg = 2131362441;

    public static int ivIcon = 2131362516;

    public static int ivTop = 2131362576;

    public static int ivVipExpired = 2131362598;
    public static int itemLayout = 2131374080;

    public static int layoutHeader = 2131362640;

    public static int llContent = 2131362685;

    /**
     * 支付动效
     */
    public static int lottiePay = 2131362757;

    public static int ltTitle = 2131362794;

    public static int lt_vip = 2131362814;

    public static int recyclerView = 2131363072;

    public static int scrollView = 2131363132;

    public static int space = 2131363192;

    public static int tvAgreement = 2131363343;

    public static int tvAutoRenewal = 2131363351;

    public static int tvChooseYourPlan = 2131363365;

    public static int tvCommunityAct = 2131363369;

    public static int tvContent = 2131363371;

    public static int tvDate = 2131363383;
    public static int tvDiscountTag = 2131374081;

    /**
     * 折扣后的价格
     */
    public static int tvDisCountPrice = 2131363397;

    public static int tvName = 2131363487;
    public static int tvOriginalPrice = 2131374082;

    public static int tvOk = 2131363499;

    public static int tvPrice = 2131363522;

    public static int tvPrivacy = 2131363523;

    public static int tvSubTitle = 2131363583;

    public static int tvSubscibingTip = 2131363585;

    public static int tvTitle = 2131363598;

    public static int tvTop = 2131363603;

    public static int tvVipDes = 2131363624;
  }

  public static final class layout {
    private layout() {}

    public static int activity_vip = 2131558469;

    public static int fragment_vip = 2131558609;

    public static int item_vip = 2131558648;

    public static int pop_expired_tip = 2131558784;

    public static int pop_upgrade_vip = 2131558806;

    public static int pop_vip_tip = 2131558807;
  }
}
