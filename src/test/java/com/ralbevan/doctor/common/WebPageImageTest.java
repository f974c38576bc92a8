package com.ralbevan.doctor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.imagecut.cutbitmap.PickAndCropPictureTest;
import com.ralbevan.doctor.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.function.Supplier;

/**
 * A long press on a web page's image offers to save it to the gallery or send it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPageImageTest {

    /**
     * Fakes a hit test of image type on the given URL, fires the WebView's long-click listener,
     * and returns the popup, which must already be showing.
     */
    private static PopupWindow longPress(WebView web, String imageUrl) {
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, imageUrl));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        // Only the newest popup is inspected, so each call checks the menu that this press opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void longPressOnImageSavesItToTheGalleryOrSendsIt() throws Exception {
        // A mounted state is set here because the saved picture's file is expected to appear on
        // external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the test's provider under the MediaStore authority, so queries and inserts on
        // Images.Media land in a table the test can count.
        Robolectric.setupContentProvider(PickAndCropPictureTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The first picture the gallery gets is stored in this file.
        final File stored = File.createTempFile("gallery", ".jpg");
        // Writes into the first inserted image row, the one with id 1, go to the stored temp file,
        // so the test can check that bytes reached the gallery.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStreamSupplier(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), new Supplier<OutputStream>() {
                    public OutputStream get() {
                        try {
                            return new FileOutputStream(stored);
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
        // The image URL points at the local stub server; its copy under stubs/server/files gives
        // the byte count the saved and shared files must match.
        String imageUrl = BackendServer.shared().baseUrl() + "files/pic1.png";
        long served = new File("stubs/server/files/pic1.png").length();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "资讯").putExtra("url", "file:///android_asset/none.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().visible().get();
        WebView web = (WebView) activity.findViewById(R.id.webview);

        // A long press on a link offers nothing.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "file:///a.html"));
        // A link hit gives no popup, so the listener must look at the hit type before it shows
        // anything.
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // After the link press no popup exists, so the popup returned here can only come from the
        // image press.
        PopupWindow save = longPress(web, imageUrl);
        // Choosing save must dismiss the popup at once, before the download ends.
        save.getContentView().findViewById(R.id.save_pic).performClick();
        assertFalse(save.isShowing());
        ContentResolver resolver = activity.getContentResolver();
        Cursor saved = null;
        // The save finishes on another thread: each round runs the main looper, queries the image
        // table and sleeps 10 ms, for at most 500 rounds, about five seconds, until a row appears.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            saved = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
            if (saved.getCount() > 0) break;
            // Cursors from empty rounds are closed here; the cursor that breaks the loop stays
            // open for the count check.
            saved.close();
            Thread.sleep(10);
        }
        assertEquals(1, saved.getCount());
        saved.close();
        // A nonempty temp file shows that the bytes were written through the row's stream and not
        // only recorded as a row.
        assertTrue(stored.length() > 0);
        // The first broadcast sent must be the media scan; its file path gives the saved copy,
        // whose length must equal the served file's.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(served, new File(scan.getData().getPath()).length());

        // A second long press opens a new popup, since the first one was dismissed by the save.
        PopupWindow send = longPress(web, imageUrl);
        send.getContentView().findViewById(R.id.to_friend).performClick();
        Intent chooser = null;
        // Sending also downloads first, so the chooser is polled the same way, for at most 500
        // rounds of about 10 ms.
        for (int i = 0; i < 500 && chooser == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share Intent in EXTRA_INTENT; the picture rides in that
        // Intent's EXTRA_STREAM.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared picture is passed as a file: URI to a local copy, and that copy must be
        // byte-for-byte as long as the served file.
        assertEquals("file", stream.getScheme());
        assertEquals(served, new File(stream.getPath()).length());
    }
}
