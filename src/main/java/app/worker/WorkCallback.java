package app.worker;

import androidx.annotation.RestrictTo;
import androidx.work.WorkInfo;

import androidx.annotation.NonNull;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface WorkCallback {

    /**
     * Receives the tag the request was made with and its WorkInfo; both are declared
     * non-null.
     */
    void onWorkResult(@NonNull String requestTag, @NonNull WorkInfo workInfo);

}
