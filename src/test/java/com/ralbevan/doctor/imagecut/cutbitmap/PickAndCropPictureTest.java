/*
 * Runs the gallery pick and square crop end to end under Robolectric with native graphics. A
 * content provider registered under the media store authority holds the image rows, and putPicture
 * writes real image files plus their rows into it. The test walks through PhotoPicker's dialog,
 * the in-app gallery and the crop screen, building each screen from the intent the previous step
 * started. The fixed mdpi screen size keeps pixel results repeatable. waitFor gives the main
 * looper turns between checks, so work posted by the screens can complete.
 */
package com.ralbevan.doctor.imagecut.cutbitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.imagecut.dsad.CutPictureActivity;
import com.ralbevan.doctor.utils.PhotoPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Gallery pick and square crop, started the way PhotoPicker starts them, over pictures the test
 * puts in the media store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickAndCropPictureTest {

    /** The device's media store: rows inserted by the test or the app, queried as the gallery queries it. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * In-memory database created in onCreate; every query, insert, update and delete goes
         * through it.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database. The table starts with id, path, mime type
            // and modification time; insert adds any other columns as they arrive.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, date_modified INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // EXTERNAL_CONTENT_URI has three path segments (external/images/media), so a fourth
            // segment is a row id. In that case only that row is returned, and the caller's
            // selection and sort are ignored.
            String id = uri.getPathSegments().size() > 3 ? uri.getLastPathSegment() : null;
            return id == null ? db.query("images", projection, selection, args, null, null, sort)
                    : db.query("images", projection, "_id=?", new String[]{id}, null, null, null);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // LIMIT 0 fetches column names only. Any key the caller sends that the table lacks is
            // first added as an untyped column, so inserts carrying extra MediaStore fields still
            // succeed.
            Cursor columns = db.rawQuery("SELECT * FROM images LIMIT 0", null);
            for (String key : values.keySet()) {
                if (columns.getColumnIndex(key) < 0) db.execSQL("ALTER TABLE images ADD COLUMN " + key);
            }
            columns.close();
            long id = db.insert("images", null, values);
            // Returns an item URI ending in the new id, which query above treats as a single-row
            // request.
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update act only on the row named by the URI's last segment; the selection
            // and its arguments are ignored.
            return db.delete("images", "_id=?", new String[]{uri.getLastPathSegment()});
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("images", values, "_id=?", new String[]{uri.getLastPathSegment()});
        }
    }

    /**
     * Writes a 600x600 single-colour image under external storage and records it in the media
     * store, returning its path. The file is PNG when the name ends in png and JPEG otherwise,
     * even for skip.gif, so the stored mime type is what marks it as a GIF. DATE_MODIFIED is
     * stored in seconds (modified / 1000), while setLastModified takes milliseconds.
     */
    private static String putPicture(Activity ctx, String folder, String name, int color, String mime, long modified) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        // 600 px is the width the crop step waits to see on its drawable.
        Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(name.endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        file.setLastModified(modified);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, mime);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified / 1000);
        ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getAbsolutePath();
    }

    /**
     * Polls up to 500 times, about 5 s plus looper time, running queued main-thread work between
     * checks. On timeout it returns without failing, and the assertions that follow report the
     * problem.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch event with a finger at each x given, all at y 100. */
    private static MotionEvent touch(int action, float... xs) {
        // Pointer ids run 0 to n-1 in order, so each pointer's index equals its id.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        // x and y precision are 1; down time, event time and every other field are 0.
        return MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void picksNewestPictureFromGalleryAndCropsItSquare() throws Exception {
        // Mounted external storage lets putPicture write its files under
        // getExternalStorageDirectory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering under MediaStore.AUTHORITY routes both the test's inserts and the gallery's
        // queries to MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Modification times rise old < new < skip. The GIF is the newest row, so new.png is first
        // only if GIFs are filtered out.
        putPicture(host, "DCIM/Camera", "old.jpg", Color.BLUE, "image/jpeg", 1000000000000L);
        final String newest = putPicture(host, "DCIM/Camera", "new.png", Color.RED, "image/png", 1500000000000L);
        putPicture(host, "Download", "skip.gif", Color.GREEN, "image/gif", 1600000000000L);

        // The picker dialog: "相册" opens the in-app gallery, asking for a crop.
        PhotoPicker.photoPicker(host, true);
        Dialog chooser = ShadowDialog.getLatestDialog();
        // btn_ok is the "相册" choice, which starts ShowImageActivity for a result.
        chooser.findViewById(R.id.btn_ok).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ShowImageActivity.class.getName(), gallery.intent.getComponent().getClassName());

        // Built from the intent PhotoPicker sent, so the gallery sees the same extras it gets in
        // the app.
        final ActivityController<ShowImageActivity> showController = Robolectric.buildActivity(ShowImageActivity.class, gallery.intent).setup();
        final ShowImageActivity show = showController.get();
        final GridView grid = (GridView) show.findViewById(R.id.child_grid);
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getCount() > 0;
            }
        });
        // Only JPEG and PNG are listed, newest first.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newest, grid.getAdapter().getItem(0));
        // getView builds a cell directly from the adapter; clicking its image should finish the
        // gallery with RESULT_OK and the path.
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.findViewById(R.id.child_image).performClick();
        assertTrue(show.isFinishing());
        ShadowActivity shadowShow = shadowOf(show);
        assertEquals(Activity.RESULT_OK, shadowShow.getResultCode());
        Intent picked = shadowShow.getResultIntent();
        assertEquals(newest, picked.getStringExtra("imagePath"));

        // Picking with crop asked opens the crop screen instead of returning the path.
        assertNull(PhotoPicker.onActivityResult(gallery.requestCode, Activity.RESULT_OK, picked, host));
        ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CutPictureActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(newest, crop.intent.getStringExtra("Url"));

        // visible() and windowFocusChanged(true) give the crop screen the steps a shown window
        // gets before its image is checked.
        final CutPictureActivity cut = Robolectric.buildActivity(CutPictureActivity.class, crop.intent).setup().visible().windowFocusChanged(true).get();
        final ShadowActivity shadowCut = shadowOf(cut);
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                android.graphics.drawable.Drawable shown = ((android.widget.ImageView) cut.findViewById(R.id.imageView)).getDrawable();
                // An intrinsic width of 600 means the whole picture is loaded at full size.
                return shown != null && shown.getIntrinsicWidth() == 600;
            }
        });
        // A second finger put down 5 px from the first, then both spread apart: no zoom starts.
        View zoo = cut.findViewById(R.id.imageView);
        zoo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        // The pointer index 1 sits in the bits above ACTION_POINTER_INDEX_SHIFT. The move then
        // spreads the fingers from 5 px to 100 px apart.
        zoo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 105));
        zoo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 160));
        cut.findViewById(R.id.btn_cut).performClick();
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return cut.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowCut.getResultCode());
        // The crop result goes back through PhotoPicker with the crop request code, which now
        // yields the saved file's path.
        String cropped = PhotoPicker.onActivityResult(crop.requestCode, Activity.RESULT_OK, shadowCut.getResultIntent(), host);
        assertNotNull(cropped);
        assertTrue(cropped.endsWith(".png"));
        Bitmap square = BitmapFactory.decodeStream(new java.io.FileInputStream(cropped));
        // The saved crop is 400 px square, smaller than the 600 px source.
        assertEquals(400, square.getWidth());
        assertEquals(400, square.getHeight());
        // The centre of the frame shows the picked (red) picture.
        assertEquals(Color.RED, square.getPixel(200, 200));
    }
}
