package com.bralerel.bestfriends.util;

import android.content.Context;

import java.io.File;

/**
 * Downloaded pictures kept as files in a folder of the app's cache dir, one file per URL.
 */
public class FileCache {

	private File cacheDir;

	public FileCache(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/**
	 * The file for a URL, named by the URL's hash. It may not exist yet.
	 */
	public File getFile(String url) {
		String filename = String.valueOf(url.hashCode());
		return new File(cacheDir, filename);
	}

	/**
	 * Deletes every cached picture.
	 */
	public void clear() {
		File[] files = cacheDir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			file.delete();
		}
	}
}
