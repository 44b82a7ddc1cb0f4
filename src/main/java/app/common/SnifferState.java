/*
 * Holds the positions and visibility of two floating windows, a sniffer window and an audio
 * window, in static fields, so the shared instance's getters and setters and any direct field
 * access all see one state. The two overlap checks treat each window as a 48 dp square at its
 * top-left point and test it against the stored position of the other window. resetAudioPosition
 * updates the audio and window coordinates together.
 */
package app.common;

import com.blankj.utilcode.util.LogUtils;

import org.jetbrains.annotations.NotNull;

import static app.common.ext.CommonExtKt.dipToPxInt;

/**
 * 嗅探器悬浮窗的状态管理类
 */
public final class SnifferState {

    @NotNull
    public static final SnifferState instance=new SnifferState();

    public static boolean snifferFloatVisible;

    public static boolean audioFloatVisible;

    /**
     * -1 is the starting value for both audio coordinates and both sniffer coordinates.
     */
    public static int audioY = -1;


    public static int audioX = -1;

    public static int windowX;

    public static int windowY;

    public static float snifferX = -1;

    public static float snifferY = -1;

    public static boolean audioShown;

    public final boolean isSnifferFloatVisible() {
        return snifferFloatVisible;
    }

    public final void setSnifferFloatVisible(boolean visible) {
        snifferFloatVisible = visible;
    }

    public final boolean isAudioFloatVisible() {
        return audioFloatVisible;
    }

    public final void setAudioFloatVisible(boolean visible) {
        audioFloatVisible = visible;
    }

    public final int getAudioY() {
        return audioY;
    }

    public final void setAudioY(int y) {
        audioY = y;
    }

    public final int getAudioX() {
        return audioX;
    }

    public final void setAudioX(int x) {
        audioX = x;
    }

    public final int getWindowX() {
        return windowX;
    }

    public final void setWindowX(int x) {
        windowX = x;
    }

    public final int getWindowY() {
        return windowY;
    }

    public final void setWindowY(int y) {
        windowY = y;
    }

    public final float getSnifferX() {
        return snifferX;
    }

    public final void setSnifferX(float x) {
        snifferX = x;

        LogUtils.eTag("window_log", "snifferClickX:" + x);
    }

    public final float getSnifferY() {
        return snifferY;
    }

    public final void setSnifferY(float y) {
        snifferY = y;
        LogUtils.eTag("window_log", "snifferClickY:" + y);

    }

    public final boolean isAudioShown() {
        return audioShown;
    }

    public final void setAudioShown(boolean shown) {
        audioShown = shown;
    }



    /**
     * Only the sniffer position comes from stored state; the parameters shadow the static audio
     * fields, so the log line and the test use the passed point. Returns false while audioShown is
     * unset, whatever the positions.
     */
    public final boolean checkAudioFloatIsInSniffer(float audioX, float audioY) {
        LogUtils.dTag("window_log", "checkAudioFloatIsInSniff,audioX:" + audioX + ",audioY:" + audioY + ",snifferX:" + snifferX + ",snifferY:" + snifferY);
        if (!audioShown) {
            return false;
        }
        float reverseX = snifferX;
        float reverseY = snifferY;
        float reverseRight = reverseX + dipToPxInt(48);
        float reverseBottom = reverseY + dipToPxInt(48);
        float audioRight = audioX + dipToPxInt(48);
        float audioBottom = audioY + dipToPxInt(48);

        // Strict inequalities mean touching edges don't count: if 48 dp is 144 px, a sniffer at
        // (100, 100) and audio at (244, 100) give 100 < 388, but 244 > 244 fails.
        return reverseX < audioRight && reverseRight > audioX && reverseY < audioBottom && reverseBottom > audioY;
    }


    /**
     * Here the parameters shadow the static sniffer fields, and the audio point comes from the
     * stored audioX and audioY; the guard is snifferFloatVisible, not audioShown.
     */
    public final boolean checkSnifferFloatIsInAudio(float snifferX, float snifferY) {
        LogUtils.eTag("window_log", "checkSniffFloatIsInAudio,snifferX:" + snifferX + ",snifferY:" + snifferY + ",audioX:" + audioX + ",audioY:" + audioY);
        if (!snifferFloatVisible) {
            return false;
        }
        int forwardX = audioX;
        int forwardY = audioY;
        int forwardRight = forwardX + dipToPxInt(48);
        int forwardBottom = forwardY + dipToPxInt(48);
        float reverseRight = snifferX + dipToPxInt(48);
        float reverseBottom = snifferY + dipToPxInt(48);

        return forwardX < reverseRight && forwardRight > snifferX && forwardY < reverseBottom && forwardBottom > snifferY;

    }

    /**
     * 重置音频浮窗的位置。
     *
     * @param audioX 音频浮窗的新X坐标。
     * @param audioY 音频浮窗的新Y坐标。
     * @param windowX 窗口X坐标。
     * @param windowY 窗口Y坐标。
     */
    public final void resetAudioPosition(int audioX, int audioY, int windowX, int windowY) {
        LogUtils.dTag("window_log", "reSetAudioPosition,windowX:" + windowX + ",windowY:" + windowY);
        // Class-qualified names are needed because the parameters shadow the static fields.
        SnifferState.audioX = audioX;
        SnifferState.audioY = audioY;
        SnifferState.windowX = windowX;
        SnifferState.windowY = windowY;
    }

}
