import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SettingsTest extends MidletRunner
{
    @Test
    public void backSavesTheOptionsAndTheNextStartRestoresThem() throws Exception
    {
        start("7210");
        press("Settings. .");
        assertTrue(waitFor(() -> current() == midlet.settingsForm));
        // A new store starts with Sounds On and Vibrator On; the player turns them all round.
        assertTrue(midlet.optionsGroup.isSelected(1) && midlet.optionsGroup.isSelected(2));
        midlet.optionsGroup.setSelectedIndex(0, true);
        midlet.optionsGroup.setSelectedIndex(1, false);
        midlet.optionsGroup.setSelectedIndex(2, false);
        press("Back");
        assertTrue(waitFor(() -> current() == midlet.gameCanvas));
        assertTrue(midlet.gameState.doubleLevel);

        SnakeCanvas.soundMuted = true;
        SnakeCanvas.gameStarted = true;
        midlet.startApp();
        assertTrue(midlet.gameState.doubleLevel);
        assertFalse(SnakeCanvas.soundMuted);
        assertFalse(SnakeCanvas.gameStarted);
        assertTrue(midlet.optionsGroup.isSelected(0));
        assertFalse(midlet.optionsGroup.isSelected(1) || midlet.optionsGroup.isSelected(2));
    }
}
