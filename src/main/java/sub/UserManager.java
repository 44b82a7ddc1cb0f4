package sub;

/**
 * An empty final class with no members at all.
 */
public final class UserManager {
}
