/*
 * Holds the M3U8 playlist tag names, key method names and regular expressions for reading playlist
 * lines. Group 1 of each pattern captures the value that follows its tag or attribute name. There
 * is no state: every member is a static constant.
 */
package com.quatelin.download.core.m3u8;

import java.util.regex.Pattern;

/**
 * M3U8 Tags info.
 */
public class M3u8Tags {
    public static final String EXT_PREFIX = "#EXT";
    public static final String TAG_HEADER = "#EXTM3U";
    public static final String TAG_ENDLIST = "#EXT-X-ENDLIST";
    public static final String TAG_INF = "#EXTINF";
    public static final String TAG_VERSION = "#EXT-X-VERSION";
    public static final String TAG_TARGET_DURATION = "#EXT-X-TARGETDURATION";
    public static final String TAG_KEY = "#EXT-X-KEY";
    public static final String TAG_MEDIA_SEQUENCE = "#EXT-X-MEDIA-SEQUENCE";
    public static final String TAG_PLAYLIST_TYPE = "#EXT-X-PLAYLIST-TYPE";
    public static final String TAG_MAP = "#EXT-X-MAP";
    public static final String TAG_DISCONTINUITY = "#EXT-X-DISCONTINUITY";
    public static final String TAG_ALLOW_CACHE = "EXT-X-ALLOW-CACHE";
    public static final String TAG_STREAM_INF = "#EXT-X-STREAM-INF";
    public static final String TAG_BYTERANGE = "#EXT-X-BYTERANGE";

    /**
     * Group 1 is a whole number, e.g. "#EXT-X-TARGETDURATION:10" gives "10".
     */
    public static final Pattern TARGET_DURATION_PATTERN =
            Pattern.compile(TAG_TARGET_DURATION + ":(\\d+)\\b");
    /**
     * Digits and dots allow decimal durations: "#EXTINF:9.5," gives "9.5", and \b stops before the
     * comma.
     */
    public static final Pattern INF_PATTERN = Pattern.compile(TAG_INF + ":([\\d\\.]+)\\b");
    public static final Pattern VERSION_PATTERN = Pattern.compile(TAG_VERSION + ":(\\d+)\\b");
    public static final Pattern MEDIA_SEQUENCE_PATTERN =
            Pattern.compile(TAG_MEDIA_SEQUENCE + ":(\\d+)\\b");
    /**
     * Greedy .+ backs off to the last word boundary, so "#EXT-X-PLAYLIST-TYPE:VOD" gives "VOD".
     */
    public static final Pattern PLAYLIST_TYPE_PATTERN =
            Pattern.compile(TAG_PLAYLIST_TYPE + ":(.+)\\b");
    public static final Pattern BYTERANGE_PATTERN =
            Pattern.compile(TAG_BYTERANGE + ":(\\d+(?:@\\d+)?)\\b");

    public static final String METHOD_NONE = "NONE";
    public static final String METHOD_AES_128 = "AES-128";
    public static final String METHOD_SAMPLE_AES = "SAMPLE-AES";
    public static final String METHOD_SAMPLE_AES_CENC = "SAMPLE-AES-CENC";
    public static final String METHOD_SAMPLE_AES_CTR = "SAMPLE-AES-CTR";
    public static final String KEYFORMAT_IDENTITY = "identity";
    /**
     * The trailing \s*(,|$) forces the full name to match: for "METHOD=SAMPLE-AES-CTR," the
     * SAMPLE-AES branch fails at "-", so SAMPLE-AES-CTR is taken.
     */
    public static final Pattern METHOD_PATTERN =
            Pattern.compile("METHOD=(" + METHOD_NONE + "|" + METHOD_AES_128 + "|" + METHOD_SAMPLE_AES + "|" + METHOD_SAMPLE_AES_CENC + "|" + METHOD_SAMPLE_AES_CTR + ")\\s*(,|$)");
    /**
     * Lazy .+? stops at the first closing quote, so only the quoted value is captured.
     */
    public static final Pattern KEYFORMAT_PATTERN = Pattern.compile("KEYFORMAT=\"(.+?)\"");
    public static final Pattern URI_PATTERN = Pattern.compile("URI=\"(.+?)\"");
    /**
     * Group 1 runs up to the next comma, dot or asterisk.
     */
    public static final Pattern IV_PATTERN = Pattern.compile("IV=([^,.*]+)");
    /**
     * Quoted attribute form, e.g. BYTERANGE="720@0" gives "720@0".
     */
    public static final Pattern BYTERANGE_ATTR_PATTERN =
            Pattern.compile("BYTERANGE=\"(\\d+(?:@\\d+)?)\\b\"");
}
