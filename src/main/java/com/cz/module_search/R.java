package com.cz.module_search;

public final class R {
    public static final class id {
        private id() {}

        public static int clHotSearch = 2131362067;
        public static int flTab = 2131362327;
        public static int ivCleanAll = 2131362456;
        public static int ivDelete = 2131362476;
        public static int ivIndex = 2131362521;
        public static int ltSearchHistory = 2131362785;
        public static int rlSearchHistory = 2131363092;
        public static int rvHotSearch = 2131363113;
        public static int scrollview = 2131363134;
        public static int searchBar = 2131363141;
        public static int tabLayout = 2131363246;
        public static int tvCleanAll = 2131363366;
        public static int tvContent = 2131363371;
        public static int tvDone = 2131363400;
        public static int tvHotSearch = 2131363452;
        public static int tvName = 2131363487;
        public static int tvSearchHistory = 2131363547;
        public static int viewPager = 2131363710;
    }

    public static final class layout {
        private layout() {}

        public static int activity_search = 2131558459;
        public static int item_hot_search = 2131558631;
        public static int item_hot_search_vp = 2131558632;
        public static int item_search = 2131558643;
        public static int layout_search_history = 2131558660;
    }
}
