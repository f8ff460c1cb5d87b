/*
 * On a T720, saves a game with set cells, score and level, wipes them by starting a new game, then
 * loads the save and checks that everything comes back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class SaveLoadTest extends MidletRunner
{
    static boolean alertSays(String text)
    {
        // This is a reference comparison, so the alert must carry the UiStrings object itself.
        return current() instanceof Alert && ((Alert) current()).getString() == text;
    }

    @Test
    public void aSavedBoardComesBackWithItsScoreAndLevel() throws Exception
    {
        start("T720");
        final SnakeCanvas game = midlet.gameCanvas;
        press("Load");
        // The record store lives in memory and each test class runs in its own JVM, so Load finds
        // no save yet.
        assertTrue(waitFor(() -> alertSays(UiStrings.noSavedGameText)));
        press("OK");

        press("New Game");
        assertTrue(waitFor(() -> current() == game));
        // While paused the snake stays still, so the bottom cells set by hand below are not
        // changed before the save.
        key('0');
        assertTrue(waitFor(() -> game.paused));
        int bottom = game.board.rows - 1;
        game.board.grid[0][bottom] = 2;
        game.board.grid[1][bottom] = 3;
        game.score = 345;
        game.level = 3;
        press("Main Menu");
        press("Save");
        assertTrue(waitFor(() -> alertSays(UiStrings.gameSavedMessage)));
        press("OK");

        press("Give up");
        press("New Game");
        // The test waits for the new game's empty bottom cell so that the loaded values cannot be
        // left over from the old game.
        assertTrue(waitFor(() -> current() == game && game.board.grid[0][bottom] == 0));
        press("Main Menu");
        press("Load");
        assertTrue(waitFor(() -> current() == game && game.score == 345));
        assertEquals(3, game.level);
        assertEquals(2, game.board.grid[0][bottom]);
        assertEquals(3, game.board.grid[1][bottom]);
    }
}
