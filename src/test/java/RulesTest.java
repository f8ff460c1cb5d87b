/*
 * Three rules are checked against one MIDlet on a 7210: a saved board, score and level load back;
 * the level rises only once the score passes the first threshold; and a score past 2000 stops the
 * game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The rules the play rests on, in one running MIDlet; the game that ends goes last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RulesTest extends MidletRunner
{
    /**
     * Every test shares this field, so each test starts from whatever the one before it left.
     */
    static SnakeCanvas game;

    @BeforeClass
    public static void startTheMidlet() throws Exception
    {
        game = start("7210").gameCanvas;
    }

    @Test
    public void aSavedBoardKeepsAllSevenScoreDigitsAndTheLevel()
    {
        game.board.grid[2][3] = 4;
        // A seven-digit score and a two-digit level check that the saved record keeps both values
        // whole.
        game.score = 1234567;
        game.level = 12;
        midlet.recordStore.saveGrid(game.board.columns, game.board.rows, game.board.grid);
        game.board.grid[2][3] = 0;
        game.score = 0;
        game.level = 1;
        // Only the grid is passed in, yet the asserts below find the score and level set back on
        // the canvas as well.
        assertTrue(midlet.recordStore.loadGrid(game.board.grid));
        assertEquals(4, game.board.grid[2][3]);
        assertEquals(1234567, game.score);
        assertEquals(12, game.level);
    }

    @Test
    public void levelRisesOnlyPastItsThreshold() throws Exception
    {
        press("New Game");
        assertTrue(waitFor(() -> current() == game && game.level == 1));
        for (int a = 0; a < 3; a++)
        {
            // Giving the snake's three blocks different types means none of them can form a line
            // and add score during the wait.
            game.snakeSegments[a].type = (byte) (a + 1);
        }
        // A score exactly at the threshold must leave the level at 1; one more point, below, must
        // raise it.
        game.score = SnakeCanvas.SCORE_THRESHOLDS[0];
        Thread.sleep(1500);
        assertEquals(1, game.level);
        game.score++;
        assertTrue(waitFor(() -> game.level == 2));
    }

    @Test
    public void scorePastTheDemoLimitEndsTheGame() throws Exception
    {
        // This test runs on the game left by the previous one; in NAME_ASCENDING order this method
        // sorts last.
        game.score = 2000;
        Thread.sleep(1500);
        assertTrue(game.running);
        game.score = 2001;
        assertTrue(waitFor(() -> !game.running));
    }
}
