/*
 * Holds one post's JSON data and derives from it everything a PostPanel shows: caption and body
 * text, a formatted date, a scaled photo, three counters and a link. The constructor runs in
 * order: parseText splits the text into caption and body and may set verified, then an empty body
 * aborts with an exception. After that the photo is loaded and a WrappedTextPanel 626 pixels wide
 * is built from the body. The getters only read these stored results or the JSON.
 */
package ru.cymelio.launcher.gui.frames.main.news;

import java.awt.image.BufferedImage;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.lorronia.JsonObject;
import net.lorronia.TypedList;

import ru.cymelio.launcher.Environment;
import ru.cymelio.launcher.LauncherUtils;
import ru.cymelio.launcher.Main;
import ru.cymelio.launcher.cache.ImageCache;
import ru.cymelio.launcher.cache.TaskRunner;

import test.Test;

public class NewsPost
{
	private WrappedTextPanel bodyView;
	private final JsonObject data;
	/**
	 * Index 0 holds the caption and index 1 the body; parseText fills both once, in the
	 * constructor.
	 */
	private String[] textParts;
	private BufferedImage photo;
	private boolean verified;
	
	private static final int MAX_TEXT_LENGTH = 400;
	/**
	 * Text that starts with MARKER and contains SEPARATOR takes the structured branch of
	 * parseText.
	 */
	private static final String SEPARATOR = "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014";
	private static final String MARKER = new String(new char[] {(char)0xD83D, (char)0xDC8E});
	private static final SimpleDateFormat DATE_FORMAT;
	
	static
	{
		DateFormatSymbols symbols = new DateFormatSymbols();
		// Replaces the twelve month names that DATE_FORMAT uses when its pattern writes a month as
		// text.
		symbols.setMonths(new String[] {
			Test.xorString(""),
			TaskRunner.xorString(""),
			Test.xorString(""),
			TaskRunner.xorString(""),
			Test.xorString(""),
			TaskRunner.xorString(""),
			Test.xorString(""),
			TaskRunner.xorString(""),
			Test.xorString(""),
			TaskRunner.xorString(""),
			Test.xorString(""),
			TaskRunner.xorString("")
		});
		DATE_FORMAT = new SimpleDateFormat(Test.xorString(""), symbols);
	}
	
	// Loads the attached photo, trims the bottom of tall images and scales it down to the post width
	private BufferedImage loadPhoto(final boolean useCache) {
		final String photoPath = getPhotoUrl();
		// With no photo attachment the result is null; otherwise the attachment path is appended
		// to Main.authHost to form the URL.
		final String photoUrl = photoPath == null ? null : Main.authHost + photoPath;
		if (photoUrl == null) {
			return null;
		} else {
			BufferedImage image = ImageCache.loadImage(photoUrl, null, useCache);
			if (image == null) {
				return null;
			} else {
				final double PHOTO_MIN_RATIO = 3.0;
				{
					// Images narrower than 3:1 are cut from the top down to height/1.07, capped at
					// 600 rows; e.g. 800x900 gives 841, which is capped to 600.
					if(image.getWidth()*1.0/image.getHeight() < PHOTO_MIN_RATIO)
					{
						int height = (int)(image.getHeight()/1.07);
						if (height > 600)
							height = 600;
						image = image.getSubimage(0, 0, image.getWidth(), height);
					}
				}
				// Width is capped at 626 and height scales by the same factor; e.g. a 1000x560
				// image gives a scale of 0.626 and becomes 626x350.
				int width = image.getWidth() > 626 ? 626 : image.getWidth();
				int height;
				{
					double scale = width * 1.0 / image.getWidth();
					height = (int)(image.getHeight() * scale);
					if (height > 150)
					{
					}
				}
				// Resizing runs only when a dimension changed, so images up to 626 wide are
				// returned just as cropped.
				if (width != image.getWidth() || height != image.getHeight())
					image = LauncherUtils.resizeImageArgb(image, width, height);
				return image;
			}
		}
	}
	
	public BufferedImage getPhoto() {
		return photo;
	}
	
	public String getDate() {
		// The JSON value is read as seconds since the epoch; the long cast before multiplying by
		// 1000 keeps large values from overflowing int.
		return DATE_FORMAT.format(new Date(((long)data.getInt(TaskRunner.xorString(""))) * 1000));
	}
	
	public String getText() {
		return textParts[1];
	}
	
