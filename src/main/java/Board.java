import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// ============================================================
// BOARD CLASS
// ============================================================
public class Board {

  // ----------------------------------------------------------
  // DIRECTIONS
  // ----------------------------------------------------------
  public static final int DIR_EAST = 0;
  public static final int DIR_NORTH_EAST = 1;
  public static final int DIR_NORTH = 2;
  public static final int DIR_NORTH_WEST = 3;
  public static final int DIR_WEST = 4;
  public static final int DIR_SOUTH_WEST = 5;
  public static final int DIR_SOUTH = 6;
  public static final int DIR_SOUTH_EAST = 7;

  /**
   * Indexed by the DIR_ constants; negative DELTA_Y points north because screen y grows downward.
   */
  static final int[] DELTA_X = {1, 1, 0, -1, -1, -1, 0, 1};
  static final int[] DELTA_Y = {0, -1, -1, -1, 0, 1, 1, 1};

  static final int STATE_EMPTY = 0;
  static final int STATE_ONE = 1;
  static final int STATE_TWO = 2;
  static final int STATE_THREE = 3;

  static final int MASK_ALL = 255;

  int columns;
  int rows;

  // Board cells – tile type per cell, 0 when empty; padded with a -1 border
  byte[][] grid;
  byte[][] marks;

  Vector groupCells = new Vector();

  public Board(int numColumns, int numRows) {
    try {
      columns = numColumns;
      rows   = numRows;
      // Four extra slots per index hold -1, so a piece overhanging the far edges by up to four
      // cells reads as non-empty. Collision checks rely on this instead of bounds tests.
      grid = new byte[numColumns + 4][numRows + 4];
      marks = new byte[numColumns][numRows];

      for (int c = 0; c < numColumns; c++) {
        for (int r = 0; r < numRows; r++) {
          grid[c][r] = STATE_EMPTY;
          marks[c][r] = STATE_EMPTY;
        }
      }
      // Initialise the bottom border (marker -1 blocks placement)
      for (int r = 0; r < 4; r++) {
        for (int c = 0; c < numColumns; c++) {
          grid[c][r + numRows] = -1;
        }
      }
      // Initialise the right-side border
      for (int c = 0; c < 4; c++) {
        for (int r = 0; r < numRows; r++) {
          grid[c + numColumns][r] = -1;
        }
      }
    } catch (Exception e) {
      // constructor should not throw
    }
  }

  // ----------------------------------------------------------
  // FIND FULL LINE – return the first line index whose cells are all filled, or 0
  // ----------------------------------------------------------
  public byte findFullLine() {
    // A line is a fixed second index; it counts as full when every first-index cell at that
    // position is non-empty.
    for (byte r = 0; r < rows; r++) {
      boolean complete = true;
      for (int c = 0; c < columns; c++) {
        if (grid[c][r] == STATE_EMPTY) complete = false;
      }
      if (complete) return r;
    }
    return STATE_EMPTY;
  }

  // ----------------------------------------------------------
  // CELLKEY – build an integer key from a Cell's two fields
  // ----------------------------------------------------------
  public int cellKey(Cell cell) {
    // Row 2, col 5 gives 306. Keys are distinct only while col + 1 stays below 100.
    return (cell.row + 1) * 100 + (cell.col + 1);
  }

  // ----------------------------------------------------------
  // REMOVE DUPLICATE CELLS – keep only the first occurrence of each cell in groupCells
  // ----------------------------------------------------------
  public void removeDuplicateCells() {
    int[] key = new int[groupCells.size()];
    int count = 0;

    // Collect first unique occurrence of each key
    for (int i = 0; i < key.length; i++) {
      Cell cc = (Cell) groupCells.elementAt(i);
      int k = cellKey(cc);
      boolean duplicate = false;
      for (int j = 0; j < count; j++) {
        if (key[j] == k) duplicate = true;
      }
      if (!duplicate) key[count++] = k;
    }

    // Remove repeated ones
    for (int i = 0; i < groupCells.size(); i++) {
      Cell cc = (Cell) groupCells.elementAt(i);
      int k = cellKey(cc);
      boolean duplicate = false;
      for (int j = 0; j < count; j++) {
        if (key[j] == k) {
          // Real keys are at least 101 for non-negative fields, so 0 cannot match one.
          key[j] = 0; // mark as consumed
          duplicate = true;
        }
      }
      if (!duplicate) {
        // Only the first occurrence consumes a key; later copies find no match and are dropped.
        // i-- revisits the element that slides into this index.
        groupCells.removeElementAt(i--);
      }
    }
  }

