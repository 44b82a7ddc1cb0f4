/*
 * Callback with one method, onDismiss, plus a nested holder offering a static dispatchDismiss
 * helper.
 */
package app.vip.listener;

import androidx.annotation.NonNull;

public interface DismissListener {
    void onDismiss();

    final class DismissListenerDefaults {
        public static void dispatchDismiss(@NonNull DismissListener listener) {

        }
    }
}