	public boolean hasBody() {
		// True only when the key is present, the int field equals 1 and the parsed body is not
		// empty.
		return data.containsKey(Test.xorString("")) && data.getInt(TaskRunner.xorString("")) == 1 && !textParts[1].equals("");
	}
	
	public NewsPost(final JsonObject data, boolean useCache) throws Exception {
		this.data = data;
		textParts = parseText();
		// A post with no body text is rejected by throwing, so callers must handle the failure.
		if (textParts[1].equals("")) throw new Exception();
		photo = loadPhoto(useCache);
		bodyView = new WrappedTextPanel(626, textParts[1], useCache);
	}
	
	public String getRawText() {
		return data.getString(Test.xorString(""));
	}
	
	public String[] getParts() {
		return textParts;
	}
	
	public boolean isVerified() {
		return verified;
	}
	
	/**
	 * Three counters, each read from the same nested JSON object; PostPanel shows them in this
	 * order on its three StatButtons.
	 */
	public int[] getStats() {
		return new int[] {
			data.getJsonObject(TaskRunner.xorString("")).getInt(Test.xorString("")),
			data.getJsonObject(TaskRunner.xorString("")).getInt(Test.xorString("")),
			data.getJsonObject(TaskRunner.xorString("")).getInt(Test.xorString("")) };
	}
	
	private String[] parseText() {
		String text = getRawText().replaceAll(TaskRunner.xorString(""), Test.xorString(""));
		// Structured posts: the caption is the first section minus the marker and one more
		// character, the date comes from the second section, and the body is the slice after the
		// separator up to the last char with code 10145, with 4 characters dropped at each end.
		if (text.startsWith(MARKER) && text.contains(SEPARATOR)) {
			String[] sections = text.split(TaskRunner.xorString(""));
			String caption = sections[0].substring(MARKER.length()+1);
			String date = sections[1].substring(sections[1].indexOf(Test.xorString("")) + 11);
			text = text.substring(text.indexOf(SEPARATOR) + SEPARATOR.length() + 4, text.lastIndexOf(10145) - 4);
			{
				// Non-breaking spaces (char 160) are replaced and the text is trimmed before the
				// length cut.
				text = text.replaceAll(Character.toString((char)160), TaskRunner.xorString("")).trim().replaceAll(Test.xorString(""), TaskRunner.xorString(""));
				if (text.length() > MAX_TEXT_LENGTH) {
					// A 500-character body keeps its first 397 characters, and the suffix is added
					// after them.
					text = text.substring(0, MAX_TEXT_LENGTH-3) + Test.xorString("");
				}
			}
			caption = caption + TaskRunner.xorString("") + date + Test.xorString("");
			// The last section of the split is appended after the cut body.
			text = text + TaskRunner.xorString("") + sections[sections.length-1];
			return new String[] {caption, text};
		}
		
		// Other posts keep the whole cleaned text as body; on Java 7 or later the caption is built
		// from the JSON, and one matching value marks the post verified.
		String caption = Test.xorString("");
		if (Environment.javaVersion() >= 7) {
			if (data.getString(TaskRunner.xorString("")).equals(Test.xorString(""))) {
				caption = data.getString(TaskRunner.xorString(""));
				verified = true;
			} else if (data.containsKey(Test.xorString(""))) {
				String name = data.getString(TaskRunner.xorString(""));
				caption = caption + Test.xorString("") + name + TaskRunner.xorString("");
			}
		}
		return new String[] {caption, text};
	}
	
	public String getLink() {
		return Test.xorString("") + data.getInt(TaskRunner.xorString("")) + Test.xorString("") + data.getInt(TaskRunner.xorString(""));
	}
	
	private String getPhotoUrl() {
		// Returns the URL string of the first attachment whose type field matches, or null when
		// there are no attachments or none of them match.
		if (!data.containsKey(Test.xorString(""))) return null;
		TypedList attachments = data.getJsonArray(TaskRunner.xorString(""));
		for (int i = 0; i < attachments.size(); i++) {
			JsonObject attachment = attachments.getObject(i);
			if (attachment.getString(Test.xorString("")).equals(TaskRunner.xorString(""))) {
				JsonObject photo = attachment.getJsonObject(Test.xorString(""));
				return photo.getString(TaskRunner.xorString(""));
			}
		}
		return null;
	}
	
	public WrappedTextPanel getBodyView() {
		return bodyView;
	}
}
