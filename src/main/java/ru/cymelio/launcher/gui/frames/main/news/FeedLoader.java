package ru.cymelio.launcher.gui.frames.main.news;

import java.util.ArrayList;
import java.util.Iterator;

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
			int postCount;
			if ((postCount = this.get().size()) > 0)
			{
				final Iterator<PostPanel> iterator;
				for (Iterator<PostPanel> iterator1 = iterator = this.get().iterator(); iterator1.hasNext(); iterator1 = iterator)
				{
					final PostPanel postPanel = iterator.next();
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
			SwingUtilities.invokeLater(new FeedRefresher(this, 0));
		}
	}

	@Override
	protected ArrayList<PostPanel> doInBackground() throws Exception
	{
		final ArrayList<NewsPost> posts = NewsFeed.loadPosts(false);
		final ArrayList<PostPanel> list = new ArrayList<PostPanel>(posts.size());
		final Iterator<NewsPost> iterator;
		for (Iterator<NewsPost> iterator2 = iterator = posts.iterator(); iterator2.hasNext(); iterator2 = iterator)
		{
			final NewsPost post = iterator.next();
			list.add(new PostPanel(post));
		}
		return list;
	}
}
