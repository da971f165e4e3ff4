/*
 * Blurs a 3-byte-per-pixel image inside given rectangles by approximating a Gaussian with three
 * box blurs in a row, then scales the blurred values by a brightness factor. The static entry
 * points build a private instance. Its blur splits the packed bytes into three int channels, runs
 * one BlurTask per channel on a three-thread pool, and repacks them into a new TYPE_INT_RGB image.
 * Each task runs three passes per rectangle. Each pass is a horizontal and then a vertical
 * running-sum blur that swaps between the channel array and a target array, so the channel array
 * is overwritten along the way.
 */
package net.elvivel;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.lorronia.TypedList;

public class GaussianBlur {
	/**
	 * Picks n odd box widths whose combined variance approximates sigma squared. wl is the largest
	 * odd width not above the ideal one; the first m boxes use wl and the rest use wl + 2. For
	 * sigma 3 and n 3, sqrt(37) floors to 6 and is made odd as 5, wu is 7, and m = round(-36 /
	 * -24) = 2, so the widths are 5, 5, 7.
	 */
	private int[] boxSizes(int sigma, int n) {
		int wl = (int) Math.floor(Math.sqrt(12.0 * sigma * sigma / n + 1.0));
		if (wl % 2 == 0)
			wl--;
		int wu = wl + 2;
		int m = (int) Math.round((12.0 * sigma * sigma - n * wl * wl - 4 * n * wl - 3 * n) / (-4 * wl - 4));
		int[] sizes = new int[n];
		for (int i = 0; i < n; i++)
			sizes[i] = i < m ? wl : wu;
		return sizes;
	}

	/**
	 * Multiplies each pixel inside each area by bright and caps it at 255, so 200 at 1.5 becomes
	 * 255. A pixel in overlapping areas is scaled once for each area it falls in.
	 */
	private void applyBrightness(int[] img, int w, int h, ArrayList<Rectangle> areas, double bright) {
		for (Rectangle area : areas) {
			for (int y = area.y; y < area.y + area.height; y++) {
				for (int x = area.x; x < area.x + area.width; x++) {
					int i = y * w + x;
					img[i] = Math.min(255, (int) (img[i] * bright));
				}
			}
		}
	}

	public static BufferedImage blur(BufferedImage image, int radius) {
		return blurWithBrightness(image, radius, 1.0);
	}

	/**
	 * target starts as zeros, but each pass first copies the whole source into it, so pixels
	 * outside every area keep their original values.
	 */
	private int[] blurAreas(int[] bxs, int[] channel, int width, int height, int radius, ArrayList<Rectangle> areas) {
		int[] target = new int[channel.length];
		for (Rectangle area : areas) {
			blurChannelPasses(bxs, channel, target, width, height, radius, area.x, area.y, area.width, area.height);
		}
		return target;
	}

	/**
	 * Each box width becomes a radius of (width - 1) / 2, so widths 5, 5, 7 give radii 2, 2, 3.
	 * The middle pass writes into channel, so the final result ends in target.
	 */
	private void blurChannelPasses(int[] bxs, int[] channel, int[] target, int width, int height, int radius, int x, int y, int aw, int ah) {
		blurChannel(channel, target, width, height, (bxs[0] - 1) / 2, x, y, aw, ah);
		blurChannel(target, channel, width, height, (bxs[1] - 1) / 2, x, y, aw, ah);
		blurChannel(channel, target, width, height, (bxs[2] - 1) / 2, x, y, aw, ah);
	}

