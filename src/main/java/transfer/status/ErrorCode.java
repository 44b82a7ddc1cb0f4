/*
 * Groups integer error codes as public static constants; the INSTANCE singleton holds no state of
 * its own.
 */
package transfer.status;

import androidx.annotation.NonNull;

public final class ErrorCode {
  @NonNull
  public static final ErrorCode INSTANCE = new ErrorCode();
  public static final int ERROR_STORAGE = 1003;
  public static final int ERROR_PERMISSION = 1004;
  public static final int ERROR_TIMEOUT = 4002;
  public static final int ERROR_NETWORK = 4001;
}
