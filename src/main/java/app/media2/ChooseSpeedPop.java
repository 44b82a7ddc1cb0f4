/*
 * Player settings contract: looping and volume can be read and set, while mute state and a
 * nullable source URL are only read.
 */
package app.media2;

import androidx.annotation.Nullable;

public interface ChooseSpeedPop {
    boolean isLooping();

    boolean isMuted();

    int getVolume();

    @Nullable
    String getSourceUrl();

    void setLooping(boolean enabled);

    void setVolume(int level);
}
