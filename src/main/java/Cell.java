// ============================================================
// CELL  -  one board position, as Board.clearGroups collects them
// ============================================================
public class Cell {

  // Board grid indices: col is the grid's first index, row its second
  int col;
  int row;

  public Cell(int col, int row) {
    this.col = col;
    this.row = row;
  }
}
