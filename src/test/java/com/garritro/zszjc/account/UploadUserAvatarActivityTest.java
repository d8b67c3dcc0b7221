/*
 * Drives an avatar change end to end under Robolectric. A JPEG is written to app storage and
 * served by a content provider registered under the MediaStore authority, so the image selector
 * can list it. The test signs in and walks from the Me tab to the profile editor and then to the
 * avatar screen, where it picks the picture from the album dialog. Each screen's result is handed
 * back by hand: the selector's to the avatar screen, then the avatar screen's to the profile. The
 * checks cover the returned upload URL's shape, the photo value read back for the user, and the
 * user held in BaseApplication.
 */
package com.garritro.zszjc.account;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.user.EditUserActivity;
import com.garritro.zszjc.activity.user.UploadUserAvatarActivity;
import com.garritro.zszjc.base.BaseApplication;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import javax.imageio.ImageIO;

import static com.garritro.zszjc.account.AccountScreens.next;
import static com.garritro.zszjc.account.AccountScreens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new avatar picked from the device's pictures, uploaded and saved to the profile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the start command's mode, where decoding the picture needs java.io opened
public class UploadUserAvatarActivityTest {

    /**
     * Shared by every test in the class; reset() clears it after each test.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    /** The device's picture store as the image selector reads it: one picture put on the device. */
    public static class Pictures extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. It must be set before
         * the provider is registered, since query dereferences it.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, projection, selection and order. Every query gets a one-row cursor
         * whose only column is DATA, holding the picture's absolute path.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture.getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as a JPEG.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void reset() throws Exception {
        TestApp.settle(); // the replies still on their way land in this test, not the next
        ServerRule.reset();
    }

    @Test
    public void picksAPictureUploadsItAndSavesItsUrlToTheProfile() throws Exception {
        // Lives under the app's external files directory, so no storage outside the app is
        // touched.
        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), "camera_0001.jpg");
        // A 64x48 RGB image with a filled rectangle, which the next line encodes as JPEG into the
        // file the provider reports.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(8, 8, 32, 24);
        ImageIO.write(image, "jpg", picture);
        Pictures.picture = picture;
        // Must come after the picture is assigned. From here on, media-store queries for this
        // authority reach Pictures.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        // Granted on the application before any screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        MainActivity main = AccountScreens.signedIn("token-student");
        // rl_top on the Me tab opens the profile editor. next checks that the started intent names
        // EditUserActivity and then builds that screen.
        TestApp.click(AccountScreens.meTab(main).findViewById(R.id.rl_top));
        EditUserActivity profile = next(main, EditUserActivity.class);
        TestApp.click(profile.findViewById(R.id.rlyt_user_avatar));
        UploadUserAvatarActivity avatar = next(profile, UploadUserAvatarActivity.class);

        // The title bar's right view opens a chooser; the album entry is tapped, and it must start
        // ImgSelActivity.
        TestApp.click(((TitleBar) avatar.findViewById(R.id.title_bar)).getRightView());
        AccountScreens.tapDialog("相册");
        ImgSelActivity selector = next(avatar, ImgSelActivity.class);
        // Lets the selector's pending main-looper work run for 50 ms, so its grid is filled from
        // the provider.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        GridView grid = find(selector.getWindow().getDecorView());
        // Clicks the first cell of the grid, at position 0 with id 0.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Hands the selector's result back to the avatar screen, which is expected to finish once
        // its work is done.
        AccountScreens.returnResult(avatar, selector);

        TestApp.waitUntil(avatar::isFinishing);
        String url = shadowOf(avatar).getResultIntent().getStringExtra("picUrl");
        assertTrue(url, url.matches("http://app\\.example/upload/\\d{8}/\\w+\\.jpg"));
        // The avatar screen's result goes back to the profile editor, whose save is confirmed by
        // the toast.
        AccountScreens.returnResult(profile, avatar);
        TestApp.waitUntil(() -> "修改成功".equals(TestApp.toast()));

        // The value read back through stored for that phone number must equal the uploaded URL.
        assertEquals(url, stored("13800000002", "photo"));
        // Polled rather than asserted once, so the in-memory user has time to pick up the new
        // photo.
        TestApp.waitUntil(() -> url.equals(BaseApplication.getUser_2().getPhoto()));
    }

    /**
     * Depth-first, pre-order search that returns the first GridView, including the root itself.
     * Leaves that are not ViewGroups yield null, and null is returned when none is found.
     */
    private static GridView find(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
