/*
 * Checks that '#' in a running game gives the menu canvas its in-game commands, and that Give up
 * brings back the start commands.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class InGameMenuTest extends MidletRunner
{
    @Test
    public void poundShowsResumeAndGiveUp() throws Exception
    {
        start("3510");
        final SnakeCanvas game = midlet.gameCanvas;
        press("New Game");
        assertTrue(waitFor(() -> current() == game));
        key('#');
        // The same menu canvas object serves both menus; only the labels of its commands differ.
        assertTrue(waitFor(() -> current() == midlet.menuCanvas));
        Vector labels = labels(midlet.menuCanvas);
        assertTrue(labels.toString(), labels.contains("Resume Game") && labels.contains("Give up"));
        assertFalse(labels.contains("New Game") || labels.contains("High Scores"));

        press("Resume Game");
        assertTrue(waitFor(() -> current() == game));
        key('#');
        press("Give up");
        // The wait also looks for New Game because the menu canvas was already current before Give
        // up, so the screen check alone would pass at once.
        assertTrue(waitFor(() -> current() == midlet.menuCanvas && labels(midlet.menuCanvas).contains("New Game")));
        labels = labels(midlet.menuCanvas);
        assertTrue(labels.contains("High Scores"));
        assertFalse(labels.contains("Resume Game") || labels.contains("Give up"));
    }
}
