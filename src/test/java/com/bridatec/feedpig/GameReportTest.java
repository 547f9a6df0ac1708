/*
 * Exercises GameReport on a freshly launched MainActivity, steering each branch through
 * Robolectric shadow state: Build fields, the shadow WifiManager, the clipboard, granted
 * permissions and the requests the shadow activity records. Branches that depend on the SDK level
 * run inside withSdk, and the gallery tests read MediaStore and the broadcast list to see what a
 * save left behind.
 */
package com.bridatec.feedpig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

public class GameReportTest extends PluginTest {
    private final GameReport report = GameReport.getInstance();

    /**
     * Build.VERSION.SDK_INT is static final, so ReflectionHelpers writes it. The finally block
     * restores the real level even when an assertion in body throws.
     */
    private void withSdk(int sdk, Runnable body) {
        int real = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            body.run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", real);
        }
    }

    @Test
    public void deviceFactsComeFromBuildAndEmptyOnesAreNull() {
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("Pig 7");
        ShadowBuild.setVersionRelease("14");
        assertEquals("Acme", report.getDeviceBrand());
        assertEquals("Pig 7", report.getDeviceModel());
        assertEquals("14", report.getDeviceVersion());
        assertEquals("Pig 7", report.getDeviceType());

        ShadowBuild.setBrand("");
        ShadowBuild.setModel(null);
        ShadowBuild.setVersionRelease("");
        // Empty and null Build values both come back as the four-letter string "null" rather than
        // Java null.
        assertEquals("null", report.getDeviceBrand());
        assertEquals("null", report.getDeviceModel());
        assertEquals("null", report.getDeviceVersion());
        assertEquals("null", report.getDeviceType());
    }

    @Test
    public void macIsNullWithoutWlan0AndWifiInfosBelowApi23() {
        // With nothing set up, the lookup yields the same "null" string the device facts use.
        assertEquals("null", report.getMAC());

        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("0A:1B:2C:3D:4E:5F");
        shadowOf(wifi).setConnectionInfo(info);
        // At API 22 the address is read from the WifiManager's connection info, so the value put
        // on the shadow WifiInfo comes back unchanged.
        withSdk(22, () -> assertEquals("0A:1B:2C:3D:4E:5F", report.getMAC()));
    }

    @Test
    public void clipboardGivesBackCopiedTextOnly() {
        // An empty clipboard gives Java null, not the "null" string of the device facts.
        assertNull(report.getClipBoardContent());

        report.copyTextToClipboard("invite code 42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("invite code 42", report.getClipBoardContent());

        // This HTML clip still has "bold" as its item text, yet the result is null, so the clip's
        // type decides rather than whether text is present.
        clipboard.setPrimaryClip(ClipData.newHtmlText("html", "bold", "<b>bold</b>"));
        assertNull(report.getClipBoardContent());
    }

    @Test
    public void permissionCheckFollowsTheGrantedState() {
        String[] names = {"Microphone", "Contact", "Webcam"};
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.GET_ACCOUNTS, Manifest.permission.CAMERA};
        for (int i = 0; i < names.length; i++) {
            // Each name stays false until its own permission is granted. Grants pile up over the
            // loop, so this also shows that an earlier name's grant never counts for a later one.
            assertFalse(names[i], report.hasUserAuthorization(names[i]));
            shadowOf(activity.getApplication()).grantPermissions(permissions[i]);
            assertTrue(names[i], report.hasUserAuthorization(names[i]));
        }
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Fine location alone is not enough; Location turns true only once coarse location is
        // granted as well.
        assertFalse(report.hasUserAuthorization("Location"));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(report.hasUserAuthorization("Location"));
        // A name with no mapping gives false.
        assertFalse(report.hasUserAuthorization("Bluetooth"));
    }

    @Test
    public void microphoneBelowApi23IsProbedByRecording() {
        // Robolectric's minimum buffer at 44100 Hz is no whole number of stereo frames.
        int rate = GameReport.sampleRateInHz;
        // sampleRateInHz is a writable static, so it is swapped for this test and put back in
        // finally.
        GameReport.sampleRateInHz = 48000;
        try {
            // At API 22 the answer comes from starting a recording rather than from the permission
            // state.
            withSdk(22, () -> assertTrue(report.hasUserAuthorization("Microphone")));
        } finally {
            GameReport.sampleRateInHz = rate;
        }
    }

    @Test
    public void permissionRequestAsksWithItsRequestCode() {
        // An unknown name reports true but asks the activity for nothing.
        assertTrue(report.requestUserAuthorization("Bluetooth"));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        String[] names = {"Microphone", "Contact", "Webcam", "Location"};
        // Location is requested as a pair, fine then coarse, in one request.
        String[][] permissions = {{Manifest.permission.RECORD_AUDIO}, {Manifest.permission.GET_ACCOUNTS},
                {Manifest.permission.CAMERA},
                {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}};
        for (int i = 0; i < names.length; i++) {
            assertTrue(report.requestUserAuthorization(names[i]));
            PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // Request codes count up from 0x5a in the order of names: Microphone 90, Contact 91,
            // Webcam 92, Location 93.
            assertEquals(names[i], 0x5a + i, request.requestCode);
            assertArrayEquals(names[i], permissions[i], request.requestedPermissions);
        }
    }

    @Test
    public void imageIsSavedToTheGalleryAndScanned() throws Exception {
        File image = png(64, 32);
        // The second argument becomes the image's MediaStore title, which the query below reads
        // back.
        report.SaveImageToGallery(image.getPath(), "level 3 cleared");

        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.TITLE}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("level 3 cleared", cursor.getString(0));
        }
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The scan request must be the most recent broadcast, and it carries the file's own Uri
        // rather than a MediaStore Uri.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(image), scan.getData());
    }

    @Test
    public void failedSaveIsLogged() {
        // A missing file sends no broadcast. Instead of throwing, the failure is logged under the
        // Unity tag with a "SaveImageToGallery:" prefix.
        report.SaveImageToGallery("/no/such/image.png", "missing");
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("Unity").stream()
                .anyMatch(item -> item.msg.startsWith("SaveImageToGallery:")));
    }
}
