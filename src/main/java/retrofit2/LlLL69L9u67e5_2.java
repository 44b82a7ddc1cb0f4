package retrofit2;

/**
 * Declares no members; being final, it cannot be subclassed either.
 */
public final class LlLL69L9u67e5_2 {
}