  // ----------------------------------------------------------
  // GRAVITY – shift the cells above a gap down by one in each column
  // ----------------------------------------------------------
  public void applyGravity() {
    try {
      for (int c = 0; c < columns; c++) {
        // Find a filled cell followed by an empty one
        for (int r = 0; r < rows; r++) {
          // At the last cell grid[c][r + 1] reads the -1 border, which is non-empty, so the scan
          // never shifts past the edge.
          if (grid[c][r] != STATE_EMPTY && grid[c][r + 1] == STATE_EMPTY) {
            // Shift the gap toward row 0: entries 0..r move down one, so [1,2,0] becomes [0,1,2].
            for (int k = r; k >= 0; k--) {
              grid[c][k + 1] = grid[c][k];
            }
            grid[c][0] = STATE_EMPTY;
          }
        }
      }
    } catch (Exception e) {
      // silently handle index problems
    }
  }

  // ----------------------------------------------------------
  // Bounds – check whether (col, row) is within the playable area
  // ----------------------------------------------------------
  public boolean inBounds(int c, int r) {
    // The first argument is bounded by columns and the second by rows, matching grid's first
    // and second index.
    return c >= 0 && c < columns && r >= 0 && r < rows;
  }

  // ----------------------------------------------------------
  // Collision – test if placing a piece at (pixelX, pixelY) collides with anything.
  // ----------------------------------------------------------
  public boolean canPlace(Piece p, int pixelX, int pixelY) {
    // Only the high side is padded; offsets must not be negative, or grid indexing throws.
    int cellCol = pixelX / Block.tileWidth;
    int cellRow = pixelY / Block.tileHeight;

    for (int r = 0; r < p.size; r++) {
      for (int c = 0; c < p.size; c++) {
        if (p.grid[r][c] != 0 && grid[r + cellCol][c + cellRow] != STATE_EMPTY) {
          return false;
        }
      }
    }
    return true;
  }

  // ----------------------------------------------------------
  // Collision – test whether piece p, if moved to (nx, ny), collides with anything.
  // ----------------------------------------------------------
  public boolean canPlaceAt(Piece p, int nx, int ny) {
    int cellCol = nx / Block.tileWidth;
    int cellRow = ny / Block.tileHeight;

    for (int c = 0; c < p.size; c++) {
      for (int r = 0; r < p.size; r++) {
        if (p.grid[c][r] != 0 && grid[c + cellCol][r + cellRow] != STATE_EMPTY) {
          return false;
        }
      }
    }
    return true;
  }

  // ----------------------------------------------------------
  // Collision – variant that checks one row further down when ny is
  // within one pixel of the next row (ny % tileHeight > tileHeight-2)
  // ----------------------------------------------------------
  public boolean canPlaceWithShift(Piece p, int nx, int ny) {
    int cellCol = nx / Block.tileWidth;
    int cellRow = ny / Block.tileHeight;

    // With tileHeight 12 this fires only at remainder 11: ny = 23 checks row 2 instead of row 1.
    if (ny % Block.tileHeight > Block.tileHeight - 2) {
      cellRow++;
    }

    for (int c = 0; c < p.size; c++) {
      for (int r = 0; r < p.size; r++) {
        if (p.grid[c][r] != 0 && grid[c + cellCol][r + cellRow] != STATE_EMPTY) {
          return false;
        }
      }
    }
    return true;
  }

  // ----------------------------------------------------------
  // ADDPIECE – try to lock piece p into the board.
  // Returns false if the piece overlaps occupied cells; otherwise stamps it
  // into the grid and returns true.
  // ----------------------------------------------------------
  public boolean place(Piece p) {
    // Uses col and row as last set by fall() or a step-back, not the piece's pixel position.
    int cellCol = p.col;
    int cellRow = p.row;

    // Check for stacking onto existing blocks
    for (int r = 0; r < p.size; r++) {
      for (int c = 0; c < p.size; c++) {
        if (p.grid[r][c] != 0 && grid[r + cellCol][c + cellRow] != STATE_EMPTY) {
          return false;
        }
      }
    }

    // Stamp the piece into the board grid
    for (int r = 0; r < p.size; r++) {
      for (int c = 0; c < p.size; c++) {
        if (p.grid[r][c] != 0) {
          if (grid[r + cellCol][c + cellRow] != STATE_EMPTY) {
            // Would stack onto an occupied cell – but we've already returned false
          }
          grid[r + cellCol][c + cellRow] = p.grid[r][c];
        }
      }
    }
    return true;
  }

  // ----------------------------------------------------------
  // DRAWPIECE (board version) – erases the piece, drops it, locks it into
  // the board and draws it.
  // ----------------------------------------------------------
  public void dropAndDraw(Piece p, Graphics g) {
    p.erase(g);
    p.fall();

    // place() stamps the piece on success, so on return the piece is always written into the grid.
    if (!place(p)) {
      // Step back by the fall speed until the piece fits
      for (; !place(p); ) {
        p.yfrac -= p.speed;
        p.y = p.yfrac / 256;
        p.col     = p.x / Block.tileWidth;
        p.row     = p.y / Block.tileHeight;
      }
    }

    p.alignY();
    p.drawPiece(g);
  }

