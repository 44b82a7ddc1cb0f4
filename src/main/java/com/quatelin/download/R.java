package com.quatelin.download;

public final class R {
    public static final class id {
        public static int ryDownload = 2131363116;
        public static int tvDownload = 2131363401;
        public static int tvAddDownloadTask = 2131363341;
        public static int tvResumeAllDownloadTask = 2131363536;
        public static int tvPauseAllRunningTask = 2131363510;
        public static int tvFileName = 2131363432;
        public static int tvFileProgress = 2131363435;
        public static int tvSpeed = 2131363573;
        public static int tvDelete = 2131363385;

        private id() {}
    }

    public static final class layout {
        public static int activity_down_test = 2131558437;
        public static int adapter_item_download_test = 2131558474;

        private layout() {}
    }

    public static final class raw {
        public static int index = 2131820556;

        private raw() {}
    }
}
