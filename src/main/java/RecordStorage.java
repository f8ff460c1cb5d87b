/*
 * Persists game data in two MIDP record stores, each holding a single record with id 1. Settings
 * live in "Snakies" as a fixed 15-byte record whose first four bytes are the level and the sound,
 * vibrator and professional flags. The constructor seeds that record once, and saveSettings and
 * loadSettings then overwrite and read it. The board lives in "Grid" as one byte per cell,
 * followed by the score as seven decimal digits and then the level. Every method opens its store
 * by name with create set to true and catches all exceptions rather than throwing them.
 */
import javax.microedition.rms.RecordStore;

public class RecordStorage
{

    /**
     * The canvas whose level, score, professional flag and board are read when saving and written
     * when loading.
     */
    SnakeCanvas gameCanvas;
    /// Fixed size for settings records
    private static final int RECORD_SIZE = 15;

    /**
     * Creates the settings store on first run. Record ids start at 1 in a fresh store, so the
     * record added here is the one that setRecord(1, ...) and getRecord(1, ...) later address.
     */
    public RecordStorage(SnakeCanvas gameCanvas)
    {
        this.gameCanvas = gameCanvas;

        RecordStore store = null;
        try
        {
            /// Try to open it first
            store = RecordStore.openRecordStore("Snakies", true);

            /// Add new record to it if it doesn't have one
            if (store.getNumRecords() < 1)
            {
                // Default record: level 0, sound on, vibrator on, professional off, in the byte
                // order loadSettings reads. Bytes not written stay 0.
                byte[] data = new byte[RECORD_SIZE];
                int p = 0;

                data[p++] = 0;
                data[p++] = 0x01;
                data[p++] = 0x01;
                data[p++] = 0;
                data[p++] = 0x01;

                /// Default settings
                SnakeCanvas.soundOn = true;
                SnakeCanvas.vibratorOn = true;
                gameCanvas.professional = false;

                store.addRecord(data, 0, data.length);
            }

            // Closed here; each later method reopens the store by name.
            store.closeRecordStore();
        } catch (Exception e)
        { /* Null means no valid store, suppress any errors */
        }
    }

    /**
     * Writes level, sound, vibrator and professional as bytes 0 to 3 of a new 15-byte record and
     * replaces record 1. The method returns false on every path, success included.
     */
    public boolean saveSettings()
    {
        RecordStore store = null;
        try
        {

            store = RecordStore.openRecordStore("Snakies", true);

            byte[] data = new byte[RECORD_SIZE];

            int p = 0;

            /// The game level
            data[p++] = (byte) gameCanvas.level;

            // Booleans are stored as 1 or 0, and loadSettings treats only 1 as true.
            if (SnakeCanvas.soundOn)
            {
                data[p++] = (byte) 1;
            } else
            {
                data[p++] = (byte) 0;
            }

            if (SnakeCanvas.vibratorOn)
            {
                data[p++] = (byte) 1;
            } else
            {
                data[p++] = (byte) 0;
            }

            if (gameCanvas.professional)
            {
                data[p++] = (byte) 1;
            } else
            {
                data[p++] = (byte) 0;
            }

            // setRecord needs record 1 to exist already, which the constructor provides. If it is
            // missing, the exception is swallowed and the stored settings stay as they were.
            store.setRecord(1, data, 0, data.length);
        } catch (Exception e)
        { /* Errors are ignored */
        } finally
        {
            try
            {
                if (store != null)
                {
                    store.closeRecordStore();
                }
            } catch (Exception e)
            {
            }
        }

        return false;
    }

    /**
     * Copies the four setting bytes back into the canvas and into the static sound and vibrator
     * flags. It returns true on every path, including an empty store and a read error; fields not
     * reached before a failure keep their current values.
     */
    public boolean loadSettings()
    {
        RecordStore store = null;
        try
        {

            store = RecordStore.openRecordStore("Snakies", true);

            byte[] data = new byte[RECORD_SIZE];

            /// Check that there is data
            if (store.getNumRecords() < 1)
            {
                /// Clean up and leave
                store.closeRecordStore();
                return true;
            }

            /// Get the data
            store.getRecord(1, data, 0);

            int p = 0;

            // The byte is signed, so only levels from 0 to 127 come back as saved; a level saved
            // as 200 reads back as -56.
            gameCanvas.level = data[p++];

            /// Sounds, vibrator and Professional
            if (data[p++] == 1)
            {
                SnakeCanvas.soundOn = true;
            } else
            {
                SnakeCanvas.soundOn = false;
            }

            if (data[p++] == 1)
            {
                SnakeCanvas.vibratorOn = true;
            } else
            {
                SnakeCanvas.vibratorOn = false;
            }

            if (data[p++] == 1)
            {
                gameCanvas.professional = true;
            } else
            {
                gameCanvas.professional = false;
            }

            store.closeRecordStore();

            return true;

        } catch (Exception e)
        { /* Errors are ignored */

            return true;
        }

    }

