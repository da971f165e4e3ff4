/*
 * A label showing an image, optionally painted with a constant translucency set through setAlpha.
 */
package ru.cymelio.launcher.gui.components;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class ImageLabel extends JLabel
{
    /**
     * Separate from Swing's opaque property; while true, paint leaves the graphics composite
     * alone.
     */
    private boolean opaque = true;
    private float alpha = 1.0F;

    public ImageLabel(String url)
    {
        this(loadImage(url));
    }

    public void setImage(String url)
    {
        setImage(loadImage(url));
    }

    public void setAlpha(float newAlpha)
    {
        alpha = newAlpha;
        // Once an alpha is set, the label stays on the compositing path; passing 1.0 draws it
        // fully visible again but does not restore the flag.
        opaque = false;
    }

    private static BufferedImage loadImage(String url)
    {
        BufferedImage img = null;

        try
        {
            // getResource resolves the path relative to this class's package unless it starts with
            // a slash; a read error is printed and yields null.
            img = ImageIO.read(ImageLabel.class.getResource(url));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return img;
    }

    public ImageLabel(Image img)
    {
        super(new ImageIcon(img));
    }

    public ImageLabel(URL url)
    {
        super(new ImageIcon(url));
    }

    public void paint(Graphics g)
    {
        if(!opaque)
            ((Graphics2D)g).setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));

        super.paint(g);
    }

    public void setImage(BufferedImage newImg)
    {
        setIcon(new ImageIcon(newImg));
    }
}
