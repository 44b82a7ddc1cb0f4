// Stand-in for GSYVideoPlayer's ListGSYVideoPlayer (not served): a StandardGSYVideoPlayer that plays
// a list of GSYVideoModel one after another.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Abstract here, unlike the library's concrete ListGSYVideoPlayer, so only a subclass can be
 * created or placed in a layout.
 */
public abstract class ListGSYVideoPlayer extends StandardGSYVideoPlayer {
    protected List<GSYVideoModel> mUriList = new ArrayList<>();
    protected int mPlayPosition;

    public ListGSYVideoPlayer(Context context) {
        super(context);
    }

    public ListGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public ListGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(List<GSYVideoModel> url, boolean cacheWithPlay, int position) {
        return setUp(url, cacheWithPlay, position, null);
    }

    public boolean setUp(List<GSYVideoModel> url, boolean cacheWithPlay, int position, File cachePath) {
        return setUp(url, cacheWithPlay, position, cachePath, mMapHeadData);
    }

    public boolean setUp(List<GSYVideoModel> url, boolean cacheWithPlay, int position, File cachePath,
                         Map<String, String> mapHeadData) {
        return setUp(url, cacheWithPlay, position, cachePath, mapHeadData, true);
    }

    /** Sets the list and the entry at position to play next. */
    public boolean setUp(List<GSYVideoModel> url, boolean cacheWithPlay, int position, File cachePath,
                         Map<String, String> mapHeadData, boolean changeState) {
        mUriList = url;
        mPlayPosition = position;
        setMapHeadData(mapHeadData);
        GSYVideoModel model = url.get(position);
        boolean set = setUp(model.getUrl(), cacheWithPlay, cachePath, model.getTitle(), changeState);
        if (mTitleTextView != null) {
            mTitleTextView.setText(model.getTitle());
        }
        return set;
    }

    /** Plays the entry after the current one; false on the last entry. */
    public boolean playNext() {
        if (mPlayPosition >= mUriList.size() - 1) {
            return false;
        }
        mPlayPosition++;
        GSYVideoModel model = mUriList.get(mPlayPosition);
        mSaveChangeViewTime = 0;
        setUp(mUriList, mCache, mPlayPosition, null, mMapHeadData, true);
        if (mTitleTextView != null) {
            mTitleTextView.setText(model.getTitle());
        }
        startPlayLogic();
        return true;
    }

    @Override
    public void onAutoCompletion() {
        if (playNext()) {
            return;
        }
        super.onAutoCompletion();
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        if (from instanceof ListGSYVideoPlayer && to instanceof ListGSYVideoPlayer) {
            ((ListGSYVideoPlayer) to).mUriList = ((ListGSYVideoPlayer) from).mUriList;
            ((ListGSYVideoPlayer) to).mPlayPosition = ((ListGSYVideoPlayer) from).mPlayPosition;
        }
    }
}
