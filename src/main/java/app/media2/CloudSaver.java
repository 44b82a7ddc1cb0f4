/*
 * Contract for queuing sniffer parse results under a file name and uploading a list of them to a
 * cloud target path, with completion reported through a callback. The nested helper supplies the
 * default callback.
 */
package app.media2;

import androidx.annotation.NonNull;

import android.content.Context;

import com.quatelin.libbase.bean.SnifferParseRes;

import java.util.List;

import kotlin.Unit;

import app.functional.Callback2;

public interface CloudSaver {
    void addParseResult(@NonNull SnifferParseRes result, @NonNull String fileName);

    void saveToCloud(@NonNull Context context, @NonNull List<SnifferParseRes> results, @NonNull String targetPath, @NonNull Callback2<Unit> callback);

    public static final class CloudSaverDefaults {
        // Fills in the arguments whose bits are set in the mask with their default values
        public static void saveToCloud(CloudSaver thisObj, Context context, List results, String targetPath, Callback2 callback, int mask, Object marker) {
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: saveToCloud");
            // Only bit 8, the fourth parameter, is checked. With mask 8 the callback becomes one
            // returning Unit.INSTANCE, while context, results and path always pass through
            // unchanged.
            thisObj.saveToCloud(context, results, targetPath, (mask & 8) != 0 ? (() -> defaultCallback()) : callback);
        }

        public static Unit defaultCallback() {
            return Unit.INSTANCE;
        }
    }
}
