/*
 * Tests of assorted utilities: the permission flow through PermissionUtils and
 * PermissionTipDialog, the cache-directory fallback, clearing the video cache, time and count
 * formatting, the notification settings intent and a circle crop. Each test gets a fresh Activity,
 * because JUnit creates a new instance of the class for every test method.
 */
package com.braletec.cubohue.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.Settings;

import com.braletec.cubohue.AppTestCase;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.ui.dialogs.PermissionTipDialog;
import com.braletec.cubohue.R;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class SmallUtilsTest extends AppTestCase {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aMissingPermissionIsExplainedThenAskedForAndADenialOpensTheAppSettings() {
        // -1 marks that the callback never ran; on success it receives the permission index.
        int[] granted = {-1};
        PermissionUtils.requestPermissionFromActivity(activity, PermissionUtils.PERMISSION_INDEX_CAMERA, i -> granted[0] = i);
        // A tip dialog explains the permission first; the system request is made only once it is
        // confirmed.
        PermissionTipDialog tip = (PermissionTipDialog) ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.dialog_confirm).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The request code sent to the system is the permission index itself.
        assertEquals(PermissionUtils.PERMISSION_INDEX_CAMERA, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A denial result leaves the callback uncalled and opens the app's details page in the
        // system settings instead.
        PermissionUtils.onRequestPermissionsResult(activity, 5, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED}, i -> granted[0] = i);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(-1, granted[0]);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        // Once granted, the same call skips the tip and calls back straight away with the index.
        PermissionUtils.requestPermissionFromActivity(activity, PermissionUtils.PERMISSION_INDEX_CAMERA, i -> granted[0] = i);
        assertEquals(PermissionUtils.PERMISSION_INDEX_CAMERA, granted[0]);
        assertTrue(PermissionUtils.hasPermission(activity, Manifest.permission.CAMERA));
        assertFalse(PermissionUtils.isPermissionDenied(activity, PermissionUtils.PERMISSION_INDEX_CAMERA));
    }

    @Test
    public void afterARotationWithTheTipOpenThePermissionIsAskedOfTheNewScreen() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        PermissionUtils.requestPermissionFromActivity(screen.get(), PermissionUtils.PERMISSION_INDEX_CAMERA, i -> { });
        // Recreating the activity destroys the first screen while its tip is open; asking again on
        // the new screen must show a tip there and send the request from that screen.
        Activity rotated = screen.recreate().get();
        PermissionUtils.requestPermissionFromActivity(rotated, PermissionUtils.PERMISSION_INDEX_CAMERA, i -> { });
        PermissionTipDialog tip = (PermissionTipDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.dialog_confirm).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(rotated).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void withoutExternalStorageTheCacheFallsBackToTheAppsOwn() {
        // what Android answers while the shared storage is unavailable
        Context unmounted = new ContextWrapper(activity) {
            @Override
            public File getExternalCacheDir() {
                return null;
            }
        };
        // A null external cache directory falls back to the app's internal cache directory.
        assertEquals(activity.getCacheDir().getAbsolutePath(), StorageUtils.getExternalCacheDirPath(unmounted));
    }

    @Test
    public void clearingTheVideoCacheDeletesTheCachedFiles() throws Exception {
        // The file lies under cacheDirName inside the app's cache directory, and clearCache must
        // delete it.
        File cached = new File(activity.getCacheDir(), VideoCacheManager.cacheDirName + "/clip.v3.exo");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        VideoCacheManager.clearCache();
        assertFalse(cached.exists());
    }

    @Test
    public void timesAndCountsAreFormatted() {
        assertEquals("00:00", TimeUtils.formatDurationSeconds(0));
        // 125 s is 2 min 5 s, giving "02:05"; 3725 s is 1 h 2 min 5 s, and the hour field appears
        // only then.
        assertEquals("02:05", TimeUtils.formatDurationSeconds(125));
        assertEquals("01:02:05", TimeUtils.formatDurationSeconds(3725));
        long t = TimeUtils.parseDateTime("2024-03-05 10:20:30");
        assertEquals("2024-03-05 10:20:30", TimeUtils.formatIsoDateTime(t));
        assertEquals("2024-03-05", TimeUtils.formatIsoDate(t));
        assertEquals("03/05/2024", TimeUtils.formatUsDate(t));
        // Text that does not parse gives 0 instead of an exception.
        assertEquals(0, TimeUtils.parseDateTime("not a date"));
        // 73 hours is 3.04 days, and the whole-day count rounds down to 3.
        assertEquals(3, TimeUtils.daysSince(System.currentTimeMillis() - TimeUtils.hoursToMillis(73)));
        assertTrue(TimeUtils.isOlderThanOneDay());
        assertEquals(90000, TimeUtils.minutesToMillis(1) + 30000);
        // the hidden suffixes (thousand, million) leave the bare numbers
        assertEquals("999", NumberFormatUtils.formatCount(999));
        // 12345 is cut to its thousands, 12.
        assertEquals("12", NumberFormatUtils.formatCount(12345));
        // Below ten thousand, as with 9999, the ten-thousand form is empty.
        assertEquals("", NumberFormatUtils.formatTenThousandCount(9999));
    }

    @Test
    public void aDateTextThatIsNoDateFormatsAsEmpty() {
        assertEquals("", TimeUtils.formatRfc822Date("not a date"));
    }

    @Test
    public void notificationStateAndSettings() {
        assertFalse(NotificationUtils.isBackgroundRestricted(activity));
        NotificationUtils.openAppNotificationSettings(activity);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent names the app by a package: URI whose scheme-specific part is the
        // package name.
        assertEquals(activity.getPackageName(), settings.getData().getSchemeSpecificPart());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void circleCropCutsTheCentreSquareToACircle() {
        Bitmap wide = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        // From a 40×20 red bitmap, the centre 20×20 square is kept and cut to a circle: the centre
        // pixel stays red, while the corner at (0,0) lies outside the circle and is transparent.
        Bitmap round = new CircleCropTransformation().transform(new BitmapPoolAdapter(), wide, 20, 20);
        assertEquals(20, round.getWidth());
        assertEquals(20, round.getHeight());
        assertEquals(Color.RED, round.getPixel(10, 10));
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        // Glide compares transformations by equals and hashCode in its cache keys, so separate
        // instances must be equal.
        assertEquals(new CircleCropTransformation(), new CircleCropTransformation());
    }
}
