/*
 * Checks and requests Android runtime permissions for activities and fragments, addressed either
 * by an index into ALL_PERMISSIONS or by an explicit array. A request method calls
 * PermissionCallback.onPermissionGranted at once when everything is already granted. Otherwise it
 * asks the system, directly or after a PermissionTipDialog. The host then forwards the system's
 * answer to onRequestPermissionsResult, which fires the callback on success, or for a denial
 * without rationale stores a preference flag and opens the app's system settings page. One static
 * permissionDialog is shared by every caller, so repeated requests from the same activity reuse a
 * single dialog.
 */
package com.braletec.cubohue.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.braletec.cubohue.R;
import com.braletec.cubohue.ui.dialogs.PermissionTipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtils {
    private static final String EMPTY = "";

    /**
     * Each PERMISSION_INDEX_* value is a position in ALL_PERMISSIONS and is also used as the
     * request code when a permission is requested by index, so these values must stay in step with
     * that array's order.
     */
    public static final int PERMISSION_INDEX_GET_ACCOUNTS = 0;
    public static final int PERMISSION_INDEX_READ_EXTERNAL_STORAGE = 1;
    public static final int PERMISSION_INDEX_WRITE_EXTERNAL_STORAGE = 2;
    public static final int PERMISSION_INDEX_RECORD_AUDIO = 3;
    public static final int PERMISSION_INDEX_READ_PHONE_STATE = 4;
    public static final int PERMISSION_INDEX_CAMERA = 5;
    public static final int PERMISSION_INDEX_ACCESS_FINE_LOCATION = 6;
    public static final int PERMISSION_INDEX_ACCESS_COARSE_LOCATION = 7;
    public static final int PERMISSION_INDEX_RECEIVE_SMS = 8;
    public static final int PERMISSION_INDEX_SEND_SMS = 9;

    // request code
    public static final int REQUEST_CODE_10 = 10;
    public static final int REQUEST_CODE_SETTINGS = 100;

    /**
     * Position i must hold the permission whose PERMISSION_INDEX_* constant equals i. The
     * index-based methods reject anything outside 0 to length-1, which is 0 to 9 here.
     */
    public static final String[] ALL_PERMISSIONS = new String[]{
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.SEND_SMS

    };

    /**
     * 单个权限请求代码
     */
    public static final int REQUEST_CODE_11 = 11;
    public static final int REQUEST_CODE_12 = 12;

    /**
     * 单个请求权限
     */
    public static final String PERMISSION_GET_ACCOUNTS = Manifest.permission.GET_ACCOUNTS;
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSION_RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static final String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String PERMISSION_RECEIVE_SMS = Manifest.permission.RECEIVE_SMS;
    public static final String PERMISSION_SEND_SMS = Manifest.permission.SEND_SMS;


    /**
     * 请求多个权限的常量
     */
    public static final String[] LOCATION_PHONE_STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };
    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final String[] CAMERA_AUDIO_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };
    public static final String[] CAMERA_STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Shared by all activities and fragments. It is cleared in both dialog callbacks and replaced
     * whenever its owner differs from the requesting activity, so at most one tip dialog is
     * tracked at a time.
     */
    private static PermissionTipDialog permissionDialog;


    /**
     * PermissionChecker reports app-op denials as well as plain permission denials, and only
     * PERMISSION_GRANTED maps to true.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns false for a null activity or an out-of-range index, so false means "not known to be
     * denied" rather than "granted".
     */
    public static boolean isPermissionDenied(Activity activity, int index) {
        if (activity == null) {
            return false;
        }

        if (index < 0 || index >= ALL_PERMISSIONS.length) {
            return false;
        }

        String permission = ALL_PERMISSIONS[index];
        int permissionCheck;
        try {
            if (Build.VERSION.SDK_INT >= 16) {
                permissionCheck = PermissionChecker.checkSelfPermission(activity, permission);
            }
            permissionCheck = PermissionChecker.checkSelfPermission(activity, permission);
        } catch (RuntimeException e) {
            Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            return false;
        }
        return permissionCheck != PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 记录拒绝状态并打开应用设置页
     */
    private static void showPermissionDeniedDialog(Activity activity, String permissionMessage) {
        // Stores 2 under KEY_PERMISSION_DENIED before sending the user to this app's system
        // settings page.
        PrefsStore.putInt(activity, PrefKeys.KEY_PERMISSION_DENIED, 2);
        openAppSettings(activity, StringFormatter.format(StringDecoder.getInstance().getText(547), AppContext.getString(R.string.app_name)));

    }


    /**
     * Checks every entry rather than stopping at the first missing one. If any is not granted, the
     * whole array is requested through the fragment with requestCode, and the callback runs later
     * only if the host forwards a granted result. The callback runs at once only when all entries
     * are granted or the array is empty. The array must be non-null.
     */
    public static void requestPermissionsIfNeeded(final Fragment fragment, final String[] permissions, PermissionCallback permissionCallback, final int requestCode) {
        if (permissions.length > 0) {
            boolean isGranted = true;
            for (int i = 0; i < permissions.length; i++) {
                int permissionCheck;
                try {
                    if (Build.VERSION.SDK_INT >= 16) {
                        permissionCheck = PermissionChecker.checkSelfPermission(fragment.getActivity(), permissions[i]);
                    }
                    permissionCheck = PermissionChecker.checkSelfPermission(fragment.getActivity(), permissions[i]);
                } catch (RuntimeException e) {
                    Toast.makeText(fragment.getActivity(), "please open this permission", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                }
            }
            if (!isGranted) {
                fragment.requestPermissions(permissions, requestCode);
                return;
            }
            permissionCallback.onPermissionGranted(requestCode);
        } else {
            permissionCallback.onPermissionGranted(requestCode);
        }
    }

    /**
     * 权限请求结果过程的常用处理
     */
    private static void handleDeniedPermissions(Activity activity, int requestCode,
                                                String[] permissions, int[] grantResult,
                                                PermissionCallback permissionCallback) {
        // Pairs permissions[i] with grantResult[i] by position, so grantResult must be at least as
        // long as permissions.
        if (activity == null) {
            return;
        }

        Map<String, Integer> perm = new HashMap<String, Integer>();
        List<String> notGranted = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            perm.put(permissions[i], grantResult[i]);
            if (grantResult[i] != PackageManager.PERMISSION_GRANTED)
                notGranted.add(permissions[i]);
        }

        // An empty permissions array also reaches this branch and counts as fully granted.
        if (notGranted.size() == 0) {
            AnalyticsReporter.reportTripleIntsAlt(2, 1, 1);
            permissionCallback.onPermissionGranted(requestCode);
            return;
        }

        // A denial reaches this point when the system would not show a rationale, which usually
        // means the user chose not to be asked again. That is why the user is routed to the
        // settings page instead of being asked again.
        String permissionMessage = StringDecoder.getInstance().getText(375);
        PermissionUtils.showPermissionDeniedDialog(activity, permissionMessage);
    }


    /**
     * The request code handed to the system is permissionIndex itself, so the result later carries
     * the same number the callback receives. If the permission is already granted, the callback
     * fires at once. Otherwise a tip dialog is shown first, and the system request is made only
     * when the user confirms or cancels it.
     */
    public static void requestPermissionFromActivity(final Activity activity, final int permissionIndex, PermissionCallback permissionCallback) {
        if (activity == null) {
            return;
        }

        if (permissionIndex < 0 || permissionIndex >= ALL_PERMISSIONS.length) {
            return;
        }

        final String permission = ALL_PERMISSIONS[permissionIndex];
        int permissionCheck;

        try {
            permissionCheck = PermissionChecker.checkSelfPermission(activity, permission);
        } catch (RuntimeException e) {
            Toast.makeText(activity, "please open this permission", Toast.LENGTH_SHORT).show();
            return;
        }
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // A new dialog is built only when none exists or the existing one belongs to another
            // activity. Otherwise the existing dialog is shown again if it is hidden, so repeated
            // calls from one activity do not stack dialogs.
            if (null == permissionDialog || permissionDialog.getOwnerActivity() != activity) {
                String permissionMessage = StringDecoder.getInstance().getText(505);
                permissionDialog = new PermissionTipDialog(activity, permissionMessage, new PermissionTipDialog.OnActionListener() {
                    @Override
                    public void onConfirm() {
                        // Clearing the shared field before requesting lets the next call build a
                        // fresh dialog. Both buttons lead to the same system request.
                        permissionDialog = null;
                        ActivityCompat.requestPermissions(activity, new String[]{permission}, permissionIndex);
                    }

                    @Override
                    public void onCancel() {
                        permissionDialog = null;
                        ActivityCompat.requestPermissions(activity, new String[]{permission}, permissionIndex);
                    }
                });
                // The owner set here is what getOwnerActivity returns in the reuse check above.
                permissionDialog.setOwnerActivity(activity);
                permissionDialog.show();
            } else {
                if (!permissionDialog.isShowing()) {
                    permissionDialog.show();
                }
            }
        } else {
            permissionCallback.onPermissionGranted(permissionIndex);
        }
    }


    /**
     * Same flow as requestPermissionFromActivity, except that the checks and dialog ownership use
     * the fragment's host activity. The request goes through the fragment, so the system result is
     * delivered to the fragment.
     */
    public static void requestPermissionFromFragment(final Fragment fragment, final int permissionIndex, PermissionCallback permissionCallback) {
        if (fragment == null) {
            return;
        }

        if (permissionIndex < 0 || permissionIndex >= ALL_PERMISSIONS.length) {
            return;
        }

        final String permission = ALL_PERMISSIONS[permissionIndex];
        int permissionCheck;

        try {
            if (Build.VERSION.SDK_INT >= 16) {
                permissionCheck = PermissionChecker.checkSelfPermission(fragment.getActivity(), permission);

            }
            permissionCheck = PermissionChecker.checkSelfPermission(fragment.getActivity(), permission);

        } catch (RuntimeException e) {
            Toast.makeText(fragment.getActivity(), "please open this permission", Toast.LENGTH_SHORT).show();
            return;
        }
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (null == permissionDialog || permissionDialog.getOwnerActivity() != fragment.getActivity()) {
                String permissionMessage = StringDecoder.getInstance().getText(505);
                permissionDialog = new PermissionTipDialog(fragment.getActivity(), permissionMessage, new PermissionTipDialog.OnActionListener() {
                    @Override
                    public void onConfirm() {
                        permissionDialog = null;
                        fragment.requestPermissions(new String[]{permission}, permissionIndex);
                    }

                    @Override
                    public void onCancel() {
                        permissionDialog = null;
                        fragment.requestPermissions(new String[]{permission}, permissionIndex);
                    }
                });
                permissionDialog.setOwnerActivity(fragment.getActivity());
                permissionDialog.show();
            } else {
                if (!permissionDialog.isShowing()) {
                    permissionDialog.show();
                }
            }
        } else {
            permissionCallback.onPermissionGranted(permissionIndex);
        }
    }


    /**
     * Hosts forward the system result here. When permissions is null or empty, or the system would
     * show a rationale for the first permission, only a single granted result reports analytics
     * (2,1,1) and fires the callback. Any other result in that case reports (2,2,1) and stops. All
     * remaining cases, including a granted single permission, for which the rationale check is
     * normally false, go to handleDeniedPermissions. That method fires the callback when
     * everything is granted and otherwise opens settings.
     */
    public static void onRequestPermissionsResult(Activity activity, final int requestCode,
                                                  @NonNull String[] permissions,
                                                  @NonNull int[] grantResults,
                                                  PermissionCallback permissionCallback) {
        if (activity == null) {
            return;
        }

        if (permissions == null || permissions.length <= 0 || ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AnalyticsReporter.reportTripleIntsAlt(2, 1, 1);
                permissionCallback.onPermissionGranted(requestCode);
            } else {
                AnalyticsReporter.reportTripleIntsAlt(2, 2, 1);
            }
            return;
        }

        handleDeniedPermissions(activity, requestCode, permissions, grantResults, permissionCallback);
    }


    /**
     * Builds an ACTION_APPLICATION_DETAILS_SETTINGS intent whose URI carries this app's package
     * name. Nothing is caught here, so a failure to start that screen reaches the caller.
     */
    private static void openAppSettings(Activity activity, String appName) {
        Intent settingsIntent = new Intent();
        settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settingsIntent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getPackageName(), null));
        activity.startActivity(settingsIntent);
    }

    /**
     * Receives the request code or permission index the request was made with. Every path shown
     * invokes it only for grants, never for denials.
     */
    public interface PermissionCallback {
        void onPermissionGranted(int permissionIndex);

    }
}
