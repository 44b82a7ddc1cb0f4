package retrofit2;

/**
 * Declares no members; being final, it cannot be subclassed either.
 */
public final class Ll69u67e5l66_2 {
}
