package ru.cymelio.launcher.gui.frames.main.mods;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

import ru.cymelio.launcher.gui.frames.main.Item;

/**
 * Paints a background of Item with its pages, the given regions, blurred and darkened.
 */
public class BasePanel extends JPanel {
    private final Item background;

    public BasePanel(Item background, ArrayList<Rectangle> pages) {
        this.background = background;
        setLayout(null);
        Item.registerRegions(this, pages);
    }

    // Blurs the registered pages; slow, so it is meant for a worker thread
    public void render() {
        background.renderPages();
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        BufferedImage image = background.getPageImage(this);
        if (image != null)
            g.drawImage(image, 0, 0, null);
    }
}
