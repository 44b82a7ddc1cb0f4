/*
 * Callbacks a video player uses to report start, preparing, finish, dismissal, volume offsets and
 * model changes, where both model callbacks accept null.
 */
package com.quatelin.media.video;

import androidx.annotation.Nullable;

// ══════════════════════════════════════════════════════════════════════════════
/**
 * 视频播放器状态监听器
 */
public interface VideoStateListener {
    void onPlayerStart();

    void applyVideoModel(@Nullable NewGSYVideoModel videoModel);

    void onPlayFinished();

    void onPreparing();

    void onDismissed();

    void onVolumeChanged(int offset);

    void onModelSwitched(@Nullable NewGSYVideoModel videoModel);
}
