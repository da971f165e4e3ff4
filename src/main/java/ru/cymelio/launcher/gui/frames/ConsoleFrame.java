/*
 * A window that collects text lines in a read-only, wrapping text area, with a Share button that
 * opens a LinkDialog working on the same text area.
 */
package ru.cymelio.launcher.gui.frames;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * A window of the game's output lines; its button opens LinkDialog to share them.
 */
public class ConsoleFrame extends JFrame {
    private final JTextArea text = new JTextArea(25, 90);
    private final LinkDialog linkDialog = new LinkDialog(this, text);

    public ConsoleFrame(String title) {
        super(title);
        text.setEditable(false);
        text.setLineWrap(true);
        add(new JScrollPane(text), BorderLayout.CENTER);

        JButton share = new JButton("Share");
        share.addActionListener(e -> linkDialog.setVisible(true));
        add(share, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    public void appendLine(String line) {
        // Appending on the event thread lets any thread add lines; marking the link stale makes
        // the next share post the new text instead of reusing the old link.
        SwingUtilities.invokeLater(() -> {
            text.append(line + "\n");
            linkDialog.urlStale = true;
        });
    }
}
