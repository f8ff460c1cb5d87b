import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator with no window, on a phone's device descriptor, and
 * hands keys and commands to it through the emulator, as a user's presses reach it. MIDP state
 * is static, so each test class runs in a JVM of its own.
 */
public abstract class MidletRunner
{
    static Snakies midlet;

    /** Starts the MIDlet and waits for its menu canvas. */
    static Snakies start(String phone) throws Exception
    {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "--device", "devices/" + phone + "/device.xml", "Snakies"});
        midlet = (Snakies) MIDletBridge.getCurrentMIDlet();
        if (!waitFor(() -> midlet.display != null && current() == midlet.menuCanvas))
        {
            throw new AssertionError("the menu canvas never showed");
        }
        return midlet;
    }

    static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static Displayable current()
    {
        return midlet.display.getCurrent();
    }

    static Vector commands(Displayable displayable) throws Exception
    {
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        return (Vector) getCommands.invoke(displayable);
    }

    /** The labels of the commands the displayable carries. */
    static Vector labels(Displayable displayable) throws Exception
    {
        Vector labels = new Vector();
        Vector commands = commands(displayable);
        for (int i = 0; i < commands.size(); i++)
        {
            labels.addElement(((Command) commands.elementAt(i)).getLabel());
        }
        return labels;
    }

    /** Presses the command of that label once the current screen carries it. */
    static void press(final String label) throws Exception
    {
        final Command[] found = new Command[1];
        final Displayable[] screen = new Displayable[1];
        boolean shown = waitFor(() -> {
            screen[0] = current();
            Vector commands = commands(screen[0]);
            for (int i = 0; i < commands.size(); i++)
            {
                if (((Command) commands.elementAt(i)).getLabel().equals(label))
                {
                    found[0] = (Command) commands.elementAt(i);
                }
            }
            return found[0] != null;
        });
        if (!shown)
        {
            throw new AssertionError("no command " + label + " on " + screen[0] + ": " + labels(screen[0]));
        }
        // Delivered on the UI thread, as a phone does, so it can't race the host's own command
        // bookkeeping when a screen has just been shown.
        midlet.display.callSerially(() -> display().commandAction(found[0], screen[0]));
    }

    static void key(int keyCode)
    {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
    }

    interface Condition
    {
        boolean holds() throws Exception;
    }

    /** Waits up to twenty seconds for the condition; false if it never held. */
    static boolean waitFor(Condition condition) throws Exception
    {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end)
        {
            if (condition.holds())
            {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.holds();
    }
}
