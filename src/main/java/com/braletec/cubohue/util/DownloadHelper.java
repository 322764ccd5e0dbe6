/*
 * Queues a movie or a series episode for download. Each queue method loads the matching database
 * record and fills in its file name, video type and URL. It then builds a per-title folder under
 * the app's external download or movie directory. When storage is mounted and the folder exists
 * and stays inside that base, it packs a DownloadInfo and sends it to DownloadService with an ADD
 * intent. The record is then saved with replace-on-conflict, and a REFRESH_MYLOCAL event on RxBus
 * lets local lists refresh. Any exception is shown as a short toast instead of being thrown.
 */
package com.braletec.cubohue.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.braletec.cubohue.data.bean.BusEvent;
import com.braletec.cubohue.data.bean.DownloadEpisode;
import com.braletec.cubohue.data.bean.DownloadItem;
import com.braletec.cubohue.data.db.LiteOrmHelper;
import com.braletec.cubohue.downservice.movieservice.DownloadTask;
import com.braletec.cubohue.downservice.movieservice.DownloadInfo;
import com.braletec.cubohue.downservice.movieservice.DownloadManager2;
import com.braletec.cubohue.downservice.movieservice.DownloadService;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

public class DownloadHelper {
	private Context context;
	/**
	 * Volatile so that the double-checked locking in getInstance never hands out a partly
	 * constructed object to another thread.
	 */
	private volatile static DownloadHelper instance = null;
	DownloadManager downloadManager;

