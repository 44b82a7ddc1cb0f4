// Stand-in for GSYVideoPlayer's VideoAllCallBack (not served): what a player view reports to the
// screen that hosts it. Every method has an empty default, so a host overrides only what it needs.
package com.shuyu.gsyvideoplayer.listener;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public interface VideoAllCallBack {
    default void onStartPrepared(String url, Object... objects) {
    }

    default void onPrepared(String url, Object... objects) {
    }

    default void onClickStartIcon(String url, Object... objects) {
    }

    default void onClickStartError(String url, Object... objects) {
    }

    default void onClickStop(String url, Object... objects) {
    }

    default void onClickStopFullscreen(String url, Object... objects) {
    }

    default void onClickResume(String url, Object... objects) {
    }

    default void onClickResumeFullscreen(String url, Object... objects) {
    }

    default void onClickSeekbar(String url, Object... objects) {
    }

    default void onAutoComplete(String url, Object... objects) {
    }

    default void onComplete(String url, Object... objects) {
    }

    default void onPlayError(String url, Object... objects) {
    }

    default void onClickStartThumb(String url, Object... objects) {
    }

    default void onClickBlank(String url, Object... objects) {
    }

    default void onCacheResult(String url, Object... objects) {
    }

    /** After start, once the player knows whether the media has a video track. */
    default void onCheckedMediaType() {
    }

    default void onVideoSizeChanged(GSYVideoView videoView, int width, int height) {
    }
}