	/**
	 * Blurs each row of the area with a running sum, so each output costs the same whatever r is.
	 * Samples left of the area repeat its first pixel fv, and samples right of it repeat its last
	 * pixel lv. iarr is 1 / (2r + 1), so r = 2 averages five samples. The loops assume the area is
	 * at least 2r + 1 pixels wide.
	 */
	private void boxBlurHorizontal(int[] scl, int[] tcl, int w, int h, int r, int ax, int ay, int aw, int ah) {
		double iarr = 1.0 / (r + r + 1);
		for (int i = ay; i < ay + ah; i++) {
			int ti = i * w + ax, li = ti, ri = ti + r;
			// val starts as (r + 1) * fv plus the first r pixels. The first loop then adds pixel r
			// and drops one fv, so output 0 averages r copies of fv and pixels 0 through r.
			int fv = scl[ti], lv = scl[ti + aw - 1], val = (r + 1) * fv;
			for (int j = 0; j < r; j++)
				val += scl[ti + j];
			for (int j = 0; j <= r; j++) {
				val += scl[ri++] - fv;
				tcl[ti++] = (int) Math.round(val * iarr);
			}
			// Here the window lies fully inside the row: add the pixel entering at ri and drop the
			// one leaving at li.
			for (int j = r + 1; j < aw - r; j++) {
				val += scl[ri++] - scl[li++];
				tcl[ti++] = (int) Math.round(val * iarr);
			}
			// At the right edge the entering sample is clamped to lv.
			for (int j = aw - r; j < aw; j++) {
				val += lv - scl[li++];
				tcl[ti++] = (int) Math.round(val * iarr);
			}
		}
	}

	public static BufferedImage blurImage(BufferedImage image, int radius, double bright, ArrayList<Rectangle> areas) {
		return new GaussianBlur().blur(image, radius, bright, areas);
	}

	/**
	 * Runs the same running-sum blur down each column of the area, so indices step by w instead of
	 * 1. The area must be at least 2r + 1 rows tall.
	 */
	private void boxBlurVertical(int[] scl, int[] tcl, int w, int h, int r, int ax, int ay, int aw, int ah) {
		double iarr = 1.0 / (r + r + 1);
		for (int i = ax; i < ax + aw; i++) {
			int ti = i + ay * w, li = ti, ri = ti + r * w;
			// lv is the area's bottom pixel in this column, w * (ah - 1) below the top one.
			int fv = scl[ti], lv = scl[ti + w * (ah - 1)], val = (r + 1) * fv;
			for (int j = 0; j < r; j++)
				val += scl[ti + j * w];
			for (int j = 0; j <= r; j++) {
				val += scl[ri] - fv;
				tcl[ti] = (int) Math.round(val * iarr);
				ri += w;
				ti += w;
			}
			for (int j = r + 1; j < ah - r; j++) {
				val += scl[ri] - scl[li];
				tcl[ti] = (int) Math.round(val * iarr);
				li += w;
				ri += w;
				ti += w;
			}
			for (int j = ah - r; j < ah; j++) {
				val += lv - scl[li];
				tcl[ti] = (int) Math.round(val * iarr);
				li += w;
				ti += w;
			}
		}
	}

	public static BufferedImage blurWithBrightness(BufferedImage image, int radius, double bright) {
		ArrayList<Rectangle> areas = new ArrayList<>();
		areas.add(new Rectangle(0, 0, image.getWidth(), image.getHeight()));
		return blurImage(image, radius, bright, areas);
	}

	/*
	 Decodes a string XOR-ed with two alternating keys, starting from its last character.
	 */
	public static String decodeString(String s) {
		// Characters are handled from the end: the last index uses key, the one before it altKey,
		// and so on. For length 3, indices 2 and 0 use key and index 1 uses altKey. An empty
		// string gives an empty string.
		int seed = 4 << 4 ^ 5 << 1;
		int length = s.length();
		char[] chars = new char[length];
		int altKey = (3 ^ 5) << 4 ^ 3;
		int key = 2;
		for (int j = length - 1; j >= 0; ) {
			chars[j] = (char) (s.charAt(j) ^ key);
			if (--j < 0) break;
			chars[j] = (char) (s.charAt(j) ^ altKey);
			j--;
		}
		return new String(chars);
	}

