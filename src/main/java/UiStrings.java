/**
 * Holds every user-visible text as a public static field that the constructor fills, so each field
 * stays null until one instance has been built, and the rest of the program reads them through the
 * class. Command labels set here also serve as identifiers: the MIDlet matches commands by
 * comparing their labels with these fields by reference. This works because each field gets a
 * string literal, and Java interns literals. The remaining fields carry the help texts, the about
 * texts and the menu titles.
 */
public class UiStrings
{

    /// Used for UI labels
    public static final int MENU_OBJECTIVE = 0;
    /**
     * Together with MENU_OBJECTIVE, these are indices into menuTitles, which the constructor fills
     * in the same order.
     */
    public static final int MENU_ABOUT = 1;
    public static final int MENU_SCORING = 2;
    public static final int MENU_KEY_GUIDE = 3;

    /// Commands
    public static String okLabel;
    public static String settingsLabel;

    //canvas/menu
    public static String exitGameLabel;
    public static String resumeGameLabel;
    public static String doneLabel;

    public static String giveUpLabel;
    public static String highScoresLabel;
    public static String helpLabel;

    public static String backLabel;
    public static String mainMenuLabel;
    public static String yesLabel;
    public static String noLabel;
    public static String fastAnimationLabel;
    public static String professionalLabel;
    public static String soundsOnLabel;
    public static String vibratorOnLabel;

    public static String warningTitle;
    public static String exitConfirmText;
    public static String loadLabel;
    public static String saveLabel;
    public static String screenSaverLabel;
    public static String errorTitle;
    public static String saveErrorText;
    public static String gameSavedTitle;
    public static String gameSavedMessage;
    public static String saveErrorMessage;
    public static String noSavedGameText;
    public static String loadErrorText;
    public static String levelLabel;
    public static String lastLabel;
    public static String scoreLabel;
    public static String nextLabel;
    public static String pauseText;
    public static String gameOverText;
    /// Version
    public static final String versionString = "1.4";
    /**
     * Both version fields are compile-time constants joined into the about texts built in the
     * constructor.
     */
    public static final String buildNumber = "0";
    ///menu items
    public static String[] menuTitles = new String[4];
    public static String objectiveText;
    public static String scoringText;
    public static String keyGuideText;
    public static String gameName;
    public static String aboutTextShort;
    public static String aboutText;
    public static String nameEntryPrompt;
    public static String newScoreLabel;
    public static String newHighScoreLabel;
    //menu item
    public static String aboutLabel;
    public static String objectiveLabel;
    public static String keyGuideLabel;
    public static String scoringLabel;
    public static String[] extraMenuItems;
    public static String selectLabel;
    public static String newGameLabel;

