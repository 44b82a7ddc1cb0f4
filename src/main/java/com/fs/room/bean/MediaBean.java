/*
 * Lists what a media item must expose: a name (the only value with a setter), type, file path,
 * URL, header map, task id and href; it is also Parcelable and Serializable.
 */
package com.fs.room.bean;

import androidx.annotation.NonNull;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

public interface MediaBean extends Parcelable, Serializable {
  @NonNull String getMediaName();

  void setMediaName(@NonNull String mediaName);

  @NonNull String getMediaMineType();

  @NonNull String getMediaFilePath();

  @NonNull String getMediaUrl();

  @NonNull HashMap<String, String> getMediaHeader();

  long getMediaTaskId();

  @NonNull String href();
}
