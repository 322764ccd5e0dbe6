/*
 * Owns one lazily created ExoPlayer SimpleCache for video data, capped at 500 MB with
 * least-recently-used eviction. The cache folder sits under the external cache directory when
 * storage is mounted and under the internal cache otherwise. clearCache deletes the folder's
 * contents in both locations and blanks a stored preference value, but it leaves the static cache
 * object in place.
 */
package com.braletec.cubohue.util;

import android.os.Environment;

import com.braletec.cubohue.base.App;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VideoCacheManager {

	public static String cacheTag = StringDecoder.decode(new byte[]{},
			new byte[]{});

	/**
	 * 1024*1024*500 = 524,288,000 bytes; the product fits in int before widening.
	 */
	public static long maxCacheBytes = 1024 * 1024 * 500;

	public static String prefsKey = StringDecoder.decode(new byte[]{},
			new byte[] {});

	public static String cacheDirName = StringDecoder.decode(new byte[]{},
			new byte[]{});

	/**
	 * SimpleCache locks its folder, and a second instance on the same folder throws, so a single
	 * static instance is reused.
	 */
	private static SimpleCache cache;

	private static Map<String, String> stringValues = new HashMap<>();
	private static Map<String, Integer> intValues = new HashMap<>();

	public static void clearCache() {

		String path = App.getInstance().getExternalCacheDir().getAbsolutePath()
				+ File.separator + VideoCacheManager.cacheDirName;
		String path2 = App.getInstance().getCacheDir().getAbsolutePath() + File.separator
				+ VideoCacheManager.cacheDirName;

		deleteDirectory(path);

		deleteDirectory(path2);

		PrefUtils.putString2(App.getInstance(), prefsKey, "");
	}

	/**
	 * Recursively removes the files and emptied subdirectories, but not the folder at sPath
	 * itself; returns false only when the path does not exist.
	 */
	private static boolean deleteDirectory(String sPath) {

		File dirFile = new File(sPath);

		// 如果dir对应的文件不存在，则退出

		if (!dirFile.exists()) {

			return false;

		}

		// 删除文件夹中的文件和子目录

		String[] files = dirFile.list();

		for (String fileName : files) {

			File file = new File(sPath, fileName);

			if (file.isDirectory()) {

				// 递归删除目录中的子目录下

				deleteDirectory(file.getAbsolutePath());

			}

			// Runs after the recursive call, so a subdirectory is already empty when its own
			// delete is attempted.
			file.delete();

		}

		return true;
	}

	private static File getCacheDirectory() {

		String path;

		// "mounted" is the value of Environment.MEDIA_MOUNTED.
		if (Environment.getExternalStorageState().equals("mounted")) {

			path = App.getInstance().getExternalCacheDir().getAbsolutePath()
					+ File.separator + VideoCacheManager.cacheDirName;

		} else {

			path = App.getInstance().getCacheDir().getAbsolutePath() + File.separator
					+ VideoCacheManager.cacheDirName;
		}

		File cacheDir = new File(path);

		if (!cacheDir.exists()) {

			cacheDir.mkdirs();

		}

		return cacheDir;
	}

	/**
	 * Builds the cache on the first call; later calls return that same instance even if the
	 * storage state has changed since.
	 */
	public static SimpleCache getSimpleCache() {

		if (cache == null) {

			File cacheDir = getCacheDirectory();

			cache = new SimpleCache(cacheDir, new LeastRecentlyUsedCacheEvictor(
					maxCacheBytes));
		}

		return cache;
	}
}
