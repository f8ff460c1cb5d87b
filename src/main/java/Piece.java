import javax.microedition.lcdui.Graphics;

// ============================================================
// PIECE CLASS
// A falling game piece (a small 1-D or 2-D arrangement of blocks)
// ============================================================
public class Piece {

  /**
   * Margin in pixels; nothing in Piece reads it.
   */
  static final int BORDER = 4;

  // Number of blocks / cells in the piece (e.g. 3 for classic 3-in-line)
  int size;
  // Y value used for pixel-level tracking during the drop animation
  int y_fixed;

  // Not used within this class
  int reserved1;
  int reserved2;

  int x;
  int y;
  // Fixed-point y for smooth sub-pixel falling speed
  int yfrac;
  // Fall speed in fixed-point units per frame
  int speed;

  // Cell column and row in the board grid
  int col;
  int row;

  int start;

  // Layout mode (1-4) selecting the initial block arrangement
  int layout;

  Block[] blocks;
  byte[][] grid;

  public Piece(int startX, int startY, int fallSpeed, int layoutMode, int numBlocks) {
    x        = startX;
    y        = startY;
    layout   = layoutMode;
    speed    = fallSpeed;
    size     = numBlocks;
    // yfrac is y in 8.8 fixed point: y = 10 gives yfrac = 2560, and a speed of 128 then moves the
    // piece half a pixel per frame.
    yfrac    = y * 256;

    blocks = new Block[size];
    grid   = new byte[size][size];

    // Zero-out the local grid
    for (int gy = 0; gy < size; gy++) {
      for (int gx = 0; gx < size; gx++) {
        grid[gy][gx] = 0;
      }
    }

    // Allocate Block objects and randomise their tile index
    for (int i = 0; i < numBlocks; i++) {
      // Type 1 is only a placeholder; the next loop replaces every type.
      blocks[i] = new Block(1);
    }
    // grid treats 0 as an empty cell, so each block's type has to be non-zero to show up there.
    for (int i = 0; i < size; i++) {
      blocks[i].type = (byte) SnakeCanvas.randomRange(1, SnakeCanvas.difficulty);
    }

    // Mode 1 is treated as mode 2
    if (layout == 1) layout = 2;

    // Layout must run before prepareLocalGrid, which derives grid from the block offsets set here.
    calculatePosition();
    prepareLocalGrid();
  }

  // ----------------------------------------------------------
  // CALCULATE POSITION – layout the blocks for the current layout mode
  // ----------------------------------------------------------
  public void calculatePosition() {
    // Every case writes blocks 0 to 2 and offsets of up to two tiles, so size must be at least 3.
    switch (layout) {
      case 1:
        // Diagonal 3-cell line
        blocks[0].x = 0;                   blocks[0].y = 0;
        blocks[1].x = Block.tileWidth;     blocks[1].y = Block.tileHeight;
        blocks[2].x = 2 * Block.tileWidth; blocks[2].y = 2 * Block.tileHeight;
        break;
      case 2:
        // Horizontal 3-cell row
        blocks[1].x = Block.tileWidth;      blocks[1].y = 0;
        blocks[2].x = 2 * Block.tileWidth;  blocks[2].y = 0;
        grid[0][0] = blocks[0].type;
        grid[1][0] = blocks[1].type;
        grid[2][0] = blocks[2].type;
        break;
      case 3:
        // Vertical 3-cell column
        blocks[0].x = 0; blocks[0].y = 0;
        blocks[1].x = 0; blocks[1].y = Block.tileHeight;
        blocks[2].x = 0; blocks[2].y = 2 * Block.tileHeight;
        break;
      case 4:
        // Vertical 3-cell column
        blocks[0].x = 0; blocks[0].y = 0;
        blocks[1].x = 0; blocks[1].y = Block.tileHeight;
        blocks[2].x = 0; blocks[2].y = 2 * Block.tileHeight;
        break;
      default:
        break;
    }

    // Sync the local grid with the freshly positioned blocks
    for (int i = 0; i < size; i++) {
      // grid's first index is the column (x) and the second is the row (y): a block at x =
      // 2*tileWidth, y = 0 lands in grid[2][0].
      grid[blocks[i].x / Block.tileWidth][blocks[i].y / Block.tileHeight] = blocks[i].type;
    }
  }

  // ----------------------------------------------------------
  // PREPARE LOCAL GRID – refresh the local grid from block positions
  // ----------------------------------------------------------
  public void prepareLocalGrid() {
    for (int px = 0; px < size; px++) {
      // The loop counter is the field row, so after this call row equals size until the next
      // fall() or step-back recomputes it.
      for (row = 0; row < size; row++) {
        grid[px][row] = 0;
      }
    }
    for (int i = 0; i < size; i++) {
      grid[blocks[i].x / Block.tileWidth][blocks[i].y / Block.tileHeight] = blocks[i].type;
    }
  }

  // ----------------------------------------------------------
  // DRAW – draw all blocks of this piece at its current position
  // ----------------------------------------------------------
  public void drawPiece(Graphics g) {
    // Block offsets are relative to the piece, so the origin moves to the piece first. It is reset
    // to the board origin afterwards, and later board drawing relies on that.
    SnakeCanvas.setOrigin(g, x + SnakeCanvas.boardOffsetX, y + SnakeCanvas.boardOffsetY);
    for (int i = 0; i < blocks.length; i++) {
      blocks[i].draw(g);
    }
    SnakeCanvas.setOrigin(g, SnakeCanvas.boardOffsetX, SnakeCanvas.boardOffsetY);
  }

