/*
 * Wraps a component in a borderless, see-through scroll pane that scrolls only vertically. Its
 * slim custom scrollbar has arrow buttons that collapse to nothing, so the thumb and track fill
 * the whole bar.
 */
package ru.cymelio.launcher.gui.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.plaf.basic.BasicScrollBarUI;

import util.text.codec.extra.StringCipher;

import ru.cymelio.launcher.gui.frames.main.MainFrame;

public class FlatScrollPane extends JScrollPane
{
    public FlatScrollPane()
    {
        this(null);
    }

    public FlatScrollPane(JComponent jcomponent)
    {
        super(jcomponent);

        // Always showing the vertical bar keeps the viewport width constant, so content does not
        // reflow when it grows past the visible height.
        setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        getVerticalScrollBar().setUnitIncrement(12);

        setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        setBorder(null);
        // The pane and its viewport must both be non-opaque for the parent's background to show
        // through; clearing only one still paints a fill.
        setOpaque(false);
        getViewport().setOpaque(false);

        getVerticalScrollBar().setUI(new BasicScrollBarUI()
        {
            public JButton createIncreaseButton(int orientation)
            {
                return createButton();
            }

            // Both arrow buttons come from here with every size at zero, so the layout gives the
            // track the bar's full height.
            private JButton createButton()
            {
                JButton button = new JButton();

                button.setMinimumSize(new Dimension(0, 0));
                button.setPreferredSize(new Dimension(0, 0));
                button.setMaximumSize(new Dimension(0, 0));
                return button;
            }

            protected void paintThumb(Graphics g, JComponent component, Rectangle bounds)
            {
                g.setColor(Color.decode(StringCipher.decode("")));
                // Starting one pixel right and narrowing by one leaves column x=0 free for the
                // track line drawn in paintTrack; a 10-pixel bar gets a thumb from x+1 spanning 9
                // pixels.
                g.fillRect((int)bounds.getX() + 1, (int)bounds.getY(), (int)bounds.getWidth() - 1, (int)bounds.getHeight());
            }

            protected void paintTrack(Graphics g, JComponent component, Rectangle bounds)
            {
                g.setColor(MainFrame.trackColor);
                // The track is only a one-pixel vertical line at the left edge, not a filled area.
                g.drawLine(0, 0, 0, (int)bounds.getHeight());
            }

            public JButton createDecreaseButton(int orientation)
            {
                return createButton();
            }
        });
        // Width 10 sets the bar's thickness; the pane sizes the vertical bar's height itself.
        getVerticalScrollBar().setPreferredSize(new Dimension(10, 0));
        getVerticalScrollBar().setOpaque(false);
    }
}
