/*
 * Checks the two pause keys and a system pause on a 7210: while paused the head's y stays the
 * same, and a second press, or pauseApp followed by startApp, sets the snake moving again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class PauseTest extends MidletRunner
{
    @Test
    public void zeroAndStarPauseAndResume() throws Exception
    {
        start("7210");
        final SnakeCanvas game = midlet.gameCanvas;
        press("New Game");
        // The snake starts above the board, so the test waits until its head reaches row 0.
        assertTrue(waitFor(() -> current() == game && game.snakeSegments[0].y >= 0));
        char[] keys = {'0', '*'};
        for (int i = 0; i < keys.length; i++)
        {
            key(keys[i]);
            assertTrue(waitFor(() -> game.paused && game.gameState == 0));
            final int y = game.snakeSegments[0].y;
            Thread.sleep(1500);
            // If y is unchanged after 1.5 s, the snake took no step while paused.
            assertEquals(y, game.snakeSegments[0].y);
            key(keys[i]);
            assertTrue(waitFor(() -> game.snakeSegments[0].y != y));
        }

        // The system pausing and resuming the MIDlet (pauseApp, then startApp) keeps the game.
        MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
        access.pauseApp();
        access.startApp();
        // The canvas is the same object, so the board, the score and the snake all survive the
        // system pause.
        assertSame(game, midlet.gameCanvas);
        assertSame(game, current());
        final int y = game.snakeSegments[0].y;
        assertTrue(waitFor(() -> game.snakeSegments[0].y != y));
    }
}
