/*
 * Walks the help list on a 3510: choosing Key Guide opens its text form, Ok returns to the list
 * and Back returns to the menu canvas.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class HelpTest extends MidletRunner
{
    @Test
    public void helpShowsAnItemsTextAndReturns() throws Exception
    {
        start("3510");
        press("Help. .");
        assertTrue(waitFor(() -> current() == midlet.helpScreen));
        // The item is only marked here; the FIRE key below chooses it, and its key code comes from
        // the game canvas because each phone maps FIRE to its own code.
        midlet.helpScreen.setSelectedIndex(UiStrings.MENU_KEY_GUIDE, true);
        // The select key chooses the item.
        key(midlet.gameCanvas.getKeyCode(Canvas.FIRE));
        assertTrue(waitFor(() -> current() instanceof Form));
        Form text = (Form) current();
        assertEquals("Key Guide", text.getTitle());
        assertEquals(UiStrings.keyGuideText, ((StringItem) text.get(0)).getText());
        // The form's listener is Snakies.commandAction, which shows the help list again.
        press("Ok");
        assertTrue(waitFor(() -> current() == midlet.helpScreen));
        press("Back");
        assertTrue(waitFor(() -> current() == midlet.menuCanvas));
    }
}
