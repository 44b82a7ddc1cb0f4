/*
 * Names four segment formats, with OTHER covering anything outside TS, FMP4 and AAC.
 */
package com.arialyy.aria.m3u8.merge;

public enum TSMergeType {
  TS,
  FMP4,
  AAC,
  OTHER
}
