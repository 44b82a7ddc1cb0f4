/*
 * String keys in the androidx.browser.trusted namespace that name splash screen settings: version,
 * fade-out duration, background color, transformation matrix and scale type.
 */
package app.vip.constants;

public final class SplashScreenKeys {

  public static final String versionKey =
          "androidx.browser.trusted.KEY_SPLASH_SCREEN_VERSION";
  public static final String fadeOutDurationKey =
          "androidx.browser.trusted.KEY_SPLASH_SCREEN_FADE_OUT_DURATION";
  public static final String backgroundColorKey =
          "androidx.browser.trusted.trusted.KEY_SPLASH_SCREEN_BACKGROUND_COLOR";
  public static final String transformationMatrixKey =
          "androidx.browser.trusted.KEY_SPLASH_SCREEN_TRANSFORMATION_MATRIX";
  public static final String scaleTypeKey =
          "androidx.browser.trusted.KEY_SPLASH_SCREEN_SCALE_TYPE";
}
