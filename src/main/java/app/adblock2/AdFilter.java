package app.adblock2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import options.DebugMetadata;

import jp.syvozo.yuzubrowser.adblock.core.L9_2;

/**
 * Filters link into a singly linked chain through getNext and setNext, and a null next ends it.
 * The whitelist flag, content type flag and priority are exposed per filter for callers.
 */
public interface AdFilter {

    /**
     * Raw filter pattern
     */
    @NonNull
    String getPattern();

    /**
     * Is regular expression rule?
     */
    boolean isRegex();

    /**
     * Filter source file name
     */
    @NonNull
    String getSource();

    /**
     * Does content match the rule?
     */
    boolean matches(@NonNull L9_2 request);

    /**
     * Rule is whitelist?
     */
    boolean isWhitelist();

    /**
     * Content type flag
     */
    int getContentType();

    /**
     * Options
     */
    @Nullable
    DebugMetadata getOptions();

    /**
     * Priority of filter
     */
    int getPriority();

    /**
     * Next filter
     */
    @Nullable
    AdFilter getNext();

    /**
     * Set next filter
     */
    void setNext(@Nullable AdFilter adFilter);

    int getHitCount();
}
