package retrofit2;

/**
 * Declares no members; being final, it cannot be subclassed either.
 */
public final class Lu67e56_2 {
}
