/*
 * Lays out itemCount items on a rows by columns grid. Hints from the constructors or setters feed
 * recomputeDimensions, allocateBuffers builds freeCells (true means free) and cells (bounds, -1
 * until placed), and applyLayout reserves primarySpec blocks, gives secondarySpec blocks to items
 * 0, 1, 2 in entry order, then fills remaining items as 1x1 cells while free cells last. Setters
 * do not relayout, so refresh must follow them, and dimensions must be set before setItemCount.
 */
package tilelayout;

import java.util.Arrays;

// In this class, cell represents a single position in the layout grid.
// Items fill the grid.
public class TileGrid {
    public static final int MAX_COLUMNS = 50;

    public static final int MAX_ROWS = 50;

    public static final int DEFAULT_SIZE = 3;


    public int columns, rows;
    public int columnsHint, rowsHint;
    // Items from 0 through itemCount-1 will all be laid out in the grid,
    // and the missing items filled in as 1x1;
    public int itemCount;
    // int[][] cells encodes an item (which may be filling several cells)
    // as (left column, top row, right column, bottom row)
    public int[][] cells;
    public boolean[][] freeCells;
    public int cursor = 0;

    public String primarySpec;
    public String secondarySpec;
    public static final int ORDER_ROW_MAJOR = 0;
    public static final int ORDER_COLUMN_MAJOR = 1;

    public int order = 0;

    /**
     * Row-major with 4 columns sends index 6 to row 1, column 2; column-major with 3 rows sends
     * index 7 to column 2, row 1 (see rowOf).
     */
    public final int colOf(int index) {
        return order == ORDER_COLUMN_MAJOR
                ? (index / rows)
                : index % columns;
    }

    public final int rowOf(int index) {
        return order == ORDER_COLUMN_MAJOR
                ? (index % rows)
                : index / columns;
    }

    // this is the key method; it asks "can this item be reserved in this cell(s)?"
    public final boolean tryReserve(int row, int col, int height, int width) {
        // Cells are marked as reserved only after the whole block is checked, so a true result
        // means the whole height x width block is now taken.
        for (int r = row; r < row + height; r++) {
            for (int c = col; c < col + width; c++) {
                // Only the far edges are checked, so a block past the last row or column fails;
                // row 2 with height 2 on a 3-row grid fails at r = 3.
                if (r >= freeCells.length || c >= freeCells[0].length) return false;
                if (!freeCells[r][c]) return false;
            }
        }
        for (int r = row; r < row + height; r++) {
            for (int c = col; c < col + width; c++) {
                freeCells[r][c] = false; // reserve!
            }
        }
        return true;
    }

    /**
     * Bounds are inclusive: row 1, column 2, height 2, width 3 gives (2, 1, 4, 2).
     */
    public final void placeCell(int index, int row, int col, int height, int width) {
        cells[index][0] = col;
        cells[index][1] = row;
        cells[index][2] = col + width - 1;
        cells[index][3] = row + height - 1;
    }

    // find the earliest available free cell, or return -1
    public final int takeFreeCell() {
        // Scans from cursor in the current order, skipping cells reserved by spec blocks, and
        // claims the first free one; cursor ends just past it, so the next call resumes there.
        // With 3 columns row-major and cell (0,0) reserved, it skips index 0, takes index 1,
        // returns 1 and leaves cursor at 2.
        boolean taken = false, found = false;
        while (!found && cursor < rows * columns) {
            int r = rowOf(cursor);
            int c = colOf(cursor);
            if (freeCells[r][c]) {
                freeCells[r][c] = false;
                taken = true;
            }
            found = taken;
            cursor++;
        }

        return found ? (cursor - 1) : -1;
    }

