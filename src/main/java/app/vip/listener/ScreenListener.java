/*
 * Callback for onOpen, onClose and onChange with a screen width, plus a static helper holder.
 */
package app.vip.listener;

import androidx.annotation.NonNull;

public interface ScreenListener {
    void onOpen();

    void onChange(int screenWidth);

    void onClose();

    final class ScreenListenerDefaults {
        public static void dispatchChange(@NonNull ScreenListener listener, int screenWidth) {

        }
    }
}
