package ru.cymelio.launcher.gui.components;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JButton;

import net.text.FontDecoder;

import ru.cymelio.launcher.gui.frames.ServerRow;

public class StyledButton extends JButton
{
    private ServerRow style;

    public void paint(Graphics g)
    {
        style.paintStyle(this, g);
        super.paint(g);
    }

    public StyledButton(String s, Icon icon, ServerRow sS)
    {
        super(s, icon);
        style = sS;

        setContentAreaFilled(false);
        setFocusPainted(false);

        setFont(new Font(FontDecoder.decode(""), Font.PLAIN, 11));
        setCursor(new Cursor(Cursor.HAND_CURSOR));
        setBorder(style.createBorder());
        setForeground(style.textColor);
    }

    public StyledButton(ServerRow serverRow)
    {
        this(null, null, serverRow);
    }

    public void setSize(int w, int h)
    {
        Dimension dim = new Dimension(w, h);
        setMaximumSize(dim);
        setPreferredSize(dim);
        super.setSize(w, h);
    }

    public StyledButton(String s, ServerRow sS)
    {
        this(s, null, sS);
    }
}
