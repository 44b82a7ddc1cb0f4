/*
 * Empty marker interface restricted to the library group, with no methods.
 */
package taskexecutor;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ExecutorMarker {
}
