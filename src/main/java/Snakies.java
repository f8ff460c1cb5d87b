/*
 * A MIDlet that builds every screen and command once and then sends all command events through one
 * listener, which switches screens and calls into the game canvas and the record storage. startApp
 * creates the label strings, the game canvas, the storage with its loaded settings, the help and
 * logo screens and the settings form, in an order where later steps read what earlier ones set.
 * commandAction tells commands apart by comparing their labels by identity with the shared
 * UiStrings fields. showPauseCommands and showMainMenuCommands swap the menu between its in-game
 * commands and its start commands.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

public class Snakies extends MIDlet implements CommandListener
{
    Display display;
    Form settingsForm;
    Command exitCommand, giveUpCommand, newGameCommand, unusedCommandG, spareCommand, helpCommand;
    Command resumeCommand, settingsCommand, highScoresCommand, backCommand, mainMenuCommand;
    Command yesCommand, noCommand, doneCommand;
    Command saveCommand, loadCommand;
    ChoiceGroup optionsGroup;
    RecordStorage recordStore;
    StringItem spacerItem;
    StringItem statusItem;
    SnakeCanvas gameCanvas;
    HelpScreen helpScreen;
    LogoCanvas menuCanvas;
    Form warningForm;
    UiStrings textConstants;

    /**
     * Runs once when the class is loaded, before the constructor.
     */
    static
    {
        /// Garbage collection
        System.gc();
    }

    public Snakies()
    {
    }

    /**
     * Settings are saved before the display is cleared and the MIDlet reports itself destroyed.
     * The flag is not read.
     */
    protected void destroyApp(boolean flag)
    {
        recordStore.saveSettings();
        display.setCurrent(null);
        notifyDestroyed();
    }

    protected void pauseApp()
    {
    }

    protected void startApp()
    {
        // startApp runs again when the MIDlet resumes after pauseApp: the screens and the game
        // stay as they are.
        if (display != null)
        {
            return;
        }
        try
        {
            /// Garbage collection
            System.gc();

            /// Init the UI labels, which the game canvas reads for its name form
            textConstants = new UiStrings();

            /// Init the game state canvas
            gameCanvas = new SnakeCanvas(this);

            /// Init the display with record store
            display = Display.getDisplay(this);
            // RecordStorage takes the game canvas, so gameCanvas must exist first. loadSettings
            // sets the fields that the settings group copies further down.
            recordStore = new RecordStorage(gameCanvas);
            recordStore.loadSettings();

            /// Initiate the help screen
            helpScreen = new HelpScreen(this);

            /// Initiate the commands
            exitCommand = new Command(UiStrings.exitGameLabel, Command.SCREEN, 2);
            // Labels are read from UiStrings statics, which stay null until the UiStrings
            // constructor above has run, so the commands must be built after it. Each label object
            // is also the key that commandAction compares against.
            resumeCommand = new Command(UiStrings.resumeGameLabel, Command.SCREEN, 0);
            doneCommand = new Command(UiStrings.doneLabel, Command.SCREEN, 1);
            giveUpCommand = new Command(UiStrings.giveUpLabel, Command.SCREEN, 1);
            newGameCommand = new Command(UiStrings.newGameLabel, Command.SCREEN, 0);
            highScoresCommand = new Command(UiStrings.highScoresLabel, Command.SCREEN, 3);
            helpCommand = new Command(UiStrings.helpLabel, Command.BACK, 1);
            settingsCommand = new Command(UiStrings.settingsLabel, Command.SCREEN, 2);
            backCommand = new Command(UiStrings.backLabel, Command.BACK, 1);

            mainMenuCommand = new Command(UiStrings.mainMenuLabel, Command.SCREEN, 1);
            yesCommand = new Command(UiStrings.yesLabel, Command.SCREEN, 1);
            noCommand = new Command(UiStrings.noLabel, Command.BACK, 1);
            saveCommand = new Command(UiStrings.saveLabel, Command.SCREEN, 2);
            loadCommand = new Command(UiStrings.loadLabel, Command.SCREEN, 2);

            //Init the main menu
            menuCanvas = new LogoCanvas();

            //Init the settings form
            settingsForm = new Form("");

            //Init settings commands
            settingsForm.addCommand(backCommand);
            settingsForm.setCommandListener(this);

            //Init the settings items and commands
            if (SnakeCanvas.deviceType == SnakeCanvas.DEVICE_7210 || SnakeCanvas.deviceType == SnakeCanvas.DEVICE_3510)
            {
                // The order of items fixes the indices the Back handler reads: 0 professional, 1
                // sound, 2 vibrator. Each box starts checked from the values loadSettings set.
                String items[] = {UiStrings.professionalLabel, UiStrings.soundsOnLabel, UiStrings.vibratorOnLabel};

                optionsGroup = new ChoiceGroup(UiStrings.settingsLabel, Choice.MULTIPLE, items, null);
                optionsGroup.setSelectedIndex(0, gameCanvas.professional);
                optionsGroup.setSelectedIndex(1, SnakeCanvas.soundOn);
                optionsGroup.setSelectedIndex(2, SnakeCanvas.vibratorOn);
            } else if (SnakeCanvas.deviceType == SnakeCanvas.DEVICE_7650)
            {
                // This device type has no vibrator box, so index 2 does not exist and the Back
                // handler reads only 0 and 1.
                String items[] = {UiStrings.professionalLabel, UiStrings.soundsOnLabel};

                optionsGroup = new ChoiceGroup(UiStrings.settingsLabel, Choice.MULTIPLE, items, null);
                optionsGroup.setSelectedIndex(0, gameCanvas.professional);
                optionsGroup.setSelectedIndex(1, SnakeCanvas.soundOn);
            } else
            {
                // Any other device type offers only the professional box, at index 0.
                String items[] = {UiStrings.professionalLabel};

                optionsGroup = new ChoiceGroup(UiStrings.settingsLabel, Choice.MULTIPLE, items, null);
                optionsGroup.setSelectedIndex(0, gameCanvas.professional);
            }

            //Add the group to the form
            settingsForm.append(optionsGroup);

            //Create a spacer item
            spacerItem = new StringItem(null, "");


            helpScreen = new HelpScreen(this);

            /// The main menu is started
            gameCanvas.addCommand(mainMenuCommand);
            gameCanvas.setCommandListener(this);
            // The game is started here, but the menu is what the display shows first.
            gameCanvas.startGame();

            // On the DEVICE_7650 type the menu gets no exit command.
            if (SnakeCanvas.deviceType != SnakeCanvas.DEVICE_7650)
            {
                menuCanvas.addCommand(exitCommand);
            }

            menuCanvas.addCommand(newGameCommand);
            menuCanvas.addCommand(highScoresCommand);
            menuCanvas.addCommand(helpCommand);
            menuCanvas.addCommand(settingsCommand);
            menuCanvas.addCommand(loadCommand);

            menuCanvas.setCommandListener(this);

            /// Set the display to the menu
            display.setCurrent(menuCanvas);

        } catch (Exception e)
        {
            // The MIDlet can't run half built: the failure goes to the host, which ends it.
            throw new RuntimeException(e.toString());
        }
    }

