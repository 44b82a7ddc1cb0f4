/*
 * Adds nothing to BasePlayerAdapter; it only provides a final concrete subclass.
 */
package scanview.compat;

public final class PlayerAdapter extends BasePlayerAdapter {
}
