package com.braletec.cubohue.util;

public class FileNameUtil {

    /** The file's name without its folders and extension. */
    public static String cleanFileName(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
