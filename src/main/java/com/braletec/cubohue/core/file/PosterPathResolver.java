package com.braletec.cubohue.core.file;

import java.io.File;

/** Sizes of downloaded files and folders, and where a download's poster is kept. */
public class PosterPathResolver {
    private static final String POSTER_NAME = "poster";

    /** The poster saved next to a downloaded movie file. */
    public static String getCoverPath(File movieFile) {
        return new File(movieFile.getParentFile(), POSTER_NAME).getPath();
    }

    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        return file.length();
    }

    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getDirSize(f);
            }
        }
        return size;
    }

    public static long getDirectorySize(File dir) {
        return getDirSize(dir);
    }
}
