package com.arialyy.aria.m3u8.merge;

/**
 * Receives merge progress and a single completion result.
 */
public interface TSMergeCallback {

  /**
   * 合并进度
   */
  void tsMergeProgress(float progress);

  /**
   * 合并完成
   *
   * @param isSuccess true 合并成功，false合并失败
   */
  void tsMergeComplete(boolean isSuccess);
}
