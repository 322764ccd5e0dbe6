package com.braletec.cubohue.util;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/** File helpers of the download screens, and the token script of the feed and download requests. */
public class RingtoneFileUtils {

    public interface StringCallback {
        void onResult(String value);
    }

    public static String formatFileSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deletePath(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    public static void deleteDirectory(String path) {
        deletePath(path);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Keeps the name of the token script given by the server's function config. */
    public static void savePathPref(Context context, String scriptName) {
        Prefs.put(context, DecodedStringConstants.KEY_FUNCTION_NAME, scriptName);
    }

    /**
     * Stand-in: the engine that runs the server's token script is not in the first commit and is not rebuilt, so
     * the script is not run and the callback always gets an empty token.
     */
    public static void invokeScript(Context context, String scriptName, Object[] args, StringCallback callback) {
        callback.onResult("");
    }
}
