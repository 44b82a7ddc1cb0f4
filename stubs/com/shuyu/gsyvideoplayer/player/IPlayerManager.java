// Stand-in for GSYVideoPlayer's IPlayerManager (not served): one playback core behind GSYVideoManager.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.model.GSYModel;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPlayerManager {
    IMediaPlayer getMediaPlayer();

    /** Creates the media player for model and starts preparing it. */
    void initVideoPlayer(Context context, GSYModel model, List<VideoOptionModel> optionModelList, ICacheManager cacheManager);

    void showDisplay(Surface surface);

    void release();
}
