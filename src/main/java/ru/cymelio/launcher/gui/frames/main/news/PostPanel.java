/*
 * Lays out one NewsPost as a card with absolute positioning. It holds a clickable caption and date
 * row, a small icon, the photo centered in a 626-pixel column, the wrapped body and a row of three
 * StatButtons. A running y offset follows the bottom of the placed content, so the buttons and the
 * preferred height track it. paint adds a thin vertical bar at x 18 beside the body and the photo.
 */
package ru.cymelio.launcher.gui.frames.main.news;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import n.n.n.IIiIiIIiii;

import ru.cymelio.launcher.LauncherUtils;
import ru.cymelio.launcher.Main;
import ru.cymelio.launcher.gui.components.ImageLabel;
import ru.cymelio.launcher.gui.frames.main.MainFrame;
import ru.cymelio.launcher.gui.frames.main.mods.Mod;

class PostPanel extends JPanel
{
	private ImageLabel photoView;
	private WrappedTextPanel bodyView;

	public PostPanel(final NewsPost post)
	{
		bodyView = null;
		photoView = null;
		setOpaque(false);
		// With a null layout every child needs explicit bounds or a location, and parents read the
		// preferred size set at the end.
		setLayout(null);
		setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, MainFrame.BORDER_COLOR));
		int y = 0;
		String link = post.getLink();
		final int[] stats = post.getStats();
		{
			JLabel label;
			{
				String text = IIiIiIIiii.G("") + post.getParts()[0] + Mod.decode("");
				label = new JLabel(text);
				label.setFont(new Font(IIiIiIIiii.G(""), Font.PLAIN, 11));
				label.setForeground(Color.decode(Mod.decode("")));
				label.setVerticalAlignment(SwingConstants.TOP);
				label.setBounds(34, 11, 500, 18);
				label.setCursor(new Cursor(Cursor.HAND_CURSOR));
				// Pressing the caption opens the post's link in the launcher frame.
				label.addMouseListener(new MouseAdapter()
					{
						@Override
						public void mousePressed(MouseEvent e) {
							Main.mainLauncherFrame.openUrl(link);
						}
					});
				add(label);
			}
			{
				JLabel dateLabel = new JLabel(post.getDate());
				dateLabel.setFont(new Font(IIiIiIIiii.G(""), Font.PLAIN, 11));
				dateLabel.setForeground(Color.decode(Mod.decode("")));
				dateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				dateLabel.setVerticalAlignment(SwingConstants.TOP);
				dateLabel.setBounds(461, 11, 200, 20);
				add(dateLabel);
			}
		}
		{
			ImageLabel img = new ImageLabel(IIiIiIIiii.G("") + (post.isVerified()?Mod.decode(""):"") + IIiIiIIiii.G(""));
			img.setBounds(11, 13, 16, 10);
			add(img);
			// These 38 pixels cover the header row above the photo or body.
			y += 38;
		}
		if (post.getPhoto() != null)
		{
			BufferedImage image = post.getPhoto();
			// Centers the photo in a 626-wide column offset by 33; e.g. a 400-wide photo starts at
			// x = 113 + 33 = 146.
			int x = (626-image.getWidth()) / 2 + 33;
			if(bodyView != null) y += 10;
			photoView = new ImageLabel(image);
			photoView.setBounds(x, y, image.getWidth(), image.getHeight());
			add(photoView);
			y += image.getHeight();
		}
		if (post.getParts()[1].length() != 0) {
			bodyView = post.getBodyView();
			// The body's y does not come from y: it is set 50 pixels below the photo's height, or
			// at 35 when there is no photo.
			if(photoView != null)
				bodyView.setLocation(34, photoView.getHeight()+50);
			else
				bodyView.setLocation(34, 35);
			add(bodyView);
			y += bodyView.getSize().height-4;
			if(photoView != null) y+=25;
		}
		// Buttons sit 8 pixels below the content, and the final height of y + 34 leaves room for
		// them.
		int buttonY = y + 8;
		{
			String text = Mod.decode("")+stats[0]+IIiIiIIiii.G("");
			StatButton btn = new StatButton(link, 126, 21, Mod.decode(""), text);
			btn.setLocation(13, buttonY);
			add(btn);
			add(btn = new StatButton(link, 40, 18, IIiIiIIiii.G(""), Mod.decode("")+stats[1]+IIiIiIIiii.G("")));
			btn.setLocation(142, buttonY);
			// pluralForm picks one of three word forms to match the third counter's value.
			text = LauncherUtils.pluralForm(stats[2], Mod.decode(""), IIiIiIIiii.G(""), Mod.decode(""));
			text = IIiIiIIiii.G("")+stats[2]+Mod.decode("")+text;
			btn = new StatButton(link, 114, 0, null, text);
			btn.setLocation(546, buttonY);
			add(btn);
		}
		Dimension size = new Dimension(675, y + 34);
		setPreferredSize(size);
	}

	@Override
	public void paint(Graphics g)
	{
		// The bars are drawn after super.paint, so they sit on top of the children in
		// semi-transparent grey.
		super.paint(g);
		g.setColor(new Color(100, 100, 100, 127));
		if (bodyView != null)
		{
			g.drawLine(18, bodyView.getLocation().y + 1, 18, bodyView.getLocation().y + bodyView.getSize().height - 2);
		}
		if (photoView != null)
		{
			g.drawLine(18, photoView.getLocation().y, 18, photoView.getLocation().y + photoView.getSize().height - 1);
		}
	}
}
