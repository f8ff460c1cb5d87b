/*
 * Drives Exit Game on a T720: No brings back the menu canvas, and Yes ends the MIDlet after it
 * writes the professional flag to the settings record.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends MidletRunner
{
    @Test
    public void noReturnsToTheMenuAndYesSavesAndEnds() throws Exception
    {
        start("T720");
        press("Exit Game");
        // The title is compared by reference, so it must be the UiStrings object itself.
        assertTrue(waitFor(() -> current() instanceof Form && ((Form) current()).getTitle() == UiStrings.warningTitle));
        press("No");
        assertTrue(waitFor(() -> current() == midlet.menuCanvas));

        midlet.gameCanvas.professional = true;
        press("Exit Game");
        press("Yes");
        assertTrue(waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet));
        byte[] settings = RecordStore.openRecordStore("Snakies", false).getRecord(1);
        // Byte 3 of record 1 holds the professional flag that was set just before Exit Game.
        assertEquals(1, settings[3]);
    }
}
