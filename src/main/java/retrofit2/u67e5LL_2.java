package retrofit2;

/**
 * Declares no members; being final, it cannot be subclassed either.
 */
public final class u67e5LL_2 {
}
