/*
 * Flips the password between masked and shown when the mouse is released on the visibility image,
 * but only while PasswordPanel is editable, so it is inert during a login.
 */
package ru.cymelio.launcher.gui.frames.main.popup;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PasswordToggleListener extends MouseAdapter {
    final LoginPanel loginPanel;
    final PasswordPanel passwordPanel;

    PasswordToggleListener(PasswordPanel passwordPanel, LoginPanel loginPanel) {
        super();
        this.passwordPanel = passwordPanel;
        this.loginPanel = loginPanel;
    }

    public void mouseReleased(MouseEvent e) {
        if (passwordPanel.editable)
            passwordPanel.toggleVisibility(false);
    }
}
