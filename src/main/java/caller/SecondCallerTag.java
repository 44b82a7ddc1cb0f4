package caller;

/**
 * The helper class just for tracking the caller. Don't use it in any other way.
 */
public final class SecondCallerTag {}
