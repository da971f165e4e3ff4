package ru.cymelio.launcher.gui.frames;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.lib.data.StringCipher;

import ru.cymelio.launcher.LauncherUtils;

class LinkDialog$1 implements Runnable
{
	final LinkDialog outer;

	public void run()
	{
		try
		{
			String getUrl;
			if (!this.outer.urlStale && this.outer.cachedUrl != null)
			{
				getUrl = this.outer.cachedUrl;
			}
			else
			{
				getUrl = LauncherUtils.post(StringCipher.decodeString(""), new StringBuilder().insert(0, StringCipher.decodeString("")).append(LauncherUtils.currentDateString()).append(StringCipher.decodeString("")).append(LauncherUtils.escapeJson(this.outer.linkSource.getText())).append(StringCipher.decodeString("")).toString());
				getUrl = getUrl.substring(getUrl.indexOf(StringCipher.decodeString("")) + 12);
				getUrl = getUrl.substring(0, getUrl.indexOf(34));
				this.outer.cachedUrl = getUrl;
				this.outer.urlStale = false;
			}
			JPanel dialog = new JPanel();
			dialog.setLayout(new BorderLayout());
			dialog.add(new JLabel(StringCipher.decodeString("")), StringCipher.decodeString(""));
			dialog.add(Box.createRigidArea(new Dimension(0, 15)), StringCipher.decodeString(""));
			JTextField urlField = new JTextField(getUrl);
			urlField.setPreferredSize(new Dimension((int)urlField.getPreferredSize().getWidth(), 25));
			urlField.setEditable(false);
			urlField.setHorizontalAlignment(0);
			urlField.setAlignmentX(0.5F);
			dialog.add(urlField, StringCipher.decodeString(""));
			JOptionPane.showMessageDialog(null, dialog, StringCipher.decodeString(""), -1);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			LauncherUtils.showErrorDialog(ex);
		}
		this.outer.button.setEnabled(true);
	}

	LinkDialog$1(LinkDialog paramLinkDialog)
	{
		this.outer = paramLinkDialog;
	}
}
