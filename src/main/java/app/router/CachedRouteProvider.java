/*
 * Resolves an autowired value by taking it out of the shared NavigatorKt argument map, where
 * objects are kept behind soft references under the route's key.
 */
package app.router;

import androidx.annotation.Nullable;

import com.therouter.router.NavigatorKt;

import java.lang.ref.SoftReference;

import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

/**
 * 从 NavigatorKt 的软引用缓存中取出对象的路由提供者
 */
public final class CachedRouteProvider implements AutowiredParser {

    /** 条件满足时从 NavigatorKt 的缓存中取出并移除 route 对应的对象，否则返回 null */
    @SuppressWarnings("unchecked")
    @Override
    @Nullable
    public <T> T parse(@Nullable String key, @Nullable Object defaultValue,
                       @Nullable AutowiredItem route) {
        // Stays null unless every condition below holds and the reference still has a referent.
        T cache = null;
        if (route != null) {
            // Only a zero id leads to a lookup; otherwise null is returned.
            if (route.getId() == 0) {
                if (NavigatorKt.getArguments().keySet()
                        .contains(route.getKey())) {
                    // Removing instead of reading consumes the entry, so a second parse with the
                    // same key finds nothing unless it is stored again.
                    SoftReference<Object> softReference =
                            NavigatorKt.getArguments()
                                    .remove(route.getKey());
                    // The referent may already have been cleared by the garbage collector, in
                    // which case get returns null and so does parse.
                    if (softReference != null) {
                        Object data = softReference.get();
                        // The cast is unchecked, so a mismatched type only fails where the caller
                        // uses the result.
                        cache = (T) data;
                    }
                }
            }
        }
        return cache;
    }
}
