/*
 * A 17-pixel-high clickable panel with an optional 11x11 icon and a text label. The label switches
 * between two colors as the mouse enters and leaves, and pressing the panel opens the given link.
 * imgX sets where the text begins, and the text fills the width to the right of it.
 */
package ru.cymelio.launcher.gui.frames.main.news;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.lorronia.JsonObject;

import ru.cymelio.launcher.Environment;
import ru.cymelio.launcher.Main;
import ru.cymelio.launcher.gui.components.ImageLabel;

class StatButton extends JPanel
{
	private final JLabel textLabel;
	// Normal and hover text colors
	private static final Color[] colors;

	static
	{
		colors = new Color[] { Color.decode(NewsStrings.decode("")), Color.decode(JsonObject.decodeString("")) };
	}
	
	public StatButton(final String link, int width, int imgX, String pic, String text)
	{
		setSize(width, 17);
		setLayout(null);
		setOpaque(false);
		setCursor(new Cursor(Cursor.HAND_CURSOR));
		if (pic != null)
		{
			ImageLabel image = new ImageLabel(JsonObject.decodeString("")+pic);
			image.setBounds(0, 3, 11, 11);
			add(image);
		}
		String font = JsonObject.decodeString("");
		// Before Java 7 a different font name is used.
		if (Environment.javaVersion() < 7)
			font = NewsStrings.decode("");
		textLabel = new JLabel(NewsStrings.decode("")+text+JsonObject.decodeString(""));
		this.textLabel.setFont(new Font(font, Font.PLAIN, 10));
		this.textLabel.setForeground(colors[0]);
		// Without an icon the text is right-aligned in its bounds, as PostPanel does for its
		// rightmost button.
		if (pic == null)
		{
			this.textLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		// For example, width 126 with imgX 21 gives a 105-pixel text area starting at x 21.
		this.textLabel.setBounds(imgX, 3, width - imgX, 11);
		add(this.textLabel);
		addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseExited(MouseEvent e) {
					textLabel.setForeground(colors[0]);
				}
				@Override
				public void mouseEntered(MouseEvent e) {
					textLabel.setForeground(colors[1]);
				}
				@Override
				public void mousePressed(MouseEvent e) {
					Main.mainLauncherFrame.openUrl(link);
				}
			});
	}
}
