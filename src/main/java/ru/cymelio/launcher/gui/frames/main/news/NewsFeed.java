/*
 * Builds the news page: a right-aligned row of two link labels above a scrolling, vertically
 * stacked panel of posts. When Launcher.online is set, it shows a loading message and starts a
 * FeedLoader on itself. Otherwise it shows a no-connection message and queues a FeedReadyTask on
 * the Swing event thread. loadPosts fetches page 1 through NewsPageLoader and turns each entry of
 * its "posts" array into a NewsPost.
 */
package ru.cymelio.launcher.gui.frames.main.news;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import net.lorronia.JsonObject;
import net.lorronia.TypedList;

import ru.cymelio.launcher.Launcher;
import ru.cymelio.launcher.gui.components.FlatScrollPane;
import ru.cymelio.launcher.gui.frames.main.MainFrame;

/**
 * The news page of the main window: the posts of the first page of the project's news.
 */
public class NewsFeed extends JPanel {
    /**
     * Static, so every feed shares one flag. It starts false, and no code in this class sets it.
     */
    public static boolean feedReady = false;

    /**
     * Package-private, so other classes in this package, the test among them, can read it and add
     * to it.
     */
    final JPanel postsPanel = new JPanel();

    public NewsFeed() {
        super(new BorderLayout());
        setOpaque(false);

        JPanel links = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        links.setOpaque(false);
        links.add(createLink("All news", new PageLinkListener(this)));
        links.add(createLink("Site", new SiteLinkListener(this)));
        add(links, BorderLayout.NORTH);

        postsPanel.setLayout(new BoxLayout(postsPanel, BoxLayout.Y_AXIS));
        postsPanel.setOpaque(false);
        add(new FlatScrollPane(postsPanel), BorderLayout.CENTER);

        if (Launcher.online) {
            postsPanel.add(createMessageLabel("Loading news..."));
            new FeedLoader(this).execute();
        } else {
            // Here the message label is the panel's only child. FeedReadyTask runs on the event
            // thread only after the constructor has returned.
            postsPanel.add(createMessageLabel("No connection to the server"));
            SwingUtilities.invokeLater(new FeedReadyTask(this));
        }
    }

    private JLabel createLink(String text, MouseListener listener) {
        JLabel link = new JLabel(text);
        link.setForeground(MainFrame.TEXT_COLOR);
        link.setCursor(new Cursor(Cursor.HAND_CURSOR));
        link.addMouseListener(listener);
        return link;
    }

    /**
     * CENTER_ALIGNMENT centres the label inside the Y_AXIS BoxLayout, and the empty border adds 20
     * pixels above and below it.
     */
    JLabel createMessageLabel(String text) {
        JLabel label = new JLabel(text, SwingConstants.CENTER);
        label.setForeground(MainFrame.TEXT_COLOR);
        label.setAlignmentX(CENTER_ALIGNMENT);
        label.setBorder(BorderFactory.createEmptyBorder(20, 0, 20, 0));
        return label;
    }

    // A post that can't be shown (one without text) is left out
    public static ArrayList<NewsPost> loadPosts(boolean useCache) {
        ArrayList<NewsPost> posts = new ArrayList<>();
        JsonObject page = NewsPageLoader.fetchNewsPage(1);
        // An unavailable page yields an empty list, never null, so callers can always loop over
        // the result.
        if (page == null)
            return posts;
        TypedList items = page.getJsonArray("posts");
        for (int i = 0; i < items.size(); i++) {
            // A failure on one entry is printed and skipped, so the other posts still load;
            // useCache goes unchanged to each NewsPost.
            try {
                posts.add(new NewsPost(items.getObject(i), useCache));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return posts;
    }
}
