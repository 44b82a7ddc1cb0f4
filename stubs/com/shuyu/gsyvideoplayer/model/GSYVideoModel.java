// Stand-in for GSYVideoPlayer's GSYVideoModel (not served): one entry of a ListGSYVideoPlayer list.
package com.shuyu.gsyvideoplayer.model;

public class GSYVideoModel implements java.io.Serializable {
    private String mUrl;
    private String mTitle;

    public GSYVideoModel(String url, String title) {
        mUrl = url;
        mTitle = title;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
