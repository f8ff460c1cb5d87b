import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// ============================================================
// BIT MAP FONT  -  renders text using a fixed-width bitmap font
// ============================================================
public class BitmapFont {

  // Character cell size in pixels  (set per platform)
  public static int charWidth  = 0;
  public static int charHeight = 0;

  private int spacing = 0;

  static Image fontImage;

  /**
   * charWidth and charHeight are static, so every construction resets them for all instances. An
   * unlisted deviceType leaves them 0, and the zero-width clip draws nothing.
   */
  public BitmapFont() {
    try {
      fontImage = Image.createImage(SnakeCanvas.assetFolder + "/myfont.png");

      if (SnakeCanvas.deviceType == SnakeCanvas.DEVICE_3510) {
        charWidth  = 4;
        charHeight = 5;
      } else if (SnakeCanvas.deviceType == SnakeCanvas.DEVICE_7210
          || SnakeCanvas.deviceType == SnakeCanvas.DEVICE_7650) {
        charWidth  = 6;
        charHeight = 7;
      } else if (SnakeCanvas.deviceType == SnakeCanvas.DEVICE_T720) {
        charWidth  = 6;
        charHeight = 7;
      }
    } catch (IOException e) {
    }
  }

  // ----------------------------------------------------------
  // DRAW TEXT – draw a string left to right starting at startX,
  // optionally padding to `minChars` using leading '0' characters.
  //   g         – Graphics context to draw on
  //   text      – the string to render
  //   startX    – left edge of the text field in pixels
  //   startY    – top edge in pixels
  //   minChars  – minimum number of characters (0 = no padding)
  // ----------------------------------------------------------
  public void drawText(Graphics g, String text, int startX, int startY, int minChars) {
    try {
      int originalX = startX;
      // Upper-casing lets lower-case letters use the same glyphs.
      String padded = text.toUpperCase();

      if (minChars > 0 && padded.length() < minChars) {
        while (padded.length() < minChars) {
          // "7" with minChars 3 becomes "007".
          padded = "0" + padded;
        }
      }

      // Characters outside the handled ranges draw nothing but still advance startX, so they act
      // as spaces.
      byte[] chars = padded.getBytes();

      for (int i = 0; i < chars.length; i++) {
        g.setClip(startX, startY, charWidth, charHeight);

        // Glyph index is ch - '0'; ':' is glyph 10. With width 6, '5' at i = 2 is drawn at
        // originalX - 18, placing sheet x 30 at startX = originalX + 12.
        if (chars[i] >= '0' && chars[i] <= ':') {
          // Digits '0'-'9' and ':'
          g.drawImage(fontImage, originalX + (i - chars[i] + '0') * charWidth, startY, 20);
        } else if (chars[i] >= 'A' && chars[i] <= 'H') {
          // Letters 'A'-'H' follow the 11 digit glyphs
          g.drawImage(fontImage, originalX + (i - chars[i] + 'A' - 11) * charWidth, startY, 20);
        } else if (chars[i] >= 'I' && chars[i] <= 'Z') {
          // Letters 'I'-'Z'; offset places them on the second row of the sheet
          g.drawImage(fontImage, originalX + (i - chars[i] + 'I') * charWidth,
                     startY - charHeight, 20);
        }

        startX += charWidth;
      }
    } catch (Exception e) {
    }
  }
}
