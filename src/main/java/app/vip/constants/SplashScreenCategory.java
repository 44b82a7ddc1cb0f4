/*
 * Intent category string that marks a trusted web activity as supporting splash screens.
 */
package app.vip.constants;

public final class SplashScreenCategory {

    public static final String category =
            "androidx.browser.trusted.category.TrustedWebActivitySplashScreensV1";

}
