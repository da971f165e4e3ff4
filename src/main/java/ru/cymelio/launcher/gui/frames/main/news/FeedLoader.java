/*
 * Builds the news feed's post panels on a SwingWorker background thread, then swaps them into the
 * feed's posts panel on the event thread. In done(), the last component of that panel is replaced
 * with the posts, or with a message label when there are none or loading failed. A FeedRefresher
 * is then queued with the post count so the panel is laid out again.
 */
package ru.cymelio.launcher.gui.frames.main.news;

import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import net.n.iIIiiiiiii;

class FeedLoader extends SwingWorker<ArrayList<PostPanel>, Void>
{
	final NewsFeed feed;
	
	FeedLoader(final NewsFeed newsFeed)
	{
		super();
		this.feed = newsFeed;
	}
	
	@Override
	protected void done()
	{
		try
		{
			// Remove the last component (placeholder shown while loading)
			feed.postsPanel.remove(feed.postsPanel.getComponentCount() - 1);
			// get() rethrows any exception raised in doInBackground, which sends control to the
			// catch block below.
			int postCount = this.get().size();
			if (postCount > 0)
			{
				for (final PostPanel postPanel : this.get())
				{
					feed.postsPanel.add(postPanel);
				}
			}
			else
			{
				feed.postsPanel.add(feed.createMessageLabel(iIIiiiiiii.G("")));
			}
			SwingUtilities.invokeLater(new FeedRefresher(this, postCount));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			feed.postsPanel.add(feed.createMessageLabel(iIIiiiiiii.G("")));
			// Passing a count of 0 keeps FeedRefresher from setting the feedReady flag after a
			// failure.
			SwingUtilities.invokeLater(new FeedRefresher(this, 0));
		}
	}

	@Override
	protected ArrayList<PostPanel> doInBackground() throws Exception
	{
		// Each fetched post is wrapped in its own PostPanel while still off the event thread.
		final ArrayList<NewsPost> posts = NewsFeed.loadPosts(false);
		final ArrayList<PostPanel> list = new ArrayList<PostPanel>(posts.size());
		for (final NewsPost post : posts)
		{
			list.add(new PostPanel(post));
		}
		return list;
	}
}
