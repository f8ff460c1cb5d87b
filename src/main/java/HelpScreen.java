import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

/**
 * The help list: Objective, About, Scoring and Key Guide. Choosing an item shows its text, whose Ok
 * command brings the list back through Snakies.commandAction. startApp builds this screen before
 * its own Command fields exist, so the screen makes its Commands from the same UiStrings labels and
 * Snakies matches them by label.
 */
public class HelpScreen extends List implements CommandListener
{
    Snakies midlet;
    Command selectCommand;
    Command okCommand;

    public HelpScreen(Snakies midlet)
    {
        super(UiStrings.helpLabel, Choice.IMPLICIT, UiStrings.menuTitles, null);
        this.midlet = midlet;
        selectCommand = new Command(UiStrings.selectLabel, Command.ITEM, 1);
        okCommand = new Command(UiStrings.okLabel, Command.OK, 1);
        setSelectCommand(selectCommand);
        addCommand(new Command(UiStrings.backLabel, Command.BACK, 1));
        setCommandListener(this);
    }

    /**
     * Back goes on to the MIDlet, which shows the menu canvas.
     */
    public void commandAction(Command command, Displayable displayable)
    {
        if (command != selectCommand)
        {
            midlet.commandAction(command, displayable);
            return;
        }
        String text = null;
        switch (getSelectedIndex())
        {
            case UiStrings.MENU_OBJECTIVE:
                text = UiStrings.objectiveText;
                break;
            case UiStrings.MENU_ABOUT:
                text = UiStrings.aboutText;
                break;
            case UiStrings.MENU_SCORING:
                text = UiStrings.scoringText;
                break;
            case UiStrings.MENU_KEY_GUIDE:
                text = UiStrings.keyGuideText;
                break;
        }
        Form textForm = new Form(getString(getSelectedIndex()));
        textForm.append(text);
        textForm.addCommand(okCommand);
        textForm.setCommandListener(midlet);
        midlet.display.setCurrent(textForm);
    }
}
