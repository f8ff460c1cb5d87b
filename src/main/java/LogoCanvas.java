import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Menu canvas that draws the logo centred on a white background.
 */
public class LogoCanvas extends Canvas
{

    int logoX;
    int logoY;
    Image logoImage;
    boolean animating;
    int frame;

    public LogoCanvas()
    {
        try
        {
            try
            {
                // If loading fails, logoImage stays null. The size reads below then throw into the
                // outer catch, which leaves logoX and logoY at 0.
                logoImage = Image.createImage(SnakeCanvas.assetFolder + "/logo.png");

            } catch (Exception e)
            {
            }

                /// Resizes the logo according to the resolution
                if (SnakeCanvas.deviceType == SnakeCanvas.DEVICE_7650)
                {
                    // On deviceType 1 the logo is stretched to fill the canvas, so the centring
                    // below gives 0, 0.
                    logoImage = scaleImage(logoImage, getWidth(), getHeight());
                }


            //>>> The canvas middle is computed
            logoX = (getWidth() - logoImage.getWidth()) / 2;
            logoY = (getHeight() - logoImage.getHeight()) / 2;
            /// To avoid minus numbers
            if (logoY < 0)
            {
                logoY = 0;
            }

            animating = false;
            frame = 0;

        } catch (Exception e)
        {
        }

                    

    }

    public void paint(Graphics g)
    {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());

            //Draw logo
            g.drawImage(logoImage, logoX, logoY, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Nearest-neighbour scaling in two passes, first horizontal and then vertical, using 16.16
     * fixed-point steps. Example: for width 100 and newWidth 200, interval is 32768 (0.5) and r
     * starts at 16384. Target columns 0, 1 and 2 take source columns 0, 0 and 1.
     */
    public static Image scaleImage(Image sourceImage, int newWidth, int newHeight)
    {
        int width = sourceImage.getWidth();
        int height = sourceImage.getHeight();
        int r,
                interval;
        Image imageTmp,
                imageResult;
        Graphics g;

        // First, create a temporary image of size (newWidth x height)
        imageTmp = Image.createImage(newWidth, height);
        g = imageTmp.getGraphics();

        // Then copy each line from the original to the stretched version
        interval = (width << 16) / newWidth;
        r = interval / 2;

        for (int i = 0; i < newWidth; i++)
        {
            g.setClip(i, 0, 1, height);
            // 0x10 | 0x04 is TOP | LEFT. Each clip allows one column, and the source is shifted so
            // that column r >> 16 lands on column i.
            g.drawImage(sourceImage, i - (r >> 16), 0, 0x10 | 0x04);
            r += interval;
        }

        // Stretch vertically : create a final image of size (newWidth x newHeight)
        imageResult = Image.createImage(newWidth, newHeight);
        g = imageResult.getGraphics();

        interval = (height << 16) / newHeight;
        r = interval / 2;

        for (int i = 0; i < newHeight; i++)
        {
            g.setClip(0, i, newWidth, 1);
            g.drawImage(imageTmp, 0, i - (r >> 16), 0x10 | 0x04);
            r += interval;
        }

        return imageResult;
    }
}
