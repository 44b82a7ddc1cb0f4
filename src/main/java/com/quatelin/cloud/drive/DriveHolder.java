/*
 * Declares an empty final class with no fields or methods.
 */
package com.quatelin.cloud.drive;

public final class DriveHolder {}
