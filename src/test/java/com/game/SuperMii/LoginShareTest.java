/*
 * Drives the helper's login and share entry points, with the Facebook AccessToken's static current
 * token deciding signed-in or signed-out, and a tiny PNG on disk as the picture. Results are read
 * from the native calls ShadowUtilityHelper records, or from what Robolectric captured: started
 * intents and toasts. The share's last argument picks the route: 9 is the Facebook share, 11 the
 * system chooser, and 3 is refused with a toast.
 */
package com.game.SuperMii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.facebook.AccessToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.cocos2dx.cpp.ShadowUtilityHelper;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class LoginShareTest extends GameTest {
    private String picture;

    @Before
    public void signOutAndMakePicture() throws Exception {
        // The current token is static, so it is cleared before every test; otherwise a sign-in
        // from an earlier test would carry over.
        AccessToken.setCurrentAccessToken(null);
        // Granted because a Facebook share copies the picture into the SuperMii folder on external
        // storage.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4×4 bitmap compressed at quality 100 gives a small but valid PNG file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        picture = file.getPath();
    }

    @Test
    public void facebookLoginReportsTheUserOrTheCancel() {
        // With no token set, the stubbed LoginManager answers with a cancel through a main-looper
        // post, which idle(0) lets run.
        UtilityHelper.thirdLogin(3);
        idle(0);
        assertTrue(heard("nativeThirdLoginResult(3, {\"result\":\"cancel\"})"));

        AccessToken.setCurrentAccessToken(new AccessToken("tok-1", "42"));
        UtilityHelper.thirdLogin(3);
        idle(0);
        // Index 1 because index 0 already holds the cancel from the first login in this test.
        String result = ShadowUtilityHelper.CALLS.get(1);
        assertTrue(result, result.contains("\"result\":\"success\"") && result.contains("\"userId\":\"42\"") && result.contains("\"token\":\"tok-1\""));
    }

    @Test
    public void facebookShareCopiesThePictureAndReports() {
        // Signed out, the share fails before anything is copied, so the later check finds exactly
        // one copy.
        UtilityHelper.shareMsg("", picture, 9);
        idle(0);
        assertTrue(heard("nativeShareResult(9, {\"result\":\"error\",\"message\":\"not logged in\"})"));

        AccessToken.setCurrentAccessToken(new AccessToken("tok-1", "42"));
        UtilityHelper.shareMsg("", picture, 9);
        idle(0);
        assertTrue(heard("nativeShareResult(9, {\"result\":\"success\"})"));
        String[] copies = new File(Environment.getExternalStorageDirectory(), "SuperMii").list();
        // Copies are named share_ followed by digits, e.g. share_1234.png.
        assertTrue(copies.length == 1 && copies[0].matches("share_\\d+\\.png"));
    }

    /** The host's media store: each inserted image is a file in the cache folder. */
    public static class MediaProvider extends HostProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert gets id 1, so the helper's URI ends in /1 and its file is media-1 in
            // the cache folder.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The URI's last segment picks the file, and the mode string such as "w" is turned
            // into open flags.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Any update reports one changed row.
            return 1;
        }
    }

    /**
     * Native graphics mode makes Bitmap calls in this test work on real pixel data.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void systemShareCopiesIntoTheMediaStoreAndOpensTheChooser() {
        // Registered under the MediaStore authority so the helper's media-store calls reach
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        UtilityHelper.shareMsg("", picture, 11);
        idle(0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://media/external/images/media/1", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // A non-empty media-1 shows the picture was written through openFile, not just registered.
        assertTrue(new File(activity.getCacheDir(), "media-1").length() > 0);
    }

    @Test
    public void otherPlatformsAreNotSupported() {
        UtilityHelper.shareMsg("", picture, 3);
        idle(0);
        // Platform 3 is turned away with this toast, which reads "platform not supported yet!".
        assertEquals("平台暂不支持！", ShadowToast.getTextOfLatestToast());
    }
}
