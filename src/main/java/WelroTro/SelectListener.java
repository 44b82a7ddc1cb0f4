/*
 * Callback reporting either a selection by integer index or a cancellation.
 */
package WelroTro;

public interface SelectListener {
    void onSelect(int index);

    void onCancel();
}
