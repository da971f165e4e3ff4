/*
 * Revalidates and repaints the feed's posts panel, and sets the static feedReady flag only when
 * the given post count is positive.
 */
package ru.cymelio.launcher.gui.frames.main.news;

class FeedRefresher implements Runnable
{
	final int count;
	final FeedLoader loader;
	
	@Override
	public void run()
	{
		loader.feed.postsPanel.revalidate();
		loader.feed.postsPanel.repaint();
		if (count > 0)
		{
			NewsFeed.feedReady = true;
		}
	}
	
	FeedRefresher(final FeedLoader loader, final int count)
	{
		this.loader = loader;
		this.count = count;
	}
}
