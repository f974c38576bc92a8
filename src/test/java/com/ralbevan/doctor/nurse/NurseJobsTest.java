/*
 * Drives the nurse's screens end to end under Robolectric. Each test creates a fresh account with
 * NurseApp.newNurse and signs it in to reach MainNurseActivity. It then taps views, waits with
 * until for the backend's answers, and checks both the screens and the server's records through
 * Account.call. Screens started for a result are built by hand from the recorded intent with
 * buildActivity, and their result is handed back with receiveResult, because Robolectric only
 * records a started activity and never runs it. The static helpers picture, pick, row and push are
 * shared with NurseRulesTest.
 */
package com.ralbevan.doctor.nurse;

import static com.ralbevan.doctor.nurse.NurseApp.confirm;
import static com.ralbevan.doctor.nurse.NurseApp.lastToast;
import static com.ralbevan.doctor.nurse.NurseApp.open;
import static com.ralbevan.doctor.nurse.NurseApp.tap;
import static com.ralbevan.doctor.nurse.NurseApp.text;
import static com.ralbevan.doctor.nurse.NurseApp.type;
import static com.ralbevan.doctor.nurse.NurseApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralbevan.doctor.MainNurseActivity;
import com.ralbevan.doctor.PhotoViewActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.docbbs.ui.DocBbsActivity;
import com.ralbevan.doctor.home.news.IndustryNewsActivity;
import com.ralbevan.doctor.receiver.MyReceiver;
import com.ralbevan.doctor.usercenter.ui.UserCenterMessageActivity;
import com.ralbevan.doctor.usercenter.ui.UserSettingActivity;
import com.ralbevan.doctor.widget.RefreshListShow;
import com.ralbevan.doctor.widget.circlerefreshlayout.CircleRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;