    /**
     * Stores sizeX * sizeY cells column by column, with cell (x, y) at index x * sizeY + y, then
     * the score and the level. The buffer of (sizeX + 1) * (sizeY + 1) + 10 bytes always has room
     * for the 8 trailing bytes. For a 10 by 8 grid it is 109 bytes: cells fill 0 to 79, digits 80
     * to 86, the level 87, and the rest stays 0.
     */
    public boolean saveGrid(int sizeX, int sizeY, byte[][] grid)
    {
        RecordStore store = null;
        try
        {

            store = RecordStore.openRecordStore("Grid", true);

            byte[] data = new byte[(sizeX + 1) * (sizeY + 1) + 10];

            int p = 0;

            for (int x = 0; x < sizeX; x++)
            {
                for (int y = 0; y < sizeY; y++)
                {
                    data[p++] = grid[x][y];
                }
            }

            /// Add the score to the storing data
            int number = gameCanvas.score;
            // Seven decimal digits, least significant first, and each step drops the digit just
            // written. A score of 1234 becomes 4, 3, 2, 1, 0, 0, 0, and only the low seven digits
            // of a larger score are kept.
            data[p++] = (byte) (number % 10);
            number = (number - number % 10) / 10;
            data[p++] = (byte) (number % 10);
            number = (number - number % 10) / 10;
            data[p++] = (byte) (number % 10);
            number = (number - number % 10) / 10;
            data[p++] = (byte) (number % 10);
            number = (number - number % 10) / 10;
            data[p++] = (byte) (number % 10);
            number = (number - number % 10) / 10;
            data[p++] = (byte) (number % 10);
            number = (number - number % 10) / 10;
            data[p++] = (byte) (number % 10);
            number = (number - number % 10) / 10;

            /// The current game level is stored
            data[p++] = (byte) gameCanvas.level;

            /// Check if a record already exists
            if (store.getNumRecords() < 1)
            {
                /// Set the first time
                store.addRecord(data, 0, data.length);
            } else
            {
                // Overwrites the single saved game, so only one game is kept at a time.
                store.setRecord(1, data, 0, data.length);
            }

            // The finally block still closes the store before this value reaches the caller.
            return true;
        } catch (Exception e)
        { /* Return false on error */
        } finally
        {
            try
            {
                if (store != null)
                {
                    store.closeRecordStore();
                }
            } catch (Exception e)
            {
            }
        }

        return false;
    }

    /**
     * Opening with create set to true makes an empty "Grid" store if none exists, so the answer
     * rests only on the record count. The store is closed in finally before either result is
     * returned.
     */
    public boolean hasSavedGrid()
    {
        RecordStore store = null;
        try
        {
            store = RecordStore.openRecordStore("Grid", true);

            /// Check that there is data
            if (store.getNumRecords() >= 1)
            {
                return true;
            } else
            {
                return false;
            }

        } catch (Exception e)
        {
            return false;
        } finally
        {
            try
            {
                if (store != null)
                {
                    store.closeRecordStore();
                }
            } catch (Exception e)
            {
            }
        }

    }

    /**
     * The cell count comes from gameCanvas.board columns and rows. These must equal the sizes used
     * when saving, or the cells, score and level are read from shifted positions.
     */
    public boolean loadGrid(byte[][] grid)
    {
        RecordStore store = null;
        try
        {

            store = RecordStore.openRecordStore("Grid", true);

            // Uses the same size formula as saveGrid, so the buffer matches the saved record
            // length when the board dimensions are unchanged.
            byte[] data = new byte[(gameCanvas.board.columns + 1) * (gameCanvas.board.rows + 1) + 10];

            /// Check that there is data
            if (store.getNumRecords() < 1)
            {
                /// Clean up and leave
                return false;
            }

            /// Get the data
            store.getRecord(1, data, 0);

            int p = 0;

            int columns = gameCanvas.board.columns;
            int rows = gameCanvas.board.rows;

            // Reads cells back in the same column-major order that saveGrid wrote them.
            for (int c = 0; c < columns; c++)
            {
                for (int r = 0; r < rows; r++)
                {
                    grid[c][r] = data[p++];
                }
            }

            int number = 0;

            // Java evaluates operands left to right, so each p++ takes the next digit in the order
            // saveGrid wrote them. The digits 4, 3, 2, 1, 0, 0, 0 rebuild 1234.
            number = number + data[p++] + 10 * data[p++] + 100 * data[p++] + 1000 * data[p++] + 10000 * data[p++] + 100000 * data[p++] + 1000000 * data[p++];
            gameCanvas.score = number;
            /// Set the current game level
            gameCanvas.level = data[p++];

            // grid is filled in place, so the caller must pass an array of at least columns by
            // rows.
            return true;

        } catch (Exception e)
        { /* Return false on error */



        } finally
        {
            try
            {
                if (store != null)
                {
                    store.closeRecordStore();
                }
            } catch (Exception e)
            {
            }
        }

        return false;
    }

}
