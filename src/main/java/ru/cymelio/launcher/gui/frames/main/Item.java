/*
 * Holds the selectable background images and blurred per-panel copies of them. Each BACKGROUNDS
 * entry but the first loads a full image and a 100x54 thumbnail; the first has only a thumbnail
 * and, on first use, delegates to a randomly chosen other entry, so its image methods forward to
 * that pick. Panels register their regions in the shared PAGE_REGIONS map, and renderPages then
 * builds one blurred image per registered panel for getPageImage to return.
 */
package ru.cymelio.launcher.gui.frames.main;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.ProtectLoader;
import net.lib.data.StringCipher;
import net.elvivel.GaussianBlur;

import ru.cymelio.launcher.gui.frames.main.mods.BasePanel;
import ru.cymelio.launcher.LauncherUtils;

public class Item {
	private BufferedImage fullImage;
	private BufferedImage thumbnail;
	private int index;

	/**
	 * Set only on the imageless entry; the others keep null and answer for themselves.
	 */
	private Item selected;
	public boolean hasImages()
	{
		// True once renderPages has stored at least one page image on the entry that holds the
		// image.
		if(getSelected() != null)
			return getSelected().hasImages();
		else if(!pageImages.isEmpty())
			return true;
		else
			return false;
	}

	public Item getSelected()
	{
		if(fullImage == null && selected == null)
			selected = BACKGROUNDS[new Random().nextInt(BACKGROUNDS.length  - 1) + 1];
		return selected;
	}

	public BufferedImage getThumbnail()
	{
		return thumbnail;
	}

	private Item(int index, String file)
	{
		this.index = index;
		this.fullImage = LauncherUtils.loadResourceImage(file);
		this.thumbnail = LauncherUtils.resizeImageArgb(fullImage, 100, 54);

	}

	/**
	 * Обработчик фоновых подложек
	 */
	private HashMap<BasePanel, BufferedImage> pageImages = new HashMap<BasePanel, BufferedImage>();

	public BufferedImage getPageImage(BasePanel panel)
	{
		if(getSelected() != null)
			return getSelected().getPageImage(panel);
		// Null until renderPages has run with this panel registered.
		return pageImages.get(panel);
	}
	public static ArrayList<Rectangle> registerRegions(BasePanel panel, ArrayList<Rectangle> rectangles)
	{
		// Copied, so later changes to the caller's list do not reach the stored regions; a second
		// call for the same panel replaces the earlier list, and panels registered after
		// renderPages get no image until it runs again.
		ArrayList<Rectangle> regions = new ArrayList<Rectangle>(rectangles);
		PAGE_REGIONS.put(panel, regions);
		return regions;
	}
	public int getIndex()
	{
		return index;
	}

	public void renderPages()
	{
		if(getSelected() != null)
			selected.renderPages();
		else
			for(Map.Entry<BasePanel, ArrayList<Rectangle>> entry : PAGE_REGIONS.entrySet())
				pageImages.put(entry.getKey(), GaussianBlur.blurImage(fullImage, 8, 0.25, entry.getValue()));
	}

	public static final Item[] BACKGROUNDS = new Item[]
	{
		new Item(0),
		new Item(1, ProtectLoader.decode("")),
		new Item(2, StringCipher.decodeString("")),
		new Item(3, ProtectLoader.decode("")),
		new Item(4, StringCipher.decodeString("")),
		new Item(5, ProtectLoader.decode("")),
	};

	private Item(int index)
	{
		this.index = index;
		this.thumbnail = LauncherUtils.loadResourceImage(StringCipher.decodeString(""));
	}

	/**
	 * Initialised after BACKGROUNDS during class setup, which works because neither constructor
	 * touches this map.
	 */
	private static HashMap<BasePanel, ArrayList<Rectangle>> PAGE_REGIONS = new HashMap<BasePanel, ArrayList<Rectangle>>();
}