import cn.jpush.android.api.JPushInterface;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The nurse's jobs (issue 10), each run from the nurse's main screen after signing in through the
 * app's login, against the backend stand-in with rows of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class NurseJobsTest {

    /**
     * The cast throws ClassCastException if the view is not a RefreshListShow, so callers must
     * pass the list widget itself and not its container.
     */
    private static RecyclerView list(View refreshListShow) {
        return ((RefreshListShow) refreshListShow).getRecyclerView();
    }

    /**
     * Counts adapter items rather than child views, so rows that are not laid out yet still count.
     * It answers zero while no adapter is set, which lets until poll before the first page
     * arrives.
     */
    private static int rows(View refreshListShow) {
        RecyclerView rv = list(refreshListShow);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** A picture file of the test's own, as the gallery would hand it back. */
    static String picture(String name) throws Exception {
        // The file goes in the app's cache directory under the given name, so calling again with
        // the same name overwrites it.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // An 8x8 ARGB bitmap compressed as PNG gives a real, decodable image in very few
            // bytes.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /** Answers the gallery (and the crop screen, if the picker opens it) with the picture. */
    static void pick(Activity activity, String path) {
        // Answers the source dialog that the caller's tap opened. The gallery request is looked
        // for only after this choice, so the order matters.
        confirm(); // 相册
        // Takes the oldest unconsumed start-for-result. A stale one left by an earlier tap would
        // be answered here instead of the gallery.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        // The path goes back under the extra imagePath, both here and for the crop screen.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("imagePath", path));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // The crop screen is answered only when the next recorded start is CutPictureActivity. Any
        // other start is still taken off the queue and left unanswered.
        if (crop != null && crop.intent.getComponent().getClassName().endsWith("CutPictureActivity")) {
            shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("imagePath", path));
        }
        // Runs the work the results posted on the main looper before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsAdsHotPostsAndOrderTickerAndOpensNewsAndForum() throws Exception {
        MainNurseActivity main = NurseApp.signedIn(NurseApp.newNurse("首页护士")).get();
        tap(main.findViewById(R.id.rb_0));
        final View ticker = main.findViewById(R.id.customVerticalScroll);
        final RecyclerView posts = (RecyclerView) main.findViewById(R.id.news_info);
        final android.support.v4.view.ViewPager ads = (android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager_vp);
        // All three are waited for in one condition because they load independently. The null
        // check on the pager's adapter comes before its count.
        until("ads, ticker and hot posts", () -> ticker.getVisibility() == View.VISIBLE
                && posts.getAdapter().getItemCount() > 0 && ads.getAdapter() != null && ads.getAdapter().getCount() > 0);

        GridView grid = (GridView) main.findViewById(R.id.gd_function);
        // The grid must already be laid out for getChildAt to return a view. Each open call checks
        // that the next started activity has the expected class.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        open(main, IndustryNewsActivity.class);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        open(main, DocBbsActivity.class);

        final CircleRefreshLayout refresh = (CircleRefreshLayout) main.findViewById(R.id.refresh_layout);
        // Feeds a down, a 1500-pixel downward move and an up straight to the layout's
        // onTouchEvent, all with one timestamp. The pull shows as a positive translationY on its
        // first child, and the return to zero marks the end of the reload.
        long t = SystemClock.uptimeMillis();
        refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 0, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 1500, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1500, 0));
        final View content = refresh.getChildAt(0);
        assertTrue(content.getTranslationY() > 0);
        until("the reload to end the pull", () -> content.getTranslationY() == 0);
    }

    @Test
    public void meTabOffersLoginThenShowsTheNurseAndOpensMessagesSettingsShareAndHotline() throws Exception {
        // Built without signing in, so the Me tab shows the login icon and keeps the name
        // INVISIBLE rather than GONE.
        MainNurseActivity signedOut = org.robolectric.Robolectric.buildActivity(MainNurseActivity.class).setup().get();
        assertEquals(View.VISIBLE, signedOut.findViewById(R.id.iv_login).getVisibility());
        assertEquals(View.INVISIBLE, signedOut.findViewById(R.id.tv_doctor_name).getVisibility());

        // A new nurse has no authentication record, so the qualification label offers to start
        // one.
        MainNurseActivity main = NurseApp.signedIn(NurseApp.newNurse("我的护士")).get();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_login).getVisibility());
        assertEquals("立即认证", text(main, R.id.tv_qualification));

        tap(main.findViewById(R.id.tv_message));
        open(main, UserCenterMessageActivity.class);
        tap(main.findViewById(R.id.tv_settings));
        open(main, UserSettingActivity.class);

        // Item 1 of the share board starts an ACTION_SEND for a result. Answering it with
        // RESULT_OK and no data is enough for the screen to toast success.
        tap(main.findViewById(R.id.tv_recommend_download));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(board).clickOnItem(1);
        ShadowActivity.IntentForResult send = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, send.intent.getAction());
        shadowOf(main).receiveResult(send.intent, Activity.RESULT_OK, null);
        assertEquals("分享成功", lastToast());

        // The hotline asks first, and confirming yields an ACTION_DIAL intent rather than a direct
        // call.
        tap(main.findViewById(R.id.tv_guweishi));
        confirm();
        assertEquals(Intent.ACTION_DIAL, shadowOf(main).getNextStartedActivity().getAction());
    }

    /**
     * Looks only at the pager's direct children. It returns null until the comments page is
     * attached, which is why callers wait with until before using it.
     */
    private static RefreshListShow commentList(Activity info) {
        android.view.ViewGroup pager = (android.view.ViewGroup) info.findViewById(R.id.vp_main);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof RefreshListShow) return (RefreshListShow) pager.getChildAt(i);
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void profileShowsTheNurseAndTheCommentsOnHerPageByPage() throws Exception {
        NurseApp.Account nurse = NurseApp.newNurse("主页护士");
        java.util.List<Long> comments = new java.util.ArrayList<>();
        try {
            // comment_time grows with i, so the eleventh comment is the newest and is expected at
            // row 0.
            for (int i = 1; i <= 11; i++) {
                comments.add(NurseApp.server().addRow("nurse_comments", "{\"hospital_name\":\"社区医院\",\"comment_time\":"
                        + (1800000000000L + i) + ",\"comment\":\"评价" + i + "\",\"level\":4}"));
            }
            MainNurseActivity main = NurseApp.signedIn(nurse).get();
            // Tapping the name records a start of the info screen, which the test then builds
            // itself from that intent.
            tap(main.findViewById(R.id.tv_doctor_name));
            // Laid out before it resumes: its pager must hold the comment list before the first
            // page arrives (loopback answers faster than a phone's first frame).
            final UserCenterNurseInfoActivity info = org.robolectric.Robolectric.buildActivity(UserCenterNurseInfoActivity.class,
                    shadowOf(main).getNextStartedActivity()).create().start().postCreate(null).visible().resume().get();
            assertEquals("主页护士", text(info, R.id.tv_nurse_name));

            tap(info.findViewById(R.id.rb_1));
            // The first page is expected to hold exactly the eleven added rows.
            until("the first page", () -> commentList(info) != null && rows(commentList(info)) == 11);
            final RecyclerView rv = list(commentList(info));
            until("the rows laid out", () -> rv.getChildCount() > 0);
            assertEquals("评价11", ((TextView) row(rv, 0, R.id.tv_comment_content)).getText().toString());

            // Scrolling toward row 10 reaches the end of the list and loads the next page, which
            // brings the count to 14. Row 11 is therefore one of the server's own three rows, not
            // one the test added.
            rv.smoothScrollToPosition(10);
            until("the next page", () -> rows(commentList(info)) == 14);
            rv.scrollToPosition(11);
            until("row 11 laid out", () -> rv.findViewHolderForAdapterPosition(11) != null);
            assertEquals("准时上门，讲解耐心。", ((TextView) row(rv, 11, R.id.tv_comment_content)).getText().toString());
        } finally {
            // Removing in finally keeps later tests from seeing these comments even when an
            // assertion fails. Rows added before a failure inside the loop are removed as well.
            for (long id : comments) NurseApp.server().removeRow("nurse_comments", id);
        }
    }

    @Test
    public void editedIntroductionSpecialityAndAvatarAreSavedAndShownAgain() throws Exception {
        NurseApp.Account nurse = NurseApp.newNurse("编辑护士");
        MainNurseActivity main = NurseApp.signedIn(nurse).get();
        tap(main.findViewById(R.id.iv_head));
        // Kept as a controller so the info screen can be paused and resumed later to show the
        // saved values.
        ActivityController<UserCenterNurseInfoActivity> info = org.robolectric.Robolectric.buildActivity(
                UserCenterNurseInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        tap(info.get().findViewById(R.id.tv_action));
        final UserCenterNurseInfoEditActivity edit = open(info.get(), UserCenterNurseInfoEditActivity.class);

        tap(edit.findViewById(R.id.iv_head));
        // The avatar uploads as soon as it is picked, before save. Polling the server's logo for a
        // path with /files/ confirms the upload rather than just the view.
        pick(edit, picture("head.png"));
        until("the new avatar", () -> nurse.call("GET", "1.0/mp/nurse/goodAtSynopsis/", null)
                .getAsJsonObject("resp_data").get("logo").getAsString().contains("/files/"));

        type(edit, R.id.et_nurse_introduce, "十年骨科护理经验");
        type(edit, R.id.et_nurse_goodat, "伤口护理");
        // Save finishes the screen once the server has answered. Both fields are then read back
        // from the same endpoint.
        tap(edit.findViewById(R.id.bt_save));
        until("the save", edit::isFinishing);
        JsonObject saved = nurse.call("GET", "1.0/mp/nurse/goodAtSynopsis/", null).getAsJsonObject("resp_data");
        assertEquals("十年骨科护理经验", saved.get("synopsis").getAsString());
        assertEquals("伤口护理", saved.get("goodAt").getAsString());

        // The test expects the resume to fetch the profile again, so the texts shown come from the
        // server and not from the editor.
        info.pause().resume();
        final UserCenterNurseInfoActivity shown = info.get();
        until("the introduction", () -> text(shown, R.id.tv_introduce).contains("十年骨科护理经验"));
        assertTrue(text(shown, R.id.tv_goodat).contains("伤口护理"));
    }

    /**
     * Throws NullPointerException when the position has no view holder, that is, when it is not
     * laid out. Callers wait for layout or scroll there first.
     */
    static View row(RecyclerView rv, int position, int id) {
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void authenticationIsSubmittedWithHospitalAndFivePhotosAndShowsUnderReview() throws Exception {
        MainNurseActivity main = NurseApp.signedIn(NurseApp.newNurse("认证护士")).get();
        tap(main.findViewById(R.id.tv_qualification));
        // The hospital list is held on its way in, so the form opens without it.
        TestScheduler io = new TestScheduler();
        // Every io() scheduler now returns the TestScheduler, which runs nothing until
        // triggerActions. The hook is reset in finally, so only the work subscribed while the
        // screen opens is held.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        final UserCenterNurseAuthenticationActivity auth;
        try {
            auth = open(main, UserCenterNurseAuthenticationActivity.class);
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
        final RecyclerView rv = list(auth.findViewById(R.id.refresh_show));
        // Six rows: name at 0, hospital at 1, and photo rows at positions 2 to 5.
        until("the form", () -> rv.getChildCount() == 6);

        ((TextView) row(rv, 0, R.id.et_item_show)).setText("李护士");
        // A tap on the hospital row before the list arrives does nothing: no chooser, and no error
        // for the adapter's click handler to catch and log. Once it has arrived the chooser lists
        // the hospitals the server sends.
        tap(row(rv, 1, R.id.et_item_show));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertTrue(ShadowLog.getLogsForTag("updatePhotos ").isEmpty());
        // Releases the held hospital request. Its result can still reach the screen later, so the
        // tap is repeated inside until a chooser appears.
        io.triggerActions();
        until("the hospitals", () -> {
            tap(row(rv, 1, R.id.et_item_show));
            return org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog;
        });
        android.support.v7.app.AlertDialog hospitals = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Takes the first hospital. The row's text must then be nonempty, and it is compared with
        // the record shown in review.
        hospitals.getListView().performItemClick(null, 0, 0);
        String hospital = ((TextView) row(rv, 1, R.id.et_item_show)).getText().toString();
        assertTrue(hospital.length() > 0);

        String photo = picture("card.png");
        // Row 2 is the ID card. Its front is in img_01 and its back in img_02, which is picked
        // separately below.
        for (int position = 2; position <= 5; position++) {
            tap(row(rv, position, R.id.img_01));
            pick(auth, photo);
        }
        // The ID card's back has its own slot beside the front, shown with a width to tap.
        View back = row(rv, 2, R.id.img_02);
        assertTrue(back.isShown() && back.getWidth() > 0 && back.getHeight() > 0);
        tap(back);
        pick(auth, photo);

        // The action submits the form, and the screen finishes only on success.
        tap(auth.findViewById(R.id.tv_action));
        until("the submission", auth::isFinishing);
        assertEquals("您的资料已提交成功，请耐心等待", lastToast());
        // The Me tab's label changes without reopening the main screen.
        until("the state on the Me tab", () -> "正在审核中".equals(text(main, R.id.tv_qualification)));

        tap(main.findViewById(R.id.tv_qualification));
        final UserCenterNurseAuthenticationActivity review = open(main, UserCenterNurseAuthenticationActivity.class);
        until("the record", () -> text(review, R.id.tv_authdesc).startsWith("资质认证审核中"));
        // The review screen shows the submitted record, and its hospital row must match the one
        // picked.
        assertEquals(hospital, ((TextView) row(list(review.findViewById(R.id.refresh_show)), 1, R.id.et_item_show)).getText().toString());
    }

    /**
     * Used both for binding through the API and for typing. The mistyped variant in the bank card
     * test differs only in its last digit.
     */
    static final String CARD = "6222021234567890128";

    @Test
    public void incomeShowsTotalsAndWithdrawsToTheBoundCardIntoTheHistory() throws Exception {
        NurseApp.Account nurse = NurseApp.newNurse("收入护士");
        // The card is bound through the API before signing in, so the income screen finds a card
        // when withdrawing.
        nurse.call("POST", "1.0/mp/card/add/", "real_name=%E6%94%B6%E5%85%A5&bank=ICBC&card_number=" + CARD);
        MainNurseActivity main = NurseApp.signedIn(nurse).get();
        tap(main.findViewById(R.id.tv_mymoney));
        final UserCenterNurseIncomeActivity income = open(main, UserCenterNurseIncomeActivity.class);
        // For a new nurse the server reports 860.00 in all, which is 560.00 not yet withdrawn plus
        // 300.00 withdrawn.
        until("the totals", () -> "860.00".equals(text(income, R.id.tv_money_total)));
        assertEquals("560.00", text(income, R.id.tv_money_unget));
        assertEquals("300.00", text(income, R.id.tv_money_get));

        // Confirming moves the whole 560.00 into the in-progress total and leaves 0.00 to
        // withdraw.
        tap(income.findViewById(R.id.bt_toget));
        confirm();
        until("the withdrawal", () -> "560.00".equals(text(income, R.id.tv_money_ing)));
        assertEquals("0.00", text(income, R.id.tv_money_unget));

        tap(income.findViewById(R.id.tv_money_cash_list));
        final NurseMoneyCashListActivity history = open(income, NurseMoneyCashListActivity.class);
        final RecyclerView rv = list(history.findViewById(R.id.refreshshow));
        // Two rows are expected, with the new withdrawal first: 560.00 and the in-progress status.
        until("the history", () -> rv.getChildCount() == 2);
        assertEquals("560.00", ((TextView) row(rv, 0, R.id.tv_money)).getText().toString());
        assertEquals("提现中", ((TextView) row(rv, 0, R.id.tv_money_status)).getText().toString());
    }

    @Test
    public void bankCardIsCheckedThenBoundShownAndUnbound() throws Exception {
        NurseApp.Account nurse = NurseApp.newNurse("绑卡护士");
        MainNurseActivity main = NurseApp.signedIn(nurse).get();
        tap(main.findViewById(R.id.tv_mymoney));
        final UserCenterNurseIncomeActivity income = open(main, UserCenterNurseIncomeActivity.class);
        until("the income", () -> "860.00".equals(text(income, R.id.tv_money_total)));
        tap(income.findViewById(R.id.tv_action));
        final UserCenterNurseBankCardAddActivity add = open(income, UserCenterNurseBankCardAddActivity.class);

        type(add, R.id.et_card_user_name, "绑卡护士");
        // A mistyped number fails the check; once corrected, one save checks it and binds.
        type(add, R.id.et_card_num, CARD.substring(0, 18) + "9");
        tap(add.findViewById(R.id.tv_check));
        until("the failed check", () -> "银行卡号识别失败，请输入正确的银行卡号".equals(lastToast()));
        type(add, R.id.et_card_num, CARD);
        tap(add.findViewById(R.id.bt_save));
        until("the binding", add::isFinishing);
        // The check fills in the bank name. The finished screen's views can still be read.
        assertEquals("中国工商银行", text(add, R.id.et_card_name));

        // Finishing the bind screen starts the card screen.
        UserCenterNurseBankCardActivity card = open(add, UserCenterNurseBankCardActivity.class);
        // The 19 digits are shown in groups of four, as 4+4+4+4+3.
        assertEquals("6222 0212 3456 7890 128", text(card, R.id.tv_bank_num));
        assertEquals("中国工商银行", text(card, R.id.tv_bank_name));
        assertNotNull(((TextView) card.findViewById(R.id.tv_bank_num)).getTypeface());
        assertNotNull(((android.widget.ImageView) card.findViewById(R.id.iv_bank_icon)).getDrawable());
        // The income list's flag tells whether a card is bound. It must be true here and false
        // after unbinding.
        assertTrue(nurse.call("GET", "1.0/mp/my/orderManger/incomeList/", null).getAsJsonObject("resp_data").get("flag").getAsBoolean());

        tap(card.findViewById(R.id.tv_action));
        confirm();
        until("the unbinding's toast", () -> "解绑成功".equals(lastToast()));
        assertFalse(nurse.call("GET", "1.0/mp/my/orderManger/incomeList/", null)
                .getAsJsonObject("resp_data").get("flag").getAsBoolean());
    }

    /** Opens the wheel of one region level and takes the entry it shows first. */
    private static void wheel(final Activity add, final int id) throws Exception {
        // Repeats the tap until the regions have loaded and a showing dialog holds a wheel. The
        // isShowing check keeps a dismissed dialog from an earlier level from counting.
        until("the regions", () -> {
            tap(add.findViewById(id));
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.wheel_view_wv) != null;
        });
        // The send button takes the entry the wheel starts on, which is the first.
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_send));
    }

    @Test
    public void serviceLocationsAreAddedFromTheWheelMadeDefaultAndDeleted() throws Exception {
        NurseApp.Account nurse = NurseApp.newNurse("位置护士");
        // Adds a place through the API first. With the server's data the list then starts at two
        // rows.
        nurse.call("POST", "1.0/mp/position/add/", "flag=1&position=%E5%8C%BB%E9%99%A2%E5%AE%BF%E8%88%8D");
        MainNurseActivity main = NurseApp.signedIn(nurse).get();
        tap(main.findViewById(R.id.tv_nurse_location));
        final UserCenterNurseLocationActivity places = open(main, UserCenterNurseLocationActivity.class);
        final RecyclerView rv = list(places.findViewById(R.id.refresh_listshow));
        until("the list", () -> rv.getChildCount() == 2);

        tap(places.findViewById(R.id.tv_action));
        // The add screen is built from the recorded intent, and its result code is handed back
        // below so the list reloads.
        ShadowActivity.IntentForResult started = shadowOf(places).getNextStartedActivityForResult();
        UserCenterNurseLocationAddActivity add = org.robolectric.Robolectric.buildActivity(
                UserCenterNurseLocationAddActivity.class, started.intent).setup().get();
        wheel(add, R.id.tv_location1);
        wheel(add, R.id.tv_location2);
        wheel(add, R.id.tv_location3);
        type(add, R.id.et_location, "和平里1号");
        assertEquals("北京市", text(add, R.id.tv_location1));
        assertEquals("东城区", text(add, R.id.tv_location3));
        tap(add.findViewById(R.id.btn_send));
        until("the new place", add::isFinishing);
        shadowOf(places).receiveResult(started.intent, shadowOf(add).getResultCode(), null);
        until("the list with the new place", () -> rv.getChildCount() == 3);
        // The row joins the three wheel picks and the street, so the same first entry appears
        // twice for the first two levels. The new place lands at row 1, after the existing
        // default.
        assertEquals("北京市北京市东城区和平里1号", ((TextView) row(rv, 1, R.id.tv_location)).getText().toString());

        CheckBox makeDefault = (CheckBox) row(rv, 1, R.id.cb_default);
        // Marked pressed before the tap, as a finger would leave it.
        makeDefault.setPressed(true);
        tap(makeDefault);
        // Making it default reorders the list. The new place moves to row 0 and is checked, and
        // the old default moves to row 1 and is unchecked.
        until("the new default first", () -> rv.getChildCount() == 3
                && "北京市北京市东城区和平里1号".equals(((TextView) row(rv, 0, R.id.tv_location)).getText().toString())
                && ((CheckBox) row(rv, 0, R.id.cb_default)).isChecked()
                && !((CheckBox) row(rv, 1, R.id.cb_default)).isChecked());

        // A long press on row 1, now the old default, asks first, and confirming deletes it. The
        // server then lists one place.
        rv.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        confirm();
        until("the deletion", () -> rv.getChildCount() == 2);
        assertEquals(1, nurse.call("GET", "1.0/mp/position/list/", null).getAsJsonArray("resp_data").size());
    }

    /** A JPush custom message as MyReceiver gets it; answers the screen its notification opens. */
    static Intent push(int type, int orderId) {
        // Uses an empty title and a fixed order message.
        return push(type, orderId, "", "订单消息");
    }

    static Intent push(int type, int otherId, String title, String message) {
        Context app = RuntimeEnvironment.getApplication();
        // Calls the receiver directly with the application context. The extra JSON carries the
        // type, message_id 1 and other_id as a string.
        new MyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":" + type + ",\"message_id\":1,\"other_id\":\"" + otherId + "\"}")
                .putExtra(JPushInterface.EXTRA_TITLE, title)
                .putExtra(JPushInterface.EXTRA_MESSAGE, message));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is read under the id equal to the type. Its PendingIntent's saved
        // intent is what tests pass to buildActivity.
        return shadowOf(shadowOf(nm).getNotification(type).contentIntent).getSavedIntent();
    }

    private static String button(Activity detail) {
        return text(detail, R.id.bt_order_update);
    }

    @Test
    public void orderIsGrabbedServedReportedAndItsReportPictureOpens() throws Exception {
        NurseApp.Account nurse = NurseApp.newNurse("接单护士");
        // The order starts at order_status 1, open to grab. The row id is cast to int for push's
        // other_id.
        int order = (int) NurseApp.server().addRow("orders", "{\"order_status\":1,\"statusName\":\"待抢单\","
                + "\"issue_name\":\"术后伤口换药\",\"issue_address\":\"和平小区3栋201\",\"issue_phone\":\"13900001111\","
                + "\"issue_time\":\"明天 09:00\",\"patient_name\":\"周先生\",\"patient_sex\":0,\"patient_bir\":315504000000,"
                + "\"pay_statues\":1,\"payStatus_name\":\"已支付\",\"issue_desc\":\"膝关节术后换药\","
                + "\"release_person\":\"市第一人民医院\",\"order_money\":\"150.00\"}");
        MainNurseActivity main = NurseApp.signedIn(nurse).get();

        // A push of type 5 opens the order as an offer, and type 8 is used for the same order once
        // it has been grabbed.
        final UserNurseOrderDetailActivity offer = org.robolectric.Robolectric.buildActivity(
                UserNurseOrderDetailActivity.class, push(5, order)).setup().get();
        until("the offered order", () -> "确认抢单".equals(button(offer)));
        assertEquals("术后伤口换药", text(offer, R.id.tv_issue_name));
        tap(offer.findViewById(R.id.bt_order_update));
        confirm();
        until("the grab", () -> "待服务".equals(button(offer)));
        assertEquals("抢单成功", lastToast());

        final ActivityController<UserNurseOrderDetailActivity> served = org.robolectric.Robolectric.buildActivity(
                UserNurseOrderDetailActivity.class, push(8, order)).setup();
        final UserNurseOrderDetailActivity detail = served.get();
        until("the service to confirm", () -> "点击完成服务".equals(button(detail)));
        tap(detail.findViewById(R.id.bt_order_update));
        confirm();
        until("the report to upload", () -> "上传护士上门报告".equals(button(detail)));
        // Waits until the detail shows the report as under review.
        uploadReport(detail, "伤口已换药");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_nurse_report).getVisibility());
        assertEquals("伤口已换药", text(detail, R.id.tv_report_desc));

        // The single report picture opens in the viewer as 1 of 1.
        tap(detail.findViewById(R.id.iv_report));
        PhotoViewActivity photos = open(detail, PhotoViewActivity.class);
        assertEquals("1/1", text(photos, R.id.tv_index));
        assertTrue(((android.support.v4.view.ViewPager) photos.findViewById(R.id.vp_photo)).getChildCount() > 0);

        // The back office refuses the report; the order, reopened from its push, takes a new upload.
        long reportId = NurseApp.server().rowId("reports", "order_id", order);
        // Status -1 with a message makes the reopened order show the refusal and its reason.
        NurseApp.server().updateRow("reports", reportId, "{\"status\":-1,\"message\":\"照片模糊\"}");
        final UserNurseOrderDetailActivity refused = org.robolectric.Robolectric.buildActivity(
                UserNurseOrderDetailActivity.class, push(8, order)).setup().get();
        until("the refusal", () -> "上传护士上门报告审核失败，点击重新上传".equals(button(refused)));
        assertEquals("照片模糊", text(refused, R.id.tv_report_error));
        uploadReport(refused, "伤口愈合良好，已换药");
        // Its pass ends the service: the order is served and counts as income.
        NurseApp.server().updateRow("reports", reportId, "{\"status\":2}");
        final UserNurseOrderDetailActivity passed = org.robolectric.Robolectric.buildActivity(
                UserNurseOrderDetailActivity.class, push(8, order)).setup().get();
        until("the ended service", () -> "服务结束".equals(text(passed, R.id.tv_order_status)));
        assertFalse(passed.findViewById(R.id.bt_order_update).isShown());

        tap(main.findViewById(R.id.tv_mymoney));
        final UserCenterNurseIncomeActivity income = open(main, UserCenterNurseIncomeActivity.class);
        // The income screen's order list is expected to show two children, with the served order
        // at row 0.
        final RecyclerView orders = list(income.findViewById(R.id.refresh_layout));
        until("the served order in the income list", () -> orders.getChildCount() == 2);
        assertEquals("术后伤口换药", ((TextView) row(orders, 0, R.id.tv_order_name)).getText().toString());
        // Opening the order from income must show the second report's text, so the reupload
        // replaced the first.
        tap(orders.findViewHolderForAdapterPosition(0).itemView);
        final UserNurseOrderDetailActivity fromIncome = open(income, UserNurseOrderDetailActivity.class);
        until("the order from the income list", () -> "伤口愈合良好，已换药".equals(text(fromIncome, R.id.tv_report_desc)));
    }

    /** Taps the shown report button, uploads a picture with this text and waits for the review state. */
    private static void uploadReport(UserNurseOrderDetailActivity detail, String desc) throws Exception {
        // Fails at once if the button is hidden, instead of waiting in until.
        assertTrue(detail.findViewById(R.id.bt_order_update).isShown());
        tap(detail.findViewById(R.id.bt_order_update));
        // The report screen is started for a result. Its result code and intent are handed back
        // below so the detail reloads into the review state.
        ShadowActivity.IntentForResult upload = shadowOf(detail).getNextStartedActivityForResult();
        final UserNurseOrderReportActivity report = org.robolectric.Robolectric.buildActivity(
                UserNurseOrderReportActivity.class, upload.intent).setup().get();
        tap(report.findViewById(R.id.iv_click_add));
        pick(report, picture("report.png"));
        type(report, R.id.et_desc_input, desc);
        tap(report.findViewById(R.id.bt_report_update));
        until("the upload", report::isFinishing);
        shadowOf(detail).receiveResult(upload.intent, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        until("the report under review", () -> "护士上门报告审核中".equals(button(detail)));
    }
}
