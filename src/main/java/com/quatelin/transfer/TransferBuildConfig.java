/*
 * Constant build values for the transfer module: application id, release build type, debug off.
 */
package com.quatelin.transfer;

public final class TransferBuildConfig {
  public static final String APPLICATION_ID = "com.quatelin.transfer";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";
}