/**
 * Dispatches on the command label with ==, so a command matches only when its label is the same
 * String object stored in UiStrings. Branches are tried from top to bottom, and the first match
 * wins.
 */
public void commandAction(Command command, Displayable displayable)
{
    String s = command.getLabel();

    if (s == UiStrings.okLabel)
    {
        // Ok returns to the help screen.
        display.setCurrent(helpScreen);
    } else if (s == UiStrings.highScoresLabel)
    {
        // The scroll offset is reset to the screen height before the scores are shown. Done takes
        // the same path below.
        gameCanvas.scrollOffset = gameCanvas.screenHeight;
        gameCanvas.showHighScores();
        display.setCurrent(gameCanvas);
    } else if (s == UiStrings.mainMenuLabel)
    {
        display.setCurrent(menuCanvas);
    } else if (s == UiStrings.doneLabel)
    {
        gameCanvas.scrollOffset = gameCanvas.screenHeight;
        gameCanvas.showHighScores();
        display.setCurrent(gameCanvas);
    } else if (s == UiStrings.exitGameLabel)
    {
        // A new confirmation form is built on each Exit, and its Yes and No commands come back
        // through this same listener.
        Form exitWarningForm = new Form(UiStrings.warningTitle);
        exitWarningForm.append(new StringItem("", UiStrings.exitConfirmText));
        exitWarningForm.addCommand(noCommand);
        exitWarningForm.addCommand(yesCommand);
        exitWarningForm.setCommandListener(this);
        display.setCurrent(exitWarningForm);
    } else if (s == UiStrings.yesLabel)
    {
        // Goes straight through destroyApp, which saves the settings and ends the MIDlet.
        destroyApp(false);
    } else if (s == UiStrings.noLabel)
    {
        display.setCurrent(menuCanvas);
        // Declining to exit also writes the current settings.
        recordStore.saveSettings();
        display.setCurrent(menuCanvas);
    } else if (s == UiStrings.newGameLabel)
    {
        //Reset the grid
        gameCanvas.resetGame();

        // Switches the menu to the in-game commands before the canvas is shown, so going back to
        // the menu offers Resume, Give up and Save instead of New Game and High Scores.
        showPauseCommands();

        display.setCurrent(gameCanvas);
    } else if (s == UiStrings.giveUpLabel)
    {
        //Back to the main menu
        showMainMenuCommands();

        // Restores the start commands and leaves the game state as it was.
        display.setCurrent(menuCanvas);
    } else if (s == UiStrings.resumeGameLabel)
    {
        // Resume only shows the canvas again.
        display.setCurrent(gameCanvas);
    } else if (s == UiStrings.giveUpLabel)
    {
        showMainMenuCommands();
        display.setCurrent(menuCanvas);
    } else if (s == UiStrings.saveLabel)
    {
        // Display.setCurrent with a lone Alert returns to the screen that was current once the
        // alert is dismissed.
        if (recordStore.saveGrid(gameCanvas.board.columns, gameCanvas.board.rows, gameCanvas.board.grid))
        {
            display.setCurrent(new Alert(UiStrings.gameSavedTitle, UiStrings.gameSavedMessage, null, AlertType.INFO));
        } else
        {
            display.setCurrent(new Alert(UiStrings.errorTitle, UiStrings.saveErrorText, null, AlertType.ERROR));
        }
    } else if (s == UiStrings.loadLabel)
    {
        // A store that exists but holds no record also gets the no-saved-game alert.
        if (!recordStore.hasSavedGrid())
        {
            display.setCurrent(new Alert(UiStrings.errorTitle, UiStrings.noSavedGameText, null, AlertType.ERROR));
            return;
        }
        // A loaded game starts as a new one does, then takes the saved board, score and level.
        commandAction(newGameCommand, displayable);
        // The recursive call has already reset the game, switched the commands and shown the
        // canvas. loadGrid then overwrites the board, score and level in place.
        if (recordStore.loadGrid(gameCanvas.board.grid))
        {
            // Redraws the board into the canvas buffer and redraws the panel, so the loaded cells,
            // score and level appear.
            gameCanvas.board.draw(gameCanvas.bufferGraphics);
            gameCanvas.drawPanel();
        } else
        {
            // Because loadGrid fills the grid in place, a failure part way can leave a mix of
            // reset and loaded cells. The alert returns to the game canvas when dismissed.
            display.setCurrent(new Alert(UiStrings.errorTitle, UiStrings.loadErrorText, null, AlertType.ERROR), gameCanvas);
        }
    } else if (s == UiStrings.helpLabel)
    {
        display.setCurrent(helpScreen);
    } else if (s == UiStrings.settingsLabel)
    {
        display.setCurrent(settingsForm);
    } else if (s == UiStrings.backLabel)
    {
        // Reads the boxes back with the same device-type branches and indices that built
        // optionsGroup in startApp, then saves the settings before returning to the menu.
        if (SnakeCanvas.deviceType == SnakeCanvas.DEVICE_7210 || SnakeCanvas.deviceType == SnakeCanvas.DEVICE_3510)
        {
            gameCanvas.professional = optionsGroup.isSelected(0);
            SnakeCanvas.soundOn = optionsGroup.isSelected(1);
            SnakeCanvas.vibratorOn = optionsGroup.isSelected(2);
        } else if (SnakeCanvas.deviceType == SnakeCanvas.DEVICE_7650)
        {
            gameCanvas.professional = optionsGroup.isSelected(0);
            SnakeCanvas.soundOn = optionsGroup.isSelected(1);
        } else
        {
            gameCanvas.professional = optionsGroup.isSelected(0);
        }

        recordStore.saveSettings();
        display.setCurrent(menuCanvas);
    }
}

/**
 * Shows the in-game command set. showMainMenuCommands undoes it. In MIDP, adding a command that is
 * already present has no effect.
 */
public void showPauseCommands()
{
    gameCanvas.addCommand(giveUpCommand);
    menuCanvas.addCommand(giveUpCommand);
    menuCanvas.addCommand(resumeCommand);
    menuCanvas.addCommand(saveCommand);
    menuCanvas.removeCommand(newGameCommand);
    menuCanvas.removeCommand(highScoresCommand);
}

/**
 * Reverses showPauseCommands command for command. Removing a command that is not present has no
 * effect, so calling this twice in a row leaves the same state.
 */
public void showMainMenuCommands()
{
    gameCanvas.removeCommand(giveUpCommand);
    menuCanvas.removeCommand(giveUpCommand);
    menuCanvas.removeCommand(resumeCommand);
    menuCanvas.removeCommand(saveCommand);
    menuCanvas.addCommand(newGameCommand);
    menuCanvas.addCommand(highScoresCommand);
}

/**
 * Shows the logo menu without changing which commands it carries.
 */
public void showMenu()
{
    display.setCurrent(menuCanvas);
}
}
