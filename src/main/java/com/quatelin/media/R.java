package com.quatelin.media;

public final class R {
  public static final class id {
    private id() {
    }

    public static int actionLayout = 2131361877;

    public static int audioBottomLayout = 2131361933;

    public static int audioPlayer = 2131361934;

    public static int audioProgressLayout = 2131361935;

    public static int brightProgressBar = 2131361971;

    public static int btnGuideNext = 2131361985;

    public static int clLongLayout = 2131362072;

    public static int clPreview = 2131362082;

    public static int clSpeedLayout = 2131362093;

    public static int clSpeedViewParent = 2131362094;

    public static int controlLayoutBig = 2131362126;

    public static int controlLayoutSmall = 2131362127;

    public static int current = 2131362137;

    public static int fullscreen = 2131362347;

    public static int groupBg = 2131362357;

    public static int groupResolution = 2131362359;

    public static int guideline = 2131362365;

    public static int imgVideoThumb = 2131362403;

    public static int ivAudioBg = 2131362432;

    public static int ivAudioLand = 2131362433;

    public static int ivAudioPlayError = 2131362434;

    public static int ivBack = 2131362437;

    public static int ivBgArrow = 2131362442;

    public static int ivBrightness = 2131362447;

    public static int ivChecked = 2131362453;

    public static int ivCover = 2131362470;

    public static int ivEndBack = 2131362489;

    public static int ivError = 2131362491;

    public static int ivErrorBack = 2131362492;

    public static int ivFloatLand = 2131362501;

    public static int ivFramePreview = 2131362506;

    public static int ivFull = 2131362508;

    public static int ivGuideImg = 2131362514;

    public static int ivPlaylist = 2131362539;

    public static int ivReArrow = 2131362540;

    public static int ivSeekForwardTip = 2131362552;

    public static int ivSeekRewindTip = 2131362553;

    public static int ivToDrag = 2131362575;

    public static int ivUnLockScreen = 2131362581;

    public static int ivVideoDownload = 2131362591;

    public static int ivVideoMenu = 2131362592;

    public static int ivVideoNext = 2131362593;

    public static int ivVideoPrevious = 2131362595;

    public static int ivVideoSave = 2131362596;

    public static int ivVolume = 2131362599;

    public static int ivWindowBack = 2131362603;

    public static int ivWindowClose = 2131362604;

    public static int ivWindowErrorBack = 2131362605;

    public static int ivWindowMore = 2131362606;

    public static int ivWindowToBig = 2131362607;

    public static int ivWindowVideoDownload = 2131362608;

    public static int ivWindowVideoSave = 2131362609;

    public static int layoutBottom = 2131362635;

    public static int layoutCenter = 2131362636;

    public static int layoutHeader = 2131362640;

    public static int layoutVideo = 2131362645;

    public static int layoutWindowRoot = 2131362646;

    public static int layout_big_bottom = 2131362647;

    public static int layout_big_top = 2131362648;

    public static int layout_bottom = 2131362649;

    public static int layout_top = 2131362652;

    public static int llEndView = 2131362694;

    public static int llErrorView = 2131362695;

    public static int llWindowErrorView = 2131362735;

    public static int loading = 2131362742;

    public static int loadingBar = 2131362743;

    public static int lottieAnimationView = 2131362751;

    public static int lottieFastView = 2131362753;

    public static int lottieView = 2131362761;

    public static int ltBackgroundPlay = 2131362767;

    public static int ltPlaybackSpeed = 2131362780;

    public static int ltResolution = 2131362783;

    public static int lt_preview_bottom = 2131362809;

    public static int lt_user = 2131362813;

    public static int mainView = 2131362819;

    public static int photoView = 2131363017;

    public static int pressPlayView = 2131363027;

    public static int previewFrameLayout = 2131363029;

    public static int progress = 2131363034;

    public static int progressLayout = 2131363041;

    public static int recyclerView = 2131363072;

    public static int rlProgress = 2131363091;

    public static int rootView = 2131363097;

    public static int ryOne = 2131363119;

    public static int ryTwo = 2131363122;

    public static int start = 2131363214;

    public static int startSmall = 2131363216;

    public static int surface_container = 2131363234;

    public static int thumb = 2131363291;

    public static int thumbImage = 2131363292;

    public static int title = 2131363294;

    public static int topGuideLine = 2131363314;

    public static int total = 2131363322;

