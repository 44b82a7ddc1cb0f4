// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk, not served): only the option categories
// that callers pass to VideoOptionModel. There is no ijk core here; every player runs on ExoPlayer.
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /**
     * Can't be built, unlike ijkplayer's playable IjkMediaPlayer.
     */
    private IjkMediaPlayer() {
    }
}
