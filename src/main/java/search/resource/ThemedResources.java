/*
 * Static helpers resolved against the given context: drawables load through AppCompat's
 * ResourceManagerInternal and color state lists through ContextCompat.
 */
package search.resource;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

public final class ThemedResources {

    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int drawableRes) {
        // Marked nullable, so callers must handle a null drawable.
        return (ResourceManagerInternal.get().getDrawable(context, drawableRes));
    }

    /**
     * Carries no nullability annotation, but ContextCompat.getColorStateList can return null, so
     * callers should check the result.
     */
    public static ColorStateList getColorStateList(@NonNull Context context, @ColorRes int colorRes) {
        return (ContextCompat.getColorStateList(context, colorRes));
    }


}
