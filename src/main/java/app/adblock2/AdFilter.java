package app.adblock2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.syvozo.yuzubrowser.adblock.core.ContentRequest;
import jp.syvozo.yuzubrowser.adblock.core.DomainMap;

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
    boolean matches(@NonNull ContentRequest request);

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
    DomainMap getOptions();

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