  // ----------------------------------------------------------
  // DRAW AT – draw the piece at an arbitrary (xPos, yPos)
  // ----------------------------------------------------------
  public void drawAt(Graphics g, int xPos, int yPos) {
    // x and y are swapped only for the one drawPiece call and then restored, so the piece's
    // logical position is unchanged.
    int savedX = x;
    int savedY = y;
    x = xPos;
    y = yPos;
    drawPiece(g);
    x = savedX;
    y = savedY;
  }

  // ----------------------------------------------------------
  // ERASE – redraw the background over each block of this piece
  // ----------------------------------------------------------
  public void erase(Graphics g) {
    SnakeCanvas.setOrigin(g, x + SnakeCanvas.boardOffsetX, y + SnakeCanvas.boardOffsetY);
    for (int i = 0; i < blocks.length; i++) {
      blocks[i].erase(g);
    }
    SnakeCanvas.setOrigin(g, SnakeCanvas.boardOffsetX, SnakeCanvas.boardOffsetY);
  }

  // ----------------------------------------------------------
  // FALL – advance the piece by one frame of fall speed
  // ----------------------------------------------------------
  public void fall() {
    yfrac += speed;
    // Integer division drops the sub-pixel part: yfrac 3000 gives y 11.
    y = yfrac / 256;
    // col and row are the cell offsets Board.place uses, so they must be refreshed whenever y
    // changes.
    col     = x / Block.tileWidth;
    row     = y / Block.tileHeight;
    start = x;
    y_fixed = y;
  }

  // ----------------------------------------------------------
  // ALIGNX – snap horizontal position to the column boundary (plus one pixel)
  // ----------------------------------------------------------
  public void alignX() {
    // With tileWidth 12, x = 30 becomes 24 + 1 = 25.
    x = x / Block.tileWidth * Block.tileWidth + 1;
  }

  // ----------------------------------------------------------
  // ALIGNY – snap vertical position to the row boundary (plus one pixel)
  // ----------------------------------------------------------
  public void alignY() {
    // Only y changes; yfrac keeps its value, so the next fall() derives y from yfrac again.
    y = y / Block.tileHeight * Block.tileHeight + 1;
  }

  // ----------------------------------------------------------
  // ROTATE – rotate the piece by 90 degrees
  // ----------------------------------------------------------
  public void rotate() {
    byte[][] rotated = new byte[size][size];
    Block[]  savedBlocks = new Block[size];

    for (int r = 0; r < size; r++) {
      for (int c = 0; c < size; c++) {
        // Turns the occupancy grid a quarter turn by reading the transposed cell from the mirrored
        // index.
        rotated[r][c] = grid[c][size - r - 1];
      }
    }
    for (int r = 0; r < size; r++) {
      for (int c = 0; c < size; c++) {
        grid[r][c] = rotated[r][c];
      }
    }

    // Each block's new offset is computed from a copy taken before any block moves.
    for (int i = 0; i < size; i++) {
      savedBlocks[i] = new Block(blocks[i].type);
      savedBlocks[i].x = blocks[i].x;
      savedBlocks[i].y = blocks[i].y;
    }

    boolean found = false;
    // Counts leading first-index slices that are entirely empty, so the shape can be shifted flush
    // to index 0.
    int emptyColumns = 0;
    for (int r = 0; r < size && !found; r++) {
      for (int c = 0; c < size; c++) {
        if (grid[r][c] != 0) found = true;
      }
      if (!found) emptyColumns++;
    }
    for (int c = 0; c < size; c++) {
      for (int r = 0; r < size - emptyColumns; r++) {
        grid[r][c] = grid[r + emptyColumns][c];
      }
    }
    for (int r = size - emptyColumns; r < size; r++) {
      for (int c = 0; c < size; c++) {
        grid[r][c] = 0;
      }
    }

    for (int i = 0; i < size; i++) {
      // With size 3 and 12-pixel tiles, a row at x = 0,12,24, y = 0 becomes x = 24, y = 0,12,24.
      // The minimum shift below then moves it to x = 0, giving a column.
      blocks[i].x = Block.tileWidth * (size - 1) - savedBlocks[i].y;
      blocks[i].y = savedBlocks[i].x;
    }

    // The start value exceeds any block offset, so the first block always replaces it; it ends as
    // the smallest x.
    int minX = 0xFFFFFF;
    for (int i = 0; i < size; i++) {
      if (blocks[i].x < minX) minX = blocks[i].x;
    }
    if (minX > 0) {
      for (int i = 0; i < size; i++) {
        blocks[i].x -= minX;
      }
    }
  }

  // ----------------------------------------------------------
  // COPY
  // ----------------------------------------------------------
  public Piece copy() {
    // The constructor randomises types and lays the blocks out again; the loops below then
    // overwrite that with this piece's state. yfrac restarts at y*256, so a sub-pixel fraction is
    // not carried over.
    Piece p = new Piece(x, y, speed, layout, size);
    for (int r = 0; r < size; r++) {
      for (int c = 0; c < size; c++) {
        p.grid[r][c] = grid[r][c];
      }
    }
    for (int i = 0; i < size; i++) {
      p.blocks[i].type = blocks[i].type;
      p.blocks[i].x    = blocks[i].x;
      p.blocks[i].y    = blocks[i].y;
    }
    return p;
  }
}
