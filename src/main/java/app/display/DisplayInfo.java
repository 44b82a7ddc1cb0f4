/*
 * Copies the display's density, density dpi and pixel width and height from the context's
 * resources into static fields of DisplayConfig. It then stores the width and height converted to
 * dp by DisplayConfig.toDp.
 */
package app.display;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import screen.DisplayConfig;

/**
 * 屏幕信息
 */

public class DisplayInfo {
    public static void storeDisplayMetrics(Context context) {
        // A null context leaves every DisplayConfig field unchanged.
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        DisplayConfig.density = dm.density;
        DisplayConfig.densityDpi = dm.densityDpi;
        DisplayConfig.widthPixels = dm.widthPixels;
        DisplayConfig.heightPixels = dm.heightPixels;

        DisplayConfig.widthDp = DisplayConfig.toDp(context, DisplayConfig.widthPixels);
        DisplayConfig.heightDp = DisplayConfig.toDp(context, dm.heightPixels);
    }
}