    /**
     * A second instance assigns the same interned literals again, so labels already held by
     * existing commands keep matching.
     */
    public UiStrings()
    {
        // info constants
        objectiveText =
                "To access the MENU at any time press the Left soft key.\n"
                + "Snakies is a cool combination of Snake and Columns. \n"
                + " You have to maneuver the movement of the snake until "
                + "you land it in the right place, making lines of three or "
                + "more blocks of identical pieces which they disappear, "
                + "and along with them all similar neighbouring pieces. The "
                + "goal is to make the highest score, and in ordrer to "
                + "achieve this you have to keep your game as clean "
                + "as possible, allowing more space for more coming snakies.";
        scoringText =
                "On the first level: for each removed block you win 5 points. As you "
                + "advance in level this bonus will be increaed by 1 point for each level; "
                + "i.e. on the second level you win 6 points for each block, on the third 7 "
                + "points . . . etc.";
        keyGuideText =
                " (4) move the snakie to the left.\n"
                + " (6) move the snakie to the right.\n"
                + " (2) Move the snakie up.\n"
                + " (8) move the snakie down.\n"
                + " (*) Pause/resume the game";
        gameName = "Snakies ";
        // The short about text is built in three steps: the name line, a demo marker, then the
        // version, build and legal lines. gameName ends in a space, so two spaces come before
        // MIDlet in the name line.
        aboutTextShort =
                "Name: " + gameName + " MIDlet";
        aboutTextShort += "(DEMO)";
        aboutTextShort +=
                "\n Version: " + versionString
                + "\n Build: " + buildNumber
                + ".\n " + gameName + " is a column-like game. "
                + "This MIDlet is copyrighted to Acme Handheld 2002.\n"
                + "Web: www.acme-handheld.example.\n Email: support@acme-handheld.example\n"
                + "Warning: This computer program is protected by copyright law and international "
                + "treaties. Unauthorized reproduction or distribution of this program or any portion "
                + "of it may result in severe civil and criminal penalties and will be prosecuted to "
                + "the maximum extend possible under the law.";
        gameName = "Snakies ";
        // The build repeats the one above but leaves out the web and email line. Here the only
        // space between the game name and "is" is the one gameName carries.
        aboutText =
                "Name: " + gameName + " MIDlet";
        aboutText += "(DEMO)";
        aboutText +=
                "\n Version: " + versionString
                + "\n Build: " + buildNumber
                + ".\n " + gameName + "is a column-like game. "
                + "This MIDlet is copyrighted to Acme Handheld 2002.\n"
                + "Warning: This computer program is protected by copyright law and international "
                + "treaties. Unauthorized reproduction or distribution of this program or any portion "
                + "of it may result in severe civil and criminal penalties and will be prosecuted to "
                + "the maximum extend possible under the law.";
        // The slots follow the MENU_ constants: 0 objective, 1 about, 2 scoring, 3 key guide.
        menuTitles[0] = "Objective";
        menuTitles[1] = "About";
        menuTitles[2] = "Scoring";
        menuTitles[3] = "Key Guide";
        // The three-character limit appears only in this prompt text, and nothing in this class
        // enforces it.
        nameEntryPrompt = "Your name (max. 3 char):";
        newScoreLabel = "New Score";
        newHighScoreLabel = "New High Score(";
        okLabel = "Ok";
        selectLabel = "Select";

        // menu
        keyGuideLabel = "Keyguide";
        objectiveLabel = "Objective";
        aboutLabel = "About";
        scoringLabel = "Scoring";

        // Two labels with equal text would share one interned object, and a command could then
        // fall into the other command's branch, so each command label keeps distinct text.
        newGameLabel = "New Game";
        exitGameLabel = "Exit Game";
        resumeGameLabel = "Resume Game";
        doneLabel = "Done";
        giveUpLabel = "Give up";
        highScoresLabel = "High Scores";
        helpLabel = "Help. .";
        settingsLabel = "Settings. .";
        backLabel = "Back";
        mainMenuLabel = "Main Menu";
        yesLabel = "Yes";
        noLabel = "No";
        fastAnimationLabel = "Fast Animation";
        professionalLabel = "Professional";
        soundsOnLabel = "Sounds On";
        vibratorOnLabel = "Vibrator On";

        warningTitle = "Warning!";
        exitConfirmText = "You are about to exit the program! Are you sure?";
        loadLabel = "Load";
        saveLabel = "Save";
        screenSaverLabel = "Screen Saver";
        errorTitle = "Error";
        // saveErrorMessage below holds the same text, and the save handler shows saveErrorText.
        saveErrorText = "There was an error while trying to save the game!\n";
        gameSavedTitle = "Game Saved!";
        gameSavedMessage = "Your game was saved!\n";
        saveErrorMessage = "There was an error while trying to save the game!\n";
        noSavedGameText = "Currently there's no saved game\n";
        loadErrorText = "There was an error while trying to load the previous game!\n";
        levelLabel = "Level";
        lastLabel = "Last";
        scoreLabel = "Score";
        nextLabel = "Next";
        pauseText = "PAUSE";
        gameOverText = "GAME OVER";

    }

}
