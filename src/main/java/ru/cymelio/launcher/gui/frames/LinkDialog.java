package ru.cymelio.launcher.gui.frames;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**
 * Offers to share the console text as a link: the button posts it once (LinkDialog$1) and shows the link,
 * which is reused until the text changes.
 */
public class LinkDialog extends JDialog {
    boolean urlStale = true;
    String cachedUrl = null;
    final JTextComponent linkSource;
    final JButton button = new JButton("Get link");

    public LinkDialog(Frame owner, JTextComponent linkSource) {
        super(owner, "Share the log");
        this.linkSource = linkSource;

        JLabel label = new JLabel("The console text is sent to the site and a link to it is shown.");
        label.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        add(label, BorderLayout.CENTER);
        add(button, BorderLayout.SOUTH);
        // a lambda, not an anonymous class: LinkDialog$1 is the class that shares the text
        button.addActionListener(e -> {
            button.setEnabled(false);
            new Thread(new LinkDialog$1(this)).start();
        });
        pack();
        setLocationRelativeTo(owner);
    }
}
