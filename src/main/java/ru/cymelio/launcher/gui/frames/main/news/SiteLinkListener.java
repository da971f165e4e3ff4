/*
 * Mouse listener that opens one fixed URL in the main launcher frame whenever the component it is
 * attached to is pressed.
 */
package ru.cymelio.launcher.gui.frames.main.news;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import n.n.n.b.IiIiiIiiIi;

import ru.cymelio.launcher.Main;

class SiteLinkListener extends MouseAdapter
{
	final NewsFeed feed;
	
	@Override
	public void mousePressed(final MouseEvent e) {
		Main.mainLauncherFrame.openUrl(IiIiiIiiIi.G(""));
	}
	
	SiteLinkListener(final NewsFeed newsFeed) {
		super();
		this.feed = newsFeed;
	}
}
