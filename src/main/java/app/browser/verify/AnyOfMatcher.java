/*
 * Combines several matchers with a logical OR, so a descriptor matches when at least one wrapped
 * matcher accepts it.
 */
package app.browser.verify;

import java.util.Arrays;
import java.util.List;

import androidx.annotation.NonNull;

public class AnyOfMatcher implements DescriptorMatcher {
    public List<DescriptorMatcher> matchers;

    public AnyOfMatcher(DescriptorMatcher... matchers) {
        this.matchers = Arrays.asList(matchers);
    }

    @Override
    public boolean matches(@NonNull PackageDescriptor packageDescriptor) {
        // Matchers are tried in the order given, and the loop stops at the first match; with no
        // matchers the result is false.
        for (DescriptorMatcher matcher : matchers) {
            if (matcher.matches(packageDescriptor)) {
                return true;
            }
        }
        return false;
    }
}
