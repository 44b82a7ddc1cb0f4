package androidx.asynclayoutinflater;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int alpha = 2130968631;

        public static int font = 2130969231;

        public static int fontProviderAuthority = 2130969233;

        public static int fontProviderCerts = 2130969234;

        public static int fontProviderFetchStrategy = 2130969236;

        public static int fontProviderFetchTimeout = 2130969237;

        public static int fontProviderPackage = 2130969238;

        public static int fontProviderQuery = 2130969239;

        public static int fontStyle = 2130969241;

        public static int fontVariationSettings = 2130969242;

        public static int fontWeight = 2130969243;

        public static int ttcIndex = 2130970288;
    }

    public static final class color {
        private color() {}

        public static int notification_action_color_filter = 2131100657;

        public static int notification_icon_bg_color = 2131100658;

        public static int ripple_material_light = 2131100742;

        public static int secondary_text_default_material_light = 2131100754;
    }

    public static final class dimen {
        private dimen() {}

        public static int compat_button_inset_horizontal_material = 2131165333;

        public static int compat_button_inset_vertical_material = 2131165334;

        public static int compat_button_padding_horizontal_material = 2131165335;

        public static int compat_button_padding_vertical_material = 2131165336;

        public static int compat_control_corner_material = 2131165337;

        public static int compat_notification_large_icon_max_height = 2131165338;

        public static int compat_notification_large_icon_max_width = 2131165339;

        public static int notification_action_icon_size = 2131166190;

        public static int notification_action_text_size = 2131166191;

        public static int notification_big_circle_margin = 2131166192;

        public static int notification_content_margin_start = 2131166193;

        public static int notification_large_icon_height = 2131166194;

        public static int notification_large_icon_width = 2131166195;

        public static int notification_main_column_padding_top = 2131166196;

        public static int notification_media_narrow_margin = 2131166197;

        public static int notification_right_icon_size = 2131166198;

        public static int notification_right_side_padding_top = 2131166199;

        public static int notification_small_icon_background_padding = 2131166200;

        public static int notification_small_icon_size_as_large = 2131166201;

        public static int notification_subtext_size = 2131166202;

        public static int notification_top_pad = 2131166203;

        public static int notification_top_pad_large_text = 2131166204;
    }

    public static final class drawable {
        private drawable() {}

        public static int notification_action_background = 2131232191;

        public static int notification_bg = 2131232192;

        public static int notification_bg_low = 2131232193;

        public static int notification_bg_low_normal = 2131232194;

        public static int notification_bg_low_pressed = 2131232195;

        public static int notification_bg_normal = 2131232196;

        public static int notification_bg_normal_pressed = 2131232197;

        public static int notification_icon_background = 2131232198;

        public static int notification_template_icon_bg = 2131232200;

        public static int notification_template_icon_low_bg = 2131232201;

        public static int notification_tile_bg = 2131232202;

        public static int notify_panel_notification_icon_bg = 2131232203;
    }

    public static final class id {
        private id() {}

        public static int action_container = 2131361888;

        public static int action_divider = 2131361890;

        public static int action_image = 2131361891;

        public static int action_text = 2131361898;

        public static int actions = 2131361899;

        public static int async = 2131361932;

        public static int blocking = 2131361956;

        public static int chronometer = 2131362044;

        public static int forever = 2131362339;

        public static int icon = 2131362379;

        public static int icon_group = 2131362384;

        public static int info = 2131362416;

        public static int italic = 2131362421;

        public static int line1 = 2131362658;

        public static int line3 = 2131362659;

        public static int normal = 2131362970;

        public static int notification_background = 2131362972;

        public static int notification_main_column = 2131362973;

        public static int notification_main_column_container = 2131362974;

        public static int right_icon = 2131363085;

        public static int right_side = 2131363086;

        public static int tag_transition_group = 2131363260;

        public static int tag_unhandled_key_event_manager = 2131363261;

        public static int tag_unhandled_key_listeners = 2131363262;

        public static int text = 2131363264;

        public static int text2 = 2131363265;

        public static int time = 2131363293;

        public static int title = 2131363294;
    }

    public static final class integer {
        private integer() {}

        public static int status_bar_notification_info_maxnum = 2131427407;
    }

    public static final class layout {
        private layout() {}

        public static int notification_action = 2131558749;

        public static int notification_action_tombstone = 2131558750;

        public static int notification_template_custom_big = 2131558757;

        public static int notification_template_icon_group = 2131558758;

        public static int notification_template_part_chronometer = 2131558762;

        public static int notification_template_part_time = 2131558763;
    }

    public static final class string {
        private string() {}

        public static int status_bar_notification_info_overflow = 2131887112;
    }

    public static final class style {
        private style() {}

        public static int TextAppearance_Compat_Notification = 2131952185;

        public static int TextAppearance_Compat_Notification_Info = 2131952186;

        public static int TextAppearance_Compat_Notification_Line2 = 2131952188;

        public static int TextAppearance_Compat_Notification_Time = 2131952191;

        public static int TextAppearance_Compat_Notification_Title = 2131952193;

        public static int Widget_Compat_NotificationActionContainer = 2131952582;

        public static int Widget_Compat_NotificationActionText = 2131952583;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968631, 2130969403};

        public static int ColorStateListItem_alpha = 3;

        public static int ColorStateListItem_android_alpha = 1;

        public static int ColorStateListItem_android_color;

        public static int ColorStateListItem_android_lStar = 2;

        public static int ColorStateListItem_lStar = 4;

        public static int[] FontFamily = {2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238,
                2130969239, 2130969240};

        public static int FontFamilyFont_android_font;

        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969231, 2130969241,
                2130969242, 2130969243, 2130970288};

        public static int FontFamilyFont_android_fontStyle = 2;

        public static int FontFamilyFont_android_fontVariationSettings = 4;

        public static int FontFamilyFont_android_fontWeight = 1;

        public static int FontFamilyFont_android_ttcIndex = 3;

        public static int FontFamilyFont_font = 5;

        public static int FontFamilyFont_fontStyle = 6;

        public static int FontFamilyFont_fontVariationSettings = 7;

        public static int FontFamilyFont_fontWeight = 8;

        public static int FontFamilyFont_ttcIndex = 9;

        public static int FontFamily_fontProviderAuthority;

        public static int FontFamily_fontProviderCerts = 1;

        public static int FontFamily_fontProviderFallbackQuery = 2;

        public static int FontFamily_fontProviderFetchStrategy = 3;

        public static int FontFamily_fontProviderFetchTimeout = 4;

        public static int FontFamily_fontProviderPackage = 5;

        public static int FontFamily_fontProviderQuery = 6;

        public static int FontFamily_fontProviderSystemFontFamily = 7;

        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
                16843275, 16844048, 16844049, 16844050, 16844051};

        public static int GradientColorItem_android_color;

        public static int[] GradientColorItem = {16843173, 16844052};

        public static int GradientColorItem_android_offset = 1;

        public static int GradientColor_android_centerColor = 7;

        public static int GradientColor_android_centerX = 3;

        public static int GradientColor_android_centerY = 4;

        public static int GradientColor_android_endColor = 1;

        public static int GradientColor_android_endX = 10;

        public static int GradientColor_android_endY = 11;

        public static int GradientColor_android_gradientRadius = 5;

        public static int GradientColor_android_startColor;

        public static int GradientColor_android_startX = 8;

        public static int GradientColor_android_startY = 9;

        public static int GradientColor_android_tileMode = 6;

        public static int GradientColor_android_type = 2;
    }
}
