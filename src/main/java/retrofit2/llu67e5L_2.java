package retrofit2;

/**
 * Declares no members; being final, it cannot be subclassed either.
 */
public final class llu67e5L_2 {
}
