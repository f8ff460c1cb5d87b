/*
 * Starts on a 7210 and checks that deviceType is 2, that the logo image is loaded and that the
 * menu canvas carries all five start commands, including the dotted Help and Settings labels.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class StartTest extends MidletRunner
{
    @Test
    public void startShowsTheMenuCanvasWithItsCommands() throws Exception
    {
        start("7210");
        assertEquals(2, SnakeCanvas.deviceType);
        assertTrue(midlet.menuCanvas.logoImage != null);
        Vector labels = labels(midlet.menuCanvas);
        assertTrue(labels.toString(), labels.contains("New Game") && labels.contains("High Scores")
                && labels.contains("Help. .") && labels.contains("Settings. .") && labels.contains("Exit Game"));
    }
}