	/**
	 * The context passed on the first getInstance call is kept for the life of the singleton;
	 * later calls ignore their argument.
	 */
	private DownloadHelper(Context context) {
		this.context = context;

		this.downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	/**
	 * True when either of two stored flags is set; both reads default to false, so a key missing
	 * from both stores means disabled.
	 */
	public static boolean isDownloadEnabled(Context context) {
		return PrefUtils.getBoolean2(context, DecodedStringConstants.KEY_DOWNLOAD_ENABLED, false)
				|| (Boolean) Prefs.get(context, DecodedStringConstants.KEY_DOWNLOAD_ENABLED_ALT, Boolean.FALSE);
	}

	/**
	 * From Android 8.0 (API 26) a background app must use startForegroundService, and the started
	 * service then has to call startForeground promptly; older versions use plain startService.
	 */
	private static void startDownloadService(Context context, DownloadInfo request) {
		Intent serviceIntent = new Intent(context, DownloadService.class);
		serviceIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), request);
		serviceIntent.setAction(DownloadService.ACTION_ADD);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(serviceIntent);
		} else {
			context.startService(serviceIntent);
		}
	}

	private static void handleDownloadEvent(Context context, DownloadTask task) {
	}

	/**
	 * Canonical paths resolve ".." segments and symbolic links before the comparison. Appending
	 * the separator stops a sibling from matching, so base "/a/dl" rejects "/a/dl2/x". Example:
	 * target "/a/dl/../x" becomes "/a/x" and is rejected.
	 */
	private static boolean isInsideDirectory(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
	}

	/**
	 * Does not report whether mkdirs succeeded, so callers check exists() afterwards.
	 */
	private void ensureDirectory(String path) {
		File file = new File(path);

		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * The outer check skips the lock once the instance exists; the inner check, under the lock,
	 * stops two racing threads from each creating one.
	 */
	public static DownloadHelper getInstance(Context context) {
		if (instance == null) {

			synchronized (DownloadHelper.class) {

				if (instance == null) {
					instance = new DownloadHelper(context);
				}
			}
		}

		return instance;
	}

	private void updateMovieRecord(DownloadItem item) {
		LiteOrmHelper.getInstance().update(item, ConflictAlgorithm.Replace);
	}

	private void updateListRecord(DownloadEpisode list) {
		LiteOrmHelper.getInstance().update(list, ConflictAlgorithm.Replace);
	}

	/**
	 * Needs a DownloadItem with this movie_id already stored; if none exists, get(0) throws and
	 * the exception becomes a toast, with nothing saved.
	 */
	public void queueMovieDownload(Context context, String movieName, String movie_id, String videoType,
			String url) {
		String path;

		try {
			String strZero = StringDecoder.decode(new byte[]{}, new byte[]{});

			String fileName = DownloadManager2.getInstance().toFileName(movieName);

			String fName = DownloadManager2.getInstance().toFileName(movieName);

			String nameWithSuffix = fileName + "." + videoType;

			String nameWithSuffix2 = fileName + "." + videoType;

			String cE = strZero;

			// Example: videoType "mp4" gives cE "MP4" for the folder name; a null type keeps the
			// decoded default.
			if (videoType != null) {
				cE = videoType.toUpperCase();
			}

			DownloadItem item = LiteOrmHelper.getInstance()
					.query(QueryBuilder.create(DownloadItem.class).whereIn("movie_id", movie_id)).get(0);

			item.setFileName(movieName);

			if (movie_id != null) {
				item.setMovie_id(movie_id);
			}

			if (videoType != null) {
				item.setVideoType(videoType);
			}

			item.setDownUrl("" + url);

			// These values are set before the storage check, so they are saved even when external
			// storage is not mounted.
			item.type = 3;
			item.videoFormat = 1;

			StringBuilder builder3 = new StringBuilder();
			// The folder segment is "/<name>_<TYPE>/", e.g. name "Film" and type "mp4" give
			// "/Film_MP4/".
			builder3.append('/').append(fName).append('_').append(cE).append('/');

			String videoName = builder3.toString();

			if (StorageUtils.isExternalStorageMounted()) {

				String downloadBase = StorageUtils.getExternalFilesDownloadPath(context);

				path = downloadBase + videoName;

				File file1 = new File(path);

				// A name that would resolve outside the download base ends the method early,
				// before the record is saved or the event posted.
				if (!isInsideDirectory(new File(downloadBase), file1)) {
					return;
				}

				ensureDirectory(file1.getAbsolutePath());

				// If the directory could not be created, stop without saving or starting the
				// service.
				if (!file1.exists()) {
					return;
				}

				DownloadInfo info = new DownloadInfo();
				info.url = url;

				info.path = file1.getAbsolutePath();

				info.name = item.getMovie_id() + StringDecoder.decode(new byte[]{}, new byte[]{}) + nameWithSuffix2;

				info.posterUrl = item.downPosterUrl;

				info.movieId = item.getMovie_id();
				info.isAudio = false;
				info.videoType = item.getVideoType();
				info.type = 3;
				info.videoFrom = 0;

				info.rights = item.getSpare3();

				// The stored address joins the folder and the file name given to the service, so
				// the record points at the file the service writes.
				item.setAddress(info.path + "/" + info.name);

				item.path = info.path;
				// A record with non-zero videofrom is not sent to the service; it is given type 6
				// and status 8 and only saved.
				if (item.videofrom != 0) {
					item.type = 6;
					item.setDownStatus(8);

				} else {
					startDownloadService(context, info);
				}
			}

			// Runs whether or not storage was mounted, so the fields set above are persisted in
			// both cases.
			updateMovieRecord(item);

			RxBus.getInstance().post(BusEvent.REFRESH_MYLOCAL);
		} catch (Exception ex) {
			ToastUtils.showToast(AppContext.get(), ex.getMessage());
		}

	}

	/**
	 * Follows the same flow as queueMovieDownload, but for a stored DownloadEpisode. The folder is
	 * nested under the list title inside the movie base, and the service is always started once
	 * the folder exists.
	 */
	public void queueListDownload(Context context, String listName, String tv_id, String videoType, String url) {
		String path;

		try {
			DataBase database = LiteOrmHelper.getInstance();

			database.query(QueryBuilder.create(DownloadItem.class).whereIn("", tv_id));

			DownloadEpisode list = database
					.query(QueryBuilder.create(DownloadEpisode.class).whereIn("", tv_id)).get(0);

			String strZero = StringDecoder.decode(new byte[]{}, new byte[]{});

			Pattern p_movie_name = Pattern.compile("");

			String fileName = p_movie_name.matcher(listName).replaceAll("");

			// The cleaned title is written back to the record, so the saved listTitle matches the
			// folder name built below.
			list.listTitle = p_movie_name.matcher(list.listTitle).replaceAll("");

			String fName = p_movie_name.matcher(listName).replaceAll("");

			String nameWithSuffix = fileName + "." + videoType;

			String cE = strZero;

			if (videoType != null) {
				cE = videoType.toUpperCase();
			}

			list.setFileName(listName);

			if (tv_id != null) {
				list.setTvId(tv_id);
			}

			if (videoType != null) {
				list.setVideoType(videoType);
			}
			list.setDownUrl("" + url);
			list.type = 3;
			list.videoFormat = 1;

			StringBuilder builder3 = new StringBuilder();
			builder3.append('/').append(fName).append('_').append(cE).append('/');

			String videoName = builder3.toString();

			if (StorageUtils.isExternalStorageMounted()) {

				String movieBase = StorageUtils.getExternalFilesMoviePath(context);

				// The resulting path is "<movieBase>/<listTitle>/<name>_<TYPE>/".
				path = movieBase + "/" + list.listTitle + videoName;

				File file1 = new File(path);

				if (!isInsideDirectory(new File(movieBase), file1)) {
					return;
				}

				ensureDirectory(file1.getAbsolutePath());

				if (!file1.exists()) {
					return;
				}

				DownloadInfo info = new DownloadInfo();

				info.url = url;

				info.path = file1.getAbsolutePath();

				// Joins list id, tv id, title and name.type with "&&", e.g.
				// "12&&34&&Show&&Ep1.mp4".
				info.name = list.getList_id() + "&&" + list.getTvId() + "&&" + list.listTitle + "&&" + nameWithSuffix;

				info.movieId = list.getTvId();
				info.isAudio = false;
				info.videoType = list.getVideoType();
				info.type = 3;
				// Set to 1 here, while the movie path sets 0.
				info.videoFrom = 1;

				info.posterUrl = list.downPosterUrl;
				info.rights = list.getSpare3();

				list.setAddress(info.path + "/" + info.name);

				list.path = info.path;

				startDownloadService(context, info);
			}

			updateListRecord(list);

			RxBus.getInstance().post(BusEvent.REFRESH_MYLOCAL);

		} catch (Exception ex) {
			ToastUtils.showToast(AppContext.get(), ex.getMessage());
		}
	}
}