    public static int tvBgPlay = 2131363353;

    public static int tvCurResolution = 2131363380;

    public static int tvCurSpeed = 2131363381;

    public static int tvDelete = 2131363385;

    public static int tvDetail = 2131363394;

    public static int tvDownload = 2131363401;

    public static int tvEndTitle = 2131363410;

    public static int tvFileDuration = 2131363430;

    public static int tvFileName = 2131363432;

    public static int tvFileSize = 2131363437;

    public static int tvGuideDesc = 2131363446;

    public static int tvGuideTitle = 2131363447;

    public static int tvHint = 2131363449;

    public static int tvImageName = 2131363453;

    public static int tvLastWatchTip = 2131363461;

    public static int tvLockScreen = 2131363465;

    public static int tvLong1 = 2131363469;

    public static int tvLong2 = 2131363470;

    public static int tvLong3 = 2131363471;

    public static int tvLong4 = 2131363472;

    public static int tvLongPress = 2131363473;

    public static int tvLongTitle = 2131363474;

    public static int tvMenu = 2131363478;

    public static int tvOriginalPage = 2131363507;

    public static int tvPicIndex = 2131363512;

    public static int tvPlayFail = 2131363513;

    public static int tvPlaySpeed = 2131363515;

    public static int tvPressSpeed = 2131363520;

    public static int tvPreviewTime = 2131363521;

    public static int tvResolution = 2131363534;

    public static int tvSaveToCloud = 2131363544;

    public static int tvShare = 2131363555;

    public static int tvSpeed = 2131363573;

    public static int tvSpeed1 = 2131363574;

    public static int tvSpeed2 = 2131363575;

    public static int tvSpeed3 = 2131363576;

    public static int tvSpeed4 = 2131363577;

    public static int tvSpeed5 = 2131363578;

    public static int tvSpeed6 = 2131363579;

    public static int tvSpeedTitle = 2131363580;

    public static int tvTitle = 2131363598;

    public static int tvTitleOne = 2131363599;

    public static int tvTitleTwo = 2131363600;

    public static int tvWebPreviewTime = 2131363627;

    public static int tv_content = 2131363645;

    public static int videoGuideStub = 2131363695;

    public static int viewPager = 2131363710;

    public static int volumeProgressBar = 2131363725;

    public static int windowPlayer = 2131363741;
  }

  public static final class layout {
    private layout() {
    }

    public static int activity_preview = 2131558454;

    public static int activity_video_play = 2131558468;

    public static int adapter_resolution_item_layout = 2131558483;

    public static int item_float_menu_adapter = 2131558630;

    public static int item_preview = 2131558636;

    public static int item_preview_botttom = 2131558637;

    public static int layout_gsy_player_example = 2131558658;

    public static int layout_video_float_window = 2131558667;

    public static int new_audio_player_layout = 2131558744;

    public static int new_video_brightness_layout = 2131558746;

    public static int new_video_player_layout = 2131558747;

    public static int new_video_volume_layout = 2131558748;

    public static int only_audio_player_layout = 2131558766;

    public static int play_list_item_layout = 2131558770;

    public static int playlist_land_pop_layout = 2131558771;

    public static int pop_window_menu = 2131558810;

    public static int pop_window_resolution = 2131558811;

    public static int pop_window_speed = 2131558812;

    public static int preview_end_layout = 2131558838;

    public static int preview_item_image = 2131558839;

    public static int preview_item_video = 2131558840;

    public static int preview_video_player_layout = 2131558841;

    public static int video_bottom_layout = 2131558889;

    public static int video_guide_layout_land = 2131558892;

    public static int video_guide_layout_portrait = 2131558893;

    public static int video_menu_land_pop_layout = 2131558899;

    public static int video_menu_portrait_pop_layout = 2131558900;

    public static int video_play_list_pop_layout = 2131558901;

    public static int video_progress_preview_layout = 2131558904;

    public static int video_resolution_land_pop_layout = 2131558905;

    public static int video_resolution_portrait_pop_layout = 2131558906;

    public static int video_speed_land_pop_layout = 2131558907;

    public static int video_speed_portrait_pop_layout = 2131558908;

    public static int web_full_screen_player_layout = 2131558914;

    public static int window_audio_play_layout = 2131558915;

    public static int window_video_layout = 2131558916;

    public static int window_video_play_layout = 2131558917;
  }
}
