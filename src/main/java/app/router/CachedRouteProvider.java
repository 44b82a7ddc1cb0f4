package app.router;

import androidx.annotation.Nullable;

import com.therouter.router.NavigatorKt;

import java.lang.ref.SoftReference;

import navigation.RouteProvider;

/**
 * 从 NavigatorKt 的软引用缓存中取出对象的路由提供者
 */
public final class CachedRouteProvider implements RouteProvider {

    /** 条件满足时从 NavigatorKt 的缓存中取出并移除 route 对应的对象，否则返回 null */
    @SuppressWarnings("unchecked")
    @Override
    @Nullable
    public <T> T fetchCached(@Nullable String key, @Nullable Object defaultValue,
                             @Nullable com.therouter.router.L9_2 route) {
        T cache = null;
        if (route != null) {
            // Only a zero result from 查9l99l9() leads to a lookup; otherwise null is returned.
            if (route.查9l99l9() == 0) {
                if (NavigatorKt.l6().keySet()
                        .contains(route.l查查9lL6())) {
                    // The entry is removed, so a repeat call for the same route returns null.
                    SoftReference<Object> softReference =
                            NavigatorKt.l6()
                                    .remove(route.l查查9lL6());
                    if (softReference != null) {
                        // The referent may already be cleared, giving null although the entry
                        // existed.
                        Object data = softReference.get();
                        // Unchecked cast; a type mismatch surfaces only where the caller uses the
                        // result.
                        cache = (T) data;
                    }
                }
            }
        }
        return cache;
    }
}
