/*
 * Drives the doctor's profile screen against the test server through three flows: editing name and
 * title in place, editing the introduction in a separate input screen, and taking a camera photo
 * that is cropped and uploaded as the avatar. Each test seeds a profile and opens the screen
 * through the main screen's third tab with openMyInfo. It then checks both the views and the
 * server copy fetched with onServer. Results of started activities are handed back by hand with
 * receiveResult, so each step takes the Intent that the previous one started.
 */
package com.ralbevan.doctor.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import com.ralbevan.doctor.MainDocActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.imagecut.dsad.CutPictureActivity;
import com.ralbevan.doctor.usercenter.model.DoctorInfoModel;
import com.ralbevan.doctor.utils.MyShareprefrence;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterMyInfoActivityTest {

    /**
     * The media scanner the system asks when a camera Intent carries a file Uri: it answers the
     * scanned file's Uri.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers any call by treating arg as a file path and returning that file's Uri under
         * EXTRA_STREAM; method and extras are ignored.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded when Robolectric sets it up.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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

    /**
     * Waits until the main screen shows the doctor's name before tapping, because the profile
     * arrives asynchronously.
     */
    private static UserCenterMyInfoActivity openMyInfo(Doctor me) {
        final MainDocActivity main = me.signInThroughApp();
        Doctor.click(main, R.id.rb_3);
        Doctor.waitUntil("the profile", () -> ((TextView) main.findViewById(R.id.tv_doctor_name)).getText().length() > 0);
        Doctor.click(main, R.id.tv_doctor_info);
        return Robolectric.buildActivity(UserCenterMyInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Uses a fresh API session to read the profile as the server holds it, blocking on the first
     * answer.
     */
    private static DoctorInfoModel onServer(Doctor me) {
        return me.apiSession().getDoctorInfo().toBlocking().first().getResp_data();
    }

    @Test
    public void basicInfoAndTitleAreEditedSavedAndShownAgain() throws Exception {
        final Doctor me = Doctor.registered();
        me.profile("王大夫", "主治医师", "市第一人民医院", "骨科");
        Doctor.signedOutDoctorApp();
        final UserCenterMyInfoActivity info = openMyInfo(me);
        assertEquals("王大夫", text(info, R.id.tv_name));
        assertEquals("主治医师", text(info, R.id.tv_tag));
        assertEquals("市第一人民医院", text(info, R.id.tv_hospital));
        assertEquals(me.phone, text(info, R.id.tv_phone));
        // The fields stay disabled until the edit button is tapped.
        assertFalse(info.findViewById(R.id.tv_name).isEnabled());

        // The first tap enables editing and relabels the button as save; the second tap further
        // down asks to save.
        Doctor.click(info, R.id.edit_1);
        assertTrue(info.findViewById(R.id.tv_name).isEnabled());
        assertEquals("保存", text(info, R.id.edit_1));
        Doctor.type(info, R.id.tv_name, "王医生");
        Doctor.click(info, R.id.tv_tag);
        AlertDialog titles = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the second title in the list, expected to be 副主任医师.
        shadowOf(titles).clickOnItem(1);
        assertEquals("副主任医师", text(info, R.id.tv_tag));
        Doctor.click(info, R.id.edit_1);
        // Saving needs confirmation in a dialog before the fields lock again and the server is
        // updated.
        Doctor.clickDialog(R.id.btn_ok);
        assertFalse(info.findViewById(R.id.tv_name).isEnabled());
        Doctor.waitUntil("the saved profile", () -> "王医生".equals(onServer(me).getReal_name()));
        assertEquals("副主任医师", onServer(me).getTitle());
        assertEquals("王医生", text(info, R.id.tv_name));
    }

    @Test
    public void introductionIsEditedInEditInputAndSaved() throws Exception {
        final Doctor me = Doctor.registered();
        me.profile("李大夫", "主治医师", "市中医院", "骨伤科");
        Doctor.signedOutDoctorApp();
        final UserCenterMyInfoActivity info = openMyInfo(me);

        // The introduction is not edited in place: tapping starts EditInputActivity for a result,
        // with the field's title passed as an extra.
        Doctor.click(info, R.id.tv_introduce);
        ShadowActivity.IntentForResult edit = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("简介", edit.intent.getStringExtra("title"));
        EditInputActivity input = Robolectric.buildActivity(EditInputActivity.class, edit.intent).setup().get();
        assertEquals("简介", text(input, R.id.tv_title));
        // The text is typed with padding, so the checks below show it is trimmed before it is
        // displayed and saved.
        Doctor.type(input, R.id.edt_content, "  从事骨科临床二十年  ");
        Doctor.click(input, R.id.tv_action);
        assertTrue(input.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());

        // The input activity's result is delivered to the profile screen by hand.
        shadowOf(info).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        Doctor.waitUntil("the saved introduction", () -> text(info, R.id.tv_introduce).equals("从事骨科临床二十年"));
        assertEquals("从事骨科临床二十年", onServer(me).getSynopsis());
        // Saving the introduction leaves the other profile fields unchanged.
        assertEquals("李大夫", onServer(me).getReal_name());
    }

    @Test
    public void cameraAvatarIsCroppedAndUploaded() throws Exception {
        final Doctor me = Doctor.registered();
        me.profile("赵大夫", "主治医师", "区骨科医院", "关节外科");
        Doctor.signedOutDoctorApp();
        final UserCenterMyInfoActivity info = openMyInfo(me);
        // Registered under the media authority before the camera flow, so calls to that authority
        // reach MediaScanner.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);

        Doctor.click(info, R.id.iv_pic);
        // On this dialog, the button with the cancel id is the camera choice.
        Doctor.clickDialog(R.id.btn_cancel); // 拍照
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes its photo where it was asked to.
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A blue 800×600 image, written as JPEG to the output path, is the photo the camera
        // returns.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // No result Intent is passed, so the screen must find the photo from the output path it
        // chose itself.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Lets the screen handle the camera result and start the crop screen.
        Doctor.idle();

        // The photo goes to the crop screen, and the square it gives is uploaded.
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(CutPictureActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop screen receives the photo's path in the "Url" extra.
        assertEquals(photo.getPath(), crop.intent.getStringExtra("Url"));
        File square = new File(photo.getParentFile(), "square.jpg");
        // The photo's top-left 400×400 area, saved next to it, is returned as the crop result
        // under "imagePath".
        Bitmap.createBitmap(bitmap, 0, 0, 400, 400).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(square));
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("imagePath", square.getPath()));
        // The log names square.jpg, which shows that the cropped file was uploaded rather than the
        // photo.
        Doctor.waitUntil("the uploaded avatar", () -> me.server.log().toString().contains("kept upload square.jpg"));
        final String logo = onServer(me).getLogo();
        // The saved logo is a URL inside the test server's files folder.
        assertTrue(logo.startsWith(me.server.baseUrl() + "files/"));
        // The profile cached in preferences under USERINFO must end up with the same logo; the
        // wait allows it to be written after the server check.
        Doctor.waitUntil("the cached profile",
                () -> logo.equals(((DoctorInfoModel) MyShareprefrence.getInstance().getSpData("USERINFO")).getLogo()));
    }
}
