/*
 * Selection contract: apply the chosen indices with a Boolean result callback, then confirm or
 * cancel.
 */
package app.media2;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.Unit;

public interface SelectionCallback {
    void selectItems(@NonNull List<Integer> indices, @NonNull Function1<? super Boolean, Unit> callback);
    void onConfirm();
    void onCancel();
}