    /**
     * Item pi gets the pi-th entry's block, whose index is a linear cell position mapped by the
     * current order; the first block that does not fit stops the loop, leaving later items to
     * placeRemaining.
     */
    public final void applyPlacements(int[][] placements) {
        for (int pi = 0; pi < placements.length; pi++) {
            int row = rowOf(placements[pi][0]);
            int col = colOf(placements[pi][0]);
            if (tryReserve(row, col, placements[pi][1], placements[pi][2])) {
                placeCell(pi, row, col, placements[pi][1], placements[pi][2]);
            } else {
                return;
            }
        }
    }

    /**
     * Like applyPlacements but records no item, so these blocks only keep cells from other items.
     */
    public final void reservePlacements(int[][] placements) {
        for (int pi = 0; pi < placements.length; pi++) {
            int row = rowOf(placements[pi][0]);
            int col = colOf(placements[pi][0]);
            if (!tryReserve(row, col, placements[pi][1], placements[pi][2])) return;
        }
    }

    public final boolean isPresent(CharSequence s) {
        return s != null;
    }

    /**
     * Entries are index:HEIGHTxWIDTH, comma-separated and trimmed; "0:2x3, 5:1x1" gives
     * {{0,2,3},{5,1,1}}. A malformed entry throws from the array indexing or parseInt.
     */
    public final int[][] parseSpec(String spec) {
        if (isPresent(spec))
        {
            String[] strings = spec.split(",");
            int[][] result = new int[strings.length][3];
            for (int s = 0; s < strings.length; s++) {
                String[] iwh = strings[s].trim().split(":");
                String[] wh = iwh[1].split("x");
                result[s][0] = Integer.parseInt(iwh[0]); // index
                result[s][1] = Integer.parseInt(wh[0]); // height
                result[s][2] = Integer.parseInt(wh[1]); // width
            }
            return result;
        }
        return null;
    }


    public final void placeRemaining()
    {
        // these are the unmarked items;  place them in the next free cell.
        for (int i = 0; i < itemCount; i++) {
            // A left column of -1 marks an item no spec placed.
            if (getLeft(i) == -1) {
                int freeIndex = takeFreeCell();
                int r = rowOf(freeIndex);
                int c = colOf(freeIndex);
                if (freeIndex == -1) break;
                placeCell(i, r, c, 1, 1);
            }
        }
    }

    /**
     * Replaces both arrays at the current sizes; with itemCount 0, cells keeps its previous value,
     * which is null on a new grid.
     */
    public final void allocateBuffers() {
        // make free-cells boolean array
        freeCells = new boolean[rows][columns];
        for (boolean[] row: freeCells) Arrays.fill(row, true);

        if (itemCount > 0) // don't allocate for zero items
        {
            cells = new int[itemCount][4];
            for (int[] cell : cells) Arrays.fill(cell, -1);
        }
    }

    /**
     * True means refresh kept arrays of the right size, so they are cleared in place; false means
     * they were just allocated already filled. Primary blocks go first so their cells are taken
     * before any item is placed.
     */
    public final void applyLayout(boolean sameSize) {
        if (sameSize) {

            // reset cached information
            for (int r = 0; r < freeCells.length; r++) {
                for (int c = 0; c < freeCells[0].length; c++) {
                    freeCells[r][c] = true;
                }
            }

            // reset cached information
            for (int i = 0; i < cells.length; i++) {
                for (int j = 0; j < cells[0].length; j++) {
                    cells[i][j] = -1;
                }
            }
        }

        cursor = 0;

        if (primarySpec != null && !primarySpec.trim().isEmpty()) {
            int[][] parsed = parseSpec(primarySpec);
            if (parsed != null) reservePlacements(parsed);
        }

        if (secondarySpec != null && !secondarySpec.trim().isEmpty()) {
            int[][] parsed = parseSpec(secondarySpec);
            if (parsed != null) applyPlacements(parsed);
        }

        placeRemaining();
    }

