/*
 * Shows one status area of the main frame in one of two modes: a progress bar with a title above
 * it, or a title plus a coloured text line that may act as a clickable link. setState picks the
 * mode from an InfoPanelState's type; showProgress and showLinkLabel toggle which of the progress
 * panel and link label is visible, move the title and repaint. A press on the link label opens the
 * stored URL through Main.mainLauncherFrame. The panel starts in link mode, set at the end of the
 * constructor.
 */
package ru.cymelio.launcher.gui.frames.main;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicProgressBarUI;

import core.text.codec.TextDecoder;
import core.text.codec.alt.StringDecoder;

import net.lib.data.StringCipher;

import ru.cymelio.launcher.Main;

import test.Test;

/**
 * Панель статуса / прогресбара.
 */
@SuppressWarnings("serial")
public class InfoPanel extends JPanel{
	/**
	 * Filled lazily by getTitleFontMetrics and then kept, so it reflects the title font at the
	 * time of the first call.
	 */
	private FontMetrics metrics = null;
	private static final Color ERROR_COLOR   = new Color(0xFF, 0x85, 0x85);
	private static final Color SUCCESS_COLOR = new Color(0xA5, 0xFF, 0x7F);
	private final JPanel progressPanel;
	private final JLabel titleLabel;
	private final JLabel linkLabel;
	private final JProgressBar progressBar;
	/**
	 * Non-null only when the last shown link started with the link marker; read by the mouse
	 * listener.
	 */
	private String linkUrl = null;
	/**
	 * Any other state type leaves the panel unchanged.
	 */
	public void setState(InfoPanelState state) {			
		switch (state.type) {
		case PROGRESS:
			showProgress(state.text, state.progressText, state.percent);
			break;
		case SUCCESS:
			showLinkLabel(Test.xorString(""), state.text, SUCCESS_COLOR);
			break;	
		case ERROR:
			showLinkLabel(StringCipher.decodeString(""), state.text, ERROR_COLOR);
			break;
		}
	}
	public FontMetrics getTitleFontMetrics()
	{
		// Measured through a throwaway Canvas, so metrics are available even before the label is
		// shown.
		if(metrics == null)
			metrics = new Canvas().getFontMetrics(titleLabel.getFont());
		return metrics;
	}
	public void showProgress(String title, String progress, int percent)
	{	
		// The title sits at y = 10 in progress mode and at y = 14 in link mode.
		this.titleLabel.setLocation(0, 10);
		this.titleLabel.setText(title);

		this.progressPanel.setVisible(true);
		this.linkLabel.setVisible(false);

	
		// -1 switches the bar to indeterminate animation; other values above 100 are capped, so
		// 130 shows as 100.
		if (percent == -1)
			this.progressBar.setIndeterminate(true);
		else
		{
			this.progressBar.setIndeterminate(false);
			this.progressBar.setValue(percent < 100 ? percent : 100);
		}
		// Drawn inside the bar, since string painting is enabled in the constructor.
		this.progressBar.setString(progress);
		repaint();
	}
	public void showLinkLabel(String title, String link, Color color)
	{
		this.titleLabel.setLocation(0, 14);
		this.titleLabel.setText(title);

		this.progressPanel.setVisible(false);
		this.linkLabel.setVisible(true);
		
		// The URL is the link without its first character, kept only when the link starts with the
		// link marker; otherwise presses on the label do nothing.
		this.linkUrl = link.startsWith(StringCipher.decodeString("")) ? link.substring(1) : null;
		// The shown text drops its first character only when it starts with the second marker.
		this.linkLabel.setText(link.startsWith(Test.xorString("")) ? link.substring(1) : link);
		this.linkLabel.setForeground(color);
		// A hand cursor signals that the label is clickable, matching the linkUrl check in the
		// mouse listener.
		this.linkLabel.setCursor(new Cursor(linkUrl != null ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
		repaint();
	}
	public InfoPanel()
	{
		super();
		// Null layout: every child is placed by setBounds, and 388 is the width shared by the
		// full-row labels.
		this.setLayout(null);
		this.setOpaque(false);
		this.titleLabel = new JLabel("", SwingConstants.CENTER);
		this.titleLabel.setFont(new Font(StringCipher.decodeString(""), Font.PLAIN, 11));
		this.titleLabel.setBounds(0, 14, 388, 15);
		this.titleLabel.setForeground(MainFrame.TEXT_COLOR);
		add(titleLabel);

		this.linkLabel = new JLabel("", SwingConstants.CENTER);
		this.linkLabel.setBounds(0, 29, 388, 17);
		this.linkLabel.setFont(new Font(Test.xorString(""), Font.PLAIN, 13));
		// Reads linkUrl at press time, so it always follows the latest showLinkLabel call.
		this.linkLabel.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mousePressed(final MouseEvent e) {
				if(linkUrl != null)
					Main.mainLauncherFrame.openUrl(linkUrl);
			}
		});
		add(this.linkLabel);
		this.progressBar = new JProgressBar(0, 100);
		this.progressBar.setAlignmentX(CENTER_ALIGNMENT);
		this.progressBar.setStringPainted(true);
		this.progressBar.setForeground(Color.decode(StringCipher.decodeString("")));
		// Supplies the colours of the percentage text where it lies over the empty part and over
		// the filled part of the bar.
		this.progressBar.setUI(new BasicProgressBarUI() {
			@Override
			protected Color getSelectionBackground()
			{
				return Color.decode(StringDecoder.decode(""));
			}

			@Override
			protected Color getSelectionForeground()
			{
				return Color.decode(TextDecoder.decode(""));
			}
		});
		this.progressBar.setFont(new Font(Test.xorString(""), Font.PLAIN, 11));
		this.progressBar.setBorder(null);
		this.progressBar.setBorderPainted(false);

		this.progressPanel = new JPanel();
		this.progressPanel.setLayout(new GridLayout(0, 1));
		this.progressPanel.add(this.progressBar);
		this.progressPanel.setOpaque(false);
		// The 4 px top and 2 px bottom gap plus the 1 px outline on each side leave 18 px for the
		// bar inside the 26 px panel bounds set below.
		Border padding = BorderFactory.createEmptyBorder(4, 0, 2, 0);
		Border colored = BorderFactory.createMatteBorder(1, 1, 1, 1, Color.decode(StringCipher.decodeString("")));
		this.progressPanel.setBorder(BorderFactory.createCompoundBorder(padding, colored));
		// Hidden until showProgress makes it visible.
		this.progressPanel.setVisible(false);
		this.progressPanel.setMaximumSize(new Dimension(350, 18));
		this.progressPanel.setBounds(19, 25, 350, 26);
		add(this.progressPanel);

		// Starts in link mode with a fixed colour, so the progress panel stays hidden until the
		// first progress update.
		showLinkLabel(Test.xorString(""), StringCipher.decodeString(""), Color.decode(Test.xorString("")));
	}
}
