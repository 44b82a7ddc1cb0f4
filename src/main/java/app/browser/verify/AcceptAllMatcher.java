/*
 * Always returns true and holds no state, so the shared INSTANCE can stand in wherever a matcher
 * that accepts everything is needed.
 */
package app.browser.verify;

import androidx.annotation.NonNull;

public final class AcceptAllMatcher implements DescriptorMatcher {
    public static final AcceptAllMatcher INSTANCE = new AcceptAllMatcher();

    @Override
    public boolean matches(@NonNull PackageDescriptor packageDescriptor) {
        return true;
    }
}
