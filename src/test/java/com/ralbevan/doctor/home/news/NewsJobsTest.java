/*
 * Tests jobs 2 and 3. News rows of type 0 are seeded, and the first news tab is opened from the
 * home grid, paged by ten and followed into a detail. The detail's rows are the news info at
 * position 1, the comment header at 2 and comments from 3. A second test seeds 21 comments, then
 * checks likes, the 200-character limit, posting a comment with the reload it causes, and that a
 * comment whose answer is lost is stored once.
 */
package com.ralbevan.doctor.home.news;

import static com.ralbevan.doctor.home.HomeTestSupport.follow;
import static com.ralbevan.doctor.home.HomeTestSupport.idle;
import static com.ralbevan.doctor.home.HomeTestSupport.tapGrid;
import static com.ralbevan.doctor.home.HomeTestSupport.latestToast;
import static com.ralbevan.doctor.home.HomeTestSupport.mainScreen;
import static com.ralbevan.doctor.home.HomeTestSupport.row;
import static com.ralbevan.doctor.home.HomeTestSupport.scrollToEnd;
import static com.ralbevan.doctor.home.HomeTestSupport.text;
import static com.ralbevan.doctor.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.ralbevan.doctor.MainDocActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.api.Api;
import com.ralbevan.doctor.api.ApiServiceModule;
import com.ralbevan.doctor.home.HomeTestSupport;
import com.ralbevan.doctor.home.adpater.NewsDetailAdapter;
import com.ralbevan.doctor.server.BackendServer;
import com.ralbevan.doctor.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 2 and 3: news by type paged by ten, an item's detail, its likes and its comments. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {
    /**
     * A new instance per test, so seeded rows and sign-ins belong to one test.
     */
    private final HomeTestSupport support = new HomeTestSupport();
    /**
     * A day ahead, so the seeded news sorts above rows dated now.
     */
    private final long later = System.currentTimeMillis() + 86400000L;

    @After
    public void tearDown() throws Exception {
        support.close();
    }

    private void news(long id, String title, long time) throws Exception {
        // Type 0 puts the news on the first tab.
        support.seed("news", "{\"id\":" + id + ",\"type\":\"0\",\"title\":\"" + title + "\",\"img\":\"\",\"release_person\":\"新闻编辑\","
                + "\"browse_cnt\":40,\"create_time\":" + time + ",\"url\":\"\",\"content\":\"<p>新闻正文</p>\"}");
    }

    private void comment(long id, long newsId, String content, long time, String replies) throws Exception {
        // The news id goes under both bone_dynamic_id and boneDynamic_id. The replies JSON array
        // goes under "list".
        support.seed("news_comments", "{\"id\":" + id + ",\"bone_dynamic_id\":" + newsId + ",\"boneDynamic_id\":" + newsId
                + ",\"parentDynamicId\":0,\"content\":\"" + content + "\",\"user_id\":0,\"user_real_name\":\"评论人\",\"user_logo\":\"\","
                + "\"create_time\":" + time + ",\"list\":" + replies + "}");
    }

    private static int comments(RecyclerView rows) {
        // getDataCount counts comment rows only, not the info row or the header.
        return ((NewsDetailAdapter) rows.getAdapter()).getDataCount();
    }

    /** The like count the detail holds (no row shows it). */
    private static int likes(RecyclerView rows) throws Exception {
        // headerModel is private, so it is read by reflection. Renaming it breaks this helper.
        java.lang.reflect.Field f = NewsDetailAdapter.class.getDeclaredField("headerModel");
        f.setAccessible(true);
        return ((com.ralbevan.doctor.home.model.NewsModel) f.get(rows.getAdapter())).getLike_cnt();
    }

    /** Opens the news screen from the home grid, then the detail of the top row of the first tab. */
    private NewsDetailActivity openTopNews(MainDocActivity main) throws Exception {
        tapGrid(main, 0);
        IndustryNewsActivity news = follow(main, IndustryNewsActivity.class);
        final RecyclerView list = news.fragments.get(0).getView().findViewById(R.id.recyclerview);
        // More than one item means rows have arrived besides the footer.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        row(list, 0).performClick();
        return follow(news, NewsDetailActivity.class);
    }

    @Test
    public void newsPagesByTenAndARowOpensItsDetail() throws Exception {
        // Times later + 100 - i make item 1 the newest and item 11 the oldest.
        for (int i = 1; i <= 11; i++) news(9200 + i, "分页新闻" + i, later + 100 - i);

        MainDocActivity main = mainScreen();
        tapGrid(main, 0);
        IndustryNewsActivity news = follow(main, IndustryNewsActivity.class);
        final RecyclerView list = news.fragments.get(0).getView().findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        // Eleven items are ten news rows plus the footer.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("分页新闻10", text(row(list, 9), R.id.tv_title));

        scrollToEnd(list);
        // The second page adds the eleventh news.
        waitFor(() -> list.getAdapter().getItemCount() > 11);
        assertEquals("分页新闻11", text(row(list, 10), R.id.tv_title));

        list.scrollToPosition(0);
        row(list, 0).performClick();
        final NewsDetailActivity detail = follow(news, NewsDetailActivity.class);
        assertEquals("详情", text(detail.getWindow().getDecorView(), R.id.tv_title));
        final RecyclerView rows = detail.recyclerview;
        // Row 1 holds the news info; waiting on its title covers the detail load.
        waitFor(() -> "分页新闻1".equals(text(row(rows, 1), R.id.tv_news_title)));
        View info = row(rows, 1);
        assertEquals("新闻编辑", text(info, R.id.tv_news_author));
        // Item 1 was seeded with time later + 99, and that time is what is shown.
        assertEquals(CommonUtils.getDate("yyyy-MM-dd HH:mm", String.valueOf(later + 99)), text(info, R.id.tv_news_time));
        // The seeded browse count of 40 shows as 41 once the detail is opened.
        assertEquals("41", text(info, R.id.tv_news_browser_cnt));
        // The content goes to the WebView through loadDataWithBaseURL, which the shadow records.
        assertTrue(shadowOf((WebView) info.findViewById(R.id.tv_news_content)).getLastLoadDataWithBaseURL().data.contains("<p>新闻正文</p>"));
        // A drawable is shown even though the seeded img is empty.
        assertTrue(((android.widget.ImageView) info.findViewById(R.id.iv_news_picture)).getDrawable() != null);
    }

    @Test
    public void likesAndCommentsChangeTheirCountsAndCommentsPageByTwenty() throws Exception {
        // Dated later + 500, so it is the top row opened by openTopNews.
        news(9301, "可评论的新闻", later + 500);
        long past = System.currentTimeMillis() - 60000;
        for (int i = 1; i <= 21; i++) {
            // Comment times past - i * 1000 make comment 1 the newest. Only comment 1 carries a
            // reply.
            comment(9400 + i, 9301, "评论" + i, past - i * 1000, i == 1 ? "[{\"id\":9500,\"content\":\"回复一\",\"user_real_name\":\"回复人\","
                    + "\"user_logo\":\"\",\"create_time\":" + later + "}]" : "[]");
        }
        support.signInNewDoctor("评论医生");

        final NewsDetailActivity detail = openTopNews(mainScreen());
        final RecyclerView rows = detail.recyclerview;
        // The first page and the comment count show without any scroll.
        waitFor(() -> comments(rows) == 20 && "最新评论(21)".equals(text(row(rows, 2), R.id.tv_comment_header_title)));
        assertEquals("评论1", text(row(rows, 3), R.id.tv_comment_content));
        // An author without an avatar shows the default head.
        assertTrue(((android.widget.ImageView) row(rows, 3).findViewById(R.id.iv_comment_icon)).getDrawable() != null);
        RecyclerView replies = row(rows, 3).findViewById(R.id.recycler2);
        assertEquals(View.VISIBLE, row(rows, 3).findViewById(R.id.ll_grade2).getVisibility());
        // The replies list inside the row must itself be laid out before its row can be read.
        assertEquals("回复一", text(row(HomeTestSupport.laidOut(replies), 0), R.id.tv_comment_content2));
        scrollToEnd(rows);
        // The second page brings the 21st comment.
        waitFor(() -> comments(rows) == 21);

        // Like, then unlike: the icon and the count follow.
        detail.ivCommentLike.performClick();
        // The icon's selected state shows the like went through.
        waitFor(() -> detail.ivCommentLike.isSelected());
        assertEquals("点赞成功", latestToast());
        assertEquals(1, likes(rows));
        detail.ivCommentLike.performClick();
        waitFor(() -> !detail.ivCommentLike.isSelected());
        // Unliking takes the count back from 1 to 0.
        assertEquals(0, likes(rows));

        // 1 to 200 characters can be sent; 201 cannot.
        EditText input = detail.etComment;
        // 201 copies of '长': the zero chars of a fresh array are replaced one by one.
        input.setText(new String(new char[201]).replace('\0', '长'));
        assertEquals(View.GONE, detail.buttomComment.getVisibility());
        // Over 200 characters hides the send button and shows this toast.
        assertEquals("评论不能超过200字", latestToast());
        input.setText("写得很好");
        assertEquals(View.VISIBLE, detail.buttomComment.getVisibility());
        detail.buttomComment.performClick();
        // The posted comment is the newest, so it shows at row 3, the first comment row.
        waitFor(() -> "写得很好".equals(text(row(rows, 3), R.id.tv_comment_content)));
        assertEquals("评论成功", latestToast());
        assertEquals("最新评论(22)", text(row(rows, 2), R.id.tv_comment_header_title));
        assertEquals("", input.getText().toString());
        assertFalse(detail.buttomComment.getVisibility() == View.VISIBLE);
        // The reload shows the first 20 again; paging reaches the rest.
        assertEquals(20, comments(rows));
        scrollToEnd(rows);
        waitFor(() -> comments(rows) == 22);
        // Row 24 is comment row 3 + 21, the oldest of the 22: "评论21".
        assertEquals("评论21", text(row(rows, 24), R.id.tv_comment_content));

        // A comment whose answer is lost on the way is not posted again.
        BackendServer.shared().loseNextAnswer("1.0/mp/boneDynamic/comment/add/");
        input.setText("只发一次");
        detail.buttomComment.performClick();
        // Waits until the backend logs that it dropped an answer.
        waitFor(() -> BackendServer.shared().log().stream().anyMatch(l -> l.contains("answer lost")));
        // Leaves time for a repeat send to reach the backend before counting.
        Thread.sleep(500);
        idle();
        Map<String, String> all = new HashMap<>();
        all.put("boneDynamic_id", "9301");
        all.put("rows", "100");
        // Twenty-two comments before plus "只发一次" once make 23. A rows value of 100 fetches them
        // all in one page.
        assertEquals(23, ApiServiceModule.getmInstance().getApi(Api.class).getNewsCommentList(all).toBlocking().first().getResp_data().size());
    }
}
