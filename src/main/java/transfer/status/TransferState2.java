/*
 * Maps integer transfer-state codes to boolean predicates and a short text label. Some codes are
 * final constants; the rest live in mutable static fields with getters and setters. Every check
 * that reads a mutable field uses whatever value was last assigned, so a setter changes the
 * results of isPaused and describe immediately. The INSTANCE singleton carries no state, and every
 * member is static.
 */
package transfer.status;

import androidx.annotation.NonNull;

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
  /**
   * Fixed codes run from -1 to 6. The mutable defaults above use 7 to 12, so the two sets only
   * overlap if a setter assigns one of these values.
   */
  public static final int STATE_PAUSED = 3;
  public static final int STATE_UNKNOWN = 6;
  public static final int STATE_SUCCESS = 5;
  public static final int STATE_FAILED = 4;
  public static final int STATE_UPLOADING = 2;
  public static final int STATE_PENDING = 1;
  public static final int STATE_NONE = -1;

  public static int getStatePausing() {
    return statePausing;
  }

  /**
   * No range check is done here; assigning a fixed code makes the predicates match both meanings.
   */
  public static void setStatePausing(int value) {
    statePausing = value;
  }

  public static void setStateRetrying(int value) {
    stateRetrying = value;
  }

  public static void setStateCanceled(int value) {
    stateCanceled = value;
  }

  public static void setStateDeleted(int value) {
    stateDeleted = value;
  }

  public static int getStateQueued() {
    return stateQueued;
  }

  public static boolean isSuccess(int state) {
    return state == STATE_SUCCESS;
  }

  public static boolean isUploadingOrPending(int state) {
    return isUploading(state) || isPending(state);
  }

  public static boolean isFinished(int state) {
    return !isSuccess(state) && !isFailed(state) && state != STATE_UNKNOWN;
  }

  @NonNull
  public static String describe(int state) {
    // Checks run in the order uploading, success, pause, fail, and the first match wins. For
    // example, if statePausing were set to 2, describe(2) would still return uploading. Any
    // unmatched code falls through to pending, including STATE_NONE and the queued, retrying,
    // canceled and deleted defaults.
    return (state == STATE_UPLOADING ? "uploading"
            : (state == STATE_SUCCESS ? "success"
                    : (state == STATE_PAUSED || state == statePausing || state == statePausedWifi
                    ? "pause" : (state == STATE_FAILED ? "fail" : "pending"))));
  }

  /**
   * Tests the same set of codes as the pause branch in describe; change both together so the label
   * and the predicate agree.
   */
  public static boolean isPaused(int state) {
    return state == STATE_PAUSED || state == statePausing || state == statePausedWifi;
  }

  public static void setStateQueued(int value) {
    stateQueued = value;
  }

  public static int getStateDeleted() {
    return stateDeleted;
  }

  public static boolean isFailed(int state) {
    return state == STATE_FAILED;
  }

  public static void setStatePausedWifi(int value) {
    statePausedWifi = value;
  }

  public static int getStatePausedWifi() {
    return statePausedWifi;
  }

  public static int getStateCanceled() {
    return stateCanceled;
  }

  public static int getStateRetrying() {
    return stateRetrying;
  }

  public static boolean isPending(int state) {
    return state == STATE_PENDING;
  }

  public static boolean isUploading(int state) {
    return state == STATE_UPLOADING;
  }
}
