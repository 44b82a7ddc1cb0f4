package util;

/**
 * A final class with an empty body and no members.
 */
public final class Utils {

}
