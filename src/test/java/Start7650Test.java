/*
 * Starts on a 7650 and checks that deviceType is 1 and that the menu canvas offers New Game and
 * High Scores but no Exit Game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class Start7650Test extends MidletRunner
{
    @Test
    public void the7650MenuOffersNoExit() throws Exception
    {
        start("7650");
        assertEquals(1, SnakeCanvas.deviceType);
        Vector labels = labels(midlet.menuCanvas);
        assertTrue(labels.toString(), labels.contains("New Game") && labels.contains("High Scores"));
        assertFalse(labels.contains("Exit Game"));
    }
}