	private GaussianBlur() { }

	/*
	 Blurs the given areas of a 3-byte-per-pixel image with three box-blur passes per channel,
	 one channel per thread, then scales each channel inside the areas by the brightness factor, up to 255.
	 */
	private BufferedImage blur(BufferedImage image, int radius, double bright, ArrayList<Rectangle> areas) {
		if (image.getAlphaRaster() != null) {
			throw new IllegalArgumentException(TypedList.decodeText(""));
		}

		// Assumes the raster is byte-backed, since the cast throws ClassCastException otherwise.
		// It must also hold three interleaved bytes per pixel with no row padding, because pixel
		// ii is read at ii * 3.
		byte[] pixels = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
		int width = image.getWidth();
		int height = image.getHeight();
		int max = width * height;

		int[] r = new int[max];
		int[] g = new int[max];
		int[] b = new int[max];
		for (int ii = 0; ii < max; ii++) {
			r[ii] = pixels[ii * 3] & 0xff;
			g[ii] = pixels[ii * 3 + 1] & 0xff;
			b[ii] = pixels[ii * 3 + 2] & 0xff;
		}

		final int[] bxs = boxSizes(radius, 3);
		ArrayList<BlurTask> tasks = new ArrayList<>();
		tasks.add(new BlurTask(bxs, r, width, height, radius, areas));
		tasks.add(new BlurTask(bxs, g, width, height, radius, areas));
		tasks.add(new BlurTask(bxs, b, width, height, radius, areas));

		// invokeAll waits for all three tasks. get() rethrows any task failure as
		// ExecutionException, and then the original image is returned unblurred. The pool is shut
		// down on both paths.
		ExecutorService executor = Executors.newFixedThreadPool(3);
		try {
			for (Future<Void> future : executor.invokeAll(tasks))
				future.get();
		} catch (Exception e) {
			e.printStackTrace();
			return image;
		} finally {
			executor.shutdown();
		}

		// These are read after every Future has completed, so the results written in call() are
		// visible here.
		r = tasks.get(0).result;
		g = tasks.get(1).result;
		b = tasks.get(2).result;

		applyBrightness(r, width, height, areas, bright);
		applyBrightness(g, width, height, areas, bright);
		applyBrightness(b, width, height, areas, bright);

		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		int[] rgb = ((DataBufferInt) img.getRaster().getDataBuffer()).getData();
		for (int ii = 0; ii < max; ii++)
			rgb[ii] = 0xff000000 | b[ii] << 16 | g[ii] << 8 | r[ii];
		return img;
	}

	/**
	 * Copies scl into tcl, blurs rows from tcl into scl, then columns from scl into tcl. The
	 * result ends in tcl, and scl keeps the row-only pass.
	 */
	private void blurChannel(int[] scl, int[] tcl, int w, int h, int r, int ax, int ay, int aw, int ah) {
		for (int i = 0; i < scl.length; i++)
			tcl[i] = scl[i];
		boxBlurHorizontal(tcl, scl, w, h, r, ax, ay, aw, ah);
		boxBlurVertical(scl, tcl, w, h, r, ax, ay, aw, ah);
	}

	/**
	 * bxs and areas are shared read-only by the three tasks, while each task owns its channel
	 * array, which the blur overwrites. result stays null until call() returns.
	 */
	private class BlurTask implements Callable<Void> {
		private int[] bxs, channel, result;
		private int radius, width, height;
		private ArrayList<Rectangle> areas;

		BlurTask(int[] bxs, int[] channel, int width, int height, int radius, ArrayList<Rectangle> areas) {
			this.bxs = bxs;
			this.channel = channel;
			this.width = width;
			this.height = height;
			this.radius = radius;
			this.areas = areas;
		}

		@Override
		public Void call() throws Exception {
			result = blurAreas(this.bxs, this.channel, this.width, this.height, this.radius, this.areas);
			return null;
		}
	}
}
