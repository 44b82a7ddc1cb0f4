package retrofit2;

/**
 * Declares no members; being final, it cannot be subclassed either.
 */
public final class lu67e5u67e59lL6_2 {
}
