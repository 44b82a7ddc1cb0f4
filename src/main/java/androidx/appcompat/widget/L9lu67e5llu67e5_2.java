package androidx.appcompat.widget;

/**
 * Empty final class with no members; nothing in these files reads or instantiates it.
 */
public final class L9lu67e5llu67e5_2 {

}