   /**
    * Both hints nonzero fix the size; one positive hint fixes that side and the other is itemCount
    * divided by it, rounded up; with none, rows is sqrt(itemCount) + 1.5 truncated. For 10 items:
    * no hints give rows 4, columns 3; columnsHint 4 gives rows 3.
    */
   public final void recomputeDimensions() {
        if (rowsHint != 0 && columnsHint != 0) {
            rows = rowsHint;
            columns = columnsHint;
        } else if (columnsHint > 0) {
            columns = columnsHint;
            rows = (itemCount + columnsHint - 1) / columnsHint;
        } else if (rowsHint > 0) {
            rows = rowsHint;
            columns = (itemCount + rowsHint - 1) / rowsHint;
        } else {
            rows = (int) (1.5 + Math.sqrt((double) itemCount));
            columns = (itemCount + rows - 1) / rows;
        }
   }

   public TileGrid () {
        cells = null;
        cursor = 0;
   }

   public int getTop(int i) {
        return cells != null && i < cells.length ? cells[i][1] : 0;
   }

   public int getLeft(int i) {
       return cells != null && i < cells.length ? cells[i][0] : 0;
   }

   public int getRight(int i) {
       return cells != null && i < cells.length ? cells[i][2] : 0;
   }

   public int getBottom(int i) {
        return cells != null && i < cells.length ? cells[i][3] : 0;
   }

   public void refresh() {
        // Arrays are reused only if cells has itemCount entries and freeCells is rows by columns;
        // otherwise they are reallocated.
        boolean reset = cells != null && cells.length == itemCount && (freeCells != null && freeCells.length == rows && freeCells[0].length == columns) ;
        if (!reset) allocateBuffers(); // (re)allocation includes reset
        applyLayout(reset);
   }

    public void setRowsHint(int val) {
        if  (val > MAX_ROWS) return;
        if  (rowsHint == val) return;
        rowsHint = val;
        recomputeDimensions();
    }

    public void setColumnsHint(int val) {
        if  (val > MAX_COLUMNS) return;
        if  (columnsHint == val) return;
        columnsHint = val;
        recomputeDimensions();
   }

    public void setPrimarySpec(String arrangement) {
        if (primarySpec != null && primarySpec.equals(arrangement)) return;
        primarySpec = arrangement;
    }

    public void setSecondarySpec(CharSequence arrangement) {
        if (secondarySpec != null && secondarySpec.equals(arrangement.toString())) return;
        secondarySpec = arrangement.toString();
    }

    /**
     * Counts above rows times columns are ignored, so hints must be set first.
     */
    public void setItemCount(int count) {
        if  (count > rows * columns) return;
        itemCount = count;
    }

    public void setOrder(int value) {
        if  ((value != ORDER_ROW_MAJOR && value != ORDER_COLUMN_MAJOR) || order == value) return;
            order = value;
    }

   /**
    * Oversized hints fall back to DEFAULT_SIZE. itemCount is 0 here, so a side derived from it
    * comes out 0 and cells stays null.
    */
   public TileGrid (int rows, int columns) {
        this.rowsHint = rows;
        this.columnsHint = columns;
        if (rows > MAX_ROWS) this.rowsHint = DEFAULT_SIZE;
        if (columns > MAX_COLUMNS) this.columnsHint = DEFAULT_SIZE;
       recomputeDimensions();
       allocateBuffers();

   }

   /**
    * Dimensions come from the requested count first; a count below 1 or beyond the grid then
    * becomes rows times columns. Hints 0, 0 with 10 items give a 4 by 3 grid with all 10 items in
    * 1x1 cells.
    */
   public TileGrid (int rows, int columns, int items) {
         this.rowsHint = rows;
         this.columnsHint = columns;
         this.itemCount = items;
        if (rows > MAX_ROWS) this.rowsHint = DEFAULT_SIZE;
        if (columns > MAX_COLUMNS) this.columnsHint = DEFAULT_SIZE;
       recomputeDimensions();
         if (items > this.rows * this.columns || items < 1) this.itemCount = this.rows * this.columns;
        allocateBuffers();
        applyLayout(false);

   }

}
