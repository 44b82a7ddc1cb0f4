/*
 * Declares the callback a VOD m3u8 download runs around joining its ts segments. merge comes from
 * ITsMergeHandler, and the mergeComplete overloads tell an implementation the outcome with as many
 * details as the caller has. The last method decides whether an mp4 conversion follows.
 */
package com.arialyy.aria.m3u8.merge;

import com.arialyy.aria.core.download.M3U8Entity;
import com.arialyy.aria.core.processor.ITsMergeHandler;

/**
 * Merge hook of a VOD m3u8 download: Aria calls merge with the downloaded ts paths; the
 * mergeComplete forms report the result, with the counts, time and output path where known.
 */
public interface VodTSMergeHandle extends ITsMergeHandler {

  void mergeComplete(M3U8Entity entity, boolean isComplete);

  void mergeComplete(M3U8Entity entity, boolean isComplete, int tsTotal, int tsFailed);

  void mergeComplete(M3U8Entity entity, boolean isComplete, int tsTotal, int tsFailed,
      long mergeTime);

  void mergeComplete(M3U8Entity entity, boolean isComplete, int tsTotal, int tsFailed,
      long mergeTime, String mergeFilePath);

  /**
   * Whether the merged ts is to be turned into an mp4 afterwards.
   */
  boolean mergeCompleteNeedTransformMP4();
}
