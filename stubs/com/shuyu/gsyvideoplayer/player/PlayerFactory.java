// Stand-in for GSYVideoPlayer's PlayerFactory (not served): which IPlayerManager class new players use.
package com.shuyu.gsyvideoplayer.player;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public final class PlayerFactory {
    private static Class<? extends IPlayerManager> sPlayerManager;

    private PlayerFactory() {
    }

    public static void setPlayManager(Class<? extends IPlayerManager> playManager) {
        sPlayerManager = playManager;
    }

    public static IPlayerManager getPlayManager() {
        try {
            // Defaults to Exo2PlayerManager, where the library defaults to IjkPlayerManager.
            return (sPlayerManager == null ? Exo2PlayerManager.class : sPlayerManager).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
