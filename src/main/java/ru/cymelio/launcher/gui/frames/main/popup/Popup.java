/*
 * Base panel for launcher popups: fixed size, absolute layout, background and line border in the
 * shared border colour. It also has a static helper that shows any popup in its own undecorated,
 * always-on-top window. That helper fills the frame field, which subclasses check to decide how to
 * close.
 */
package ru.cymelio.launcher.gui.frames.main.popup;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

import n.n.n.iIiiIIIiIi;

import ru.cymelio.launcher.LauncherUtils;
import ru.cymelio.launcher.minecraft.arguments.Argument;

public abstract class Popup extends JPanel {

    protected static final Color borderColor = Color.decode(Argument.decode(""));
    /**
     * Stays null while the popup is embedded in another container; only showInFrame sets it.
     */
    protected JFrame frame = null;

    public Popup(int width, int height) {
        setBackground(Color.decode(iIiiIIIiIi.G("")));
        setBorder(BorderFactory.createLineBorder(borderColor));
        setLayout(null);
        setSize(width, height);
    }

    public static void showInFrame(Popup popup) {
        JFrame f = new JFrame("");
        popup.frame = f;
        f.setContentPane(popup);
        // The minimum size ensures pack yields a window at least as large as the popup's fixed
        // size.
        f.setMinimumSize(new Dimension(popup.getWidth(), popup.getHeight()));
        f.setIconImage(LauncherUtils.loadResourceImage(Argument.decode("")));
        f.setResizable(false);
        f.setUndecorated(true);
        f.pack();
        f.setLocationRelativeTo(null);
        f.setAlwaysOnTop(true);
        // Closing this standalone window ends the whole JVM, not just the popup.
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.setVisible(true);
    }
}
