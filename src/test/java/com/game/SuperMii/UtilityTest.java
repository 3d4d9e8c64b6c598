/*
 * Calls the helper's static utilities one at a time against Robolectric's shadows. Each check sets
 * the shadow state it depends on first: granted permissions, the active network, whether
 * notifications are enabled. Results come from return values, recorded native calls, captured
 * broadcasts, started intents, toasts and files on disk. Permission requests are checked by the
 * request code the activity received.
 */
package com.game.SuperMii;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.cocos2dx.cpp.ShadowUtilityHelper;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class UtilityTest extends GameTest {
    /**
     * Five bytes that are not an image, so copies can be compared byte for byte.
     */
    private static final byte[] PICTURE = {1, 2, 3, 4, 5};

    /**
     * Each call writes a new temporary file, so tests never share a source.
     */
    private String picture() throws Exception {
        File file = File.createTempFile("pic", ".jpg");
        Files.write(file.toPath(), PICTURE);
        return file.getPath();
    }

    private int lastRequestCode() {
        // getLastRequestedPermission gives null when nothing was requested, so this throws unless
        // a request was just made.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        return request.requestCode;
    }

    @Test
    public void saveImageCopiesIntoTheSuperMiiFolderAndScansIt() throws Exception {
        String source = picture();
        // Without the storage permission the save returns false and asks for it with code 10003.
        assertFalse(UtilityHelper.SaveImageToPhoto(source));
        assertEquals(10003, lastRequestCode());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(UtilityHelper.SaveImageToPhoto(source));
        idle(0);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "SuperMii").listFiles();
        // Exactly one file, because the first call, made without permission, saved nothing.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertArrayEquals(PICTURE, Files.readAllBytes(saved[0].toPath()));
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The newest broadcast is taken, since earlier ones may come from launch.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals("file://" + saved[0].getPath(), scan.getDataString());

        UtilityHelper.SaveImageToPhoto("/no/such.png");
        idle(0);
        // A missing source gives a toast of the path followed by "file does not exist!".
        assertEquals("/no/such.png文件不存在！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionsFollowWhatIsGrantedAndAreAskedWithTheirCodes() {
        // Nothing is granted at the start of a test.
        assertFalse(UtilityHelper.isHavePermissionWriteExtStorage() || UtilityHelper.isHavePermissionReadContacts() || UtilityHelper.isHavePermissionWriteContacts());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertTrue(UtilityHelper.isHavePermissionReadContacts());
        assertFalse(UtilityHelper.isHavePermissionWriteContacts());

        UtilityHelper.requestPermissionReadContacts();
        // The codes are 10001 for reading contacts, 10002 for writing contacts and 10003 for
        // storage.
        assertEquals(10001, lastRequestCode());
        UtilityHelper.requestPermissionWriteContacts();
        assertEquals(10002, lastRequestCode());
        UtilityHelper.requestPermissionWriteExtStorage();
        assertEquals(10003, lastRequestCode());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void connectedTypeIsTheActiveNetworksOrMinusOne() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network sets the expected type; with no active network the
        // helper returns -1.
        assertEquals(cm.getActiveNetworkInfo().getType(), UtilityHelper.getConnectedType());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-1, UtilityHelper.getConnectedType());
    }

    @Test
    public void toastShowsTheMessageAndNothingWhenEmpty() {
        UtilityHelper.ShowToastTip("");
        idle(0);
        // An empty message shows no toast at all.
        assertNull(ShadowToast.getLatestToast());
        UtilityHelper.ShowToastTip("保存成功");
        idle(0);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationsStateAndSettings() {
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        // The result follows NotificationManager's enabled flag.
        assertFalse(UtilityHelper.areNotificationsEnabled());

        UtilityHelper.openNotificationsSettings();
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        // The settings screen is opened for this app's own package.
        assertEquals("com.game.SuperMii", intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void payResultCodesReachTheGame() {
        // Each code maps to a result word, in order: 0 receiveproduce, 1 cancel, 3 ok, 4
        // checkorder, 2 error.
        int[] codes = {0, 1, 3, 4, 2};
        for (int code : codes) {
            UtilityHelper.googlePayResult(code, "m", "order", "token");
        }
        // Each call is recorded at once, in calling order, without idling the looper.
        assertEquals("[nativeSetGooglePayResult(receiveproduce, m, order, token), nativeSetGooglePayResult(cancel, m, order, token), "
                + "nativeSetGooglePayResult(ok, m, order, token), nativeSetGooglePayResult(checkorder, m, order, token), "
                + "nativeSetGooglePayResult(error, m, order, token)]", ShadowUtilityHelper.CALLS.toString());
    }

    @Test
    public void copyIntoANewFolderAndDelete() throws Exception {
        // Neither folder exists yet, so the copy must create the parent directories.
        String target = activity.getFilesDir() + "/new/folder/copy.jpg";
        UtilityHelper.CopyFile(picture(), target);
        assertArrayEquals(PICTURE, Files.readAllBytes(new File(target).toPath()));
        UtilityHelper.DeleteFile(target);
        assertFalse(new File(target).exists());
    }
}
