/*
 * Gives every item the same half-spacing inset on all four sides and paints a divider strip into
 * each of those insets. The offsets ignore position and layout manager type, so the outer edges of
 * the list get half spacing too. Neighbours end up one full spacing apart.
 */
package ui.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import annotation.AnimationHelper;
import androidx.annotation.NonNull;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int horizontalHalfSpacing;

    public final int verticalHalfSpacing;

    public final DividerDrawer divider;

    public SpacingItemDecoration(@AnimationHelper int dividerResId) {
        // Uses a spacing of 4 each way, which is 2 per side.
        this(dividerResId, 4, 4);
    }


    public SpacingItemDecoration(@AnimationHelper int dividerResId, int horizontalSpacing,
                          int verticalSpacing) {
        // Rounds halves up, so a spacing of 5 gives 3 per side and 6 between neighbours.
        this.horizontalHalfSpacing = Math.round(horizontalSpacing / 2f);
        this.verticalHalfSpacing = Math.round(verticalSpacing / 2f);
        this.divider = new ResourceDividerDrawer(
                dividerResId, horizontalHalfSpacing, verticalHalfSpacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(horizontalHalfSpacing, verticalHalfSpacing, horizontalHalfSpacing, verticalHalfSpacing);
    }

    @Override
    public void onDraw(@NonNull Canvas c,
                       @NonNull RecyclerView parent,
                       @NonNull RecyclerView.State state) {
        // Without a layout manager there are no children to draw.
        if (parent.getLayoutManager() == null) {
            return;
        }
        c.save();
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Only children that are currently attached get strips; items scrolled out of view are not
        // visited.
        int childCount = lm.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = lm.getChildAt(i);
            divider.drawLeftDivider(child, c);
            divider.drawTopDivider(child, c);
            divider.drawRightDivider(child, c);
            divider.drawBottomDivider(child, c);
        }
        c.restore();
    }

}
