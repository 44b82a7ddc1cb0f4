/*
 * Accepts only a descriptor equal to the stored one, so package name, version, custom-tab flag and
 * signature hashes must all agree.
 */
package app.browser.verify;

import androidx.annotation.NonNull;

public class ExactMatcher implements DescriptorMatcher {
    public PackageDescriptor descriptor;

    public ExactMatcher(PackageDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public boolean matches(@NonNull PackageDescriptor packageDescriptor) {
        return descriptor.equals(packageDescriptor);
    }
}
