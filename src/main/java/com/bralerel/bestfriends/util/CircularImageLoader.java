package com.bralerel.bestfriends.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.bralerel.bestfriends.constants.BestFriendsLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads pictures by URL on a background thread and shows them cropped to a circle. Circles are
 * kept in a memory cache shared by every loader, and the downloaded files in a FileCache, so a
 * picture is fetched once.
 */
public class CircularImageLoader {

	private static final String TAG = CircularImageLoader.class.getSimpleName();

	/**
	 * Finished circles keyed by URL, size and flag, up to an eighth of the heap (counted in KB).
	 */
	private static LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getRowBytes() * bitmap.getHeight() / 1024 + 1;
		}
	};

	/**
	 * Download threads shared by every loader. They are daemon threads, so a pending download
	 * never keeps the process alive.
	 */
	private static ExecutorService executorService = Executors.newFixedThreadPool(3,
			new ThreadFactory() {
				@Override
				public Thread newThread(Runnable runnable) {
					Thread thread = new Thread(runnable, TAG);
					thread.setDaemon(true);
					return thread;
				}
			});

	/**
	 * The picture each view waits for, so a recycled row never gets the picture of the row it
	 * showed before.
	 */
	private Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	private Context context;
	private FileCache fileCache;
	private Handler handler = new Handler(Looper.getMainLooper());

	public CircularImageLoader(Context context) {
		this.context = context;
		fileCache = new FileCache(context);
	}

	/**
	 * Shows the picture at url in imageView as a circle.
	 *
	 * @param stubResId drawable shown until the picture is ready; 0, or an id that is not a
	 *            drawable, leaves the view as it is. A failed download leaves the stub.
	 * @param size edge of the circle in dp; the picture is decoded no larger than it needs.
	 * @param fullSize true for the big profile pictures: the circle keeps the picture's own
	 *            resolution instead of being scaled down to size.
	 */
	public void DisplayCircularImage(String url, int stubResId, ImageView imageView, int size,
			boolean fullSize) {
		String key = url + "|" + size + "|" + fullSize;
		imageViews.put(imageView, key);

		Bitmap bitmap = memoryCache.get(key);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		if (isDrawable(stubResId)) {
			imageView.setImageResource(stubResId);
		}
		if (url == null) {
			return;
		}
		int edge = Math.round(size * context.getResources().getDisplayMetrics().density);
		executorService.submit(new PictureLoader(url, key, imageView, edge, fullSize));
	}

	/**
	 * Empties the memory cache and deletes the downloaded files.
	 */
	public void clearCache() {
		memoryCache.evictAll();
		fileCache.clear();
	}

	private boolean isDrawable(int resId) {
		if (resId == 0) {
			return false;
		}
		try {
			return "drawable".equals(context.getResources().getResourceTypeName(resId));
		} catch (Resources.NotFoundException e) {
			return false;
		}
	}

	/**
	 * Makes the circle in the background, then hands it to the main thread.
	 */
	private class PictureLoader implements Runnable {

		private final String url;
		private final String key;
		private final ImageView imageView;
		private final int edge;
		private final boolean fullSize;

		PictureLoader(String url, String key, ImageView imageView, int edge, boolean fullSize) {
			this.url = url;
			this.key = key;
			this.imageView = imageView;
			this.edge = edge;
			this.fullSize = fullSize;
		}

		@Override
		public void run() {
			if (!key.equals(imageViews.get(imageView))) {
				return;
			}
			Bitmap picture = getBitmap(url, edge, fullSize);
			if (picture == null) {
				return;
			}
			final Bitmap circle = getCircularBitmap(picture,
					fullSize ? Math.min(picture.getWidth(), picture.getHeight()) : edge);
			memoryCache.put(key, circle);
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (key.equals(imageViews.get(imageView))) {
						imageView.setImageBitmap(circle);
					}
				}
			});
		}
	}

	/**
	 * Reads the picture from the file cache, downloading it there first when missing. Returns
	 * null when it cannot be had.
	 */
	private Bitmap getBitmap(String url, int edge, boolean fullSize) {
		File file = fileCache.getFile(url);
		try {
			Bitmap bitmap = decodeFile(file, edge, fullSize);
			if (bitmap != null) {
				return bitmap;
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setInstanceFollowRedirects(true);
			try {
				InputStream is = connection.getInputStream();
				try {
					OutputStream os = new FileOutputStream(file);
					try {
						Utils.CopyStream(is, os);
					} finally {
						os.close();
					}
				} finally {
					is.close();
				}
			} finally {
				connection.disconnect();
			}
			return decodeFile(file, edge, fullSize);
		} catch (Exception e) {
			if (BestFriendsLog.IS_ERROR_ENABLED)
				Log.e(TAG, "picture not loaded: " + url, e);
			return null;
		}
	}

	/**
	 * Decodes a cached file. Unless fullSize, it is sampled down by powers of two while both
	 * sides stay at least edge. Read through streams rather than decodeFile, which also works
	 * on a JVM host.
	 */
	private Bitmap decodeFile(File file, int edge, boolean fullSize) throws IOException {
		if (!file.exists() || file.length() == 0) {
			return null;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		InputStream is = new FileInputStream(file);
		BitmapFactory.decodeStream(is, null, bounds);
		is.close();
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			return null;
		}
		int scale = 1;
		if (!fullSize) {
			while (bounds.outWidth / (scale * 2) >= edge && bounds.outHeight / (scale * 2) >= edge) {
				scale *= 2;
			}
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		is = new FileInputStream(file);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
		is.close();
		return bitmap;
	}

	/**
	 * Draws the centre square of the source into an edge x edge bitmap clipped to a circle, the
	 * way Utils.getRoundedShape does for its fixed 50 x 50. Pixels outside stay transparent.
	 */
	private static Bitmap getCircularBitmap(Bitmap source, int edge) {
		Bitmap target = Bitmap.createBitmap(edge, edge, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		Path path = new Path();
		path.addCircle(edge / 2f, edge / 2f, edge / 2f, Path.Direction.CCW);
		canvas.clipPath(path);
		int side = Math.min(source.getWidth(), source.getHeight());
		int left = (source.getWidth() - side) / 2;
		int top = (source.getHeight() - side) / 2;
		canvas.drawBitmap(source, new Rect(left, top, left + side, top + side),
				new Rect(0, 0, edge, edge), null);
		return target;
	}
}
