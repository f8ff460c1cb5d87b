/*
 * Checks Board's rules without the MIDlet: each test sets the grid from text pictures, runs the
 * clearing or gravity step on it and draws the result back as text to compare.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BoardTest
{
    /** A board drawn as rows of cell types, top row first; '.' is empty. */
    static Board board(String... picture)
    {
        // The width comes from the first row and the height from the row count, so every row must
        // be as long as the first.
        Board board = new Board(picture[0].length(), picture.length);
        for (int y = 0; y < picture.length; y++)
        {
            for (int x = 0; x < picture[y].length(); x++)
            {
                char c = picture[y].charAt(x);
                // grid is indexed column first, and a digit becomes its own type, so the row "12."
                // sets grid[0][y] = 1, grid[1][y] = 2 and grid[2][y] = 0.
                board.grid[x][y] = (byte) (c == '.' ? 0 : c - '0');
            }
        }
        return board;
    }

    /** Clears the board's groups and draws what is left. */
    static String clear(Board board)
    {
        board.clearGroups();
        // Both steps run before the drawing, so the groupCells sizes asserted below are those of
        // the list after removeDuplicateCells.
        board.removeDuplicateCells();
        return picture(board);
    }

    static String picture(Board board)
    {
        StringBuilder left = new StringBuilder();
        for (int y = 0; y < board.rows; y++)
        {
            for (int x = 0; x < board.columns; x++)
            {
                left.append(board.grid[x][y] == 0 ? '.' : (char) ('0' + board.grid[x][y]));
            }
            // A '/' ends each row, so a 3 by 3 board reads as three runs of three characters.
            left.append('/');
        }
        return left.toString();
    }

    @Test
    public void threeInALineClearWithTheEqualBlocksJoinedToThem()
    {
        Board down = board("1..", "12.", "1.2");
        assertEquals(".../.2./..2/", clear(down));
        assertEquals(3, down.groupCells.size());

        Board across = board("...", "222", "3.3");
        assertEquals(".../.../3.3/", clear(across));
        assertEquals(3, across.groupCells.size());

        // The three diagonal 4s make the line, and the fourth 4, beside the last one on row 2,
        // goes with them, which makes four cells.
        Board diagonal = board("4...", ".4..", "..44", "1...");
        assertEquals("..../..../..../1.../", clear(diagonal));
        assertEquals(4, diagonal.groupCells.size());
    }

    @Test
    public void twoInALineStay()
    {
        Board pairs = board("11.", "2.2", "..3");
        assertEquals("11./2.2/..3/", clear(pairs));
        assertEquals(0, pairs.groupCells.size());
    }

    @Test
    public void gravityDropsTilesIntoTheGapsBelowThemFromTheTopRowOn()
    {
        // This is one column of four rows; afterwards the 2 lies on row 3 and the 1 lies on row 2
        // above it, so both gaps are closed.
        Board column = board("1", ".", "2", ".");
        column.applyGravity();
        assertEquals("././1/2/", picture(column));
    }
}
