/*
 * Builds the main frame's title bar: an absolutely positioned panel holding a logo plus close and
 * minimise icons, which also lets the user drag the window. The press listener and the drag
 * listener share the dragOrigin field: a press stores the point, and each later drag moves the
 * frame by the offset from it. Both icons dim to 65% opacity on hover and return to full opacity
 * on exit.
 */
package ru.cymelio.launcher.gui.frames.main;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import net.common.Symbols;
import net.common.text.ResourceStrings;

import ru.cymelio.launcher.gui.components.ImageLabel;

class TitleBar extends JPanel {
    public static final int titleBarHeight = 56;
    /**
     * Stays null until the first press, so any drag event before then is ignored.
     */
    Point dragOrigin = null;

    public TitleBar(MainFrame frame) {
        setLayout(null);
        setBackground(MainFrame.backgroundColor);

        addMouseListener(new TitleBarPressListener(this));
        addMouseMotionListener(new TitleBarDragListener(this, frame));

        // A 21px inset from the top and from the right, shared by both icons.
        int offset = 16 + 5;
        ImageLabel close = new ImageLabel(ResourceStrings.decodeText(""));
        // x works out to MainFrame.WIDTH - 36, so the 15px icon ends 21px before that coordinate.
        close.setBounds(MainFrame.WIDTH - offset - 15, offset, 15, 14);
        close.setCursor(new Cursor(Cursor.HAND_CURSOR));
        close.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Terminates the JVM at once with status 0.
                System.exit(0);
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                // Repaints right after setAlpha so the new opacity is drawn.
                close.setAlpha(0.65f);
                close.repaint();
            }

            @Override
            public void mouseExited(MouseEvent e) {
                close.setAlpha(1.0f);
                close.repaint();
            }
        });
        add(close);
        ImageLabel minimise = new ImageLabel(Symbols.decodeText(""));
        // x is MainFrame.WIDTH - 67, so its right edge at W - 52 leaves a 16px gap before the
        // close icon at W - 36.
        minimise.setBounds(MainFrame.WIDTH - offset - 30 - 16, offset, 15, 14);
        minimise.setCursor(new Cursor(Cursor.HAND_CURSOR));
        minimise.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                minimise.setAlpha(0.65f);
                minimise.repaint();
            }

            @Override
            public void mouseExited(MouseEvent e) {
                minimise.setAlpha(1.0f);
                minimise.repaint();
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                // Iconifies the frame rather than hiding or disposing of it.
                frame.setState(Frame.ICONIFIED);
            }
        });
        add(minimise);

        ImageLabel logo = new ImageLabel(ResourceStrings.decodeText(""));
        logo.setBounds(12, 11, 231, 36);
        add(logo);
    }
}
