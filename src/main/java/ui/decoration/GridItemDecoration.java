/*
 * Computes item insets and paints dividers for RecyclerView children laid out by
 * LinearLayoutManager, which includes its subclass GridLayoutManager, or by
 * StaggeredGridLayoutManager. getItemOffsets and onDraw both classify a child's layout position
 * with the same four first/last row/column tests. They then choose insets, or sides to paint, so
 * that outer grid edges get nothing and inner edges get half the spacing on each side. Staggered
 * layouts get half spacing on every side without edge tests. Other layout managers get no insets
 * and no drawing.
 */
package ui.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import annotation.AnimationHelper;
import androidx.annotation.NonNull;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Half of the requested horizontal gap. Two neighbouring items each contribute one half, so
     * the gap between them is twice this value.
     */
    public final int horizontalHalfSpacing;

    public final int verticalHalfSpacing;

    /**
     * Built from the same half spacings used for the insets, so drawn strips line up with the
     * space reserved by getItemOffsets.
     */
    public final DividerDrawer divider;

    public GridItemDecoration(@AnimationHelper int dividerResId) {
        // Defaults to a spacing of 4 in both directions, which gives a half spacing of 2.
        this(dividerResId, 4, 4);
    }

    public GridItemDecoration(@AnimationHelper int dividerResId, int horizontalSpacing,
                              int verticalSpacing) {
        // Math.round rounds halves up, so an odd spacing grows by one. For example, 5 becomes 3
        // per side, leaving 6 between neighbours.
        this.horizontalHalfSpacing = Math.round(horizontalSpacing / 2f);
        this.verticalHalfSpacing = Math.round(verticalSpacing / 2f);
        this.divider = new ResourceDividerDrawer(dividerResId, horizontalHalfSpacing, verticalHalfSpacing);
    }


    /**
     * In a vertical grid the first spanCount positions form the top row; span 3 gives positions 0
     * to 2. In a horizontal grid items fill each column from top to bottom, so the top row holds
     * the positions that are multiples of spanCount.
     */
    public final boolean isFirstRow(int orientation, int position, int spanCount, int itemCount) {
        if (orientation == RecyclerView.VERTICAL) {
            return position < spanCount;
        } else {
            if (spanCount == 1) {
                return true;
            }
            // spanCount must be at least 1, because a zero divisor makes the modulo throw
            // ArithmeticException.
            return position % spanCount == 0;
        }
    }

    /**
     * Mirrors isFirstRow with the axes swapped. In a vertical grid the first column is every
     * spanCount-th position; in a horizontal grid it is the first spanCount positions.
     */
    public final boolean isFirstColumn(int orientation, int position, int spanCount, int itemCount) {
        if (orientation == RecyclerView.VERTICAL) {
            if (spanCount == 1) {
                return true;
            }
            return position % spanCount == 0;
        } else {
            return position < spanCount;
        }
    }

    /**
     * In a vertical list with one span, only the final item is in the last row. Otherwise the
     * item's 1-based row must equal the total row count. In a horizontal grid the last row is the
     * bottom cell of each column, where position + 1 is a multiple of spanCount.
     */
    public final boolean isLastRow(int orientation, int position, int spanCount, int itemCount) {
        if (orientation == RecyclerView.VERTICAL) {
            if (spanCount == 1) {
                return position + 1 == itemCount;
            }
            // number of rows needed for itemCount items, rounded up
            int xItemCount = itemCount;
            int t = itemCount % spanCount;
            int rows = (xItemCount - t) / spanCount + (t > 0 ? 1 : 0);
            // The item's 1-based row is ceil((position + 1) / spanCount). With itemCount 7 and
            // span 3 there are 3 rows. Position 6 has mod 1 and row (7 - 1) / 3 + 1 = 3, so it
            // returns true. Position 5 has mod 0 and row 6 / 3 = 2, so it returns false.
            int mod = (position + 1) % spanCount;
            if (mod == 0) {
                return rows == (position + 1) / spanCount;
            } else {
                return rows == (((position + 1) - mod) / spanCount) + 1;
            }
        } else {
            if (spanCount == 1) {
                return true;
            }
            return (position + 1) % spanCount == 0;
        }
    }

    /**
     * Mirrors isLastRow. A horizontal grid compares the item's 1-based column with the rounded-up
     * column count; a vertical grid picks positions where position + 1 is a multiple of spanCount.
     */
    public final boolean isLastColumn(int orientation, int position, int spanCount, int itemCount) {
        if (orientation == RecyclerView.VERTICAL) {
            if (spanCount == 1) {
                return true;
            }
            return (position + 1) % spanCount == 0;
        } else {
            if (spanCount == 1) {
                return position + 1 == itemCount;
            }
            // number of columns needed for itemCount items, rounded up
            int xItemCount = itemCount;
            int t = itemCount % spanCount;
            int columns = (xItemCount - t) / spanCount + (t > 0 ? 1 : 0);
            int mod = (position + 1) % spanCount;
            if (mod == 0) {
                return columns == (position + 1) / spanCount;
            } else {
                return columns == (((position + 1) - mod) / spanCount) + 1;
            }
        }
    }

    /**
     * Paints strips only on the sides that face a neighbour, matching the nonzero insets from
     * applyVerticalOffsets, so the grid's outer edges stay bare. Corner cases are tested before
     * plain edge cases. A corner item also passes a single edge test and would otherwise get a
     * strip on its outer side.
     */
    public final void drawVerticalGridDividers(Canvas canvas, View view, int position, int spanCount, int itemCount) {
        boolean isFirstRow = isFirstRow(RecyclerView.VERTICAL, position, spanCount, itemCount);
        boolean isLastRow = isLastRow(RecyclerView.VERTICAL, position, spanCount, itemCount);
        boolean isFirstColumn = isFirstColumn(RecyclerView.VERTICAL, position, spanCount, itemCount);
        boolean isLastColumn = isLastColumn(RecyclerView.VERTICAL, position, spanCount, itemCount);
        if (spanCount == 1) {
            // A lone item has no neighbours, so nothing is drawn for it.
            if (isFirstRow && isLastRow) {
                return;
            }
            if (isFirstRow) {
                divider.drawBottomDivider(view, canvas);
                return;
            }
            if (isLastRow) {
                divider.drawTopDivider(view, canvas);
                return;
            }
            divider.drawTopDivider(view, canvas);
            divider.drawBottomDivider(view, canvas);
            return;
        }
        if (isFirstRow && isFirstColumn) {
            divider.drawRightDivider(view, canvas);
            divider.drawBottomDivider(view, canvas);
            return;
        }
        if (isFirstRow && isLastColumn) {
            divider.drawLeftDivider(view, canvas);
            divider.drawBottomDivider(view, canvas);
            return;
        }
        if (isLastRow && isFirstColumn) {
            divider.drawTopDivider(view, canvas);
            divider.drawRightDivider(view, canvas);
            return;
        }
        if (isLastRow && isLastColumn) {
            divider.drawLeftDivider(view, canvas);
            divider.drawTopDivider(view, canvas);
            return;
        }
        if (isFirstRow) {
            divider.drawLeftDivider(view, canvas);
            divider.drawRightDivider(view, canvas);
            divider.drawBottomDivider(view, canvas);
            return;
        }
        if (isLastRow) {
            divider.drawLeftDivider(view, canvas);
            divider.drawTopDivider(view, canvas);
            divider.drawRightDivider(view, canvas);
            return;
        }
        if (isFirstColumn) {
            divider.drawTopDivider(view, canvas);
            divider.drawRightDivider(view, canvas);
            divider.drawBottomDivider(view, canvas);
            return;
        }
        if (isLastColumn) {
            divider.drawLeftDivider(view, canvas);
            divider.drawTopDivider(view, canvas);
            divider.drawBottomDivider(view, canvas);
        } else {
            divider.drawLeftDivider(view, canvas);
            divider.drawTopDivider(view, canvas);
            divider.drawRightDivider(view, canvas);
            divider.drawBottomDivider(view, canvas);
        }
    }

    /**
     * Uses the same scheme with rows and columns swapped. A one-span horizontal list only gets
     * left and right strips, and a single item gets none.
     */
    public final void drawHorizontalGridDividers(Canvas canvas, View view, int position, int spanCount, int itemCount) {
        boolean isFirstRow = isFirstRow(RecyclerView.HORIZONTAL, position, spanCount, itemCount);
        boolean isLastRow = isLastRow(RecyclerView.HORIZONTAL, position, spanCount, itemCount);
        boolean isFirstColumn = isFirstColumn(RecyclerView.HORIZONTAL, position, spanCount, itemCount);
        boolean isLastColumn = isLastColumn(RecyclerView.HORIZONTAL, position, spanCount, itemCount);
        if (spanCount == 1) {
            if (isFirstColumn && isLastColumn) {
                return;
            }
            if (isFirstColumn) {
                divider.drawRightDivider(view, canvas);
                return;
            }
            if (isLastColumn) {
                divider.drawLeftDivider(view, canvas);
                return;
            }
            divider.drawLeftDivider(view, canvas);
            divider.drawRightDivider(view, canvas);
            return;
        }
        if (isFirstColumn && isFirstRow) {
            divider.drawRightDivider(view, canvas);
            divider.drawBottomDivider(view, canvas);
            return;
        }
        if (isFirstColumn && isLastRow) {
            divider.drawTopDivider(view, canvas);
            divider.drawRightDivider(view, canvas);
            return;
        }
        if (isLastColumn && isFirstRow) {
            divider.drawLeftDivider(view, canvas);
            divider.drawBottomDivider(view, canvas);
            return;
        }
        if (isLastColumn && isLastRow) {
            divider.drawLeftDivider(view, canvas);
            divider.drawTopDivider(view, canvas);
            return;
        }
        if (isFirstColumn) {
            divider.drawTopDivider(view, canvas);
            divider.drawRightDivider(view, canvas);
            divider.drawBottomDivider(view, canvas);
            return;
        }
        if (isLastColumn) {
            divider.drawLeftDivider(view, canvas);
            divider.drawTopDivider(view, canvas);
            divider.drawBottomDivider(view, canvas);
            return;
        }
        if (isFirstRow) {
            divider.drawLeftDivider(view, canvas);
            divider.drawRightDivider(view, canvas);
            divider.drawBottomDivider(view, canvas);
        } else if (isLastRow) {
            divider.drawLeftDivider(view, canvas);
            divider.drawTopDivider(view, canvas);
            divider.drawRightDivider(view, canvas);
        } else {
            divider.drawLeftDivider(view, canvas);
            divider.drawTopDivider(view, canvas);
            divider.drawRightDivider(view, canvas);
            divider.drawBottomDivider(view, canvas);
        }
    }

    /**
     * Draws only the attached children, not every adapter item. Their layout positions feed the
     * edge tests. Grids take the LinearLayoutManager branch because GridLayoutManager extends it.
     */
    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int orientation = getOrientation2(layoutManager);
        int spanCount = getSpanCount2(layoutManager);
        int childCount = layoutManager.getChildCount();
        if (layoutManager instanceof LinearLayoutManager) {
            // The save/restore pair returns the canvas to its saved state before RecyclerView
            // continues drawing.
            canvas.save();
            for (int i = 0; i < childCount; i++) {
                View child = layoutManager.getChildAt(i);
                int position = parent.getChildLayoutPosition(child);
                if (orientation == RecyclerView.VERTICAL) {
                    drawVerticalGridDividers(canvas, child, position, spanCount, layoutManager.getItemCount());
                } else {
                    drawHorizontalGridDividers(canvas, child, position, spanCount, layoutManager.getItemCount());
                }
            }
            canvas.restore();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Staggered items get strips on all four sides to match their uniform insets, since no
            // edge tests are done for this layout.
            canvas.save();
            for (int i = 0; i < childCount; i++) {
                View child = layoutManager.getChildAt(i);
                divider.drawLeftDivider(child, canvas);
                divider.drawTopDivider(child, canvas);
                divider.drawRightDivider(child, canvas);
                divider.drawBottomDivider(child, canvas);
            }
            canvas.restore();
        }
    }

    /**
     * A plain LinearLayoutManager counts as one span, which routes all edge, drawing and offset
     * code into their spanCount == 1 branches.
     */
    public final int getSpanCount2(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else {
            return 1;
        }
    }

    /**
     * GridLayoutManager inherits getOrientation from LinearLayoutManager. The VERTICAL fallback
     * only applies to layout managers that onDraw and getItemOffsets skip anyway.
     */
    public final int getOrientation2(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getOrientation();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getOrientation();
        } else {
            return RecyclerView.VERTICAL;
        }
    }

    /**
     * Outer edges get 0 and inner edges get the half spacing, so neighbours add up to the full
     * gap. Trace with span 3, 7 items and half spacing 2: position 0 gets (0, 0, 2, 2). Position 1
     * gets (2, 0, 2, 2), so items 0 and 1 sit 2 + 2 = 4 apart. Position 4 matches no edge test and
     * gets (2, 2, 2, 2).
     */
    public final void applyVerticalOffsets(Rect outRect, int position, int spanCount, int itemCount) {
        boolean isFirstRow = isFirstRow(RecyclerView.VERTICAL, position, spanCount, itemCount);
        boolean isLastRow = isLastRow(RecyclerView.VERTICAL, position, spanCount, itemCount);
        boolean isFirstColumn = isFirstColumn(RecyclerView.VERTICAL, position, spanCount, itemCount);
        boolean isLastColumn = isLastColumn(RecyclerView.VERTICAL, position, spanCount, itemCount);
        if (spanCount == 1) {
            if (isFirstRow && isLastRow) {
                outRect.set(0, 0, 0, 0);
                return;
            } else if (isFirstRow) {
                outRect.set(0, 0, 0, verticalHalfSpacing);
                return;
            } else if (isLastRow) {
                outRect.set(0, verticalHalfSpacing, 0, 0);
                return;
            } else {
                outRect.set(0, verticalHalfSpacing, 0, verticalHalfSpacing);
                return;
            }
        }
        // Corners are tested first for the same reason as in drawVerticalGridDividers: a corner
        // item also matches the single-edge tests below.
        if (isFirstRow && isFirstColumn) {
            outRect.set(0, 0, horizontalHalfSpacing, verticalHalfSpacing);
            return;
        }
        if (isFirstRow && isLastColumn) {
            outRect.set(horizontalHalfSpacing, 0, 0, verticalHalfSpacing);
            return;
        }
        if (isLastRow && isFirstColumn) {
            outRect.set(0, verticalHalfSpacing, horizontalHalfSpacing, 0);
            return;
        }
        if (isLastRow && isLastColumn) {
            outRect.set(horizontalHalfSpacing, verticalHalfSpacing, 0, 0);
            return;
        }
        if (isFirstRow) {
            outRect.set(horizontalHalfSpacing, 0, horizontalHalfSpacing, verticalHalfSpacing);
            return;
        }
        if (isLastRow) {
            outRect.set(horizontalHalfSpacing, verticalHalfSpacing, horizontalHalfSpacing, 0);
            return;
        }
        if (isFirstColumn) {
            outRect.set(0, verticalHalfSpacing, horizontalHalfSpacing, verticalHalfSpacing);
            return;
        }
        if (isLastColumn) {
            outRect.set(horizontalHalfSpacing, verticalHalfSpacing, 0, verticalHalfSpacing);
            return;
        }
        outRect.set(horizontalHalfSpacing, verticalHalfSpacing, horizontalHalfSpacing, verticalHalfSpacing);
    }

    /**
     * Mirror for horizontal grids. With one span only left and right insets are set. With more
     * spans, rows run across the span and columns run along the scroll axis.
     */
    public final void applyHorizontalOffsets(Rect outRect, int position, int spanCount, int itemCount) {
        boolean isFirstRow = isFirstRow(RecyclerView.HORIZONTAL, position, spanCount, itemCount);
        boolean isLastRow = isLastRow(RecyclerView.HORIZONTAL, position, spanCount, itemCount);
        boolean isFirstColumn = isFirstColumn(RecyclerView.HORIZONTAL, position, spanCount, itemCount);
        boolean isLastColumn = isLastColumn(RecyclerView.HORIZONTAL, position, spanCount, itemCount);
        if (spanCount == 1) {
            if (isFirstColumn && isLastColumn) {
                outRect.set(0, 0, 0, 0);
                return;
            } else if (isFirstColumn) {
                outRect.set(0, 0, horizontalHalfSpacing, 0);
                return;
            } else if (isLastColumn) {
                outRect.set(horizontalHalfSpacing, 0, 0, 0);
                return;
            } else {
                outRect.set(horizontalHalfSpacing, 0, horizontalHalfSpacing, 0);
                return;
            }
        }
        if (isFirstColumn && isFirstRow) {
            outRect.set(0, 0, horizontalHalfSpacing, verticalHalfSpacing);
            return;
        }
        if (isFirstColumn && isLastRow) {
            outRect.set(0, verticalHalfSpacing, horizontalHalfSpacing, 0);
            return;
        }
        if (isLastColumn && isFirstRow) {
            outRect.set(horizontalHalfSpacing, 0, 0, verticalHalfSpacing);
            return;
        }
        if (isLastColumn && isLastRow) {
            outRect.set(horizontalHalfSpacing, verticalHalfSpacing, 0, 0);
            return;
        }
        if (isFirstColumn) {
            outRect.set(0, verticalHalfSpacing, horizontalHalfSpacing, verticalHalfSpacing);
            return;
        }
        if (isLastColumn) {
            outRect.set(horizontalHalfSpacing, verticalHalfSpacing, 0, verticalHalfSpacing);
            return;
        }
        if (isFirstRow) {
            outRect.set(horizontalHalfSpacing, 0, horizontalHalfSpacing, verticalHalfSpacing);
            return;
        }
        if (isLastRow) {
            outRect.set(horizontalHalfSpacing, verticalHalfSpacing, horizontalHalfSpacing, 0);
            return;
        }
        outRect.set(horizontalHalfSpacing, verticalHalfSpacing, horizontalHalfSpacing, verticalHalfSpacing);
    }

    /**
     * Only LinearLayoutManager, including GridLayoutManager, and StaggeredGridLayoutManager get
     * insets. For any other layout manager, or none, outRect is left as it was passed in.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int orientation = getOrientation2(layoutManager);
            // Uses the layout position, the same source onDraw uses, so insets and drawn strips
            // agree for each child.
            int viewAdapterPosition = parent.getChildLayoutPosition(view);
            int spanCount = getSpanCount2(layoutManager);
            int itemCount = layoutManager.getItemCount();
            if (orientation == RecyclerView.VERTICAL) {
                applyVerticalOffsets(outRect, viewAdapterPosition, spanCount, itemCount);
                return;
            }
            applyHorizontalOffsets(outRect, viewAdapterPosition, spanCount, itemCount);
            return;
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Staggered items get half spacing on every side, outer edges included.
            outRect.set(horizontalHalfSpacing, verticalHalfSpacing, horizontalHalfSpacing, verticalHalfSpacing);
        }
    }

}
