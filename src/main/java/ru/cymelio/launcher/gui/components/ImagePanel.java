/*
 * A fixed-size panel that draws one image stretched to its preferred size.
 */
package ru.cymelio.launcher.gui.components;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import ru.cymelio.launcher.LauncherUtils;

public class ImagePanel extends JPanel
{
    private Image scaledImage;

    public ImagePanel(int width, int height, String path)
    {
        this(width, height, LauncherUtils.loadResourceImage(path));
    }

    public ImagePanel(int width, int height, BufferedImage image)
    {
        setPreferredSize(new Dimension(width, height));
        setMaximumSize(new Dimension(width, height));
        setImage(image);
    }

    public void paintComponent(Graphics g)
    {
        // Nothing is drawn until a non-null image has been set.
        if(scaledImage == null)
            return;
        g.drawImage(scaledImage, 0, 0, null);
    }

    public void setImage(String image)
    {
        setImage(LauncherUtils.loadResourceImage(image));
    }

    /**
     * Scales once to the current preferred size; a null image leaves the previous picture in
     * place, and later size changes do not rescale it.
     */
    public void setImage(BufferedImage image)
    {
        if(image != null)
            scaledImage = image.getScaledInstance(getPreferredSize().width, getPreferredSize().height, 128);
    }
}
