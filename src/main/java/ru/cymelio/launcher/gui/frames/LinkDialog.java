/*
 * A small dialog whose button posts the console text on a background thread and shows the returned
 * link in a message box. The last link is reused while urlStale is false, and ConsoleFrame sets
 * urlStale on every appended line, so the text is posted again only after it changes.
 */
package ru.cymelio.launcher.gui.frames;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import net.lib.data.StringCipher;

import ru.cymelio.launcher.LauncherUtils;

/**
 * Offers to share the console text as a link: the button posts it once and shows the link,
 * which is reused until the text changes.
 */
public class LinkDialog extends JDialog {
    /**
     * Starts true, so the first click always posts.
     */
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
        button.addActionListener(e -> {
            // Disabled for the whole request so a second click cannot start a second post; it is
            // enabled again after success or error.
            button.setEnabled(false);
            new Thread(new Runnable() {
                public void run() {
                    try {
                        String getUrl;
                        // Both tests are needed: cachedUrl stays null until a first post succeeds.
                        if (!urlStale && cachedUrl != null) {
                            getUrl = cachedUrl;
                        } else {
                            // The body joins fixed pieces with the current date string and the
                            // JSON-escaped console text.
                            getUrl = LauncherUtils.post(StringCipher.decodeString(""), StringCipher.decodeString("") + LauncherUtils.currentDateString() + StringCipher.decodeString("") + LauncherUtils.escapeJson(linkSource.getText()) + StringCipher.decodeString(""));
                            // The link starts 12 characters past the first match of a marker
                            // string; with no match indexOf gives -1 and the start falls at index
                            // 11.
                            getUrl = getUrl.substring(getUrl.indexOf(StringCipher.decodeString("")) + 12);
                            // The link ends before the next character code 34, a double quote; if
                            // none follows, substring throws and the error dialog shows.
                            getUrl = getUrl.substring(0, getUrl.indexOf(34));
                            // The cache is set only after the link was cut out, so a failed post
                            // leaves urlStale true and the next click posts again.
                            cachedUrl = getUrl;
                            urlStale = false;
                        }
                        JPanel dialog = new JPanel();
                        dialog.setLayout(new BorderLayout());
                        dialog.add(new JLabel(StringCipher.decodeString("")), StringCipher.decodeString(""));
                        dialog.add(Box.createRigidArea(new Dimension(0, 15)), StringCipher.decodeString(""));
                        JTextField urlField = new JTextField(getUrl);
                        // Keeps the field's preferred width but fixes its height at 25 pixels.
                        urlField.setPreferredSize(new Dimension((int)urlField.getPreferredSize().getWidth(), 25));
                        urlField.setEditable(false);
                        urlField.setHorizontalAlignment(JTextField.CENTER);
                        urlField.setAlignmentX(CENTER_ALIGNMENT);
                        dialog.add(urlField, StringCipher.decodeString(""));
                        JOptionPane.showMessageDialog(null, dialog, StringCipher.decodeString(""), JOptionPane.PLAIN_MESSAGE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        LauncherUtils.showErrorDialog(ex);
                    }
                    // Runs after the catch as well, so a failure never leaves the button disabled.
                    button.setEnabled(true);
                }
            }).start();
        });
        pack();
        setLocationRelativeTo(owner);
    }
}
