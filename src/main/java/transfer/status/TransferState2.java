package transfer.status;

import androidx.annotation.NonNull;

/**
 * Holds transfer state codes and the checks on them. The first six codes are mutable statics, so
 * comparisons against them always use the current value, not one fixed at compile time.
 */
public final class TransferState2 {
  @NonNull
  public static final TransferState2 INSTANCE = new TransferState2();
  // State codes that can be reassigned at runtime
  public static int stateQueued = 11;
  public static int stateRetrying = 10;
  public static int statePausedWifi = 8;
  public static int statePausing = 7;
  public static int stateDeleted = 12;
  public static int stateCanceled = 9;
  public static final int STATE_PAUSED = 3;
  public static final int STATE_UNKNOWN = 6;
  public static final int STATE_SUCCESS = 5;
  public static final int STATE_FAILED = 4;
  public static final int STATE_UPLOADING = 2;
  public static final int STATE_PENDING = 1;
  public static final int STATE_NONE = -1;

  public final int getStatePausing() {
    return statePausing;
  }

  public final void setStatePausing(int value) {
    statePausing = value;
  }

  public final void setStateRetrying(int value) {
    stateRetrying = value;
  }

  public final void setStateCanceled(int value) {
    stateCanceled = value;
  }

  public final void setStateDeleted(int value) {
    stateDeleted = value;
  }

  public final int getStateQueued() {
    return stateQueued;
  }

  public final boolean isSuccess(int state) {
    return state == STATE_SUCCESS;
  }

  public final boolean isUploadingOrPending(int state) {
    return isUploading(state) || isPending(state);
  }

  public final boolean isFinished(int state) {
    // True for every code except success, failure and STATE_UNKNOWN. Pending, uploading and paused
    // states all count here.
    return !isSuccess(state) && !isFailed(state) && state != STATE_UNKNOWN;
  }

  @NonNull
  public final String describe(int state) {
    // Order of checks matters only for readability; any code not matched, including STATE_NONE and
    // the canceled or deleted codes, is described as "pending".
    return (state == STATE_UPLOADING ? "uploading"
            : (state == STATE_SUCCESS ? "success"
                    : (state == STATE_PAUSED || state == statePausing || state == statePausedWifi
                    ? "pause" : (state == STATE_FAILED ? "fail" : "pending"))));
  }

  public final boolean isPaused(int state) {
    return state == STATE_PAUSED || state == statePausing || state == statePausedWifi;
  }

  public final void setStateQueued(int value) {
    stateQueued = value;
  }

  public final int getStateDeleted() {
    return stateDeleted;
  }

  public final boolean isFailed(int state) {
    return state == STATE_FAILED;
  }

  public final void setStatePausedWifi(int value) {
    statePausedWifi = value;
  }

  public final int getStatePausedWifi() {
    return statePausedWifi;
  }

  public final int getStateCanceled() {
    return stateCanceled;
  }

  public final int getStateRetrying() {
    return stateRetrying;
  }

  public final boolean isPending(int state) {
    return state == STATE_PENDING;
  }

  public final boolean isUploading(int state) {
    return state == STATE_UPLOADING;
  }
}
