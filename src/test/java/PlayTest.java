import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayTest extends MidletRunner
{
    @Test
    public void snakeMovesLandsClearsAndSurvivesSidewaysStartAndFire() throws Exception
    {
        start("7210");
        final SnakeCanvas game = midlet.gameCanvas;
        press("New Game");
        assertTrue(waitFor(() -> current() == game));

        // It enters from the top, one cell a step, lands on the bottom and the next one spawns.
        final Piece first = game.activeWorm;
        for (int a = 0; a < 3; a++)
        {
            game.snakeSegments[a].type = (byte) (a + 1);
        }
        assertTrue(waitFor(() -> game.snakeSegments[0].y == Block.tileHeight));
        assertTrue(waitFor(() -> game.snakeSegments[0].y == 2 * Block.tileHeight));
        assertTrue(waitFor(() -> game.activeWorm != first));
        assertEquals(1, game.board.grid[first.blocks[2].x / Block.tileWidth][game.board.rows - 1]);

        // Three equal blocks in a line clear, each worth 5 + (level - 1).
        game.level = 3;
        for (int c = 0; c < 3; c++)
        {
            game.board.grid[c][game.board.rows - 1] = 4;
        }
        for (int a = 0; a < 3; a++)
        {
            game.snakeSegments[a].type = (byte) (a + 1);
        }
        final int score = game.score;
        assertTrue(waitFor(() -> game.score != score));
        assertEquals(score + 3 * 7, game.score);
        assertEquals(0, game.board.grid[0][game.board.rows - 1]);

        // 4 and 8 steer it; FIRE then turns it a quarter turn, and the game goes on.
        assertTrue(waitFor(() -> game.snakeSegments[2].y >= 0));
        display().keyPressed(Canvas.KEY_NUM4);
        assertTrue(waitFor(() -> game.snakeSegments[0].x <= 3 * Block.tileWidth));
        display().keyReleased(Canvas.KEY_NUM4);
        display().keyPressed(Canvas.KEY_NUM8);
        assertTrue(waitFor(() -> game.snakeSegments[0].y > game.snakeSegments[1].y));
        display().keyReleased(Canvas.KEY_NUM8);
        final Piece current = game.activeWorm;
        int col = 99;
        int row = 99;
        for (int a = 0; a < 3; a++)
        {
            col = Math.min(col, game.snakeSegments[a].x / Block.tileWidth);
            row = Math.min(row, game.snakeSegments[a].y / Block.tileHeight);
        }
        key(game.getKeyCode(Canvas.FIRE));
        assertTrue(waitFor(() -> !game.turnWorm));
        Thread.sleep(100);
        // Turned in its own three cells, and at most one step on from there
        for (int a = 0; a < 3; a++)
        {
            assertTrue(Math.abs(game.snakeSegments[a].x / Block.tileWidth - col - 1) <= 2);
            assertTrue(Math.abs(game.snakeSegments[a].y / Block.tileHeight - row - 1) <= 2);
        }
        assertTrue(waitFor(() -> game.activeWorm != current));
        assertTrue(game.gameThread.isAlive());

        // A sideways key held as a new game starts, while the snake is still above the board,
        // does not stop the game.
        press("Give up");
        press("New Game");
        assertTrue(waitFor(() -> current() == game));
        final Piece held = game.activeWorm;
        display().keyPressed(Canvas.KEY_NUM6);
        assertTrue(waitFor(() -> game.activeWorm != held));
        display().keyReleased(Canvas.KEY_NUM6);
        final Piece next = game.activeWorm;
        assertTrue(waitFor(() -> game.activeWorm != next));
        assertTrue(game.gameThread.isAlive());
    }
}
