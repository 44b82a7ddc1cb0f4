/*
 * Contract for the media dialogs: building a directory picker that reports through a coroutine
 * callback, showing progress or layout-based dialogs, dismissing, and confirming selected indices.
 * The nested helper fills in the picker's one default argument.
 */
package app.media2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import kotlin.Unit;

import app.functional.Callback2;
import app.functional.CoroutineBlock;

public interface DialogLauncher {
    @Nullable
    DialogFragment getSelectDirPop(
            boolean enableSelect,
            boolean showBottomActions,
            boolean multiSelect,
            @NonNull CoroutineBlock<? super Integer, ? super String, Unit> callback
    );

    void showProgressDialog(@Nullable Context context, int progress, boolean indeterminate, @NonNull Callback2<Unit> callback);

    void dismissDialog();

    void showActivityDialog(int layoutId, boolean cancelable, @Nullable FragmentActivity activity, @NonNull Callback2<Unit> callback);

    void confirmSelection(@NonNull List<Integer> selectedIndices);

    public static final class DialogLauncherDefaults {
        // Fills in the arguments whose bits are set in the mask with their default values
        public static DialogFragment getSelectDirPop(DialogLauncher thisObj, boolean enableSelect, boolean showBottomActions, boolean multiSelect, CoroutineBlock callback, int mask, Object marker) {
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSelectDirPop");
            // Only bit 2, the second parameter, is honored: mask 2 forces showBottomActions to
            // false, and every other argument is passed as given. A non-null marker throws before
            // anything is called.
            return thisObj.getSelectDirPop(enableSelect, (mask & 2) != 0 ? false : showBottomActions, multiSelect, callback);
        }
    }
}
