/*
 * Shows a borderless, fixed-size startup window with a centred logo, a title line and a status
 * message line, decorated by two gradient rules. The constructor builds the content panel and
 * fills the outer label fields, so setTitle, showMessage and showDefaultMessage work only after
 * construction. Closing the window stops the game held in Main.minecraft, when one is set, before
 * exiting the process.
 */
package ru.cymelio.launcher.gui.frames;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import core.text.codec.TextDecoder;

import net.lib.data.StringCodec;
import net.braroto.Tag;

import ru.cymelio.launcher.LauncherUtils;
import ru.cymelio.launcher.Main;
import ru.cymelio.launcher.gui.components.ImageLabel;
import ru.cymelio.launcher.minecraft.GamePaths;
import ru.cymelio.launcher.minecraft.StatusText;

@SuppressWarnings("serial")
public class SplashFrame extends JFrame{
	/**
	 * Shared by the content panel and the frame itself so both paint the same fill.
	 */
	private static final Color BACKGROUND  = Color.decode(Tag.decodeText(""));
	private static final int   HEIGHT = 150;
	private static final int   WIDTH  = 520;

	private JLabel   messageLabel;
	private JLabel   titleLabel;

	/**
	 * Posted to the event thread with invokeLater, so any thread may report status; the parameters
	 * are final so the anonymous Runnable can capture them.
	 */
	public void showMessage(final String text, final Color color)
	{
		 SwingUtilities.invokeLater(new Runnable() {
				public void run()
				{
					// When the text contains the first marker, the shown text starts three
					// characters past the position of the second marker; if the second is absent,
					// indexOf gives -1 and the text is shown from index 2.
					messageLabel.setText(text.contains(GamePaths.decode("") )? text.substring(text.indexOf(StatusText.decode("")) + 3) : text);
					messageLabel.setForeground(color);
				}
			});
	}

	/**
	 * Unlike showMessage, this sets the label directly on the calling thread.
	 */
	public void setTitle(String text)
	{
		titleLabel.setText(text);
	}

	public SplashFrame()
	{
		super("");
		// The anonymous panel's instance initializer builds the children and assigns the outer
		// titleLabel and messageLabel fields.
		this.setContentPane(new JPanel() {

			{
				// Sized first so getWidth() already returns 520 inside this initializer; the logo
				// x is then (520 - 80) / 2 = 220, and both labels are sized from the same width.
				setSize(SplashFrame.WIDTH, SplashFrame.HEIGHT);
				// With no layout manager, each child is placed only by its setBounds call.
				setLayout(null);
				setBackground(BACKGROUND);
				setBorder(BorderFactory.createMatteBorder(1, 1 , 1, 1, Color.decode(StringCodec.decodeString(""))));

				ImageLabel logoImageLabel = new ImageLabel(SplashFrame.class.getResource(StringCodec.decodeString("")));
				logoImageLabel.setBounds((this.getWidth() - 80) / 2, 14, 80, 80);
				add(logoImageLabel);
				titleLabel = new JLabel(StringCodec.decodeString(""), SwingConstants.CENTER);
				titleLabel.setFont(new Font(StringCodec.decodeString(""), Font.PLAIN, 13));
				titleLabel.setForeground(Color.decode( StringCodec.decodeString("")));
				titleLabel.setBounds(0, 102, this.getWidth(), 40);
				titleLabel.setVerticalAlignment(SwingConstants.TOP);
				add(titleLabel);

				messageLabel = new JLabel("", SwingConstants.CENTER);
				messageLabel.setFont(new Font(StringCodec.decodeString(""), Font.PLAIN, 11));
				messageLabel.setForeground(Color.decode(StringCodec.decodeString("")));
				messageLabel.setBounds(15, 120, this.getWidth() - 30, 40);
				messageLabel.setVerticalAlignment(SwingConstants.TOP);
				add(messageLabel);
			}

			final int margin = 53;
			@Override
			public void paint(Graphics g) {
				// Children are painted first, then the two rules at y = 53 are drawn over them;
				// with w = 519 the right rule runs from 309 to 501, mirroring the left one from 18
				// to 210.
				super.paint(g);
				Graphics2D g2d = (Graphics2D) g;
				int w = getWidth() - 1;
				drawGradientLine(g2d, 18, margin, 210, margin, Color.decode(StringCodec.decodeString("")), Color.decode(StringCodec.decodeString("")));
				drawGradientLine(g2d, w - 210, margin, w - 18, margin, Color.decode(StringCodec.decodeString("")), Color.decode(StringCodec.decodeString("")));
			}

			private void drawGradientLine(Graphics2D g2d, int x1, int y1, int x2, int y2, Color color1, Color color2)
			{
				g2d.setPaint(new GradientPaint(x1, y1, color1, x2, y2, color2));
				g2d.drawLine(x1, y1, x2, y2);
			}
		});

		this.setMinimumSize(new Dimension(WIDTH, HEIGHT));
		this.setIconImage(LauncherUtils.loadResourceImage(TextDecoder.decode("")));
		this.setBackground(BACKGROUND);
		this.setResizable(false);
		// Must come before pack(), which makes the frame displayable; setUndecorated throws
		// IllegalComponentStateException on a displayable frame.
		this.setUndecorated(true);
		this.pack();
		// Centres the window on screen; done after pack() so the final size is known.
		this.setLocationRelativeTo(null);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {
			// Stops the game first so it is not left running, then exits; this listener runs
			// before the EXIT_ON_CLOSE default action would.
			public void windowClosing(WindowEvent e)
			{
				if(Main.minecraft != null)
				{
					Main.minecraft.stop();
				}
				System.exit(0);
			}
		});
	}

	public void showDefaultMessage(String message)
	{
		showMessage(message, Color.decode(Tag.decodeText("")));
	}
}
