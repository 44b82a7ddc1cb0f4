/*
 * Returns stack trace elements picked by CallerFinder from a fresh exception, keyed by the simple
 * name of a tag class.
 */
package caller;

import androidx.annotation.NonNull;

public final class CallerLocator {

    @NonNull
    public final StackTraceElement getFirstCallerLocation() {
        return CallerFinder.findCaller(new Exception(), FirstCallerTag.class.getSimpleName());
    }

    @NonNull
    public final StackTraceElement getSecondCallerLocation() {
        return CallerFinder.findCaller(new Exception(), SecondCallerTag.class.getSimpleName());
    }
}
