package com.garritro.zszjc.contest;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garritro.zszjc.R;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.view.UploadGridLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the contest and message tests share: opening screens, taps on rows and dialogs, and picking photos. */
public final class Ui {

    private Ui() {
    }

    /** Starts the screen through its own launch(...), called with a plain activity as the caller. */
    public static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the screen the activity started last, from the intent it started it with. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the view in the row shown at the index. */
    public static String rowText(RecyclerView rv, int index, int id) {
        return ((TextView) rv.getChildAt(index).findViewById(id)).getText().toString();
    }

    /** A tap (down and up) in the middle of the row shown at the index, as the item listeners need. */
    public static void tapRow(RecyclerView rv, int index) {
        View row = rv.getChildAt(index);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last, which must still be open. */
    public static View dialog() {
        View dialog = shown();
        assertNotNull("no dialog open", dialog);
        return dialog;
    }

    /** The dialog shown last if it is still open, or null. */
    public static View shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** Taps the visible text under the view, then lets the dialogs' delayed callbacks (200 ms) run. */
    public static void tap(View root, String text) {
        TextView view = TestApp.find(root, text);
        assertNotNull("no \"" + text + "\" on screen", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Types into the open input dialog and saves. */
    public static void type(String text) {
        View dialog = dialog();
        ((EditText) dialog.findViewById(R.id.et_configuration)).setText(text);
        dialog.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts the form to the stand-in's interface as any client does; returns the reply. */
    public static JsonObject post(String action, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://api.school.example/jeework/interfaces/" + action).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject reply = new JsonParser().parse(in).getAsJsonObject();
            assertEquals(reply.toString(), 100, reply.get("code").getAsInt());
            return reply;
        }
    }


    /**
     * Adds a picture to the grid as the user does (the add tile, "相册", the picker's answer) and
     * waits until the stand-in has stored it; returns the picture's URL.
     */
    public static String addPhoto(Activity screen, UploadGridLayout grid) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        int before = grid.getPicUrlsComma().isEmpty() ? 0 : grid.getPicUrlsComma().split(",").length;
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        tap(dialog(), "相册");
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = new File(screen.getCacheDir(), "photo" + before + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getAbsolutePath());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        TestApp.waitUntil(() -> grid.getPicUrlsComma().split(",").length == before + 1
                && !grid.getPicUrlsComma().isEmpty() && grid.isUploadSuccess());
        String[] urls = grid.getPicUrlsComma().split(",");
        return urls[urls.length - 1];
    }
}