  // ----------------------------------------------------------
  // DRAW BOARD – render all occupied cells and the background
  // ----------------------------------------------------------
  public void draw(Graphics g) {
    try {
      SnakeCanvas.setOrigin(g, SnakeCanvas.boardOffsetX, SnakeCanvas.boardOffsetY);
      g.setClip(0, 0, SnakeCanvas.gameAreaWidth, SnakeCanvas.playHeight);
      // Anchor 20 is Graphics.TOP | LEFT.
      g.drawImage(SnakeCanvas.backgroundImage, 0, 0, 20);

      for (int c = 0; c < columns; c++) {
        for (int r = 0; r < rows; r++) {
          if (grid[c][r] != STATE_EMPTY) {
            // The clip uses the same one-pixel offset that alignX and alignY add.
            g.setClip(c * Block.tileWidth + 1, r * Block.tileHeight + 1,
                     Block.tileWidth, Block.tileHeight);
            // Tiles sit side by side on the sheet, each tileWidth + 1 wide. With width 12, type 3
            // starts at sheet x 26, so the sheet is drawn 26 pixels left of the cell.
            g.drawImage(Block.tileSheet,
                       c * Block.tileWidth - (grid[c][r] - 1) * (Block.tileWidth + 1),
                       r * Block.tileHeight, 20);
          }
        }
      }
    } catch (Exception e) {
      // render errors silently
    }
  }

  // ----------------------------------------------------------
  // COUNT IN DIRECTION – count consecutive matching cells starting from (col, row) in a direction.
  // Returns the count (including the starting cell).
  // ----------------------------------------------------------
  public byte countInDirection(int col, int row, int direction) {
    byte count = 0;
    byte val   = grid[col][row];
    int x = col;
    int y = row;
    // The starting cell counts as 1, so three equal cells in a row return 3. Equal empty cells
    // count too.
    do {
      count++;
      x = col + count * DELTA_X[direction];
      y = row + count * DELTA_Y[direction];
    } while (inBounds(x, y) && grid[x][y] == val);

    return count;
  }

  // ----------------------------------------------------------
  // CLEAR – wipe the entire board and mark array
  // ----------------------------------------------------------
  public void clear() {
    for (int i = 0; i < columns; i++) {
      for (int j = 0; j < rows; j++) {
        grid[i][j] = STATE_EMPTY;
        marks[i][j] = STATE_EMPTY;
      }
    }
  }

  // ----------------------------------------------------------
  // CLEAR GROUPS – find runs of 3+ matching cells and collect their connected
  // groups into groupCells, emptying those cells in the grid.
  // ----------------------------------------------------------
  public void clearGroups() {
    groupCells.removeAllElements();

    try {
      for (int c = 0; c < columns; c++) {
        for (int r = 0; r < rows; r++) {
          if (grid[c][r] != STATE_EMPTY) {
            // Check the directions S, SE, E, NE and N
            for (int dir = DIR_SOUTH; dir <= DIR_NORTH || dir >= DIR_SOUTH; dir = (dir + 1) % 8) {
              int nextC = c + DELTA_X[dir];
              int nextR = r + DELTA_Y[dir];
              // The current cell is re-checked because a group collected for an earlier direction
              // may already have emptied it.
              if (inBounds(nextC, nextR) && countInDirection(c, r, dir) >= 3
                  && grid[c][r] != STATE_EMPTY) {
                // Walk the group and collect all cells
                collectGroup(c, r);
              }
            }
          }
        }
      }
    } catch (Exception e) {
      // silently handle
    }
  }

  // ----------------------------------------------------------
  // Helper: recursively collect the connected group of same-colored cells.
  // Marks visited cells with STATE_EMPTY so they don't get double-counted.
  // ----------------------------------------------------------
  public void collectGroup(int col, int row) {
    groupCells.addElement(new Cell(col, row));
    byte val = grid[col][row];
    // Emptying the cell before recursing keeps it from being visited again.
    grid[col][row] = STATE_EMPTY;

    // Recurse into all 8 neighbours
    for (int dir = DIR_EAST; dir <= DIR_SOUTH_EAST; dir++) {
      int nextC = col + DELTA_X[dir];
      int nextR = row + DELTA_Y[dir];
      if (inBounds(nextC, nextR) && val == grid[nextC][nextR]) {
        // Each neighbour is added here and again at the start of its own call, so groupCells holds
        // duplicates; removeDuplicateCells drops them.
        groupCells.addElement(new Cell(nextC, nextR));
        collectGroup(nextC, nextR);
      }
    }
  }
}
