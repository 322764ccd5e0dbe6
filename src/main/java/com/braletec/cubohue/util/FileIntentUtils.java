package com.braletec.cubohue.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FileIntentUtils {

    /**
     * Starts the command with Runtime.exec and neither waits for it nor reads its output; an
     * IOException is only printed.
     */
    public static void runShellCommand(String path, String nLayout) {
        try {
            String command = StringDecoder.decode(new byte[]{},
                    new byte[]{}) + path + " " + nLayout;
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return getFileUriFromProvider(context, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * The authority must match a provider declared in the manifest, or getUriForFile throws
     * IllegalArgumentException.
     */
    private static Uri getFileUriFromProvider(Context context, File file) {
        return FileProvider.getUriForFile(context,
                context.getPackageName() + StringDecoder.decode(new byte[]{},
                        new byte[]{}), file);
    }

    /**
     * Besides adding the flags to the intent, this grants the same flags directly to the package
     * of each matching activity. If none resolve, only the intent flags apply.
     */
    public static void grantUriPermissions(
            Context context, Intent intent, Uri uri, boolean write) {
        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION;
        if (write) {
            flags = flags | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        }
        intent.addFlags(flags);

        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, flags);
        }
    }

    public static void setIntentDataFromFile(
            Context context, Intent intent, File file, boolean write) {
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setData(getFileUri(context, file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (write) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setData(Uri.fromFile(file));
        }
    }

    public static void setIntentDataAndTypeFromFile(
            Context context, Intent intent, String type, File file, boolean write) {
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setDataAndType(getFileUri(context, file), type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (write) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
            runShellCommand(StringDecoder.decode(new byte[]{},
                    new byte[]{}), file.getAbsolutePath());
        }
    }
}
