package sub;

/**
 * A final class that declares nothing: no fields, no methods.
 */
public final class DebugMetadata {
}
