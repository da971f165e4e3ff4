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
        icon.setBounds(16, (getHeight() - 128) / 2, 128, 128);
        add(icon);

        // bg panel
        JPanel bg = new JPanel();
        bg.setBounds(159, 1, getWidth() - 158 - 2, getHeight() - 2);
        bg.setBackground(Color.decode(JsonObject.decodeString("")));
        bg.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, borderColor));
        bg.setLayout(null);
        // title
        JLabel jLabel2 = new JLabel(Argument.decode("") + title + JsonObject.decodeString(""));
        jLabel2.setVerticalAlignment(SwingConstants.TOP);
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setFont(new Font(Argument.decode(""), Font.PLAIN, 16));
        jLabel2.setForeground(Color.decode(JsonObject.decodeString("")));
        jLabel2.setBounds(20, 26, bg.getWidth() - 40, 60);
        bg.add(jLabel2);
        // text
        JLabel jLabel3 = new JLabel(Argument.decode("") + message + JsonObject.decodeString(""));
        jLabel3.setVerticalAlignment(SwingConstants.TOP);
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setFont(new Font(Argument.decode(""), Font.PLAIN, 13));
        jLabel3.setForeground(Color.decode(JsonObject.decodeString("")));
        jLabel3.setBounds(20, 84, bg.getWidth() - 40, 80);
        bg.add(jLabel3);
        // buttons
        JPanel jPanel5 = new JPanel();
        jPanel5.setOpaque(false);
        jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.LINE_AXIS));
        jPanel5.setBounds(20, 176, bg.getWidth() - 40, 28);
        bg.add(jPanel5);
        jPanel5.add(Box.createHorizontalGlue());
        for (int i = 0; i < buttons.length; i++) {
            if (i != 0)
                jPanel5.add(Box.createHorizontalStrut(20));
            StyledButton jButton11 = new StyledButton(buttons[i].text, ButtonStyle.PRIMARY);
            jButton11.setSize(146, 27);
            if (!buttons[i].enabled)
                jButton11.setEnabled(false);
            jButton11.addActionListener(this);
            jButton11.setActionCommand(buttons[i].command);
            jPanel5.add(jButton11);
        }
        jPanel5.add(Box.createHorizontalGlue());
        add(bg);
    }

    public MessagePopup(String dialogId, String title, String message, Main.MessageButton buttons[],
            Main.MessageListener listener) {
        this(dialogId, title, message, buttons, listener, true);
    }

    public void actionPerformed(ActionEvent e) {
        if (closeOnAction) {
            if (frame == null) {
                Main.mainLauncherFrame.removePopup(this);
            } else {
                frame.setVisible(false);
                frame.dispose();
            }
        }
        if (listener != null)
            listener.onButtonClick(e.getActionCommand());
    }
}
