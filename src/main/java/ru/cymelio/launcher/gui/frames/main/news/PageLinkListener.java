/*
 * Mouse listener that, on any press, opens one fixed URL through the main launcher frame's
 * openUrl.
 */
package ru.cymelio.launcher.gui.frames.main.news;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import n.n.n.IIiIiiiiiI;

import ru.cymelio.launcher.Main;

class PageLinkListener extends MouseAdapter
{
	final NewsFeed feed;
	
	PageLinkListener(final NewsFeed feed) {
		super();
		this.feed = feed;
	}
	
	@Override
	public void mousePressed(final MouseEvent e) {
		Main.mainLauncherFrame.openUrl(IIiIiiiiiI.G(""));
	}
}
