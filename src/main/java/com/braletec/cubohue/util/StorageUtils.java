/*
 * Resolves and creates storage locations in shared external storage, the app-specific external
 * files and cache directories, and a public Downloads folder, and returns them as strings. It also
 * holds process-wide mutable fields that other screens read and write. Subdirectory and file names
 * come from StringDecoder once, when the class loads. The public-folder and files-dir helpers also
 * create a marker file inside each folder. Most path methods catch exceptions and return a
 * fallback string, so the returned path is not guaranteed to exist.
 */
package com.braletec.cubohue.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.connectsdk.device.ConnectableDevice;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.data.bean.CommentNoticeBean;
import com.braletec.cubohue.data.bean.TipListBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {

    /**
     * These values are appended directly after a parent path with nothing in between, so any
     * separator has to be part of the value itself.
     */
    public static final String cacheSubDir = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String downloadSubDir = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String movieSubDir = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String downloadFileName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String documentName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static boolean initialized = false;
    /**
     * Both values are read during static initialisation, so AppContext and App must be ready
     * before StorageUtils is first touched, or class loading fails.
     */
    public static final int appId = AppContext.getContext().getResources().getInteger(R.integer.APP_ID);
    public static final String packageName = App.getInstance().getPackageName();
    /**
     * This and the following public static fields are mutable and unsynchronised, and they live
     * for the whole process. Whatever one screen stores here is what the next screen reads.
     */
    public static String lastPath = "";
    public static String lastName = "";
    public static String lastUrl = "";
    public static List<TipListBean.DataBean2> dataBean2List = new ArrayList<>();
    public static List<CommentNoticeBean.DataBean> dataBeanList = new ArrayList<>();
    public static List<String> pendingNames = new ArrayList<>();
    public static List<String> selectedNames = new ArrayList<>();
    public static String tempPath = "";
    public static String tempName = "";
    public static String selectedPath;
    public static ConnectableDevice connectedDevice;
    public static LelinkServiceInfo lelinkService;
    public static String selectedDeviceName;
    public static String currentTabTitle = "";

    /**
     * 检查外部存储是否挂载
     */
    public static boolean isExternalStorageMounted() {
        // A read-only mount reports MEDIA_MOUNTED_READ_ONLY, which is a different state, so this
        // returns false for it.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取外部应用私有缓存目录路径
     */
    public static String getExternalCacheDirPath(Context context) {
        // getExternalCacheDir can return null when shared storage is unavailable. The resulting
        // exception from exists() is caught, and the internal cache directory is returned instead.
        File cacheDir = context.getExternalCacheDir();
        try {
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            return cacheDir.getAbsolutePath();
        } catch (Exception e) {
            return context.getCacheDir().getAbsolutePath();
        }
    }

    public static String getPublicDownloadsDirPath(Context context) {
        // Creates the folder and marker under the absolute external root but returns only the path
        // relative to that root, the Downloads name plus downloadSubDir. The same relative string
        // comes back when creation fails.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(root + "/" + Environment.DIRECTORY_DOWNLOADS + downloadSubDir);
        File marker = new File(root + "/" + Environment.DIRECTORY_DOWNLOADS + downloadSubDir + StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (!dir.exists()) dir.mkdirs();
            if (!marker.exists()) marker.createNewFile();
            return "/" + Environment.DIRECTORY_DOWNLOADS + downloadSubDir;
        } catch (Exception e) {
            return "/" + Environment.DIRECTORY_DOWNLOADS + downloadSubDir;
        }
    }

    public static String getExternalFilesDownloadPath(Context context) {
        // This lookup sits outside the try, so an exception here reaches the caller. Only the
        // directory and marker creation fall back to the uncreated path string.
        String dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File target = new File(dir + downloadSubDir);
        File marker = new File(dir + downloadSubDir + StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (!target.exists()) target.mkdirs();
            if (!marker.exists()) marker.createNewFile();
            return target.getAbsolutePath();
        } catch (Exception e) {
            return dir + downloadSubDir;
        }
    }

    /**
     * Same pattern as getPublicDownloadsDirPath, using cacheSubDir, and it likewise returns a
     * root-relative path.
     */
    public static String getPublicDownloadsSubPath(Context context) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(root + "/" + Environment.DIRECTORY_DOWNLOADS + cacheSubDir);
        File marker = new File(root + "/" + Environment.DIRECTORY_DOWNLOADS + cacheSubDir + StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (!dir.exists()) dir.mkdirs();
            if (!marker.exists()) marker.createNewFile();
            return "/" + Environment.DIRECTORY_DOWNLOADS + cacheSubDir;
        } catch (Exception e) {
            return "/" + Environment.DIRECTORY_DOWNLOADS + cacheSubDir;
        }
    }

    /**
     * Same pattern as getExternalFilesDownloadPath, but with cacheSubDir appended to the app's
     * Downloads files directory.
     */
    public static String getExternalFilesSubPath(Context context) {
        String dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File target = new File(dir + cacheSubDir);
        File marker = new File(dir + cacheSubDir + StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (!target.exists()) target.mkdirs();
            if (!marker.exists()) marker.createNewFile();
            return target.getAbsolutePath();
        } catch (Exception e) {
            return dir + cacheSubDir;
        }
    }

    /**
     * 获取缓存/下载目录
     */
    public static String getCacheOrDownloadsDir(Context context) {
        // Uses the app's Downloads files directory when storage is mounted or is not removable,
        // and otherwise the external cache directory. If dir is null, exists() throws and the
        // catch returns the bare cacheSubDir value rather than a full path.
        File dir = ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())
                ? context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                : context.getExternalCacheDir();
        try {
            if (!dir.exists()) dir.mkdirs();
            return dir != null ? dir.getAbsolutePath() : cacheSubDir;
        } catch (Exception e) {
            return cacheSubDir;
        }
    }

    /**
     * 获取影片目录
     */
    public static String getMoviesDir(Context context) {
        // Same selection and fallback as getCacheOrDownloadsDir, but for the app's Movies files
        // directory.
        File dir = ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())
                ? context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
                : context.getExternalCacheDir();
        try {
            if (!dir.exists()) dir.mkdirs();
            return dir != null ? dir.getAbsolutePath() : cacheSubDir;
        } catch (Exception e) {
            return cacheSubDir;
        }
    }

    /**
     * 确保公共存储目录存在
     */
    public static String ensurePublicStorageDir(Context context) {
        // Creates the folder under the external root, yet returns only cacheSubDir, both on
        // success and on failure.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + cacheSubDir;
        File dir = new File(path);
        try {
            if (!dir.exists()) dir.mkdirs();
            return cacheSubDir;
        } catch (Exception e) {
            return cacheSubDir;
        }
    }

    /**
     * 获取缓存目录（带回退值）
     */
    public static String getCacheDirOrDefault(Context context) {
        // A null external cache directory makes exists() throw, so the result falls back to
        // cacheSubDir.
        File dir = context.getExternalCacheDir();
        try {
            if (!dir.exists()) dir.mkdirs();
            return dir != null ? dir.getAbsolutePath() : cacheSubDir;
        } catch (Exception e) {
            return cacheSubDir;
        }
    }

    /**
     * Same pattern as getPublicDownloadsDirPath, using movieSubDir under the public Downloads
     * folder and returning a root-relative path.
     */
    public static String getPublicMovieSubPath(Context context) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(root + "/" + Environment.DIRECTORY_DOWNLOADS + movieSubDir);
        File marker = new File(root + "/" + Environment.DIRECTORY_DOWNLOADS + movieSubDir + StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (!dir.exists()) dir.mkdirs();
            if (!marker.exists()) marker.createNewFile();
            return "/" + Environment.DIRECTORY_DOWNLOADS + movieSubDir;
        } catch (Exception e) {
            return "/" + Environment.DIRECTORY_DOWNLOADS + movieSubDir;
        }
    }

    /**
     * Same pattern as getExternalFilesDownloadPath, using movieSubDir.
     */
    public static String getExternalFilesMoviePath(Context context) {
        String dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File target = new File(dir + movieSubDir);
        File marker = new File(dir + movieSubDir + StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (!target.exists()) target.mkdirs();
            if (!marker.exists()) marker.createNewFile();
            return target.getAbsolutePath();
        } catch (Exception e) {
            return dir + movieSubDir;
        }
    }

    /**
     * 获取下载文件路径
     */
    public static String getDownloadFilePath() {
        // Returns a file path, not a directory: the app's Downloads files directory,
        // File.separator, then documentName. The fallback appends documentName straight after the
        // public Downloads path.
        File dir = AppContext.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        try {
            if (!dir.exists()) dir.mkdirs();
            return dir != null ? dir.getAbsolutePath() + File.separator + documentName
                    : root + "/" + Environment.DIRECTORY_DOWNLOADS + documentName;
        } catch (Exception e) {
            return root + "/" + Environment.DIRECTORY_DOWNLOADS + documentName;
        }
    }

    /**
     * 获取下载目录路径
     */
    public static String getDownloadDirPath() {
        // Returns the app's Downloads files directory itself. Only the fallback adds
        // downloadFileName after the public Downloads path.
        File dir = AppContext.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        try {
            if (!dir.exists()) dir.mkdirs();
            return dir != null ? dir.getAbsolutePath()
                    : root + "/" + Environment.DIRECTORY_DOWNLOADS + downloadFileName;
        } catch (Exception e) {
            return root + "/" + Environment.DIRECTORY_DOWNLOADS + downloadFileName;
        }
    }

    public static String getDefaultName() {
        // Decodes the name again on every call rather than caching it.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 在浏览器中打开链接
     */
    public static void openUrlInBrowser(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A non-Activity context has no task to start into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK there.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        }
    }
}
