/*
 * Paints divider strips around a child view by placing one shared Drawable just outside an edge of
 * the view and drawing it to a Canvas. Each draw method sets fresh bounds immediately before
 * drawing. This matters because the same Drawable serves every side and every child, so it would
 * otherwise reuse the bounds from the previous call.
 */
package ui.decoration;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public class DividerDrawer {

    /**
     * Thickness of the left and right strips, and how far the top and bottom strips reach past the
     * view's sides.
     */
    public final int dividerWidth;

    /**
     * Thickness of the top and bottom strips, and how far the left and right strips reach above
     * and below the view.
     */
    public final int dividerHeight;

    public final Drawable drawable;

    public DividerDrawer(Drawable drawable, int dividerHalfSpacingWidth, int dividerHalfSpacingHeight) {
        this.drawable = drawable;
        this.dividerWidth = dividerHalfSpacingWidth;
        this.dividerHeight = dividerHalfSpacingHeight;
    }

    public void drawLeftDivider(View view, Canvas canvas) {
        // The strip sits in the gap to the left of the view. For example, view left 100, top 50
        // and bottom 150 with width and height 2 give bounds (98, 48, 100, 152).
        int l = view.getLeft() - dividerWidth;
        int t = view.getTop() - dividerHeight;
        int r = l + dividerWidth;
        int b = view.getBottom() + dividerHeight;
        drawable.setBounds(l, t, r, b);
        drawable.draw(canvas);
    }

    public void drawTopDivider(View view, Canvas canvas) {
        int l = view.getLeft() - dividerWidth;
        int t = view.getTop() - dividerHeight;
        int r = view.getRight() + dividerWidth;
        int b = t+ dividerHeight;
        drawable.setBounds(l, t, r, b);
        drawable.draw(canvas);
    }

    public void drawBottomDivider(View view, Canvas canvas) {
        int l = view.getLeft() - dividerWidth;
        // Starts exactly at the view's bottom edge, whereas the top strip ends exactly at the
        // view's top edge.
        int t = view.getBottom();
        int r = view.getRight() + dividerWidth;
        int b = t + dividerHeight;
        drawable.setBounds(l, t, r, b);
        drawable.draw(canvas);
    }

    public void drawRightDivider(View view, Canvas canvas) {
        int l = view.getRight();
        int t = view.getTop() - dividerHeight;
        int r = l + dividerWidth;
        int b = view.getBottom() + dividerHeight;
        drawable.setBounds(l, t, r, b);
        drawable.draw(canvas);
    }

}
