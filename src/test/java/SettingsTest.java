import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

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
        assertTrue(waitFor(() -> current() == midlet.menuCanvas));
        assertTrue(midlet.gameCanvas.professional);

        // The next start: Exit Game ends the MIDlet, and the host's launcher starts it again.
        press("Exit Game");
        press("Yes");
        assertTrue(waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet));
        SnakeCanvas.soundOn = true;
        SnakeCanvas.vibratorOn = true;
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        midlet = (Snakies) MIDletBridge.getCurrentMIDlet();
        assertTrue(midlet.gameCanvas.professional);
        assertFalse(SnakeCanvas.soundOn);
        assertFalse(SnakeCanvas.vibratorOn);
        assertTrue(midlet.optionsGroup.isSelected(0));
        assertFalse(midlet.optionsGroup.isSelected(1) || midlet.optionsGroup.isSelected(2));
    }
}
