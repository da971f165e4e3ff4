/*
 * Runnable that sets the shared static NewsFeed.feedReady flag to true when it runs.
 */
package ru.cymelio.launcher.gui.frames.main.news;

class FeedReadyTask implements Runnable
{
	final NewsFeed feed;
	
	@Override
	public void run() {
		NewsFeed.feedReady = true;
	}
	
	FeedReadyTask(final NewsFeed feed) {
		this.feed = feed;
	}
}
