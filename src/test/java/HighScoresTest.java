import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HighScoresTest extends MidletRunner
{
    /** Plays a game that ends with this score: the next snake can't be placed. */
    static void endGameWith(final SnakeCanvas game, int score) throws Exception
    {
        press("New Game");
        // The first snake's head comes down two columns right of the spawn column and stops
        // on row 2; the next snake spawns in its column, which row 2 blocks. Set on the UI
        // thread right after New Game, before the snake can reach row 2, with snake kinds that
        // make no line with the blocks.
        midlet.display.callSerially(() -> {
            game.score = score;
            for (int a = 0; a < 3; a++)
            {
                game.snakeSegments[a].type = (byte) (a + 1);
            }
            game.board.grid[game.board.columns / 2 + 2][2] = 4;
            game.board.grid[game.board.columns / 2][2] = 4;
        });
        assertTrue(waitFor(() -> current() == game));
        assertTrue(waitFor(() -> current() == game.nameForm));
    }

    static int entries(HighScores table, String name)
    {
        int count = 0;
        for (int i = 0; i < table.names.length; i++)
        {
            if (table.names[i].equals(name))
            {
                count++;
            }
        }
        return count;
    }

    @Test
    public void aNameRecordsTheScoreOnceAndAnEmptyNameNothing() throws Exception
    {
        start("7650");
        final SnakeCanvas game = midlet.gameCanvas;
        endGameWith(game, 150);
        assertEquals("Your name (max. 3 char):", game.nameField.getLabel());
        game.nameField.setString("ABC");
        press("Done");
        assertTrue(waitFor(() -> current() == game && game.scrollOffset == 0));
        assertEquals("ABC", game.highScores.names[0]);
        assertEquals(150, game.highScores.scores[0]);
        assertEquals(1, entries(game.highScores, "ABC"));

        press("Main Menu");
        press("High Scores");
        assertTrue(waitFor(() -> current() == game && game.scrollOffset == 0));
        assertEquals(1, entries(game.highScores, "ABC"));

        press("Main Menu");
        endGameWith(game, 100);
        press("Done");
        assertTrue(waitFor(() -> current() == game && game.scrollOffset == 0));
        assertEquals(0, game.highScores.scores[1]);
    }
}
