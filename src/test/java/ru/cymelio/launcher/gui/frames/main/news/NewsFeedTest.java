/*
 * Tests the offline NewsFeed: it must show a single message label and set feedReady.
 */
package ru.cymelio.launcher.gui.frames.main.news;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ru.cymelio.launcher.Launcher;

class NewsFeedTest {

    @Test
    void offlineTheFeedSaysSoAndIsReadyAtOnce() throws Exception {
        Launcher.online = false;
        try {
            NewsFeed feed = new NewsFeed();
            // Waiting for an empty runnable on the event thread ensures the FeedReadyTask queued
            // earlier has already run.
            SwingUtilities.invokeAndWait(() -> { });

            assertTrue(NewsFeed.feedReady);
            assertEquals(1, feed.postsPanel.getComponentCount());
            assertTrue(feed.postsPanel.getComponent(0) instanceof JLabel);
        } finally {
            // Restores the static flag so that other tests see the default.
            Launcher.online = true;
        }
    }
}
