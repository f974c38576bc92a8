/*
 * Tests AddBbsActivity, the post and consultation form, as a signed-in doctor reaches it and
 * submits it. Two static helpers also serve other tests: picture writes a small PNG into the cache
 * folder, and pickFromGallery answers the picture picker the way ShowImageActivity would. The
 * first test opens the form from the forum, checks that title and content are both required,
 * attaches a picture, submits, then returns a result to the forum and expects the new post at the
 * top of "my posts". The second test sends a consultation whose content is exactly 2000 characters
 * and reads it back through the API.
 */
package com.ralbevan.doctor.docbbs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbevan.doctor.MainDocActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.imagecut.cutbitmap.ShowImageActivity;
import com.ralbevan.doctor.usercenter.ui.Doctor;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddBbsActivityTest {

    /** A picture file as the gallery hands it back. */
    static String picture(String name) throws Exception {
        // The file goes into the app's cache folder, so the activity under test can read it back
        // by plain path, as it would a gallery file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 40 by 30 solid green bitmap is enough for the form to decode and show; its size and
        // colour are never checked.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    /** Picks a picture as the user does: the picker's "相册", then the gallery's answer. */
    static void pickFromGallery(Activity asking, Activity resultTo, String path) {
        // A picker dialog must already be showing; its OK button is the gallery choice, and it
        // starts ShowImageActivity for a result.
        Doctor.clickDialog(R.id.btn_ok);
        // Reading the for-result start first proves the gallery was asked for a result; the next
        // line then removes the same Intent from the plain start list too.
        ShadowActivity.IntentForResult gallery = shadowOf(asking).getNextStartedActivityForResult();
        assertEquals(ShowImageActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // The gallery also stands in the list of plain starts; it is taken from there too.
        assertEquals(gallery.intent, shadowOf(asking).getNextStartedActivity());
        // The result goes to resultTo, which may differ from the activity that asked, since a
        // fragment's request can be answered through its host; imagePath is the extra the form
        // reads.
        shadowOf(resultTo).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("imagePath", path));
        // Decoding and showing the picture may post work to the main looper, so it is run before
        // callers check the image view.
        Doctor.idle();
    }

    @Test
    public void postWrittenFromTheForumNeedsTitleAndContentCarriesItsPictureAndShowsInTheList() throws Exception {
        final Doctor me = Doctor.registered();
        Doctor.signedOutDoctorApp();
        MainDocActivity main = me.signInThroughApp();
        Doctor.click(main, R.id.more_bbs);
        DocBbsActivity forum = Robolectric.buildActivity(DocBbsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Doctor.click(forum, R.id.tv_action);
        ShadowActivity.IntentForResult write = shadowOf(forum).getNextStartedActivityForResult();
        final AddBbsActivity add = Robolectric.buildActivity(AddBbsActivity.class, write.intent).setup().get();

        // Title and content are both required.
        Doctor.click(add, R.id.btn_submit);
        // The title is padded with spaces, and the list shows it trimmed later, so the form trims
        // it before sending.
        Doctor.type(add, R.id.edt_title, "  膝关节置换术后  ");
        Doctor.click(add, R.id.btn_submit);
        Doctor.type(add, R.id.et_content, "   ");
        Doctor.click(add, R.id.btn_submit);
        // After three submits with missing title or blank content, the form is still open, so none
        // of them was sent.
        assertFalse(add.isFinishing());
        Doctor.type(add, R.id.et_content, "第几天下地？");
        // The counter shows the characters left out of 2000: the six characters of the content
        // give 2000 minus 6, which is 1994.
        assertEquals("1994/2000", ((TextView) add.findViewById(R.id.tv_count)).getText().toString());

        Doctor.click(add, R.id.iv_icon);
        pickFromGallery(add, add, picture("knee.png"));
        // Decoding the picked file must put a real bitmap into the icon view, not just a
        // placeholder drawable.
        assertNotNull(((BitmapDrawable) ((ImageView) add.findViewById(R.id.iv_icon)).getDrawable()).getBitmap());

        Doctor.click(add, R.id.btn_submit);
        // The activity finishes only after the server accepts the post, so finishing marks that
        // the send is done.
        Doctor.waitUntil("the post sent", () -> add.isFinishing());
        // The stub server logs each file it keeps, so this line shows that the picture was
        // uploaded under its own name.
        assertTrue(me.server.log().toString().contains("kept upload knee.png"));
        // Back in the forum both lists reload; the new post heads my posts.
        shadowOf(forum).receiveResult(write.intent, Activity.RESULT_CANCELED, null);
        // Forum.list with 2 takes the "my posts" list; an entry count of 2 means one post plus the
        // list's footer row.
        final RecyclerView mine = Forum.list(forum, 2);
        Doctor.waitUntil("my posts", () -> mine.getAdapter().getItemCount() == 2);
        assertEquals("膝关节置换术后", Doctor.rowText(mine, 0, R.id.tv_title));
    }

    @Test
    public void consultationFromTheFormIsSentAndClosesIt() throws Exception {
        final Doctor me = Doctor.registered();
        Doctor.signedOutDoctorApp();
        me.signInThroughApp();
        // Built with no Intent, the form opens on its own, with nothing passed from the forum.
        final AddBbsActivity add = Robolectric.buildActivity(AddBbsActivity.class).setup().get();
        Doctor.type(add, R.id.edt_title, "会诊：胫骨骨折");
        Doctor.click(add, R.id.btn_consultation);
        // With a title and no content, the consultation button does not send and the form stays
        // open.
        assertFalse(add.isFinishing());
        // A consultation as long as the counter allows goes out.
        Doctor.type(add, R.id.et_content, new String(new char[2000]).replace('\0', '案'));
        Doctor.click(add, R.id.btn_consultation);
        Doctor.waitUntil("the consultation sent", () -> add.isFinishing());
        // The consultation is read back through the signed-in doctor's own API session, so the
        // check does not rely on any screen.
        assertEquals("会诊：胫骨骨折", me.apiSession().getConsultationList(new java.util.HashMap<String, String>())
                .toBlocking().first().getResp_data().get(0).getTitle());
    }
}
