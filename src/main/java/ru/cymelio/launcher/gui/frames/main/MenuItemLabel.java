/*
 * Builds one clickable text label for the top bar menu and attaches a listener that opens its
 * action on press and recolours it on hover.
 */
package ru.cymelio.launcher.gui.frames.main;

import java.awt.Cursor;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import common.util.text.FontNames;

class MenuItemLabel extends JLabel {
    final TopBarPanel topBar;

    public MenuItemLabel(TopBarPanel topBar, String text, String action) {
        super(text);
        this.topBar = topBar;
        // Padding is 2px above and 1px below the text.
        setBorder(BorderFactory.createEmptyBorder(2, 0, 1, 0));
        setCursor(new Cursor(Cursor.HAND_CURSOR));
        setFont(new Font(FontNames.decodeText(""), Font.PLAIN, 14));
        // The listener restores this same colour on mouse exit.
        setForeground(MainFrame.TEXT_COLOR);
        addMouseListener(new MenuItemMouseListener(this, topBar, action));
    }
}
