package app.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * Glide 圆角变换
 */
public class GlideRoundTransform extends BitmapTransformation {

    public final static String ID = "com.cfmoto.utils.img.GlideRoundTransform";
    public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    /**
     * Static, so the most recently constructed instance decides it for the two-argument roundedCrop;
     * transform uses each instance's own radius.
     */
    public static float radius = 0f;

    private final float mRadius;

    public GlideRoundTransform(int dp) {
        super();
        // Converts dp to pixels with the system density, for example 8 dp at density 2.75 gives 22
        // px.
        radius = dp * Resources.getSystem().getDisplayMetrics().density;
        mRadius = radius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Runs TransformationUtils.centerCrop first, then rounds the corners of whatever bitmap it
        // returns.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundedCrop(pool, bitmap, mRadius);
    }

    public static Bitmap roundedCrop(BitmapPool pool, Bitmap source) {
        return roundedCrop(pool, source, radius);
    }

    private static Bitmap roundedCrop(BitmapPool pool, Bitmap source, float radius) {
        if (source == null)
            return null;
        // Reuses a pooled bitmap of the same size when one is available and creates a new one only
        // when the pool returns null.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader draws the source at the origin and the rectangle matches its size, so CLAMP
        // never needs to stretch an edge.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The disk cache key holds ID and the radius.
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(4).putFloat(mRadius).array());
    }

    public String getId() {
        // Like the cache key, this id includes the radius, here rounded to whole pixels.
        return this.getClass().getName() + Math.round(radius);
    }

}
