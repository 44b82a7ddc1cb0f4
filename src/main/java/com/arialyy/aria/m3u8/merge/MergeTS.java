/*
 * Holds the mutable state of one video segment that is waiting to be merged. The constructor sets
 * its name, path, first and last index, source index and merge status. The append flags and
 * counters start at fixed defaults: appendable, not appending, at most one append, zero appended
 * and zero re-merges. After that, they change only through the setters.
 */
package com.arialyy.aria.m3u8.merge;

/**
 * 需要被合并的视频索引
 */

public class MergeTS {
  /**
   * 视频文件名
   */
  private String mName;
  /**
   * 视频路径
   */
  private String mPath;
  /**
   * 临时num
   */
  private int firstIndex;
  /**
   * 临时num
   */
  private int lastIndex;
  /**
   * 是否可以添加
   */
  private boolean canAppend = true;
  /**
   * 是否正在追加
   */
  private boolean isAppending = false;
  /**
   * 视频源文件的相索引
   */
  private int mIndex;
  /**
   * 允许追加的最大数量
   */
  private int appendMaxCount = 1;
  /**
   * 已追加了的数量
   */
  private int appendCount = 0;
  /**
   * 重复合并的次数
   */
  private int reMergeTime = 0;
  /**
   * 合并状态
   */
  private boolean mergeStatus;

  /**
   * The index goes into mIndex, and no method here reads it back. The name cannot change after
   * construction because it has no setter.
   */
  public MergeTS(String name, String path, int firstIndex, int lastIndex, int index,
      boolean mergeStatus) {
    this.mName = name;
    this.mPath = path;
    this.mIndex = index;
    this.firstIndex = firstIndex;
    this.lastIndex = lastIndex;
    this.mergeStatus = mergeStatus;
  }

  public int getAppendCount() {
    return appendCount;
  }

  public int getFirstIndex() {
    return firstIndex;
  }

  public int getLastIndex() {
    return lastIndex;
  }

  public String getName() {
    return mName;
  }

  public String getPath() {
    return mPath;
  }

  public int getReMergeTime() {
    return reMergeTime;
  }

  public boolean isAppending() {
    return isAppending;
  }

  public boolean isCanAppend() {
    return canAppend;
  }

  public boolean isMergeStatus() {
    return mergeStatus;
  }

  /**
   * Stores the value as given, without comparing it to appendMaxCount.
   */
  public void setAppendCount(int appendCount) {
    this.appendCount = appendCount;
  }

  public void setAppending(boolean appending) {
    isAppending = appending;
  }

  public void setCanAppend(boolean canAppend) {
    this.canAppend = canAppend;
  }

  public void setFirstIndex(int firstIndex) {
    this.firstIndex = firstIndex;
  }

  public void setLastIndex(int lastIndex) {
    this.lastIndex = lastIndex;
  }

  public void setMergeStatus(boolean mergeStatus) {
    this.mergeStatus = mergeStatus;
  }

  public void setPath(String path) {
    mPath = path;
  }

  /**
   * Stored as given; nothing in this class increments it.
   */
  public void setReMergeTime(int reMergeTime) {
    this.reMergeTime = reMergeTime;
  }
}
