/*
 * Computes item insets for a RecyclerView grid so that each span gets the same total inset across
 * the layout, inner gaps come from the spacing values, and outer sides use the edge values. The
 * first getItemOffsets call caches the GridLayoutManager, its span count and the adapter's item
 * count, then each call dispatches by orientation. Insets across the spans come from the mutually
 * recursive left/right or top/bottom offset methods. Insets along the scroll axis are half the
 * spacing, replaced by the edges on the first and last span group.
 */
package grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

/**
 * Spaces the items of a grid evenly, with separate spacing for the outer edges.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int horizontalSpacing;
    public int verticalSpacing;
    /**
     * In vertical orientation leftEdge and rightEdge go to the first and last span; in horizontal
     * orientation they go to the first and last span group.
     */
    public int leftEdge;
    public int rightEdge;
    public int topEdge;
    public int bottomEdge;

    /**
     * Captured once in initLayoutInfo; isFirstRow and isLastRow compare against this cached count.
     */
    public int itemCount;

    /**
     * Null and zero until initLayoutInfo runs on the first getItemOffsets call.
     */
    public GridLayoutManager layoutManager;
    public int spanCount;

    /**
     * Cleared once layout info is cached; setting it back to true makes the next getItemOffsets
     * call re-read the manager, span count and item count.
     */
    public boolean firstLayout = true;

    public GridSpaceItemDecoration(int horizontalSpacing, int verticalSpacing, int leftEdge, int rightEdge, int topEdge, int bottomEdge) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.leftEdge = leftEdge;
        this.rightEdge = rightEdge;
        this.topEdge = topEdge;
        this.bottomEdge = bottomEdge;
    }

    public GridSpaceItemDecoration(int horizontalSpacing, int verticalSpacing, int leftEdge, int rightEdge) {
        this(horizontalSpacing, verticalSpacing, leftEdge, rightEdge, 0, 0);
    }

    public GridSpaceItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this(horizontalSpacing, verticalSpacing, 0, 0);
    }

    /**
     * Reads the manager live, unlike the cached spanCount field; layoutManager is null before
     * initLayoutInfo, so calling this earlier throws a NullPointerException.
     */
    public int getSpanCount() {
        return layoutManager.getSpanCount();
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public int getLeftEdge() {
        return leftEdge;
    }

    public void setLeftEdge(int leftEdge) {
        this.leftEdge = leftEdge;
    }

    public int getRightEdge() {
        return rightEdge;
    }

    public void setRightEdge(int rightEdge) {
        this.rightEdge = rightEdge;
    }

    public int getTopEdge() {
        return topEdge;
    }

    public void setTopEdge(int topEdge) {
        this.topEdge = topEdge;
    }

    public int getBottomEdge() {
        return bottomEdge;
    }

    public void setBottomEdge(int bottomEdge) {
        this.bottomEdge = bottomEdge;
    }

    /**
     * Throws IllegalArgumentException unless the manager is a GridLayoutManager. The field is
     * assigned before getSpanCount runs, because getSpanCount reads it.
     */
    public final void initLayoutInfo(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (!(manager instanceof GridLayoutManager)) {
            throw new IllegalArgumentException("LayoutManger must instance of GridLayoutManager while using GridSpaceDecoration");
        }
        this.layoutManager = (GridLayoutManager) manager;
        spanCount = getSpanCount();
        itemCount = parent.getAdapter().getItemCount();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {

        if (firstLayout) {
            initLayoutInfo(parent);
            firstLayout = false;
        }

        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            applyVerticalOffsets(outRect, view, parent, state);
        } else {
            applyHorizontalOffsets(outRect, view, parent, state);
        }
    }

    public final void applyVerticalOffsets(Rect outRect,
                                           View view,
                                           RecyclerView parent,
                                           RecyclerView.State state) {
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view);
        // All inner gaps plus both edges, shared evenly so that each span's left plus right offset
        // equals averageWidth. Example: 3 spans, spacing 10 and edges 20 give 60 and 20; the spans
        // get left/right offsets of 20/0, 10/10 and 0/20, which leaves 10-pixel gaps. The cast
        // truncates, so 61 would also give 20.
        int spanWidth = (horizontalSpacing * (spanCount - 1) + leftEdge + rightEdge);
        int averageWidth = (int) (spanWidth * 1.0F / spanCount);
        int spanSize = lp.getSpanSize();
        int spanIndex = lp.getSpanIndex();
        outRect.left = leftOffset(spanIndex, averageWidth);
        // An item filling the whole row gets the outer edges on its two sides. An item
        // spanning several columns takes its left offset from its first span and its right offset
        // from its last span.
        if (spanSize == 0 || spanSize == spanCount) {
            outRect.right = rightEdge;
        } else {
            outRect.right = rightOffset(spanIndex + spanSize - 1, averageWidth);
        }
        // The gap along the scroll axis is split in half, and integer division drops the
        // remainder: a spacing of 5 gives 2 on each side. The first and last rows then take the
        // outer edges instead.
        outRect.top = verticalSpacing / 2;
        outRect.bottom = verticalSpacing / 2;
        if (isFirstRow(position)) {
            outRect.top = topEdge;
        }
        if (isLastRow(position)) {
            outRect.bottom = bottomEdge;
        }
    }

    /**
     * Mirrors applyVerticalOffsets with the axes swapped: top and bottom come from the span index,
     * while left and right come from half the horizontal spacing or from the edges on the first
     * and last span group.
     */
    public final void applyHorizontalOffsets(Rect outRect,
                                             View view,
                                             RecyclerView parent,
                                             RecyclerView.State state) {
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view);
        int spanSize = lp.getSpanSize();
        int spanIndex = lp.getSpanIndex();
        int spanHeight = (verticalSpacing * (spanCount - 1) + topEdge + bottomEdge);
        int averageHeight = (int) (spanHeight * 1.0F / spanCount);
        outRect.top = topOffset(spanIndex, averageHeight);
        // A full-height item, or a span size of zero, takes bottomEdge directly.
        if (spanSize == 0 || spanSize == spanCount) {
            outRect.bottom = bottomEdge;
        } else {
            outRect.bottom = bottomOffset(spanIndex + spanSize - 1, averageHeight);
        }
        outRect.left = horizontalSpacing / 2;
        outRect.right = horizontalSpacing / 2;
        if (isFirstRow(position)) {
            outRect.left = leftEdge;
        }
        if (isLastRow(position)) {
            outRect.right = rightEdge;
        }
    }

    /**
     * Returns true if the given position is in the first row.
     */
    public boolean isFirstRow(int position) {
        // With a cached count of zero or less, no position counts as first or last.
        if (itemCount <= 0) return false;
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
        // Span groups are rows in vertical orientation and columns in horizontal orientation; the
        // position's group is compared with the group of position 0.
        int first = lookup.getSpanGroupIndex(0, spanCount);
        int target = lookup.getSpanGroupIndex(position, spanCount);
        return target == first;
    }

    public boolean isLastRow(int position) {
        if (itemCount <= 0) return false;
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
        int last = lookup.getSpanGroupIndex(itemCount - 1, spanCount);
        int target = lookup.getSpanGroupIndex(position, spanCount);
        return target == last;
    }

    public boolean isLastColumn(GridLayoutManager.LayoutParams layoutParams, int position) {
        // Decided from the layout params alone: the item's spans reach the final span.
        return layoutParams.getSpanIndex() + layoutParams.getSpanSize() == spanCount;
    }

    public boolean isFirstColumn(GridLayoutManager.LayoutParams layoutParams, int position) {
        return layoutParams.getSpanIndex() == 0;
    }

    public int spanIndexFor(int position) {
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
        // Turns on the span index cache of the manager's lookup, which stays on for every later
        // getSpanIndex call.
        lookup.setSpanIndexCacheEnabled(true);
        return lookup.getSpanIndex(position, spanCount);
    }

    /**
     * For spans in the first half, the left offset is the spacing minus the previous span's right
     * offset, recursing down to leftEdge at index 0. For the second half it is the average minus
     * its own right offset, recursing up to rightEdge.
     */
    public final int leftOffset(int index, int averageWidth) {
        if (index == 0) return leftEdge;
        if (index >= spanCount / 2) {
            return averageWidth - rightOffset(index, averageWidth);
        } else {
            return horizontalSpacing - rightOffset(index - 1, averageWidth);
        }
    }

    /**
     * Same scheme as leftOffset along the vertical axis, based on topEdge.
     */
    public final int topOffset(int index, int averageHeight) {
        if (index == 0) return topEdge;
        if (index >= spanCount / 2) {
            return averageHeight - bottomOffset(index, averageHeight);
        } else {
            return verticalSpacing - bottomOffset(index - 1, averageHeight);
        }
    }

    /**
     * Is rightEdge at the last span, the spacing minus the next span's left offset in the second
     * half, or the average minus its own left offset in the first half.
     */
    public final int rightOffset(int index, int averageWidth) {
        if (index == spanCount - 1) return rightEdge;
        if (index >= spanCount / 2) {
            return horizontalSpacing - leftOffset(index + 1, averageWidth);
        } else {
            return averageWidth - leftOffset(index, averageWidth);
        }
    }

    /**
     * Height counterpart of rightOffset, ending at bottomEdge.
     */
    public final int bottomOffset(int index, int averageHeight) {
        if (index == spanCount - 1) return bottomEdge;
        if (index >= spanCount / 2) {
            return verticalSpacing - topOffset(index + 1, averageHeight);
        } else {
            return averageHeight - topOffset(index, averageHeight);
        }
    }
}
