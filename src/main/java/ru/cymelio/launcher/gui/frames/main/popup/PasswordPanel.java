/*
 * Supplies the password input for LoginPanel: a JPasswordField next to a clickable image that
 * switches the text between masked and plain. It reuses LoginPanel's border, padding and text
 * colour. Its editable flag, kept in step by setEditable, is read by PasswordToggleListener, so
 * the toggle does nothing while a login has the form locked.
 */
package ru.cymelio.launcher.gui.frames.main.popup;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JPasswordField;

import lib.text.codec.extra.StringDecoderB;

import net.codec.StringDecoderE;

import ru.cymelio.launcher.gui.components.ImageLabel;

class PasswordPanel extends JPanel {
    final LoginPanel loginPanel;
    /**
     * Package-visible so PasswordToggleListener can check it before toggling.
     */
    boolean editable = true;
    private JPasswordField passwordField;
    private ImageLabel visibilityButton;

    public PasswordPanel(LoginPanel loginPanel) {
        super();
        this.loginPanel = loginPanel;

        setBackground(Color.WHITE);
        setLayout(null);
        setBorder(LoginPanel.outerBorder);

        passwordField = new JPasswordField(22);
        passwordField.setFont(new Font(StringDecoderB.decode(""), Font.PLAIN, 12));
        passwordField.setForeground(LoginPanel.fieldTextColor);
        passwordField.setBounds(1, 1, 230, 22);
        passwordField.setBorder(LoginPanel.paddingBorder);
        add(passwordField);

        visibilityButton = new ImageLabel(StringDecoderE.decode(""));
        visibilityButton.setBounds(232, 1, 24, 22);
        visibilityButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        visibilityButton.addMouseListener(new PasswordToggleListener(this, loginPanel));
        add(visibilityButton);
    }

    public void setEditable(boolean e) {
        passwordField.setEditable(e);
        // The background changes with the field so the whole box looks disabled, not only the text
        // area.
        setBackground(e ? Color.WHITE : Color.decode(StringDecoderB.decode("")));
        editable = e;
    }

    /**
     * Without force, a masked field (non-zero echo char) is switched to plain text with echo char
     * 0; every other case, including each forced call, masks it with a bullet and shows the other
     * image.
     */
    public void toggleVisibility(boolean force) {
        if (passwordField.getEchoChar() != 0 && !force) {
            visibilityButton.setImage(StringDecoderB.decode(""));
            passwordField.setEchoChar((char) 0);
        } else {
            visibilityButton.setImage(StringDecoderE.decode(""));
            passwordField.setEchoChar('\u2022');
        }
    }

    public void setPassword(String password) {
        passwordField.setText(password);
        // Places the caret after the last character; a null password fails here on length().
        passwordField.setCaretPosition(password.length());
    }

    public String getPassword() {
        String p = "";
        // Builds a String from the char array JPasswordField returns; an empty field gives the
        // empty string.
        for (char c : passwordField.getPassword()) {
            p = p + c;
        }
        return p;
    }

    public void addSubmitListener(ActionListener al, String command) {
        passwordField.setActionCommand(command);
        passwordField.addActionListener(al);
    }
}
