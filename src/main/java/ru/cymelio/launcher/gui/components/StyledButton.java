/*
 * A button whose background is painted by a ButtonStyle, which also supplies its border and text
 * colour.
 */
package ru.cymelio.launcher.gui.components;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JButton;

import net.text.FontDecoder;

import ru.cymelio.launcher.gui.frames.ButtonStyle;

public class StyledButton extends JButton
{
    private ButtonStyle style;

    public void paint(Graphics g)
    {
        // The style paints first and super.paint adds text and icon on top; content-area filling
        // is off so the look and feel does not paint over it.
        style.paintStyle(this, g);
        super.paint(g);
    }

    public StyledButton(String s, Icon icon, ButtonStyle style)
    {
        super(s, icon);
        // style must be non-null, since it is used below for the border and colour and in every
        // paint.
        this.style = style;

        setContentAreaFilled(false);
        setFocusPainted(false);

        setFont(new Font(FontDecoder.decode(""), Font.PLAIN, 11));
        setCursor(new Cursor(Cursor.HAND_CURSOR));
        setBorder(style.createBorder());
        setForeground(style.textColor);
    }

    public StyledButton(ButtonStyle style)
    {
        this(null, null, style);
    }

    /**
     * Pins the preferred and maximum size too, so layouts that read them keep the button at w×h.
     */
    public void setSize(int w, int h)
    {
        Dimension dim = new Dimension(w, h);
        setMaximumSize(dim);
        setPreferredSize(dim);
        super.setSize(w, h);
    }

    public StyledButton(String s, ButtonStyle style)
    {
        this(s, null, style);
    }
}
