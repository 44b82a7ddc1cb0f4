package retrofit2;

/**
 * Declares no members; being final, it cannot be subclassed either.
 */
public final class Lu67e5lu67e5u67e5_2 {
}
