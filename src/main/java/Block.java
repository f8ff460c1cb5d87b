import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// ============================================================
// BLOCK  -  a single tile (cell) within a game piece
// ============================================================
public class Block {

  // Static tile-sheet dimensions (configured in loadTiles based on device type)
  public static int tileCount = 20;
  public static int tileWidth  = 12;
  public static int tileHeight = 12;

  // Per-instance pixel offsets within the piece bounding box
  int x;
  int y;

  byte type;

  static Image tileSheet;

  public Block(int colorType) {
    type = (byte) colorType;
  }

  // ----------------------------------------------------------
  // LOAD TILES – load the tile sprite sheet and walk its layout
  // ----------------------------------------------------------
  public static void loadTiles() {
    try {
      tileSheet = null;
      int tiles = 0;

      // Any other deviceType leaves tileSheet null. The walk below then throws, and the catch
      // leaves the tile sizes and tileCount as they were.
      if (SnakeCanvas.deviceType == SnakeCanvas.DEVICE_7210) {
        tileSheet = Image.createImage(SnakeCanvas.assetFolder + "/12x12pc.png");
        tileWidth  = 12;
        tileHeight = 12;
      } else if (SnakeCanvas.deviceType == SnakeCanvas.DEVICE_7650) {
        tileSheet = Image.createImage(SnakeCanvas.assetFolder + "/16x16pc.png");
        tileWidth  = 16;
        tileHeight = 16;
      } else if (SnakeCanvas.deviceType == SnakeCanvas.DEVICE_3510) {
        tileSheet = Image.createImage(SnakeCanvas.assetFolder + "/8x8pc.png");
        tileWidth  = 8;
        tileHeight = 8;
      } else if (SnakeCanvas.deviceType == SnakeCanvas.DEVICE_T720) {
        tileSheet = Image.createImage(SnakeCanvas.assetFolder + "/12x12pc.png");
        tileWidth  = 12;
        tileHeight = 12;
      }

      // Walk the sheet layout (columns × rows, +1 pixel gap each); the counter stays 0
      int x = 0;
      int y = 0;
      System.gc();
      do {
        x += tileWidth + 1;
        if (x > tileSheet.getWidth()) {
          x = 0;
          y += tileHeight + 1;
        }
      } while (y < tileSheet.getHeight());

      tileCount = tiles;
      System.gc();
    } catch (Exception e) {
    }
  }

  // ----------------------------------------------------------
  // DRAW – render this block at its current position
  // ----------------------------------------------------------
  public void draw(Graphics g) {
    g.setColor(0);
    g.setClip(x, y, tileWidth, tileHeight);
    g.clipRect(0, 0, SnakeCanvas.screenWidth, SnakeCanvas.playHeight);
    // Offsets are relative to the origin drawPiece set. Type 2 with 12-pixel tiles shifts the
    // sheet 13 pixels left, so that tile's column falls inside the clip.
    g.drawImage(tileSheet, x - (type - 1) * (tileWidth + 1), y, 20);
  }

  // ----------------------------------------------------------
  // ERASE – redraw the background image over this block's area
  // ----------------------------------------------------------
  public void erase(Graphics g) {
    g.setClip(x, y, tileWidth, tileHeight);
    g.clipRect(0, 0, SnakeCanvas.screenWidth, SnakeCanvas.playHeight);
    // Subtracting the current translation puts the background's top-left at boardOffsetX/Y in
    // device coordinates. The patch under the block therefore matches the full background wherever
    // the origin is.
    g.drawImage(SnakeCanvas.backgroundImage, -g.getTranslateX() + SnakeCanvas.boardOffsetX,
                -g.getTranslateY() + SnakeCanvas.boardOffsetY, 20);
  }

  // ----------------------------------------------------------
  // DRAW TILE – draw a single tile at an arbitrary cell position (col, row).
  // ----------------------------------------------------------
  public static void drawTile(Graphics g, int col, int row, int tileIndex) {
    try {
      g.setClip(col * tileWidth, row * tileHeight, tileWidth, tileHeight);
      // Unlike Board.draw, the clip here has no one-pixel offset.
      g.drawImage(tileSheet, col * tileWidth - (tileIndex - 1) * (tileWidth + 1),
                  row * tileHeight, 20);
    } catch (Exception e) {
    }
  }

  // ----------------------------------------------------------
  // CROP – crop a sub-region of the given image into a new offscreen Image.
  // ----------------------------------------------------------
  public static Image cropImage(Image src, int srcX, int srcY, int w, int h) {
    Image result = null;
    try {
      // Image.createImage rejects a non-positive width or height; the catch then makes this return
      // null.
      result = Image.createImage(w, h);
      result.getGraphics().drawImage(src, -srcX, -srcY, 20);
    } catch (Exception e) {
    }
    return result;
  }
}
