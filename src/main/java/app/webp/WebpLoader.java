/*
 * Animated drawable for WebP images built on FrameDrawable, fed either by a SourceLoader or by a
 * ready WebPDecoder. The overridden createFrameSeqDecoder turns a source and render listener into
 * a WebPDecoder for the base class. The static factories choose where the bytes come from, an
 * asset name, a resource id or a file path, wrap that in the matching SourceLoader and pass it to
 * the first constructor.
 */
package app.webp;

import android.content.Context;

import animation.FrameDrawable;

import com.github.penfeizhou.animation.decode.FrameSeqDecoder;
import com.github.penfeizhou.animation.webp.decode.WebPDecoder;

import loader.AssetSourceLoader;
import loader.FileSourceLoader;
import loader.ResourceSourceLoader;
import loader.SourceLoader;

public class WebpLoader extends FrameDrawable<WebPDecoder>{
    public WebpLoader(SourceLoader frameSeqProvider) {
        super(frameSeqProvider);
    }

    /**
     * Wraps an already built decoder instead of a byte source.
     */
    public WebpLoader(WebPDecoder webpFrameSeqDecoder) {
        super(webpFrameSeqDecoder);
    }

    /**
     * Builds a new WebPDecoder on every call from the given source and render listener.
     */
    @Override
    public WebPDecoder createFrameSeqDecoder(SourceLoader frameSeqProvider, FrameSeqDecoder.RenderListener callback) {
        return new WebPDecoder(frameSeqProvider,callback);
    }

    public static WebpLoader fromAssets(Context context, String assetsName){
        AssetSourceLoader loader = new AssetSourceLoader(context,assetsName);
        return new WebpLoader(loader);
    }

    public static WebpLoader fromResource(Context context, int resId) {
        ResourceSourceLoader loader = new ResourceSourceLoader(context,resId);
        return new WebpLoader(loader);
    }

    public static WebpLoader fromPath(String filePath) {
        FileSourceLoader loader = new FileSourceLoader(filePath);
        return new WebpLoader(loader);
    }

}
