package app.worker;

import androidx.annotation.RestrictTo;
import androidx.work.u67e5u67e5Llll69_2;

import androidx.annotation.NonNull;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface WorkCallback {

    /**
     * Receives the tag the request was made with and its u67e5u67e5Llll69_2; both are declared
     * non-null.
     */
    void onWorkResult(@NonNull String requestTag, @NonNull u67e5u67e5Llll69_2 workInfo);

}
