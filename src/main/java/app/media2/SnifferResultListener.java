/*
 * Receives sniffing outcomes: each raw result, parsed media lists flagged as final or partial, and
 * parse failure.
 */
package app.media2;

import androidx.annotation.NonNull;

import com.quatelin.libbase.bean.ParseMediaRes;
import com.quatelin.libbase.bean.SnifferParseRes;

import java.util.List;

public interface SnifferResultListener {
    void onSnifferResult(@NonNull SnifferParseRes result);

    void onMediaParsed(@NonNull List<ParseMediaRes> parsedList, boolean isFinal);

    void onParseFailed();
}
