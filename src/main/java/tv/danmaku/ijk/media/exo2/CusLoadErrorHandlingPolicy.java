/*
 * Changes media3's retry delay for HTTP 429 responses and leaves every other error to the default
 * policy. For a 429 it looks for a Retry-After header, matching the name case-insensitively. It
 * then waits one second longer than the number of seconds that header gives. If the header is
 * missing, empty or not a plain integer, the delay stays at five seconds.
 */
package tv.danmaku.ijk.media.exo2;

import android.text.TextUtils;

import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import tv.danmaku.ijk.media.player.pragma.DebugLog;

public class CusLoadErrorHandlingPolicy extends DefaultLoadErrorHandlingPolicy {
    private long getRetryDelayMsForTooManyRequest(InvalidResponseCodeException ex) {
        // Five-second fallback, kept whenever the header cannot be used.
        long retryDelayMs = 5 * 1000;
        try {
            String headerKey = null;
            Set<String> headerKeySet = ex.headerFields.keySet();
            for (String key : headerKeySet) {
                // HTTP header names are case-insensitive, so the exact key spelling is found first
                // and then used for the map lookup.
                if ("Retry-After".equalsIgnoreCase(key)) {
                    headerKey = key;
                    break;
                }
            }
            if (!TextUtils.isEmpty(headerKey)) {
                List<String> headerValues = ex.headerFields.get(headerKey);
                if (headerValues != null && !headerValues.isEmpty()) {
                    String headerValue = headerValues.get(0);
                    // A date-form value or a non-numeric value makes parseInt throw; the exception
                    // is swallowed below and the default delay is kept.
                    int delay = Integer.parseInt(headerValue.trim());
                    // For example, "Retry-After: 3" gives (3 + 1) * 1000 = 4000 ms; the 1000L
                    // carries the multiplication out in long arithmetic.
                    retryDelayMs = (delay + 1) * 1000L;
                }
            }
        } catch (Exception ignored) {

        }
        DebugLog.d("ErrorHandlingPolicy", "Too Many Requests, code: 429, delay Ms: " + retryDelayMs);
        return retryDelayMs;
    }

    @Override
    public long getRetryDelayMsFor(LoadErrorInfo loadErrorInfo) {
        IOException ex = loadErrorInfo.exception;
        if (ex instanceof InvalidResponseCodeException) {
            InvalidResponseCodeException responseCodeException = (InvalidResponseCodeException) ex;
            if (responseCodeException.responseCode == 429) {
                return getRetryDelayMsForTooManyRequest(responseCodeException);
            }
        }
        return super.getRetryDelayMsFor(loadErrorInfo);
    }
}
