/*
 * Turns mouse events on a menu label into navigation and hover feedback: a press asks the main
 * frame to open the label's action, and entering or leaving swaps the text colour.
 */
package ru.cymelio.launcher.gui.frames.main;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import test.Test;

class MenuItemMouseListener extends MouseAdapter {
    final TopBarPanel topBar;
    final String action;
    final MenuItemLabel menuItemLabel;

    @Override
    public void mousePressed(MouseEvent e) {
        // Reaches the frame through the label's topBar; MenuItemLabel passes the same panel to
        // both, so this matches the topBar field.
        menuItemLabel.topBar.frame.openPage(action);
    }

    MenuItemMouseListener(MenuItemLabel menuItemLabel, TopBarPanel topBar, String action) {
        this.menuItemLabel = menuItemLabel;
        this.topBar = topBar;
        this.action = action;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        menuItemLabel.setForeground(Color.decode(Test.xorString("")));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // Restores the label's starting colour.
        menuItemLabel.setForeground(MainFrame.TEXT_COLOR);
    }
}
