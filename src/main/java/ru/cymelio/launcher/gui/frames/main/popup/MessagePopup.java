/*
 * Shows a message box with an icon, a title, a message and a centred row of buttons. Each click
 * reports the button's command string to a listener, and by default the popup closes itself first.
 * The popup can sit inside the main launcher frame or in its own window via Popup.showInFrame.
 * actionPerformed picks how to close by checking whether the inherited frame field was set.
 */
package ru.cymelio.launcher.gui.frames.main.popup;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.lorronia.JsonObject;

import ru.cymelio.launcher.Main;
import ru.cymelio.launcher.gui.components.ImageLabel;
import ru.cymelio.launcher.gui.components.StyledButton;
import ru.cymelio.launcher.gui.frames.ButtonStyle;
import ru.cymelio.launcher.minecraft.arguments.Argument;

public class MessagePopup extends Popup implements ActionListener {

    private final String dialogId;
    private Main.MessageListener listener;
    /**
     * When true, any button click closes the popup before the listener is told; the shorter
     * constructor sets it to true.
     */
    private boolean closeOnAction;

    public String getDialogId() {
        return dialogId;
    }

    public MessagePopup(String dialogId, String title, String message, Main.MessageButton buttons[],
            Main.MessageListener listener, boolean closeOnAction) {
        super(560, 230);
        this.dialogId = dialogId;
        this.listener = listener;
        this.closeOnAction = closeOnAction;

        ImageLabel icon = new ImageLabel(Argument.decode(""));
        // The icon is centred vertically: with the height of 230 passed to super, y = (230 - 128)
        // / 2 = 51.
        icon.setBounds(16, (getHeight() - 128) / 2, 128, 128);
        add(icon);

        // bg panel
        JPanel bg = new JPanel();
        // The background starts right of the icon column and leaves 1 pixel for the outer border
        // on each side: width 560 - 158 - 2 = 400, height 228.
        bg.setBounds(159, 1, getWidth() - 158 - 2, getHeight() - 2);
        bg.setBackground(Color.decode(JsonObject.decodeString("")));
        bg.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, borderColor));
        // With no layout manager, every child below depends on its explicit bounds to be placed at
        // all.
        bg.setLayout(null);
        // title
        JLabel titleLabel = new JLabel(Argument.decode("") + title + JsonObject.decodeString(""));
        titleLabel.setVerticalAlignment(SwingConstants.TOP);
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setFont(new Font(Argument.decode(""), Font.PLAIN, 16));
        titleLabel.setForeground(Color.decode(JsonObject.decodeString("")));
        titleLabel.setBounds(20, 26, bg.getWidth() - 40, 60);
        bg.add(titleLabel);
        // text
        JLabel messageLabel = new JLabel(Argument.decode("") + message + JsonObject.decodeString(""));
        messageLabel.setVerticalAlignment(SwingConstants.TOP);
        messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        messageLabel.setFont(new Font(Argument.decode(""), Font.PLAIN, 13));
        messageLabel.setForeground(Color.decode(JsonObject.decodeString("")));
        messageLabel.setBounds(20, 84, bg.getWidth() - 40, 80);
        bg.add(messageLabel);
        // buttons
        JPanel buttonPanel = new JPanel();
        buttonPanel.setOpaque(false);
        // The buttons sit in a horizontal BoxLayout inside the absolutely placed button strip.
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBounds(20, 176, bg.getWidth() - 40, 28);
        bg.add(buttonPanel);
        // Glue at both ends, with 20-pixel struts only between buttons, keeps the row centred
        // whatever the button count; an empty array leaves just the two glues.
        buttonPanel.add(Box.createHorizontalGlue());
        for (int i = 0; i < buttons.length; i++) {
            if (i != 0)
                buttonPanel.add(Box.createHorizontalStrut(20));
            StyledButton button = new StyledButton(buttons[i].text, ButtonStyle.PRIMARY);
            button.setSize(146, 27);
            if (!buttons[i].enabled)
                button.setEnabled(false);
            button.addActionListener(this);
            // The listener receives this command string, not the button text, so commands should
            // differ between buttons.
            button.setActionCommand(buttons[i].command);
            buttonPanel.add(button);
        }
        buttonPanel.add(Box.createHorizontalGlue());
        add(bg);
    }

    /**
     * Same as the full constructor, but every click closes the popup.
     */
    public MessagePopup(String dialogId, String title, String message, Main.MessageButton buttons[],
            Main.MessageListener listener) {
        this(dialogId, title, message, buttons, listener, true);
    }

    /**
     * Closes first, then notifies. A null frame means the popup is embedded, so the main frame
     * removes it; otherwise its own window is hidden and disposed.
     */
    public void actionPerformed(ActionEvent e) {
        if (closeOnAction) {
            if (frame == null) {
                Main.mainLauncherFrame.removePopup(this);
            } else {
                frame.setVisible(false);
                frame.dispose();
            }
        }
        // A null listener is allowed; the click then only closes the popup, or does nothing if
        // closeOnAction is false.
        if (listener != null)
            listener.onButtonClick(e.getActionCommand());
    }
}
