/*
 * A clickable 170×40 label that shows the selected server's name with its online count and starts
 * a connection when pressed. Mouse listeners track hover and press state for paint. paint fills
 * the background in a state colour, draws an overlay image over it and then the text. Pressing
 * while active disables the label and calls Session.connect, so later presses start nothing until
 * setEnabled(true) is called.
 */
package ru.cymelio.launcher.gui.components;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import util.text.codec.TextDecoder;

import net.text.codec.StringCodec;

import ru.cymelio.launcher.Launcher;
import ru.cymelio.launcher.ServerContext;
import ru.cymelio.launcher.Session;
import ru.cymelio.launcher.LauncherUtils;

public class ServerLabel extends JLabel
{
    /**
     * Reports this class's own enabled flag, which setEnabled changes; Swing's isEnabled is not
     * affected by it.
     */
    public boolean isActive()
    {
        return enabled;
    }

    private boolean enabled;
    private boolean pressed;
    private boolean hovered;

    private static final Color normalColor = Color.decode(TextDecoder.decode(""));
    private static final Color hoverColor = Color.decode(StringCodec.decodeText(""));
    private static final Color pressedColor = Color.decode(TextDecoder.decode(""));
    private static final Color disabledColor = Color.decode(StringCodec.decodeText(""));

    private static BufferedImage overlay = LauncherUtils.loadResourceImage(TextDecoder.decode(""));

    public void updateText()
    {
        // Requires Launcher.selectedServer to be set, including when the constructor calls this.
        ServerContext srv = Launcher.selectedServer;
        // A negative count leaves the suffix empty, so only the name shows; zero or more is placed
        // between two decoded pieces.
        String online = srv.onlineCount < 0 ? "" : TextDecoder.decode("")+srv.onlineCount+StringCodec.decodeText("");

        setText(srv.name + online);
    }

    public ServerLabel()
    {
        pressed = false;
        enabled = true;
        hovered = false;

        setSize(170, 40);
        setFont(new Font(TextDecoder.decode(""), Font.BOLD, 9));
        setCursor(new Cursor(Cursor.HAND_CURSOR));

        // The insets push the text right and down from the label's top-left corner.
        setBorder(BorderFactory.createEmptyBorder(16, 37, 0, 0));
        setForeground(Color.decode(StringCodec.decodeText("")));

        setHorizontalAlignment(SwingConstants.CENTER);

        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseReleased(MouseEvent e)
            {
                pressed = false;
                repaint();
            }

            @Override
            public void mouseExited(MouseEvent e)
            {
                hovered = false;
                repaint();
            }

            @Override
            public void mousePressed(MouseEvent event)
            {
                pressed = true;
                repaint();

                // A press always repaints, but only an active label starts a connection; disabling
                // first stops a second press from connecting again.
                if(ServerLabel.this.enabled)
                {
                    ServerLabel.this.setEnabled(false);
                    Session.connect();
                }
            }

            @Override
            public void mouseEntered(MouseEvent e)
            {
                hovered = true;
                repaint();
            }
        });

        updateText();
    }

    /**
     * Overrides JComponent.setEnabled without calling super, so Swing's own enabled state stays as
     * it is; only this flag, the cursor and the fill colour change.
     */
    public void setEnabled(boolean flag)
    {
        enabled = flag;

        if(flag)
            this.setCursor(new Cursor(Cursor.HAND_CURSOR));
        else
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        this.repaint();
    }

    public void paint(Graphics g)
    {
        // Pressed wins over hover, and hover over normal; an inactive label always uses the
        // disabled colour.
        Color inside = pressed ? pressedColor :
                        hovered ? hoverColor :
                                normalColor;

        if(!enabled)
            inside = disabledColor;

        g.setColor(inside);
        // Fills the 170×40 area inset by one pixel on each side, before the overlay and text are
        // drawn on top.
        g.fillRect(1, 1, 168, 38);

        g.drawImage(overlay, 0, 0, null);

        super.paint(g);
    }
}
